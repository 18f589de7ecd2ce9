/*
 * Shows a centered panel asking how the game felt, with GOOD and BAD buttons that send the answer
 * back to the owning GameChooser. Input is handled in two steps: handleTouch only marks a button
 * as clicked, or closes the dialog when the touch lands outside the panel. The next render draws
 * the frame and then calls handleClicks, which acts on the marked button. Sprites and the question
 * font are built in the constructor, so they exist before any render or touch.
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
import com.talsavo.teenpatti1.screens.GameChooser;

public class GoodBadGamePop extends MyDialogBox {
    private Sprite bg;
    /**
     * Receives the answer: askForReview on GOOD, askForFeedback on BAD.
     */
    private final GameChooser screen;
    private MyButton goodButton;
    private MyButton badButton;
    private BitmapFont font;

    public GoodBadGamePop( Stage stage, Skin skin,
                           DialogCloseInterface dci, GameChooser screen ) {
        super( stage, skin, dci );

        this.screen = screen;

        setSprite();
        setFonts();
    }

    private void setFonts() {
        font = setFont( 50, Color.WHITE );
    }

    @Override
    public void setSprite() {
        TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();

        bg = graphics.createSprite( "pop" );
        bg.setColor( Color.ROYAL );
        bg.setScale( 0.9f );
        // Centers the panel on an 800x480 layout by subtracting half the sprite's unscaled size
        // from (400, 240); the 0.9 scale then shrinks the drawn sprite about its origin.
        bg.setPosition( 400 - bg.getWidth()/2,
                        240 - bg.getHeight()/2 );

        goodButton = new MyButton( graphics.createSprite( "pop button" ), null, "",
                                   true, false );
        goodButton.setSize( goodButton.getWidth()*0.5f, goodButton.getHeight()*0.5f );
        goodButton.setColor( Color.YELLOW );
        goodButton.setText( "GOOD", setFont( 45, Color.WHITE ) );
        // Both buttons are halved in size and set on one row at y 100, centered on x 275 and x
        // 525, which is 125 units either side of the middle.
        goodButton.setPosition( 275 - goodButton.getWidth()/2, 100 );

        badButton = new MyButton( graphics.createSprite( "pop button" ), null, "",
                                  true, false );
        badButton.setSize( badButton.getWidth()*0.5f, badButton.getHeight()*0.5f );
        badButton.setColor( Color.YELLOW );
        badButton.setText( "BAD", setFont( 45, Color.WHITE ) );
        badButton.setPosition( 525 - badButton.getWidth()/2, 100 );
    }

    @Override
    public void render( float delta, SpriteBatch batch ) {
        batch.begin();

        bg.draw( batch );
        font.draw( batch, "HOW WAS YOUR EXPERIENCE WITH THE GAME?",
                   150, 350, 500, Align.center, true );
        goodButton.draw( batch );
        badButton.draw( batch );

        batch.end();

        // Runs after drawing, so a press that handleTouch marked earlier is carried out during
        // this frame.
        handleClicks();
    }

    private void handleClicks() {
        if ( goodButton.isClicked() ) {
            screen.askForReview();
            cancel();
        }
        else if ( badButton.isClicked() ) {
            screen.askForFeedback();
            cancel();
        }
    }

    public void handleTouch( Vector3 touch ) {
        // A touch outside the panel's bounding rectangle, which follows the scaled vertices,
        // dismisses the dialog with no answer; touches inside the panel but off both buttons do
        // nothing.
        if ( !bg.getBoundingRectangle().contains( touch.x, touch.y ) ) {
            cancel();
        }

        else if ( goodButton.contains( touch ) ) {
            goodButton.setClicked();
        }

        else if ( badButton.contains( touch ) ) {
            badButton.setClicked();
        }
    }

    @Override
    public void disposeFonts() {

    }

    @Override
    public void setPane() {

    }
}
