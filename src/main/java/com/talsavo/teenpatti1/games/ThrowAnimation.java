/*
 * Holds chip sprites for drawing. The seat constructor copies a whole set of chip sprites, which
 * draw renders together. The other constructor copies one chip at a start point and stores its
 * target, amount and time, and drawChip renders it. draw needs the first constructor and drawChip
 * needs the second.
 */
package com.talsavo.teenpatti1.games;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class ThrowAnimation {

    Sprite chip;
    long amount;
    Vector2 currentPosition,targetPosition;
    Sprite[] chips;
    int seatNo;
    float time;
    boolean animating;

    public ThrowAnimation(Sprite[] sprites,int seatNo) {
        this.seatNo = seatNo;
        // Each sprite is copied, so changes made to this animation's chips leave the shared
        // sprites unchanged.
        chips = new Sprite[sprites.length];
        for (int a=0;a<sprites.length;a++) {
            chips[a] = new Sprite(sprites[a]);
        }
    }

    public ThrowAnimation(Sprite sprite,float currX,float currY,float targetX,float targetY,long amount,float time) {
        this.time = time;
        chip = new Sprite(sprite);
        // The origin is set at the centre, so any scaling or rotation of the chip happens around
        // its middle.
        chip.setOrigin(chip.getWidth()/2,chip.getHeight()/2);
        chip.setPosition(currX,currY);
        this.amount = amount;
        currentPosition = new Vector2(currX,currY);
        targetPosition = new Vector2(targetX,targetY);
    }

    public void drawChip(SpriteBatch batch) {
        chip.draw(batch);
    }

    public void draw(SpriteBatch batch) {
        for (Sprite spr : chips) {
            spr.draw(batch);
        }
    }
}
