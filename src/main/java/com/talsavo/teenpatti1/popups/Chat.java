/*
 * A speech bubble beside a seat, sized to its text, that removes itself from the caller's list
 * once its timer is over.
 */
package com.talsavo.teenpatti1.popups;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talsavo.teenpatti1.MFont;
import com.talsavo.teenpatti1.Timer;

import java.util.Vector;

public class Chat {

	private final Sprite		box;
	private final String		text;
	private final int			seatNo;
	/**
	 * Bubble anchors indexed by seat number, so seatNo must be 0 to 4.
	 */
	private Vector2[] pos = { new Vector2(635, 395), new Vector2(675, 120), new Vector2(380, 75),
			new Vector2(75, 120), new Vector2(165, 395) };
	public Timer				timer = new Timer(1, true);

	public Chat(Sprite sprite, String text, int seatNo, BitmapFont font) {

		this.box = new Sprite(sprite);
		this.text = text;
		this.seatNo = seatNo;
		// The box is 1.2x the text width and 2.5x its height. Seat 4 is shifted left by the box
		// width, so a 100-wide text gives a box 120 wide at x = 45.
		box.setBounds(pos[seatNo].x - (seatNo > 3 ? MFont.getWidth(font, this.text) * 1.2f : 0), pos[seatNo].y, MFont.getWidth(font, this.text) * 1.2f, MFont.getHeight(font, this.text) * 2.5f);
	}

	public void draw(SpriteBatch batch, Vector<Chat> chats, BitmapFont font) {

		// The timer starts on the first draw, so display time counts from when the bubble appears.
		if (!timer.isTimerStarted())
			timer.start();
		box.draw(batch);
		font.draw(batch, text, box.getX() + box.getWidth() / 2 - MFont.getWidth(font, text) / 2, box.getY() + box.getHeight() * 0.65f);
		if (timer.isTimeOver())
			chats.remove(this);
	}
}
