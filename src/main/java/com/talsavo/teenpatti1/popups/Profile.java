/*
 * Builds every sprite once in the constructor, then draws them each frame in render and handles
 * taps in handleTouch. The selected avatar lives only in DataStore, so render reads it every frame
 * and a tap shows up on the next frame.
 */
package com.talsavo.teenpatti1.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MFont;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.screens.GameChooser;
import com.talsavo.teenpatti1.screens.GameScreen;

import java.util.Vector;

/**
 * The player's profile: name, balance and every avatar in a grid. A tap on an avatar makes it the
 * selected one; a tap outside the panel, or Back, closes it, and the lobby then shows the new
 * avatar.
 */
public class Profile extends MyDialogBox {
	private static final int COLUMNS = 13;
	/**
	 * Each 46 px avatar sits in a 50 px cell, leaving 2 px on every side for the frame.
	 */
	private static final float CELL = 50, AVATAR_SIZE = 46;

	private Sprite bg, alpha, frame;
	private Vector<Sprite> avatars;
	private BitmapFont titleFont, font;
	private float gridX, gridY;
	private final GameChooser screen;

	public Profile(Stage stage, Skin skin, DialogCloseInterface dci, GameScreen controller, GameChooser screen) {
		super(stage, skin, dci);
		this.screen = screen;
		setSprite();
		setFonts();
	}

	private void setFonts() {
		titleFont = setFont(40, Color.GOLDENROD);
		font = setFont(28, Color.WHITE);
	}

	@Override
	public void setSprite() {
		TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();

		alpha = graphics.createSprite("button");
		alpha.setSize(800, 480);
		alpha.setColor(0, 0, 0, 0.4f);

		bg = graphics.createSprite("pop");
		bg.setColor(Color.ROYAL);
		// The panel spans x 50 to 750 and y 40 to 440; handleTouch closes the dialog on any tap
		// outside this rectangle.
		bg.setBounds(50, 40, 700, 400);

		frame = graphics.createSprite("frame");
		frame.setColor(Color.GOLD);
		frame.setSize(CELL, CELL);

		avatars = new Vector<Sprite>();
		// Copies the shared avatars so that setting their bounds here leaves CasinoStore's sprites
		// where they were.
		for (Sprite avatar : CasinoStore.getInstance().getAllAvatar(graphics)) {
			avatars.add(new Sprite(avatar));
		}
		// Centres 13 columns: 400 - 13 * 50 / 2 = 75, so the grid runs from x 75 to 725, and 52
		// avatars fill 4 rows.
		gridX = 400 - COLUMNS * CELL / 2;
		gridY = 290;
		// Avatar i goes to column i % 13 and row i / 13, counting downwards: i = 14 lands at x
		// 127, y 242.
		for (int i = 0; i < avatars.size(); i++) {
			avatars.get(i).setBounds(gridX + (i % COLUMNS) * CELL + (CELL - AVATAR_SIZE) / 2,
					gridY - (i / COLUMNS) * CELL + (CELL - AVATAR_SIZE) / 2, AVATAR_SIZE, AVATAR_SIZE);
		}
	}

	@Override
	public void setPane() {
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		// Begins and ends the batch itself, so it must be called while the batch is not already
		// drawing.
		batch.begin();
		alpha.draw(batch);
		bg.draw(batch);
		titleFont.draw(batch, "PROFILE", 400 - MFont.getWidth(titleFont, "PROFILE") / 2, 425);
		boolean online = CasinoStore.getInstance().online;
		String line = DataStore.getInstance().getName(online) + "    " + screen.getInKorMorB(DataStore.getInstance().getAmount(online));
		font.draw(batch, line, 400 - MFont.getWidth(font, line) / 2, 375);
		for (Sprite avatar : avatars) {
			avatar.draw(batch);
		}
		// An index outside the avatar list makes Vector.get throw.
		Sprite selected = avatars.get(DataStore.getInstance().getSelectedAvatar());
		frame.setPosition(selected.getX() - (CELL - AVATAR_SIZE) / 2, selected.getY() - (CELL - AVATAR_SIZE) / 2);
		frame.draw(batch);
		font.draw(batch, "CHOOSE YOUR AVATAR", 400 - MFont.getWidth(font, "CHOOSE YOUR AVATAR") / 2, 90);
		batch.end();
	}

	public void handleTouch(Vector3 touchPoint) {
		// A tap inside the panel that misses every avatar changes nothing.
		if (!bg.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
			cancel();
			return;
		}
		for (int i = 0; i < avatars.size(); i++) {
			if (avatars.get(i).getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
				DataStore.getInstance().setSelectedAvatar(i);
				return;
			}
		}
	}

	public void onBackPress() {
		cancel();
	}

	@Override
	public void disposeFonts() {
		titleFont.dispose();
		font.dispose();
	}
}
