/*
 * Draws a blurred background while the game's graphics load, then switches to MainScreen. The
 * constructor loads the main-screen atlas first, because the background sprite comes from it. The
 * first render queues loading of every other graphic, and once the asset manager reports
 * everything loaded, the screen is replaced a single time.
 */
package com.talsavo.teenpatti1.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talsavo.teenpatti1.Casino;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.MyAssetManager;

public class LoadingScreen implements Screen {
	
	private Sprite bg;
	private boolean changeScreen;
	private boolean graphicsLoaded;
	private Casino casino;
	private SpriteBatch batch;
	
	public LoadingScreen(Casino game) {
		batch = CasinoStore.getInstance().getSpriteBatch();
		this.casino = game;
		MyAssetManager.getInstance().load(MyAssetManager.MAIN_SCREEN);
		setSprite();
	}
	private void setSprite() {
		bg = MyAssetManager.getInstance().getMainScreen().createSprite("mainbgblur");
		bg.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
	@Override
	public void show() {
	}
	@Override
	public void render(float delta) {
		batch.begin();
		bg.draw(batch);
		batch.end();
		if(!graphicsLoaded) {
			graphicsLoaded = true;
			// graphicsLoaded only records that the load was queued. postRunnable runs it on the
			// render thread before a later frame, so the background has already been drawn once.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					MyAssetManager.getInstance().load(MyAssetManager.ALL_GRAPHICS);
				}
			});
		}
		// changeScreen stops a new MainScreen from being created on every frame after loading
		// ends.
		if(MyAssetManager.getInstance().isLoaded() && !changeScreen) {
			changeScreen = true;
			casino.setScreen(new MainScreen(casino));
		}
	}
	@Override
	public void resize(int width, int height) {
	}
	@Override
	public void pause() {
	}
	@Override
	public void resume() {
	}
	@Override
	public void hide() {
	}
	@Override
	public void dispose() {
	}
}
