package com.talsavo.teenpatti1;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Vector;

/**
 * Objects shared by every screen: the batch, the 800x480 camera, the tween manager, the stage,
 * the shape renderer, the avatars and fonts, and the online session's state. It must first be
 * asked for on the render thread, since it creates GL objects.
 */
public class CasinoStore {
	private static final float WORLD_WIDTH = 800, WORLD_HEIGHT = 480;
	private static final String FONT = "fonts/DejaVuSans.ttf";
	private static final String WIN_FONT = "fonts/DejaVuSans-Bold.ttf";
	private static final int AVATARS = 52;
	/**
	 * Names shown for the avatars, parallel to getAllAvatar: 0 to 19 stand in for online players
	 * without a picture, 20 to 51 are the offline bots.
	 */
	public static final String[] avatarNames = {
			"Aarav", "Vivaan", "Aditya", "Vihaan", "Arjun", "Sai", "Reyansh", "Ayaan", "Krishna", "Ishaan",
			"Ananya", "Diya", "Aadhya", "Saanvi", "Pari", "Anika", "Navya", "Myra", "Sara", "Kiara",
			"Rohan", "Kabir", "Dev", "Rahul", "Amit", "Vikram", "Sanjay", "Raj", "Karan", "Nikhil",
			"Manish", "Suresh", "Deepak", "Arun", "Ravi", "Ajay", "Priya", "Neha", "Pooja", "Kavya",
			"Riya", "Sneha", "Meera", "Tara", "Isha", "Nisha", "Anjali", "Simran", "Divya", "Lakshmi",
			"Asha", "Gita" };
	private static CasinoStore instance;
	private static FreeTypeFontGenerator fontGenerator, winFontGenerator;

	public boolean online;
	public Vector<OnlinePlayers> onlinePlayers = new Vector<OnlinePlayers>();
	public Sprite onlinePic;
	public long crc = -1;
	public int picSet;
	public boolean showSpin = true;
	public boolean setOnlinePlayerImages;

	private final SpriteBatch batch;
	private final OrthographicCamera camera;
	private final TweenManager tweenManager;
	private final Stage stage;
	private final ShapeRenderer shapeRenderer;
	private Vector<Sprite> avatars;

	private CasinoStore() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, WORLD_WIDTH, WORLD_HEIGHT);
		batch = new SpriteBatch();
		batch.setProjectionMatrix(camera.combined);
		tweenManager = new TweenManager();
		stage = new Stage(new StretchViewport(WORLD_WIDTH, WORLD_HEIGHT));
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		shapeRenderer = new ShapeRenderer();
	}

	public static CasinoStore getInstance() {
		if (instance == null) {
			instance = new CasinoStore();
		}
		return instance;
	}

	public SpriteBatch getSpriteBatch() {
		return batch;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public TweenManager getTweenManager() {
		return tweenManager;
	}

	public Stage getStage() {
		return stage;
	}

	public ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	/**
	 * The avatars "avatar0" to "avatar51" of the atlas, built on the first call with an atlas; a
	 * null atlas returns those built before.
	 */
	public Vector<Sprite> getAllAvatar(TextureAtlas atlas) {
		if (avatars == null && atlas != null) {
			avatars = new Vector<Sprite>();
			for (int i = 0; i < AVATARS; i++) {
				avatars.add(atlas.createSprite("avatar" + i));
			}
		}
		return avatars;
	}

	/**
	 * A new font of the given pixel size on every call, so each caller may scale and tint its own.
	 */
	public static BitmapFont getNewFont(int size) {
		if (fontGenerator == null) {
			fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal(FONT));
		}
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		return fontGenerator.generateFont(parameter);
	}

	/**
	 * A new bold font with a dark border, for the win banners.
	 */
	public static BitmapFont getWinFont(int size) {
		if (winFontGenerator == null) {
			winFontGenerator = new FreeTypeFontGenerator(Gdx.files.internal(WIN_FONT));
		}
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		parameter.borderWidth = 3;
		parameter.borderColor = Color.BLACK;
		return winFontGenerator.generateFont(parameter);
	}

	/**
	 * Crops a picture to the centred square of the given side; a side of 0 or less takes the
	 * shorter side of the picture.
	 */
	public static Sprite clip(Sprite sprite, int side) {
		int width = sprite.getRegionWidth(), height = sprite.getRegionHeight();
		int size = side > 0 ? Math.min(side, Math.min(width, height)) : Math.min(width, height);
		return new Sprite(sprite.getTexture(), sprite.getRegionX() + (width - size) / 2,
				sprite.getRegionY() + (height - size) / 2, size, size);
	}
}
