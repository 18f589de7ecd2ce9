/*
 * A confirmation popup that shows how many tabs the game screen has open, then either closes them
 * all or dismisses itself. handleTouch only marks a button, or dismisses the popup when the touch
 * is outside the panel. render draws the popup and then acts on the marked button.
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
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MFont;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.screens.GameScreen;

public class CloseTabPop extends MyDialogBox {

	private BitmapFont		font;
	private MyButton		cancel;
	private MyButton		closeTab;
	private GameScreen		screen;

	public CloseTabPop(Stage stage, Skin skin, DialogCloseInterface listener, GameScreen screen) {
		super(stage, skin, listener);
		this.screen = screen;
		setSprite();
		setFonts();
	}

	private void setFonts() {

		font = setFont(55, new Color(Color.GOLDENROD.r, Color.GOLDENROD.g, Color.GOLDENROD.b, Color.GOLDENROD.a));
	}

	private Sprite		bg;
	@Override
	public void setSprite() {

		TextureAtlas ta = MyAssetManager.getInstance().getGraphics();
		bg = ta.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		// Centres the sprite's unscaled size on (400, 240), the same centre x used for both
		// buttons.
		bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);

		cancel = new MyButton(ta.createSprite("pop button"), null, "", true, false);
		cancel.setColor(Color.YELLOW);
		cancel.setText("CANCEL", setFont(45, Color.WHITE));
		// CANCEL sits below CLOSE ALL TABS (y 100 against 200), both centred on x = 400.
		cancel.setPosition(400 - cancel.getWidth() / 2, 100);

		closeTab = new MyButton(ta.createSprite("pop button"), null, "", true, false);
		closeTab.setColor(Color.RED);
		closeTab.setText("CLOSE ALL TABS", setFont(45, Color.WHITE));
		closeTab.setPosition(400 - closeTab.getWidth() / 2, 200);
	}

	@Override
	public void setPane() {

	}
	@Override
	public void render(float delta, SpriteBatch batch) {

		batch.begin();
		bg.draw(batch);
		// The count is read from screen.games on every frame, so it stays current while the popup
		// is open. The text is centred on x = 400 at 85% of the panel height.
		font.draw(batch, screen.games.size() + " TABS ARE OPEN!", 400 - MFont.getWidth(font, screen.games.size() + " TABS ARE OPEN!") / 2, bg.getY() + bg.getHeight() * 0.85f);
		closeTab.draw(batch);
		cancel.draw(batch);
		batch.end();
		handleClicks();
	}
	private void handleClicks() {

		if (closeTab.isClicked()) {
			// All tabs are closed before the popup dismisses itself.
			screen.closeAllTabs();
			cancel();
		} else if (cancel.isClicked()) 
			cancel();
	}
	public void handleTouch(Vector3 touch) {

		// A touch outside the panel dismisses it before any button is checked.
		if (!bg.getBoundingRectangle().contains(touch.x, touch.y)) 
			cancel();
		else if (cancel.contains(touch)) 
			cancel.setClicked();
		else if (closeTab.contains(touch)) 
			closeTab.setClicked();
	}

	@Override
	public void disposeFonts() {}
}
