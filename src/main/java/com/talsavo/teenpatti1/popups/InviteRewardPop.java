/*
 * Congratulates the player on chips earned for invited friends and offers YES or NO to inviting
 * more, reporting YES back to the FreeChips screen. The class is package-private, so only code in
 * this package can create it. handleTouch only marks a button, or closes the dialog on a touch
 * outside the panel. render draws the frame and then lets handleClicks act on the marked button.
 * The count is fixed at construction, so the message cannot change while the dialog is open.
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

class InviteRewardPop extends MyDialogBox {
    private Sprite bg;
    /**
     * Number of friends shown in the message; it also sets the reward amount.
     */
    private final int friendsInvited;
    private MyButton yesButton;
    private MyButton noButton;
    private BitmapFont font;
    private final FreeChips screen;

    public InviteRewardPop(Stage stage,
                           Skin skin,
                           DialogCloseInterface dci,
                           FreeChips screen,
                           int friendsInvited) {
        super(stage, skin, dci);

        this.screen = screen;

        this.friendsInvited = friendsInvited;

        setSprite();
        setFonts();
    }

    private void setFonts() {
        font = setFont(30, Color.WHITE);
    }

    @Override
    public void setSprite() {
        TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();

        bg = graphics.createSprite("pop");
        bg.setColor(Color.ROYAL);
        bg.setScale(0.9f);
        bg.setPosition(400 - bg.getWidth() / 2,
                       240 - bg.getHeight() / 2);

        yesButton = new MyButton(graphics.createSprite("pop button"), null, "",
                                 true, false);
        yesButton.setSize(yesButton.getWidth() * 0.5f, yesButton.getHeight() * 0.5f);
        yesButton.setColor(Color.YELLOW);
        yesButton.setText("YES", setFont(45, Color.WHITE));
        yesButton.setPosition(275 - yesButton.getWidth() / 2, 100);

        noButton = new MyButton(graphics.createSprite("pop button"), null, "",
                                true, false);
        noButton.setSize(noButton.getWidth() * 0.5f, noButton.getHeight() * 0.5f);
        noButton.setColor(Color.YELLOW);
        noButton.setText("NO", setFont(45, Color.WHITE));
        noButton.setPosition(525 - noButton.getWidth() / 2, 100);
    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();

        bg.draw(batch);

        // The reward is shown as 500 chips per friend, so friendsInvited 3 prints 1500 CHIPS FOR
        // INVITING 3 FRIENDS. The text wraps within 85% of the panel's unscaled width, inset 7.5%
        // from its left edge, with its top at 82.5% of its height.
        font.draw(batch, "CONGRATULATIONS! YOU GET " + friendsInvited * 500 +
                                 " CHIPS FOR INVITING " + friendsInvited +
                                 " FRIENDS. WOULD YOU LIKE TO EARN MORE BY INVITING MORE FRIENDS?",
                  bg.getX() + bg.getWidth() * 0.075f,
                  bg.getY() + bg.getHeight() * 0.825f,
                  bg.getWidth() * 0.85f,
                  Align.center,
                  true);

        yesButton.draw(batch);
        noButton.draw(batch);

        batch.end();

        handleClicks();
    }

    private void handleClicks() {
        if (yesButton.isClicked()) {
            // YES asks the screen to start another invite before the dialog closes; NO only closes
            // it.
            screen.inviteAgain();
            cancel();
        } else if (noButton.isClicked()) {
            cancel();
        }
    }

    public void handleTouch(Vector3 touch) {
        if (!bg.getBoundingRectangle().contains(touch.x, touch.y)) {
            cancel();
        } else if (yesButton.contains(touch)) {
            yesButton.setClicked();
        } else if (noButton.contains(touch)) {
            noButton.setClicked();
        }
    }

    @Override
    public void setPane() {

    }

    @Override
    public void disposeFonts() {

    }
}
