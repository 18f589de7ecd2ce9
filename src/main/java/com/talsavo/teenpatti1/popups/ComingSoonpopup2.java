/*
 * Shows a dialog saying an update is available, with one button that opens a store page URI
 * through Gdx.net.openURI. setSprite builds the background and the button once from the shared
 * texture atlas. handleTouch only marks the button as clicked, and the next render call draws the
 * dialog and then acts on that mark. Touches outside the background are ignored, so the dialog has
 * no way to dismiss itself.
 */
package com.talsavo.teenpatti1.popups;

import com.badlogic.gdx.Gdx;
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

public class ComingSoonpopup2 extends MyDialogBox {
	private MyButton noButton;
	private Sprite bg;
	private BitmapFont font;

	public ComingSoonpopup2(Stage stage, Skin skin, DialogCloseInterface dci) {
		super(stage, skin, dci);	
		setSprite();
		setFonts();
	}

	private void setFonts() {
		font = setFont(45, Color.WHITE);
		
	}

	@Override
	public void setSprite() {
		TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();
		bg = MyAssetManager.getInstance().getGraphics().createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.925f);
		// Centres the unscaled sprite on (400, 240). A Sprite scales around its origin, which
		// defaults to its centre, so the 0.925 scale keeps it centred.
		bg.setPosition(400f - bg.getWidth() / 2, 240f - bg.getHeight() / 2);
		
		noButton = new MyButton(graphics.createSprite("pop button"), null, "", true, false);
		noButton.setSize(noButton.getWidth() * 0.5f, noButton.getHeight()*0.5f);
		noButton.setColor(Color.YELLOW);
		noButton.setText("Update", setFont(30, Color.WHITE));
		noButton.setPosition(400f - noButton.getWidth() / 2, 100f);
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		font.draw(batch, "New Update avilable...", 150, 365,500, Align.center, true);
		drawOptions(batch);
		batch.end();
		handleClicks();
		
	}

	private void handleClicks() {
		if(noButton.isClicked()){
			Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.talsavo.teenpatti");
		}
	}

	private void drawOptions(SpriteBatch batch) {
		noButton.draw(batch);		
	}

	public void handleTouch(float x, float y) {	
		if(bg.getBoundingRectangle().contains(x, y)){									
			if(noButton.getBoundingRectangle().contains(x, y)){
				noButton.setClicked();
			}
		}
		
	}

	@Override
	public void disposeFonts() {
		
	}

	@Override
	public void setPane() {
		
	}

}
