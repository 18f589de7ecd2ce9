/*
 * Pairs a slot symbol index with the sprite that draws it, plus a public win flag.
 */
package com.talsavo.teenpatti1.games;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SlotMachineItems {
	int index;
	Sprite sprite;
	public boolean win;
	public SlotMachineItems(int index, Sprite sprite) {
		this.index=index;
		this.sprite=sprite;
	}
	public void draw(SpriteBatch batch) {
		sprite.draw(batch);
	}
	
}
