/*
 * Shows a fixed message that the internet connection is failing, on a centred background with no
 * buttons. The only way to close it is a touch outside the background, which handleTouch turns
 * into cancel.
 */
package com.talsavo.teenpatti1.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyDialogBox;

public class ConnectionErrorPop extends MyDialogBox {

	private Sprite bg;
	private BitmapFont font;

	public ConnectionErrorPop(Stage stage, Skin skin, DialogCloseInterface dci) {
		super(stage, skin, dci);
		setSprite();
		setFonts();
	}

	private void setFonts() {
		font = setFont(45, Color.WHITE);
		
	}

	@Override
	public void setSprite() {
		bg = MyAssetManager.getInstance().getGraphics().createSprite("pop");	
		bg.setColor(Color.ROYAL);	
		bg.setScale(0.925f);
		bg.setPosition(400f - bg.getWidth() / 2, 240f - bg.getHeight() / 2);
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		// The message wraps inside a 500-wide box starting at x 150, centred on the 400 midline,
		// from y 365 downward.
		font.draw(batch, "INTERNET CONNECTION IS NOT WORKING PROPERLY PLEASE CHECK YOUR CONNECTION SETTINGS.", 150, 365,500, Align.center, true);
		batch.end();		
	}

	public void handleTouch(float x, float y) {
		// getBoundingRectangle includes the sprite's 0.925 scale, so the hit area matches the
		// drawn panel rather than the raw texture size.
		if(!bg.getBoundingRectangle().contains(x, y))
				cancel();
		
	}

	@Override
	public void disposeFonts() {
		
	}

	@Override
	public void setPane() {
		
	}

}
