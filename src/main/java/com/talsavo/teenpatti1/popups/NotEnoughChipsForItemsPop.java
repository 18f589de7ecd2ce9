/*
 * Tells the player on the AllAvatars screen that they lack chips for an action and offers two ways
 * to get more. One is a video, shown only when the screen reports that an ad is available; the
 * other opens free chips. A translucent black layer covers the whole 800x480 area behind the
 * panel. handleTouch marks a button or closes the dialog on an outside touch. render draws the
 * frame and then lets handleClicks act on the marked button, so both methods must agree on when
 * the video button is live.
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

public class NotEnoughChipsForItemsPop extends MyDialogBox {
    private Sprite bg, alpha;
    private MyButton watchVideo, freeChips;
    private BitmapFont font;
    private final AllAvatars screen;
    /**
     * Completes the sentence after YOUR ACCOUNT NEEDS MORE CHIPS TO and is joined as is, with no
     * separator; a null would print as the text null.
     */
    private String msg;

    public NotEnoughChipsForItemsPop(Stage stage,
                                     Skin skin,
                                     DialogCloseInterface dci,
                                     AllAvatars screen,
                                     String msg) {
        super(stage, skin, dci);

        this.screen = screen;
        this.msg = msg;

        setSprite();
        setFonts();
    }

    private void setFonts() {
        font = setFont(40, Color.GOLDENROD);
    }

    @Override
    public void setSprite() {
        TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();

        bg = graphics.createSprite("pop");
        bg.setColor(Color.ROYAL);
        bg.setScale(0.9f);
        bg.setPosition(400 - bg.getWidth() / 2,
                       240 - bg.getHeight() / 2);

        alpha = graphics.createSprite("button");
        alpha.setSize(800, 480);
        // The button sprite is stretched over the full screen and tinted black at 40% alpha, which
        // dims everything drawn before this dialog.
        alpha.setColor(0, 0, 0, 0.4f);

        watchVideo = new MyButton(graphics.createSprite("pop button"), null, "",
                                  true, false);
        watchVideo.setSize(watchVideo.getWidth() * 0.6f, watchVideo.getHeight() * 0.6f);
        watchVideo.setColor(Color.BLUE);
        watchVideo.setText("WATCH VIDEO", setFont(25, Color.WHITE));
        watchVideo.setPosition(400 - watchVideo.getWidth() / 2, 150);

        freeChips = new MyButton(graphics.createSprite("pop button"), null, "",
                                 true, false);
        freeChips.setSize(freeChips.getWidth() * 0.6f, freeChips.getHeight() * 0.6f);
        freeChips.setColor(Color.RED);
        freeChips.setText("GET FREE CHIPS", setFont(25, Color.WHITE));
        freeChips.setPosition(400 - freeChips.getWidth() / 2, 80);
    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();

        alpha.draw(batch);
        bg.draw(batch);

        font.draw(batch, "YOUR ACCOUNT NEEDS MORE CHIPS TO " + msg,
                  bg.getX() + bg.getWidth() * 0.1f,
                  380,
                  bg.getWidth() * 0.8f,
                  Align.center,
                  true);

        // canShowAd is checked on every frame, so the video button appears or disappears as the
        // screen's state changes.
        if (screen.canShowAd())
            watchVideo.draw(batch);
        freeChips.draw(batch);

        batch.end();

        handleClicks();
    }

    private void handleClicks() {
        if (watchVideo.isClicked()) {
            // Unlike the free chips choice, starting a video leaves the dialog open.
            screen.startVideo();
        } else if (freeChips.isClicked()) {
            screen.openFreeChips();
            cancel();
        }
    }

    public void handleTouch(Vector3 touch) {
        if (!bg.getBoundingRectangle().contains(touch.x, touch.y)) {
            cancel();
        } else if (screen.canShowAd() && watchVideo.contains(touch)) {
            watchVideo.setClicked();
        } else if (freeChips.contains(touch)) {
            freeChips.setClicked();
        }
    }

    @Override
    public void setPane() {

    }

    @Override
    public void disposeFonts() {

    }
}
