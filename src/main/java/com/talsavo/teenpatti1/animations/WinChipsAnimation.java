package com.talsavo.teenpatti1.animations;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The pot's chips flying to the winner's seat. The sprites are copied, so moving them does not
 * move the game's own chips; the game tweens them and sets animating while they fly.
 */
public class WinChipsAnimation {
	public Sprite[] chips;
	public int seatNo;
	public boolean animating;

	public WinChipsAnimation(Sprite[] sprites, int seatNo) {
		this.seatNo = seatNo;
		chips = new Sprite[sprites.length];
		for (int i = 0; i < sprites.length; i++) {
			chips[i] = new Sprite(sprites[i]);
		}
	}

	public void draw(SpriteBatch batch) {
		for (Sprite chip : chips) {
			chip.draw(batch);
		}
	}
}
