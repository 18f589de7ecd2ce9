/*
 * Static helpers that measure text with libGDX GlyphLayout, building a fresh layout on each call;
 * the wrapped variants measure height when text must fit within a given width.
 */
package com.talsavo.teenpatti1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;

public class MFont {

	public static float getWidth(BitmapFont font, String string) {
		GlyphLayout layout = new GlyphLayout(font, string);
		return layout.width;
	}

	public static float getHeight(BitmapFont font, String string) {
		GlyphLayout layout = new GlyphLayout(font, string);
		return layout.height;
	}

	public static float getWrappedHeight(BitmapFont font, String string,
			float width) {
		GlyphLayout layout = new GlyphLayout();
		layout.setText(font, string, Color.BLACK, width, Align.left, true);
		return layout.height;
	}

	/**
	 * Approximates the wrapped height as the single-line height times the number of width-sized
	 * chunks: text 250 wide in width 100 gives ceil(2.5) = 3 lines.
	 */
	public static float getMyWrappedHeight(BitmapFont font, String string,
			float width) {
		GlyphLayout layout = new GlyphLayout(font, string);
		return layout.height * MathUtils.ceil((layout.width / width));

	}
	
	public static float getWrappedWithGapHeight(BitmapFont font, String string,
			float width) {
		// Inserts a space before each non-space character at an odd index, so "abcd" becomes "a bc
		// d", then measures that text wrapped at width.
		String spaced = "";
		for(int i = 0; i < string.length(); i++) {
			if(string.charAt(i) != ' ' && i%2 == 1)
				spaced += " " + string.charAt(i);
			else
				spaced += string.charAt(i);
		}
		GlyphLayout layout = new GlyphLayout();
		layout.setText(font,spaced, Color.BLACK, width, Align.left, true);
		return layout.height;
	}

}
