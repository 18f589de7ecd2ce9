/*
 * Shows the player's finishing place in a Sit-n-Go and offers to start another. The constructor
 * first settles the payout in DataStore, then builds the sprites and then the font. render draws
 * the rank above a PLAY AGAIN button and then checks for a click. handleTouch marks the button, or
 * closes the dialog on a touch outside the panel.
 */
package com.talsavo.teenpatti1.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MFont;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.games.PokerGame;

public class SitNGoRankPop extends MyDialogBox {
	
	private Sprite
		bg;
	
	private MyButton
		playAgain;		
	
	private BitmapFont
		font;
	
	/**
	 * Holds one of "1st", "2nd", "3rd" or "BUSTED", as set by setRaisk's switch in setRank.
	 */
	private String rank;
	
	private PokerGame 
		game;
	
	public SitNGoRankPop(Stage stage, Skin skin, DialogCloseInterface dci, int pos, PokerGame game, long buyIn) {
		super(stage, skin, dci);
		this.game = game;
		setRank(pos, buyIn);
		setSprite();
		setFonts();
	}
	
	/**
	 * Runs from the constructor, so every new instance credits again. The prize is a multiple of
	 * the buy-in: 1st gets 3x, 2nd 2x, 3rd 1x. For example, buyIn 1000 pays 3000, 2000 or 1000.
	 * 1st also counts one more Sit-n-Go win. Any other position gets nothing and shows BUSTED.
	 */
	private void setRank(int pos, long buyIn) {
		switch(pos) {
			case 1:
				rank = "1st";
				// Every read and write passes the CasinoStore online flag, so online and offline
				// play keep separate win counts and balances.
				DataStore.getInstance().setSitNGoWon(DataStore.getInstance().getSitNGoWon(CasinoStore.getInstance().online) + 1, CasinoStore.getInstance().online);
				DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + buyIn*3, CasinoStore.getInstance().online);
			break;
			case 2:
				rank = "2nd";
				DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + buyIn*2, CasinoStore.getInstance().online);
			break;
			case 3:
				rank = "3rd";
				DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + buyIn, CasinoStore.getInstance().online);
			break;
			default:
				rank = "BUSTED";
			break;
		}
	}
	
	private void setFonts() {
		font = set3dFont(80, Color.GOLD);
	}
	
	/**
	 * The font comes from CasinoStore.getWinFont. Linear filtering is set on its texture, so it
	 * applies to every user of that texture.
	 */
	public BitmapFont set3dFont(int size, Color color) {
		BitmapFont font = CasinoStore.getWinFont(size);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	@Override
	public void setSprite() {
		TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
		
		bg = atlas.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		bg.setPosition(800f/2f - bg.getWidth()/2f, 480f/2f - bg.getHeight()/2f);
		
		playAgain = new MyButton(atlas.createSprite("pop button"), null, "", true, false);
		playAgain.setSize(playAgain.getWidth() * 0.65f, playAgain.getHeight()*0.65f);
		playAgain.setColor(Color.GREEN);
		playAgain.setText("PLAY AGAIN", setFont(35, Color.WHITE));
		// Centred horizontally on x 400 at y 75.
		playAgain.setPosition(800f/2f - playAgain.getWidth()/2f, 150f/2f);
	}

	@Override
	public void render(float dt, SpriteBatch batch) {
		batch.begin();
			bg.draw(batch);
			// The rank is centred on x 400 using MFont's measured width, with its baseline at y
			// 285.
			font.draw(batch, rank, 800f/2f - MFont.getWidth(font, rank)/2f, 570f/2f);
			playAgain.draw(batch);
		batch.end();
		
		handleClicks();
	}
	
	private void handleClicks(){
		if(playAgain.isClicked()) {
			// Calls game.startSitNGoAgain and then closes.
			game.startSitNGoAgain();
			cancel();
		}
	}
	
	public void handleTouch(Vector3 touchPoint) {
		// The button is tested first, so a touch on it never closes the dialog.
		if(playAgain.contains(touchPoint)) playAgain.setClicked();
		else if(!bg.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) cancel();
	}

	@Override
	public void setPane() {
		
	}

	@Override
	public void disposeFonts() {
		
	}

}
