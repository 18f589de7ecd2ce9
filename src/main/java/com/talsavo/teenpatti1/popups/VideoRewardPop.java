/*
 * Shows the dialog that follows a rewarded video, announcing the 2500-chip reward. When the
 * VideoListener reports that another ad can be shown, it also offers YES and NO buttons.
 * handleTouch only closes the dialog or flags a button as clicked; the flag is acted on by
 * handleClicks at the end of the next render, which either starts another video or closes the
 * dialog.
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
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.interfaces.VideoListener;

public class VideoRewardPop extends MyDialogBox {
	
	private Sprite bg;
	private MyButton yesButton;
	private MyButton noButton;

	private BitmapFont font;
	private final VideoListener screen;
	/**
	 * setSprite and setFonts run here, so the background, buttons and font exist before the first
	 * render.
	 */
	public VideoRewardPop(Stage stage, Skin skin, DialogCloseInterface dci, VideoListener screen) {
		super(stage, skin, dci);
		this.screen = screen;
		setSprite();
		setFonts();
	}
	private void setFonts() {
		font = setFont(30, Color.WHITE);
		
	}
	@Override
	public void setPane() {
	}
	@Override
	public void disposeFonts() {
	}
	@Override
	public void setSprite() {
		TextureAtlas  atlas = MyAssetManager.getInstance().getGraphics();
		bg = atlas.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		// Centres the unscaled sprite on point (400, 240); the 0.9 scale is applied about the
		// sprite's origin, and getBoundingRectangle in handleTouch uses the scaled size.
		bg.setPosition(400-bg.getWidth()/2, 240-bg.getHeight()/2);
		
		yesButton = new MyButton(atlas.createSprite("pop button"), null, "",true, false);
		yesButton.setSize(yesButton.getWidth()*0.5f, yesButton.getHeight()*0.5f);
		yesButton.setColor(Color.YELLOW);
		yesButton.setText("YES", setFont(45, Color.WHITE));
		// Each button is halved in size, then centred on x 275 (YES) or x 525 (NO), both at y 100.
		yesButton.setPosition(275-yesButton.getWidth()/2, 100);
		
		noButton = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		noButton.setSize(noButton.getWidth()*0.5f, noButton.getHeight()*0.5f);
		noButton.setColor(Color.YELLOW);
		noButton.setText("NO", setFont(45, Color.WHITE));
		noButton.setPosition(525-noButton.getWidth()/2, 100);
	}
	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
			bg.draw(batch);
			if(screen.canShowAd()) {
				// Text starts 7.5% of the background width in from its left edge and wraps at 85%,
				// leaving equal margins. For example, a 600-wide background gives an offset of 45
				// and a wrap width of 510.
				font.draw(batch, "CONGRATULATIONS! YOU GET 2500 CHIPS FOR WATCHING THIS VIDEO. WOULD YOU LIKE TO EARN ANOTHER 2500 CHIPS?",
						bg.getWidth()*0.075f + bg.getX(), bg.getHeight()*0.825f + bg.getY(), bg.getWidth()*0.85f, Align.center, true);
				yesButton.draw(batch);
				noButton.draw(batch);
			} else {
				font.draw(batch, "CONGRATULATIONS! YOU GET 2500 CHIPS FOR WATCHING THIS VIDEO. MORE VIDEO ARE NOT AVAILABLE RIGHT NOW, COME BACK LATER TO EARN MORE CHIPS.",
						bg.getWidth()*0.075f + bg.getX(), bg.getHeight()*0.825f + bg.getY(), bg.getWidth()*0.85f, Align.center, true);
			}
		batch.end();
		// Called after batch.end, so any cancel triggered by a click happens outside the drawing
		// pass.
		handleClicks();
	}
	private void handleClicks() {
		if(yesButton.isClicked()) {
			screen.startVideo();
			cancel();
		} else if(noButton.isClicked()) {
			cancel();
		}
	}
	public void handleTouch(Vector3 touch) {
		// A touch outside the background closes the dialog whether or not buttons are shown.
		// Buttons react only while canShowAd is true, matching render, which draws them only then.
		if(!bg.getBoundingRectangle().contains(touch.x, touch.y)) {
			cancel();
		} else if(screen.canShowAd() && yesButton.contains(touch)) {
			yesButton.setClicked();
		} else if(screen.canShowAd() && noButton.contains(touch)) {
			noButton.setClicked();
		}
	}
}
