/*
 * Displays a two-page help screen, one full sprite per page, and flips between the pages when the
 * player taps a side strip. handleTouch only changes counter, and render draws whichever page
 * counter selects.
 */
package com.talsavo.teenpatti1.popups;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyDialogBox;

public class HelpPop extends MyDialogBox {

    private Sprite[] bg;
    private Rectangle rect1, rect2;
    /**
     * Index of the page to draw; it starts at 0 and is only ever set to 0 or 1, so it stays inside
     * bg.
     */
    private int counter;

    public HelpPop(Stage stage,
                   Skin skin,
                   DialogCloseInterface dci) {
        super(stage, skin, dci);

        setSprite();
    }

    @Override
    public void setSprite() {
        TextureAtlas graphics = MyAssetManager.getInstance().getGraphics();

        bg = new Sprite[]{graphics.createSprite("help1"),
                          graphics.createSprite("help2")};

        // The right strip (x 700 to 800, y 0 to 440) moves to the second page and the left strip
        // (x 0 to 100) back to the first; taps anywhere else, including the top 40 units, change
        // nothing.
        rect1 = new Rectangle(700, 0, 100, 440);
        rect2 = new Rectangle(0, 0, 100, 440);
    }

    @Override
    public void render(float delta, SpriteBatch batch) {
        batch.begin();

        bg[counter].draw(batch);

        batch.end();
    }

    public void handleTouch(float x, float y) {
        if (rect1.contains(x, y)) {
            counter = 1;
        } else if (rect2.contains(x, y)) {
            counter = 0;
        }
    }

    @Override
    public void setPane() {

    }

    @Override
    public void disposeFonts() {

    }
}
