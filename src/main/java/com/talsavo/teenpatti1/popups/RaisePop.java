/*
 * Draws a vertical raise slider for a poker game. The stack of chips rises to raiseY, and the
 * amount shown is that height's share of the 302.5 px track times the player's cash in hand.
 * setRaise puts both raiseY and the drag floor fixY at the height of the amount needed to call. An
 * idle looping stack of chips plays until the first accepted drag turns it off. handleDrag only
 * moves raiseY, and render reads the amount fresh each frame, so the label follows the drag with
 * nothing else to update.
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
import com.talsavo.teenpatti1.games.PokerGame;

import java.text.DecimalFormat;

public class RaisePop extends MyDialogBox {

    private Sprite bg, label, chips,raiseChips, chip;
    private PokerGame game;
    private BitmapFont font;
	/**
	 * raiseY is the current top of the chip stack and fixY is the lowest height a drag may set;
	 * both are set in setRaise.
	 */
	private float raiseY, fixY;
	/**
	 * Height the idle animation's chips reach at present; it grows in steps and wraps at 350.
	 */
	private float limit;
	private String tempStr;
	private boolean raiseAnimation = true;
	private Timer raiseAnimationTimer = new Timer(100,false);
	private DecimalFormat format ;
	
    public RaisePop(Stage stage, Skin skin, DialogCloseInterface dci, PokerGame game) {
        super(stage, skin, dci);
        this.game = game;
        setSprite();
        setFonts();
        setRaise();
    }

	private void setRaise() {
		// Maps the call amount, as a share of cash in hand, onto the 302.5 px that getPercentage
		// reads from y 47.5. fixY keeps this as the drag floor. Example: toBet 200, onBet 100 and
		// cashInHand 1000 give 0.1 * 302.5 + 47.5 = 77.75.
		fixY = raiseY  =  (game.toBet - game.player.onBet) / (float)game.player.cashInHand * 302.5f+47.5f;
	}

	private void setFonts() {
        font = setFont(22, Color.GOLDENROD);
	}

	@Override
    public void setSprite() {
        TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();

        bg = graphics.createSprite("raise");
        bg.setBounds(680,47.5f,120,345);
        bg.setAlpha(0.35f);
        
        label = graphics.createSprite("raise");
        label.setBounds(680,394,120,45);
        label.setColor(Color.ROYAL);
        
        chips = graphics.createSprite("raisechip");
        chips.setAlpha(0.85f);
        chips.setSize(chips.getWidth()*0.45f, chips.getHeight()*0.45f);
        chips.setX(bg.getX()+bg.getWidth()/2- chips.getWidth()/2);

        
        raiseChips = graphics.createSprite("raisechip");
        raiseChips.setAlpha(0.45f);
        raiseChips.setSize(raiseChips.getWidth()*0.45f, raiseChips.getHeight()*0.45f);
        raiseChips.setX(bg.getX()+bg.getWidth()/2- raiseChips.getWidth()/2);

        chip = graphics.createSprite("redchip");
        // Both sides are taken from the width, so the chip is drawn square.
        chip.setSize(chip.getWidth()*0.35f, chip.getWidth()*0.35f);
        chip.setPosition(label.getX()+10, label.getY()+label.getHeight()/2-chip.getHeight()/2);
    }

	

	@Override
    public void setPane() {
   		
    }

    @Override
    public void disposeFonts() {
    }

    @Override
    public void render(float deltaTime, SpriteBatch batch) {
        batch.begin();
    	bg.draw(batch);
    	label.draw(batch);
    	drawRaiseAnimation(batch);
    	drawRaisedChips(batch);
    	batch.end();
    }

    private void drawRaisedChips(SpriteBatch batch) {
		// Chips are stacked every third of a chip's height from 5 px above the track's bottom, so
		// each one overlaps the one below it.
		float y = bg.getY()+5;
		while(y<raiseY){
			chips.setY(y);
			chips.draw(batch);
			y += chips.getHeight()/3f;
		}
		
		chip.draw(batch);
		font.draw(batch, getInKorMorB(getAmountToRaise()), chip.getX()+chip.getWidth()+5,label.getY()+label.getHeight()*0.65f);
	}

    
    private float getPercentage(){
    	return ( raiseY - 47.5f)/302.5f ;
    }
    
    
	/**
	 * Shortens an amount to at most one decimal with a suffix. Examples: 999 gives "999", 1500
	 * gives "1.5K" and 2500000 gives "2.5M". The format object is built on first use and kept for
	 * later calls.
	 */
	public String getInKorMorB(long count) {
        tempStr = "";
        if (format == null)
            format = new DecimalFormat("#.#");
        if (count >= 1000000000L) {
            tempStr = format.format(count / 1000000000f) + "B";
        } else if (count >= 1000000L) {
            tempStr = format.format(count / 1000000f) + "M";
        } else if (count >= 1000) {
            tempStr = format.format(count / 1000f) + "K";
        } else
            tempStr = "" + count;
        return tempStr;
    }

	
    private void drawRaiseAnimation(SpriteBatch batch ){
    	if(raiseAnimation){
    		if(!raiseAnimationTimer.isTimerStarted())
    			raiseAnimationTimer.start();
    		if(raiseAnimationTimer.isTimeOver()){
    			// Each time the timer runs out, the stack grows by one chip step. The modulo sends
    			// it back to an empty stack once it passes 350.
    			limit = (limit + raiseChips.getHeight()/3f) % 350;
    			raiseAnimationTimer.reset();
    		}
    		float y = bg.getY()+5;
    		while(y<limit){
    			raiseChips.setY(y);
    			raiseChips.draw(batch);
    			y += raiseChips.getHeight()/3f;
    		}
    	}
    }

	public void handleDrag(int y) {
		// Only heights strictly between the call floor and 350 are accepted. Because y is an int,
		// the most it can reach is 349, which gives a share of about 0.997. The first accepted
		// drag stops the idle animation for good.
		if( y>fixY && y < 350){
			raiseAnimation = false;
			raiseY = y;
		}
	}

	
	public void handleTouch(float x, float y) {
		if(!bg.getBoundingRectangle().contains(x, y))
			cancel();
	}
	
	public long getAmountToRaise() {
		// The cast drops any fraction. Example: cashInHand 1000 with raiseY 77.75 gives a share of
		// 0.1 and so 100.
		return (long) (game.player.cashInHand*getPercentage());
	}
}
