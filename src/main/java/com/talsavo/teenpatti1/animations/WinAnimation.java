package com.talsavo.teenpatti1.animations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

/**
 * The win effect: a turning glow behind a winner's avatar (drawStar) and stars twinkling over the
 * table (draw). One instance is shared; getInstance hands it the sprites of the calling game.
 */
public class WinAnimation {
	private static final int STARS = 12;
	private static WinAnimation instance;
	private Sprite star, circle;
	private final float[] starX = new float[STARS], starY = new float[STARS], starPhase = new float[STARS];
	private float time;

	private WinAnimation() {
		for (int i = 0; i < STARS; i++) {
			starX[i] = MathUtils.random(100f, 700f);
			starY[i] = MathUtils.random(120f, 420f);
			starPhase[i] = MathUtils.random(MathUtils.PI2);
		}
	}

	public static WinAnimation getInstance(Sprite star, Sprite circle) {
		if (instance == null) {
			instance = new WinAnimation();
		}
		instance.star = star;
		instance.circle = circle;
		return instance;
	}

	/** The glow, centred on (x, y) and turning, at the avatar's scale. */
	public void drawStar(SpriteBatch batch, float x, float y, float scale) {
		time += Gdx.graphics.getDeltaTime();
		circle.setOriginCenter();
		circle.setPosition(x - circle.getWidth() / 2, y - circle.getHeight() / 2);
		circle.setScale(scale);
		circle.setRotation(time * 90);
		circle.draw(batch);
	}

	/** Stars that fade in and out, each at its own place and pace. */
	public void draw(SpriteBatch batch) {
		time += Gdx.graphics.getDeltaTime();
		star.setOriginCenter();
		for (int i = 0; i < STARS; i++) {
			float alpha = (MathUtils.sin(time * 3 + starPhase[i]) + 1) / 2;
			star.setPosition(starX[i] - star.getWidth() / 2, starY[i] - star.getHeight() / 2);
			star.setScale(0.4f + alpha * 0.4f);
			star.setAlpha(alpha);
			star.draw(batch);
		}
		star.setAlpha(1);
		star.setScale(1);
	}
}
