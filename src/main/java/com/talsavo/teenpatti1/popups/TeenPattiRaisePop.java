/*
 * Shows a vertical raise slider for Teen Patti: a column of chips whose height stands for a share
 * of the player's cashInHand. The bar runs from y 47.5 to 350, a range of 302.5. setRaise sets the
 * starting height from the current bet, handleDrag moves it, and getAmountToRaise turns the height
 * back into chips. Until the first accepted drag, a faint looping chip stack climbs the bar as a
 * hint. The label at the top shows the amount in K, M or B form.
 */
package com.talsavo.teenpatti1.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.Timer;
import com.talsavo.teenpatti1.games.TeenPatti;

import java.text.DecimalFormat;

public class TeenPattiRaisePop extends MyDialogBox {
	
	private Sprite
		bg,
		label,
		chips,
		chip,
		raiseChips;
	
	/**
	 * fixY is the lowest height a drag may set, and raiseY is the current top of the chip column.
	 */
	private float
		fixY,
		raiseY;
	
	private DecimalFormat format;
	private String tempStr;
	
	private BitmapFont
		font;
	
	private boolean raiseAnimation = true;
	private Timer raiseAnimationTimer = new Timer(100, false);
	/**
	 * The height of the hint stack; it wraps around at 350.
	 */
	private float limit;
	
	private final TeenPatti
		game;
	
	public TeenPattiRaisePop(Stage stage, Skin skin, DialogCloseInterface dci, TeenPatti game) {
		super(stage, skin, dci);
		this.game = game;
		setSprite();
		setFonts();
		setRaise();
	}
	
	private void setRaise() {		
		// The start height is the current bet as a share of cashInHand, scaled to the 302.5 that
		// getPercentage reads; a blind player counts half of toBet. For example, toBet 100 and
		// cashInHand 1000, not blind: 47.5 + 0.1 * 302.5 = 77.75.
		fixY = raiseY = 47.5f + ((float)(game.player.blind ? game.toBet/2 : game.toBet)/game.player.cashInHand) * 302.5f;
	}
	
	private void setFonts() {
		font = setFont(22, Color.GOLDENROD);
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		
		bg = atlas.createSprite("raise");
		// The bar covers y 47.5 to 392.5, and the label sits just above it at 394.
		bg.setBounds(680f, 47.5f, 120f, 345f);
		bg.setAlpha(0.35f);
		
		label = atlas.createSprite("raise");
		label.setBounds(680, 394, 120, 45);
		label.setColor(Color.ROYAL);
		
		chips = atlas.createSprite("raisechip");
		chips.setAlpha(0.85f);
		chips.setSize(chips.getWidth()*0.45f, chips.getHeight()*0.45f);
		chips.setX(bg.getX() + bg.getWidth()/2f - chips.getWidth()/2f);
		
		raiseChips = atlas.createSprite("raisechip");
		raiseChips.setAlpha(0.45f);
		raiseChips.setSize(raiseChips.getWidth()*0.45f, raiseChips.getHeight()*0.45f);
		raiseChips.setX(bg.getX() + bg.getWidth()/2f - raiseChips.getWidth()/2f);
		
		
		chip = atlas.createSprite("redchip");
		// The width is used for both sides, so the chip is square.
		chip.setSize(chip.getWidth()*0.35f, chip.getWidth()*0.35f);
		chip.setPosition(label.getX() + 10f, label.getY() + label.getHeight()/2f - chip.getHeight()/2f);
	}

	@Override
	public void render(float dt, SpriteBatch batch) {
		batch.begin();
			bg.draw(batch);
			label.draw(batch);
			drawRaiseAnimation(batch);
			drawRaisedChips(batch);		
		batch.end();
	}
	
	private void drawRaisedChips(SpriteBatch batch) {
		// Copies of the chip are stacked every third of a chip height, starting 5 above the bar
		// bottom and stopping below raiseY, so they overlap.
		for(float y = bg.getY() + 5f; y < raiseY; y += chips.getHeight()/3f) {
			chips.setY(y);
			chips.draw(batch);
		}
		
		chip.draw(batch);
		font.draw(batch, getInKorMorB(getAmountToRaise()), chip.getX() + chip.getWidth() + 5f, label.getY() + label.getHeight()*0.65f);
	}
	
	private float getPercentage() {
		// This reverses the setRaise mapping. For example, raiseY 200 gives (200 - 47.5) / 302.5 ≈
		// 0.504.
		return (raiseY - 47.5f)/302.5f;
	}
	
	public String getInKorMorB(long amount) {	
		tempStr = "";	
		// The format is created once and reused; "#.#" keeps at most one decimal. For example,
		// 2500 becomes "2.5K", 1500000 becomes "1.5M", and 999 stays "999".
		if(format == null) format = new DecimalFormat("#.#");
		if(amount >= 1000000000L) {
			tempStr = format.format(amount/1000000000f) + "B";
		} else if(amount >= 1000000L) {
			tempStr = format.format(amount/1000000f) + "M";
		} else if(amount >= 1000L) {
			tempStr = format.format(amount/1000f) + "K";
		} else {
			tempStr = "" + amount;
		}
		return tempStr;
	}
	
	private void drawRaiseAnimation(SpriteBatch batch) {
		if(raiseAnimation) {
			if(!raiseAnimationTimer.isTimerStarted()) raiseAnimationTimer.start();
			if(raiseAnimationTimer.isTimeOver()) {
				// Each timer expiry raises the hint by one step, and the modulo sends it back near
				// the bottom once it passes 350.
				limit = (limit + raiseChips.getHeight()/3f)%350f;
				raiseAnimationTimer.reset();
			}
			
			for(float y = bg.getY() + 5f; y < limit; y += raiseChips.getHeight()/3f) {
				raiseChips.setY(y);
				raiseChips.draw(batch);
			}
		}
	}
	
	public void handleDrag(int y) {
		// Only a y strictly between fixY and 350 is accepted, so the raise never drops below its
		// start. The first accepted drag stops the hint animation for good.
		if(y > fixY && y < 350) {			
			raiseAnimation = false;			
			raiseY = y;
		} 
	}
	
	public void handleTouch(float x, float y) {
		// A touch outside the bar closes the popup; a touch inside does nothing here.
		if(!bg.getBoundingRectangle().contains(x, y)) {
			cancel();
		}
	}
	
	public long getAmountToRaise() {
		// The cast truncates. For example, cashInHand 1000 at a share of 0.504 gives 504.
		return (long) (game.player.cashInHand * getPercentage());
	}

	@Override
	public void setPane() {
		
	}

	@Override
	public void disposeFonts() {
		
	}

}
