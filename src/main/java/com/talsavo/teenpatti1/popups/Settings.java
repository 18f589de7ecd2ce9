/*
 * Shows a settings panel that slides in from the right, with music, sound and vibration toggles
 * and a share button. handleTouch marks the button that was hit, or closes the panel when the
 * touch lands outside the background. The next render draws the panel and then calls handleClicks,
 * which acts on the marked button. Each toggle flips its own flag in DataStore, and render reads
 * that same flag every frame to choose the on or off sprite.
 */
package com.talsavo.teenpatti1.popups;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.SpriteAccessor;
import com.talsavo.teenpatti1.screens.GameChooser;
import com.talsavo.teenpatti1.screens.GameScreen;

public class Settings extends MyDialogBox {
	
	/**
	 * These sprites are only drawn; touches are never tested against them.
	 */
	private Sprite 
		bg,
		settingsLabel,
		line;
	
	/**
	 * Each on/off pair shares one Y and one X, and render draws just one of the two according to
	 * the matching DataStore flag.
	 */
	private MyButton
		musicOff,
		musicOn,
		soundOn,
		soundOff,
		vibrationOff,
		vibrationOn,
		share;
	
	private GameScreen controller;	
	/**
	 * Receives the music start and stop calls and the share request.
	 */
	private GameChooser screen;
	
	public Settings(Stage stage, Skin skin, DialogCloseInterface dci, GameScreen controller, GameChooser screen) {
		super(stage, skin, dci);
		this.controller = controller;
		this.screen = screen;		
		setSprite();		
	}
	
	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		
		bg = atlas.createSprite("setting bg");
		// The panel starts at x 800, and setAnimation tweens it left to 1056/2 = 528.
		bg.setPosition(800, 0);
		
		musicOff = new MyButton(atlas.createSprite("Music Off"), null, "", true, false);
		musicOn = new MyButton(atlas.createSprite("Music On"), null, "", true, false);
		
		soundOn = new MyButton(atlas.createSprite("Sound"), null, "", true, false);
		soundOff = new MyButton(atlas.createSprite("Sound off"), null, "", true, false);
		
		vibrationOn = new MyButton(atlas.createSprite("vibration on"), null, "", true, false);
		vibrationOff = new MyButton(atlas.createSprite("vibration off"), null, "", true, false);
		
		share = new MyButton(atlas.createSprite("Share Icon"), null, "", true, false);		
		share.setText("Share", setFont(40, new Color(Color.GOLDENROD.r, Color.GOLDENROD.g, Color.GOLDENROD.b, Color.GOLDENROD.a)));
		share.setCustomPosition(140f/2f, 90f/2f);
		
		line = atlas.createSprite("Line");
		
		settingsLabel = atlas.createSprite("Settings Banner");
		// Coordinates are written as doubled values and then halved, for example 670/2 = 335.
		settingsLabel.setY(670f/2f);
		
		// All six toggles sit on one row at Y 285; their X is filled in by render.
		musicOff.setY(570f/2f);
		musicOn.setY(570f/2f);
		soundOff.setY(570f/2f);
		soundOn.setY(570f/2f);
		vibrationOff.setY(570f/2f);
		vibrationOn.setY(570f/2f);
		share.setY(400f/2f);
		
		setAnimation();
	}
	
	private void setAnimation() {
		// A parallel timeline holding a single move tween over 0.5 seconds, run by the shared
		// tween manager in CasinoStore, so bg moves only while that manager is updated.
		Timeline.createParallel()
						.push(Tween.to(bg, SpriteAccessor.POS_XY, 0.5f).target(1056f/2f, 0))
						.start(CasinoStore.getInstance().getTweenManager());
	}

	@Override
	public void render(float dt, SpriteBatch batch) {		
		batch.begin();		
			bg.draw(batch);
			// While bg is away from 528, every child X is recomputed from bg so the children slide
			// with it. Music is right-aligned at 25% of the width, sound is centred at 50%, and
			// vibration starts at 75%. For example, with bg.x 528 and width 200, sound is centred
			// on 628.
			if(bg.getX() != 1056f/2f) {
				settingsLabel.setX(bg.getX() + bg.getWidth()/2f - settingsLabel.getWidth()/2f);
				
				musicOn.setX(bg.getX() + bg.getWidth()*0.25f - musicOn.getWidth());
				musicOff.setX(bg.getX() + bg.getWidth()*0.25f - musicOff.getWidth());
				
				soundOn.setX(bg.getX() + bg.getWidth()*0.50f - soundOn.getWidth()/2f);
				soundOff.setX(bg.getX() + bg.getWidth()*0.50f - soundOff.getWidth()/2f);
				
				vibrationOn.setX(bg.getX() + bg.getWidth()*0.75f);
				vibrationOff.setX(bg.getX() + bg.getWidth()*0.75f);
				
				share.setX(bg.getX() + 20f/2f);
				
				line.setX(bg.getX() + bg.getWidth()/2f - line.getWidth()/2f);
			}
			
			settingsLabel.draw(batch);
			// Only the sprite that matches the current flag is drawn, not the whole button.
			if(DataStore.getInstance().isSound()) soundOn.getSprite().draw(batch);
			else soundOff.getSprite().draw(batch);
			
			if(DataStore.getInstance().isMusic()) musicOn.getSprite().draw(batch);
			else musicOff.getSprite().draw(batch);
			
			if(DataStore.getInstance().isVibration()) vibrationOn.getSprite().draw(batch);
			else vibrationOff.getSprite().draw(batch);
			
			share.draw(batch);
			
			line.draw(batch);
			// The line is drawn a second time 85 units lower, which gives two divider lines.
			line.setY(line.getY() - 85f);
			line.draw(batch);
			// put the line back so it does not drift down every frame
			line.setY(line.getY() + 85f);
		batch.end();
		
		// Runs after batch.end, so a click marked by handleTouch takes effect on the frame after
		// the touch.
		handleClicks();
	}
	
	private void handleClicks() {
		// The else-if chain acts on at most one marked button per frame. Turning music off also
		// calls screen.stopMusic, and turning it on calls screen.playMusic.
		if(musicOn.isClicked()) {
			DataStore.getInstance().setMusic(!DataStore.getInstance().isMusic());
			screen.stopMusic();
		} else if(musicOff.isClicked()) {
			DataStore.getInstance().setMusic(!DataStore.getInstance().isMusic());
			screen.playMusic();
		} else if(soundOn.isClicked()) {
			DataStore.getInstance().setSound(!DataStore.getInstance().isSound());
		} else if(soundOff.isClicked()) {
			DataStore.getInstance().setSound(!DataStore.getInstance().isSound());
		} else if(vibrationOn.isClicked()) {
			DataStore.getInstance().setVibration(!DataStore.getInstance().isVibration());
		} else if(vibrationOff.isClicked()) {
			DataStore.getInstance().setVibration(!DataStore.getInstance().isVibration());
		} else if(share.isClicked()) {
			shareApp();
		}
	}
	
	private void logout() {
		controller.logout(screen);
		cancel();
	}
	
	private void sendFeedback() {
		screen.takeFeedback();
		
	}	
	
	private void shareApp() {
		screen.shareApp();
	}
	
	public void handleTouch(Vector3 touchPoint) {
		// An on button takes the touch only while its flag is set; otherwise the off button in the
		// same spot takes it. A touch inside bg that hits no button does nothing.
		if(DataStore.getInstance().isMusic() && musicOn.contains(touchPoint)) {
			musicOn.setClicked();
		} else if(musicOff.contains(touchPoint)) {
			musicOff.setClicked();
		} else if(DataStore.getInstance().isSound() && soundOn.contains(touchPoint)) {
			soundOn.setClicked();
		} else if(soundOff.contains(touchPoint)) {
			soundOff.setClicked();
		} else if(DataStore.getInstance().isVibration() && vibrationOn.contains(touchPoint)) {
			vibrationOn.setClicked();
		} else if(vibrationOff.contains(touchPoint)) {
			vibrationOff.setClicked();
		} else if(share.contains(touchPoint)) {
			share.setClicked();
		} else if(!bg.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)){
			cancel();
		}
	}
	
	@Override
	public void disposeFonts() {
		
	}

	@Override
	public void setPane() {
		
	}
	
}
