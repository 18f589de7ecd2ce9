/*
 * Acts as a settings and exit menu. Three toggles flip the sound, music and vibration flags in
 * DataStore, and two buttons hand off to a confirmation dialog for leaving to the lobby or closing
 * the tab. Each toggle is a pair of buttons at the same spot, and the current DataStore flag
 * decides which one is drawn and which one can be hit, so the pair behaves as a single switch.
 * handleTouch only marks buttons; render draws, ends the batch, and then handleClicks applies the
 * marked action. A touch outside the background cancels the menu.
 */
package com.talsavo.teenpatti1.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.MyDialogBox;
import com.talsavo.teenpatti1.interfaces.MultiScreen;

public class ExitPop extends MyDialogBox {

	private MyButton exitLobby, closeTab;
	private MultiScreen screen;
	private Sprite bg;
	private MyButton soundOn,soundOff, musicOn, musicOff, vibrationOn, vibrationOff;

	public ExitPop(Stage stage, Skin skin, DialogCloseInterface dci, MultiScreen screen) {
		super(stage, skin, dci);
		this.screen = screen;
		setSprite();
	}

	@Override
	public void setSprite() {
		TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();
		bg = graphics.createSprite("pop");
		bg.setColor(Color.ROYAL);
		bg.setScale(0.9f);
		bg.setPosition(400f - bg.getWidth() / 2, 240f - bg.getHeight() / 2);
		
		soundOn = new MyButton(graphics.createSprite("Sound"), null, "", true, false);	
		soundOff = new MyButton(graphics.createSprite("Sound off"), null,"",  true, false);
		musicOn = new MyButton(graphics.createSprite("Music On"), null, "",true, false);
		musicOff = new MyButton(graphics.createSprite("Music Off"), null,"", true, false);
		vibrationOn = new MyButton(graphics.createSprite("vibration on")	, null, "",true, false);
		vibrationOff = new MyButton(graphics.createSprite("vibration off"), null, "",true, false);		
			
		// The toggles sit 100 apart on a row at y 350, above the exit buttons at y 200 and 100.
		soundOn.setPosition(276, 350);		
		soundOff.setPosition(276, 350);		
		musicOn.setPosition(376, 350);
		musicOff.setPosition(376, 350);
		vibrationOn.setPosition(476, 350);
		vibrationOff.setPosition(476, 350);
		
		// Unlike the buttons in the other popups, these two keep the atlas region's full size, so
		// the centring uses the full width.
		exitLobby = new MyButton(graphics.createSprite("pop button"), null, "",true, false);
		exitLobby.setColor(Color.YELLOW);
		exitLobby.setText("EXIT TO LOBBY", setFont(45, Color.WHITE));
		exitLobby.setPosition(400f - exitLobby.getWidth() / 2, 200f);
		
		closeTab = new MyButton(graphics.createSprite("pop button"), null, "",true, false);
		closeTab.setColor(Color.RED);
		closeTab.setText("CLOSE TAB", setFont(45, Color.WHITE));
		closeTab.setPosition(400f - closeTab.getWidth() / 2, 100f);
	}

	@Override
	public void render(float delta, SpriteBatch batch) {
		batch.begin();
		bg.draw(batch);
		drawOptions(batch);
		batch.end();
		handleClicks();

	}

	private void handleClicks() {		
		if(soundOn.isClicked() || soundOff.isClicked()){
			// Flips the stored flag rather than setting it from which button was hit, so either
			// button of the pair has the same effect.
			DataStore.getInstance().setSound(!DataStore.getInstance().isSound());
		}else if(musicOn.isClicked() || musicOff.isClicked()){
			DataStore.getInstance().setMusic(!DataStore.getInstance().isMusic());
		}else if(vibrationOn.isClicked() || vibrationOff.isClicked()){
			DataStore.getInstance().setVibration(!DataStore.getInstance().isVibration());
		}
		else if(exitLobby.isClicked()){
			// true is passed for the lobby button and false for close tab. This menu then cancels
			// itself.
			screen.openConfirmationPop(true);
			cancel();
		}
		else if(closeTab.isClicked()){
			screen.openConfirmationPop(false);
			cancel();
		}
		
	}

	private void drawOptions(SpriteBatch batch) {
		if(DataStore.getInstance().isSound()){
			soundOn.getSprite().draw(batch);
		}else
			soundOff.getSprite().draw(batch);			
		
		if(DataStore.getInstance().isMusic())
			musicOn.getSprite().draw(batch);
		else
			musicOff.getSprite().draw(batch);
		
		if(DataStore.getInstance().isVibration())	
			vibrationOn.getSprite().draw(batch);
		else
			vibrationOff.getSprite().draw(batch);
		
		exitLobby.draw(batch);
		closeTab.draw(batch);
	}

	public void handleTouch(float x, float y) {
		if (bg.getBoundingRectangle().contains(x, y)) {
			// Each hit test also checks the current flag, so a touch only registers on the button
			// that drawOptions is showing. The hidden twin at the same spot is never marked.
			if(DataStore.getInstance().isSound() && soundOn.getBoundingRectangle().contains(x, y)){
				soundOn.setClicked();
			}else if(!DataStore.getInstance().isSound() && soundOff.getBoundingRectangle().contains(x, y)){
				soundOff.setClicked();
			}else if(DataStore.getInstance().isMusic() && musicOn.getBoundingRectangle().contains(x, y)){
				musicOn.setClicked();
			}else if(!DataStore.getInstance().isMusic() && musicOff.getBoundingRectangle().contains(x, y)){
				musicOff.setClicked();
			}else if(DataStore.getInstance().isVibration() && vibrationOn.getBoundingRectangle().contains(x, y)){
				vibrationOn.setClicked();
			}else if(!DataStore.getInstance().isVibration() && vibrationOff.getBoundingRectangle().contains(x, y)){
				vibrationOff.setClicked();
			}else if (exitLobby.getBoundingRectangle().contains(x, y)) {
				exitLobby.setClicked();
			} 
			else if (closeTab.getBoundingRectangle().contains(x, y)) {
				closeTab.setClicked();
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
