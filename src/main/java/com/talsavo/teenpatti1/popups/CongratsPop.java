/*
 * Announces a chip win with a panel that grows and fades in, shows the gain string as the won
 * amount, and closes itself once its timer reports the time is over. The timer starts in the
 * constructor. The tween is queued on the TweenManager held by CasinoStore, so the animation only
 * advances while that manager is updated. There is no touch handling, and the dialog closes only
 * from render.
 */
package com.talsavo.teenpatti1.popups;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.SpriteAccessor;
import com.talsavo.teenpatti1.Timer;

class CongratsPop extends MyDialogBox {
	
	private BitmapFont font,smallFont;
	private Sprite bg;
	private Timer timer = new Timer(5, true);
	private final String gain;

	public CongratsPop(Stage stage, Skin skin, DialogCloseInterface dci,String gain) {
		super(stage, skin, dci);		
		this.gain = gain;
		setSprite();
		setFonts();
		timer.start();
	}

	private void setFonts() {
		smallFont = setFont(40, Color.WHITE);
		font = setFont(55, Color.WHITE);
	}

	@Override
	public void setSprite() {
		bg = MyAssetManager.getInstance().getGraphics().createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		bg.setPosition(400f - bg.getWidth() / 2, 240f - bg.getHeight() / 2);
		
		doAnimation();
		
	}

	private void doAnimation() {
		// This overrides the 0.9 scale set in setSprite, so the panel starts at a tenth of its
		// size and grows to scale 1.
		bg.setScale(0.1f);
		bg.setAlpha(0.1f);
		
		// the scale and opacity tweens grow the popup and fade it in
		Timeline.createParallel()
		.push(Tween.to(bg, SpriteAccessor.SCALE_XY, 0.75f).target(1, 1))
		.push(Tween.to(bg, SpriteAccessor.OPACITY, 0.75f).target(1))		
		.start(CasinoStore.getInstance().getTweenManager());
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		// Text appears only once the scale tween has landed exactly on its target of 1, so nothing
		// is written over the panel while it is still growing.
		if(bg.getScaleX() == 1){
			font.draw(batch, "CONGRATULATIONS", bg.getWidth()*0.075f + bg.getX(), bg.getHeight()*0.8f + bg.getY(), bg.getWidth()*0.85f, Align.center, true);		
			font.draw(batch, "YOU WON \n" + gain + " CHIPS.", bg.getWidth()*0.075f + bg.getX(), bg.getHeight()*0.6f + bg.getY(), bg.getWidth()*0.85f, Align.center, true);		
		}		
		batch.end();
		
		if(timer.isTimeOver()){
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
