/*
 * Asks the player to confirm leaving, then either returns to the lobby or closes the current tab
 * through the MultiScreen passed in. Which of the two happens depends on the openLobby flag fixed
 * at construction. handleTouch only marks a button as clicked, or cancels the dialog when the
 * touch lands outside the background. render draws the frame and ends the batch, and only then
 * does handleClicks act on any marked button.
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
import com.talsavo.teenpatti1.interfaces.MultiScreen;

public class ConfirmExitPop extends MyDialogBox {

	private MyButton yesButton, noButton;
	private boolean openLobby;
	private MultiScreen screen;
	private Sprite bg;
	private BitmapFont font;

	public ConfirmExitPop(Stage stage, Skin skin, DialogCloseInterface dci, MultiScreen screen, boolean openLobby) {
		super(stage, skin, dci);
		this.openLobby = openLobby;// if true then will open lobby else tab will
									// be closed.
		this.screen = screen;
		setSprite();
		setFonts();

	}

	private void setFonts() {
		font = setFont(50, Color.WHITE);
	}

	@Override
	public void setSprite() {
		TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();
		bg = graphics.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		bg.setPosition(400f - bg.getWidth() / 2, 240f - bg.getHeight() / 2);
		
		yesButton = new MyButton(graphics.createSprite("pop button"), null, "", true, false);
		yesButton.setSize(yesButton.getWidth() * 0.5f, yesButton.getHeight()*0.5f);
		yesButton.setColor(Color.YELLOW);
		yesButton.setText("YES", setFont(45, Color.WHITE));
		// The x values 275 and 525 are button centres, 125 either side of the 400 midline, so YES
		// and NO sit symmetrically below the message.
		yesButton.setPosition(275f - yesButton.getWidth() / 2, 100f);

		
		noButton = new MyButton(graphics.createSprite("pop button"), null, "", true, false);
		noButton.setSize(noButton.getWidth() * 0.5f, noButton.getHeight()*0.5f);
		noButton.setColor(Color.YELLOW);
		noButton.setText("NO", setFont(45, Color.WHITE));
		noButton.setPosition(525f - noButton.getWidth() / 2, 100f);
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		// The text box starts at x 150 and is 500 wide, so it spans 150 to 650, centred on 400.
		// The question wraps inside that width.
		font.draw(batch, "ARE YOU SURE WANT TO EXIT?", 150, 350,500, Align.center, true);
		drawOptions(batch);		
		batch.end();
		handleClicks();

	}

	/**
	 * YES is checked first, so if both buttons were marked only the exit action runs.
	 */
	private void handleClicks() {
		if(yesButton.isClicked()){
			if(openLobby)
				screen.exitToLobby();
			else
				screen.closeTab();
		}else if(noButton.isClicked()){
			cancel();
		}
	}

	private void drawOptions(SpriteBatch batch) {
		yesButton.draw(batch);
		noButton.draw(batch);
	}

	public void handleTouch(float x, float y) {
		if (bg.getBoundingRectangle().contains(x, y)) {
			if (yesButton.getBoundingRectangle().contains(x, y)) {
				yesButton.setClicked();
			} 
			else if (noButton.getBoundingRectangle().contains(x, y)) {
				noButton.setClicked();
			}
		} else
			cancel();

	}

	@Override
	public void disposeFonts() {
		
	}

	@Override
	public void setPane() {
		
	}

}
