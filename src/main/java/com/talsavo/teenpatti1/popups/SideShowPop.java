/*
 * Asks the player whether to allow a side show requested by the named player, and passes the
 * answer to the TeenPatti game. The panel grows and fades in, and the message and YES/NO buttons
 * appear only once its scale reaches 1. handleTouch marks a button, and render then acts on that
 * mark. A Timer built with 7 is started on the first render and declines automatically when
 * isTimeOver reports true.
 */
package com.talsavo.teenpatti1.popups;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.SpriteAccessor;
import com.talsavo.teenpatti1.Timer;
import com.talsavo.teenpatti1.games.TeenPatti;

public class SideShowPop extends MyDialogBox {

	private Sprite
		bg;
	
	private final String 
		name;
	
	private MyButton
		yesButton,
		noButton;
	
	private BitmapFont
		font;
	
	private final TeenPatti game;
	/**
	 * Not started here; render starts it on the first frame.
	 */
	private Timer timer = new Timer(7, true);
	
	public SideShowPop(Stage stage, Skin skin, DialogCloseInterface dci, TeenPatti game, final String name) {
		super(stage, skin, dci);
		this.game = game;
		this.name = name;
		setFonts();
		setSprite();
	}

	private void setFonts() {
		font = setFont(50, Color.WHITE);
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		
		bg = atlas.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		bg.setPosition(800f/2f - bg.getWidth()/2f, 480f/2f - bg.getHeight()/2f);
		
		yesButton = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		yesButton.setSize(yesButton.getWidth()*0.5f, yesButton.getHeight()*0.5f);
		yesButton.setColor(Color.YELLOW);
		yesButton.setText("YES", setFont(45, Color.WHITE));
		// YES is centred at x 275 and NO at x 525, both at y 100.
		yesButton.setPosition(550f/2f - yesButton.getWidth()/2f, 200f/2f);
		
		noButton = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		noButton.setSize(noButton.getWidth()*0.5f, noButton.getHeight()*0.5f);
		noButton.setColor(Color.YELLOW);
		noButton.setText("NO", setFont(45, Color.WHITE));
		noButton.setPosition(1050f/2f - noButton.getWidth()/2f, 200f/2f);
		
		doAnimation();
	}
	
	private void doAnimation() {
		// This overrides the 0.9 scale set in setSprite, so the tween grows from 0.1 to 1 while
		// the alpha goes from 0.1 to 1.
		bg.setScale(0.1f);
		bg.setAlpha(0.1f);
		Timeline.createParallel()
						.push(Tween.to(bg, SpriteAccessor.SCALE_XY, 0.75f).target(1, 1))
						.push(Tween.to(bg, SpriteAccessor.OPACITY, 0.75f).target(1))
						.start(CasinoStore.getInstance().getTweenManager());
	}

	@Override
	public void render(float dt, SpriteBatch batch) {
		batch.begin();
			bg.draw(batch);
			// An exact comparison; the content appears only when the tween leaves the scale at
			// exactly its target of 1.
			if(bg.getScaleX() == 1) {
				// The text wraps inside a 500-wide box that starts at x 150, is centred, and has
				// its top at y 350.
				font.draw(batch, name + " is asking for SIDE SHOW, do you want to allow?", 300f/2f, 700f/2f, 1000f/2f, Align.center, true);
				yesButton.draw(batch);
				noButton.draw(batch);				
			}			
		batch.end();
		
		handleClicks();
		
		if(!timer.isTimerStarted()) timer.start();
		// A timeout takes the same path as NO: game.noSideShow and then cancel.
		if(timer.isTimeOver()) {
			noSideShow();
			timer.reset();
		}
	}
	
	private void handleClicks() {
		if(yesButton.isClicked()) {
			game.sideShow();
			// YES calls game.sideShow and then closes.
			cancel();
		} else if(noButton.isClicked()) {
			noSideShow();
		}
	}
	
	private void noSideShow() {
		game.noSideShow();
		cancel();
	}

	@Override
	public void setPane() {
		
	}

	@Override
	public void disposeFonts() {
		
	}
	
	public void handleTouch(Vector3 touchPoint) {
		// A touch outside the panel only closes the dialog; neither sideShow nor noSideShow is
		// called on this path.
		if(!bg.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) cancel();
		else if(yesButton.contains(touchPoint)) {
			yesButton.setClicked();
			
		} else if(noButton.contains(touchPoint)) {
			noButton.setClicked();
		}
	}

}
