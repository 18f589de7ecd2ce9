package com.talsavo.teenpatti1.animations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

/**
 * One bubble of the lobby background. The two sprites are shared by every bubble, so each keeps
 * its own place and size and sets them on the sprite just before drawing it. A bubble rises and,
 * once above the screen, starts again below it at a new place.
 */
public class Bubbles {
	private final Sprite sprite;
	private float x, y, size, speed;

	public Bubbles(Sprite small, Sprite big) {
		sprite = MathUtils.randomBoolean() ? small : big;
		reset();
		y = MathUtils.random(0f, 480f);
	}

	private void reset() {
		size = MathUtils.random(20f, 80f);
		x = MathUtils.random(0f, 800f - size);
		y = -size;
		speed = MathUtils.random(10f, 40f);
	}

	public void draw(SpriteBatch batch) {
		y += speed * Gdx.graphics.getDeltaTime();
		if (y > 480)
			reset();
		sprite.setBounds(x, y, size, size);
		sprite.draw(batch);
	}
}
