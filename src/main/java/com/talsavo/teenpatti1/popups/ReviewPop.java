/*
 * Asks the player to rate the game, with YES and LATER buttons shown over the game chooser screen.
 * Taps and their results happen at different times: handleTouch only marks a button as clicked,
 * and the next render, after drawing, calls handleClicks to act on it. YES asks the screen to open
 * the review, records in DataStore that the question was asked, and closes the popup. LATER, or a
 * tap outside the panel, only closes it, so nothing is recorded in those cases.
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

public class ReviewPop extends MyDialogBox {

	private Sprite bg;
	private BitmapFont font;
	private MyButton yesButton, noButton;
	private final GameChooser screen;
	
    public ReviewPop(Stage stage, Skin skin, DialogCloseInterface dci, GameChooser screen) {
        super(stage, skin, dci);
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
        // The position uses the unscaled size, so the panel is centred on (400, 240) before the
        // 0.9 scale is applied.
        bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
        
        yesButton = new MyButton(graphics.createSprite("pop button"), null,"",true, false);				 
        yesButton.setSize(yesButton.getWidth()*0.5f, yesButton.getHeight()*0.5f);
        yesButton.setColor(Color.YELLOW);
        yesButton.setText("YES", setFont(45, Color.WHITE));
        // The two buttons are centred on x 275 and x 525, at equal distances either side of the
        // middle at 400.
        yesButton.setPosition(275 - yesButton.getWidth() / 2, 100);
        
        noButton = new MyButton(graphics.createSprite("pop button"), null,"",true, false);				 
        noButton.setSize(noButton.getWidth()*0.5f, noButton.getHeight()*0.5f);
        noButton.setColor(Color.YELLOW);
        noButton.setText("LATER", setFont(45, Color.WHITE));
        noButton.setPosition(525 - noButton.getWidth() / 2, 100);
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
    	// Wraps within 500 px starting at x 150. Align.center centres each line on x 400.
    	font.draw(batch, "WOULD YOU LIKE TO RATE THIS GAME WITH 5 STAR?", 150, 350, 500, Align.center, true);
    	yesButton.draw(batch);
    	noButton.draw(batch);
        batch.end();
        // Runs after batch.end(), so a click marked in handleTouch is acted on here, within the
        // same frame that drew it.
        handleClicks();
    }


	private void handleClicks() {
		if(yesButton.isClicked()){
			screen.takeReview();
			// Only this path records that the question was asked; LATER leaves that unset.
			DataStore.getInstance().setReviewAsked();
			cancel();
		}else if(noButton.isClicked()){
			cancel();
		}
			
	}


	public void handleTouch(Vector3 tp) {
		// A tap outside the panel closes it. Taps inside it that miss both buttons do nothing.
		if(!bg.getBoundingRectangle().contains(tp.x, tp.y))
			cancel();
		else if(yesButton.contains(tp))
			yesButton.setClicked();
		else if(noButton.contains(tp))
			noButton.setClicked();
	}
}
