/*
 * Lazily created singleton around one libGDX AssetManager that loads TextureAtlas files by path.
 * load blocks until the atlas is ready, and the getters fetch atlases by the path constants, which
 * the AssetManager only returns once they are loaded. dispose frees every asset and clears the
 * instance, so the next getInstance builds a new, empty manager.
 */
package com.talsavo.teenpatti1;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class MyAssetManager {
	public static final String ALL_GRAPHICS = "graphics/allgraphics.atlas";

	public static final String CITIES = "graphics/cities.atlas";
	public static final String TABLES = "graphics/tables.atlas";
	public static final String DECKS = "graphics/alldecks.atlas";

	public static final String INAPPS = "graphics/allinapp.atlas";

	public static String MAIN_SCREEN = "graphics/mainscreen.atlas";

	private static MyAssetManager instance;
	private AssetManager assetManager;

	private MyAssetManager() {
		assetManager = new AssetManager();
	}

	public static MyAssetManager getInstance() {
		if (instance == null) {
			instance = new MyAssetManager();
		}
		return instance;
	}

	/**
	 * An atlas that is already loaded is returned directly; otherwise it is queued and update is
	 * polled in a loop on the calling thread.
	 */
	public TextureAtlas load(String path) {
		if (!assetManager.isLoaded(path)) {
			assetManager.load(path, TextureAtlas.class);
			// block until the atlas has finished loading
			while (!assetManager.update())
				;
		}
		return assetManager.get(path);
	}

	public void unload(String path) {
		assetManager.unload(path);
	}

	public void dispose() {

		assetManager.dispose();
		instance = null;
	}

	public AssetManager getManager() {

		return assetManager;
	}

	/**
	 * Each getter requires its atlas to have been loaded first, as AssetManager.get throws for an
	 * unloaded path.
	 */
	public TextureAtlas getGraphics() {
		return assetManager.get(ALL_GRAPHICS);

	}

	public TextureAtlas getCities() {
		return assetManager.get(CITIES);
	}

	public TextureAtlas getTables() {
		return assetManager.get(TABLES);
	}

	public TextureAtlas getDecks() {
		return assetManager.get(DECKS);
	}

	public TextureAtlas getInapps() {
		return assetManager.get(INAPPS);
	}

	public boolean isLoaded() {
		return assetManager.isLoaded(ALL_GRAPHICS);
	}
	
	public TextureAtlas getMainScreen() {
		return assetManager.get(MAIN_SCREEN);
	}
	
	public TextureAtlas get(String name) {
		return assetManager.get(name);
	}
}
