/*
 * Asks the player whether they want to give feedback. YES goes to the GameChooser screen's
 * takeFeedback and then calls DataStore.setReviewAsked; LATER only closes the dialog and leaves
 * that flag untouched. handleTouch takes the touch as a Vector3 and matches it against each button
 * with MyButton.contains, and a touch outside the background closes the dialog. render draws, ends
 * the batch, and then handleClicks acts on any marked button.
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
import com.badlogic.gdx.utils.Align;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.screens.GameChooser;

public class FeedbackPop extends MyDialogBox {

	private MyButton yesButton, noButton;
	private final GameChooser screen;
	private Sprite bg;
	private BitmapFont font;

	public FeedbackPop(Stage stage, Skin skin, DialogCloseInterface dci, GameChooser screen) {
		super(stage, skin, dci);
		this.screen = screen;
		setSprite();
		setFonts();

	}

	private void setFonts() {
		font = setFont(45, Color.WHITE);
	}

	@Override
	public void setSprite() {
		TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();
		bg = graphics.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.925f);
		bg.setPosition(400f - bg.getWidth() / 2, 240f - bg.getHeight() / 2);
		
		yesButton = new MyButton(graphics.createSprite("pop button"), null, "", true, false);
		yesButton.setSize(yesButton.getWidth() * 0.5f, yesButton.getHeight()*0.5f);
		yesButton.setColor(Color.YELLOW);
		yesButton.setText("YES", setFont(45, Color.WHITE));
		// After both buttons are halved in size, YES and LATER are centred 125 either side of the
		// 400 midline at y 100.
		yesButton.setPosition(275f - yesButton.getWidth() / 2, 100f);

		
		noButton = new MyButton(graphics.createSprite("pop button"), null, "", true, false);
		noButton.setSize(noButton.getWidth() * 0.5f, noButton.getHeight()*0.5f);
		noButton.setColor(Color.YELLOW);
		noButton.setText("LATER", setFont(45, Color.WHITE));
		noButton.setPosition(525f - noButton.getWidth() / 2, 100f);
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		font.draw(batch, "WOULD YOU LIKE TO GIVE FEEDBACK ABOUT YOUR PROBLEMS IN THIS GAME?", 150, 365,500, Align.center, true);
		yesButton.draw(batch);
		noButton.draw(batch);
		batch.end();
		handleClicks();

	}

	private void handleClicks() {
		if(yesButton.isClicked()){
			// The screen's feedback action is triggered first; then the flag is stored and the
			// dialog is closed.
			screen.takeFeedback();
			DataStore.getInstance().setReviewAsked();
			cancel();
			
		}else if(noButton.isClicked()){
			cancel();
		}
	}

	

	public void handleTouch(Vector3 loc) {
		// The background test uses only the x and y of the touch, and the z value is ignored.
		if (bg.getBoundingRectangle().contains(loc.x, loc.y)) {
			if (yesButton.contains(loc)) {
				yesButton.setClicked();
			} 
			else if (noButton.contains(loc)) {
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
