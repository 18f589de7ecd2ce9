/*
 * A popup with a "Coming soon!" message and a Close button. render draws the panel, text and
 * button, then closes if handleTouch has marked Close; a touch outside the panel closes the popup
 * at once.
 */
package com.talsavo.teenpatti1.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.MyDialogBox;

public class ComingSoonpopup1 extends MyDialogBox {
	private BitmapFont		font;
	private MyButton	noButton;
	public ComingSoonpopup1(Stage stage, Skin skin, DialogCloseInterface listener) {
	super(stage, skin, listener);
		setSprite();
		setFonts();
	}
	private void setFonts() {
		font = setFont(45, Color.WHITE);
	}
	private Sprite		bg;
	@Override
	public void setSprite() {
		TextureAtlas ta = MyAssetManager.getInstance().getGraphics();
		bg = MyAssetManager.getInstance().getGraphics().createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.925f);
		// Centres the unscaled panel on (400, 240).
		bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
			
		noButton = new MyButton(ta.createSprite("pop button"), null, "", true, false);
		// Halves the default button size before centring, so the centring on x = 400 uses the
		// halved width.
		noButton.setSize(noButton.getWidth() * 0.5f, noButton.getHeight() * 0.5f);
		noButton.setColor(Color.YELLOW);
		noButton.setText("Close", setFont(30, Color.WHITE));
		noButton.setPosition(400 - noButton.getWidth() / 2, 100);
	}
	@Override
	public void setPane() {
	}
	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		// Centred in a 500-wide box from x = 150, giving a centre of x = 400, in line with the
		// button.
		font.draw(batch, "Coming soon!", 150, 365, 500, Align.center, true);		
		drawOptions(batch);		
		batch.end();
		handleClicks();
	}
	private void handleClicks() {
		if (noButton.isClicked()) 
			cancel();
	}
	private void drawOptions(SpriteBatch batch) {
		noButton.draw(batch);	
	}
	/**
	 * A touch outside the panel closes it; a touch inside only marks Close when it falls in the
	 * button's rectangle.
	 */
	public void handleTouch(float x, float y) {
		if (!bg.getBoundingRectangle().contains(x, y)) 
			cancel();
		else if (noButton.getBoundingRectangle().contains(x, y)) 
			noButton.setClicked();
	}
	@Override
	public void disposeFonts() {
	}
}
