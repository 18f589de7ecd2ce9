/*
 * Draws a five-sprite purchase tile (background, shadow, button, strip, chips) with a text label
 * and a button label, and runs a two-stage press cycle. setClicked marks the tile pressed and
 * starts clickTimer; while it is pressed, drawSprites (and getSprite) shrink every sprite to 90%
 * of scaleFactor or halve their alpha. When clickTimer is over they restore the sprites, clear
 * clicked, set makeAction and start actionTimer. getAction then hands out the action string once,
 * after actionTimer is over. setPosition places the other four sprites relative to nonFocusSprite,
 * and setText with fonts must come before draw.
 */
package com.talsavo.teenpatti1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class InappButton {

	private Sprite focusSprite, nonFocusSprite, strip, button, shadow, chips;
	private boolean clicked, makeAction, customPosition;
	private Timer clickTimer;
	/**
	 * Sets the gap between the press animation ending and getAction returning the action;
	 * setActionTime changes it.
	 */
	private Timer actionTimer = new Timer(100, false);
	private String action,text,buttonText;
	private BitmapFont font, buttonFont;
	/**
	 * scaleFactor is the resting scale: the pressed scale is scaleFactor * 0.9, so 1.0 becomes 0.9
	 * and 2.0 becomes 1.8.
	 */
	private float scaleFactor = 1.0f, customWidth, customHeight;
	/**
	 * When both flags are true only scale is applied, because the press code checks scale first.
	 */
	boolean alpha, scale;

	/**
	 * Every sprite passed in must be non-null, since setSprite dereferences each one.
	 */
	public InappButton(Sprite nonFocusSprite, Sprite button, Sprite strip,
			Sprite shadow, Sprite chips, String action, boolean alpha,
			boolean scale) {

		this.nonFocusSprite = nonFocusSprite;
		System.out.println("Check 1");
		setSprite(this.nonFocusSprite);

		this.button = button;
		System.out.println("Check 2");
		setSprite(this.button);

		this.shadow = shadow;
		System.out.println("Check 3");
		setSprite(this.shadow);

		this.strip = strip;
		System.out.println("Check 4");
		setSprite(this.strip);

		this.chips = chips;
		System.out.println("Check 5");
		setSprite(this.chips);

		this.alpha = alpha;
		this.scale = scale;

		clickTimer = new Timer(250, false);

		this.action = action;

	}

	/**
	 * Linear filtering is set on the shared Texture, so it affects every sprite cut from the same
	 * texture; centering the origin makes setScale shrink the sprite around its middle instead of
	 * its bottom-left corner.
	 */
	private void setSprite(Sprite sprite) {
		sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
	}

	public void setClickTime(int millis) {
		clickTimer.changeTimeLimit(millis, false);
	}

	public void setActionTime(int millis) {
		actionTimer.changeTimeLimit(millis, false);
	}

	public void setPosition(float x, float y) {
		
		this.nonFocusSprite.setPosition(x, y);
		// Every decoration is centered on x + width/2.125, slightly left of the true middle: for a
		// width of 170 that is x + 80 rather than x + 85. The strip is centered vertically at
		// height/1.9.
		strip.setPosition(x + nonFocusSprite.getWidth()/2.125f - strip.getWidth() / 2, y+ nonFocusSprite.getHeight()/1.9f - strip.getHeight() / 2);
		button.setPosition(x + nonFocusSprite.getWidth()/2.125f - button.getWidth() / 2, y+40);
		// Shadow and chips are placed from the strip's new Y, so the strip must be positioned
		// first.
		shadow.setPosition(x + nonFocusSprite.getWidth()/2.125f - shadow.getWidth() / 2, strip.getY()+strip.getHeight()*0.8f);
		chips.setPosition(x + nonFocusSprite.getWidth()/2.125f - chips.getWidth() / 2, strip.getY()+strip.getHeight());
		
	}

	/**
	 * Only nonFocusSprite changes here and in setX and setY; the four decorations keep their
	 * places until setPosition runs again.
	 */
	public void setBounds(float x, float y, float width, float height) {
		nonFocusSprite.setBounds(x, y, width, height);
	}

	public void setX(float x) {
		nonFocusSprite.setX(x);
		if (focusSprite != null)
			focusSprite.setX(x);
	}

	public void setY(float y) {
		nonFocusSprite.setY(y);
		if (focusSprite != null)
			focusSprite.setY(y);
	}

	public float getX() {
		return nonFocusSprite.getX();
	}

	public float getY() {
		return nonFocusSprite.getY();
	}

	public float getWidth() {
		return nonFocusSprite.getWidth();
	}

	/**
	 * Returns 0 when neither sprite exists.
	 */
	public float getHeight() {
		if (nonFocusSprite != null)
			return nonFocusSprite.getHeight();
		else if (focusSprite != null)
			return focusSprite.getHeight();

		return 0;
	}

	/**
	 * Runs the same press step as drawSprites, so calling this also advances the press cycle and
	 * can trigger the action; when not pressed it returns the background untouched.
	 */
	public Sprite getSprite() {
		if (!clicked)
			return nonFocusSprite;

		if (scale) {
			nonFocusSprite.setScale(scaleFactor * 0.9f);
			shadow.setScale(scaleFactor * 0.9f);
			button.setScale(scaleFactor * 0.9f);

			strip.setScale(scaleFactor * 0.9f);
			chips.setScale(scaleFactor * 0.9f);
			
			if (font != null)
				font.getData().setScale(scaleFactor * 0.9f);
		} else if (alpha) {
			nonFocusSprite.setAlpha(0.5f);
			shadow.setAlpha(0.5f);
			button.setAlpha(0.5f);

			strip.setAlpha(0.5f);
			chips.setAlpha(0.5f);
			
			if (font != null)
				font.setColor(font.getColor().r, font.getColor().g, font.getColor().b, 0.5f);
		}

		// Restores scale and alpha for every sprite and the font, then arms the action stage.
		if (clickTimer.isTimeOver()) {
			clickTimer.reset();
			clicked = false;
			makeAction = true;
			actionTimer.start();
			if (nonFocusSprite != null) {
				nonFocusSprite.setScale(scaleFactor);
				shadow.setScale(scaleFactor);
				button.setScale(scaleFactor);
				
				strip.setScale(scaleFactor);
				chips.setScale(scaleFactor);

				nonFocusSprite.setAlpha(1f);
				shadow.setAlpha(1f);
				button.setAlpha(1f);
				
				strip.setAlpha(1f);
				chips.setAlpha(1f);
				if (font != null) {
					font.setColor(font.getColor().r, font.getColor().g,
							font.getColor().b, 1f);
					font.getData().setScale(scaleFactor);
				}
			}
		}

		if (focusSprite != null)
			return focusSprite;
		else
			return nonFocusSprite;
	}

	/**
	 * Copies the background's alpha into the font so the text fades with the tile; font must be
	 * set and, for single-line text, buttonFont and buttonText too.
	 */
	public void draw(SpriteBatch batch) {
		
		font.setColor(font.getColor().r, font.getColor().g,
				font.getColor().b, nonFocusSprite.getColor().a);
		
		drawSprites(batch);
		// Custom text is drawn at offsets from the background's bottom-left corner.
		if (customPosition) {
			font.draw(batch, text, getX() + customWidth, getY() + customHeight);
		} else if(text.contains("\n")) {
			// Only the first two lines are drawn: the first above the vertical middle by the full
			// text's height plus 1, the second at the middle.
			String[] txtArray = text.split("\n");
			font.draw(batch, txtArray[0],
					getX() + getWidth() / 2 - MFont.getWidth(font, txtArray[0]) / 2,
					getY() + getHeight() / 2 + MFont.getHeight(font, text) + 1);
			font.draw(batch, txtArray[1],
					getX() + getWidth() / 2 - MFont.getWidth(font, txtArray[1]) / 2,
					getY() + getHeight() / 2);
		
		} else {
			// buttonFont and buttonText are used only in this single-line layout.
			font.draw(batch, text,
					strip.getX() + strip.getWidth()/2 - MFont.getWidth(font, text) / 2,
					strip.getY() + strip.getHeight() / 2 + MFont.getHeight(font, text) / 2);
			buttonFont.draw(
					batch,
					buttonText,
					button.getX() + button.getWidth()/2  - MFont.getWidth(buttonFont, buttonText) / 2,
					button.getY() +  button.getHeight()/2 + 
							MFont.getHeight(buttonFont, buttonText) / 2);
		}
		
	}
	/**
	 * Sprites are drawn in this order, so chips end up on top and the background at the bottom.
	 */
	private void drawSprites(Batch batch) {

		if (clicked) {
			if (scale) {
				nonFocusSprite.setScale(scaleFactor * 0.9f);
				shadow.setScale(scaleFactor * 0.9f);
				button.setScale(scaleFactor * 0.9f);
				strip.setScale(scaleFactor * 0.9f);
				chips.setScale(scaleFactor * 0.9f);
				if (font != null)
					font.getData().setScale(scaleFactor * 0.9f);
			} else if (alpha) {
				nonFocusSprite.setAlpha(0.5f);
				shadow.setAlpha(0.5f);
				button.setAlpha(0.5f);
				strip.setAlpha(0.5f);
				chips.setAlpha(0.5f);
				if (font != null)
					font.setColor(font.getColor().r, font.getColor().g,
							font.getColor().b, 0.5f);
			}

			if (clickTimer.isTimeOver()) {
				clickTimer.reset();
				clicked = false;
				makeAction = true;
				actionTimer.start();
				if (nonFocusSprite != null) {
					nonFocusSprite.setScale(scaleFactor);
					shadow.setScale(scaleFactor);
					button.setScale(scaleFactor);
					
					strip.setScale(scaleFactor);
					chips.setScale(scaleFactor);

					nonFocusSprite.setAlpha(1f);
					shadow.setAlpha(1f);
					button.setAlpha(1f);
					strip.setAlpha(1f);
					chips.setAlpha(1f);
					if (font != null) {
						font.setColor(font.getColor().r, font.getColor().g,
								font.getColor().b, 1f);
						font.getData().setScale(scaleFactor);
					}
				}
			}
		}
		nonFocusSprite.draw(batch);
		shadow.draw(batch);
		button.draw(batch);
		strip.draw(batch);
		chips.draw(batch);

	}

	/**
	 * Returns the action exactly once per press after actionTimer is over, clearing makeAction; if
	 * the timer is over with nothing pending it is reset, and null is returned in every other
	 * case.
	 */
	public String getAction() {
		
		if (actionTimer.isTimeOver()) {
			if (makeAction) {
				makeAction = false;
				return action;
			} else
				actionTimer.reset();
		}
		return null;
	}

	public Rectangle getBoundingRectangle() {
		if (nonFocusSprite != null)
			return nonFocusSprite.getBoundingRectangle();

		else if (focusSprite != null)
			return focusSprite.getBoundingRectangle();

		return null;
	}

	/**
	 * Only the background's bounds are hit-tested.
	 */
	public boolean contains(Vector3 touchPoint) {

		if (nonFocusSprite.getBoundingRectangle().contains(touchPoint.x,
				touchPoint.y)) {
			return true;
		}
		return false;
	}

	/**
	 * Ignored while pressed or while an action is still pending, so repeated taps during the cycle
	 * do not queue extra actions.
	 */
	public void setClicked() {
		if (!makeAction && !clicked) {
			clicked = true;
			clickTimer.start();
		}
	}

	public void setColor(Color color) {
		nonFocusSprite.setColor(color);
	}

	public void setScale(float scale) {
		nonFocusSprite.setScale(scale);
	}
	/**
	 * Only the background is rescaled now; the stored value is what the press cycle restores all
	 * sprites to.
	 */
	public void setScaleFactor(float scaleFactor){
		
		nonFocusSprite.setScale(scaleFactor);
		
		this.scaleFactor = scaleFactor;	
	}
	public float getScale() {
		return nonFocusSprite.getScaleX();
	}

	public float getAlpha() {
		return nonFocusSprite.getColor().a;
	}

	public String getActionName() {
		return action;
	}

	public void setAlpha(float alpha) {
		nonFocusSprite.setAlpha(alpha);
	}

	public void setText(String text,String buttonText, BitmapFont font, BitmapFont buttonFont) {
		this.font = font;
		this.buttonFont = buttonFont;
		
		this.text = text;
		this.buttonText = buttonText;
		
	}

	/**
	 * Sizes the background to 1.5 times the text width and 2.5 times its height: text 100 wide and
	 * 20 high gives 150 by 50.
	 */
	public void setSizeAccToText() {
		setSize(MFont.getWidth(font, this.text) * 1.5f,
				MFont.getHeight(font, this.text) * 2.5f);
	}

	public void setSize(float width, float height) {
		nonFocusSprite.setSize(width, height);
		nonFocusSprite.setOrigin(nonFocusSprite.getWidth() / 2,
				nonFocusSprite.getHeight() / 2);
		if (focusSprite != null) {
			focusSprite.setSize(width, height);
			focusSprite.setOrigin(focusSprite.getWidth() / 2,
					focusSprite.getHeight() / 2);
		}
	}

	/**
	 * Multiplies the current sizes, so calls compound: applying 0.5 twice leaves a quarter of the
	 * original width.
	 */
	public void setPercentageSize(float width, float height) {
		setPercentageSize(nonFocusSprite, width, height);
		setPercentageSize(shadow, width, height);
		setPercentageSize(button, width, height);
		
		setPercentageSize(strip, width, height);
		setPercentageSize(chips, width, height);
	}

	// both dimensions are scaled by the width factor, keeping the aspect ratio
	private void setPercentageSize(Sprite sprite, float width, float height) {
		sprite.setSize(sprite.getWidth() * width, sprite.getHeight() * width);

	}

	public void setText(String text,String buttonText) {
		this.text = text;
		this.buttonText = buttonText;
	}

	/**
	 * Calls getAction, so a true result consumes the pending action and a later getAction returns
	 * null.
	 */
	public boolean isClicked() {
		return getAction() != null;
	}

	public void setCustomPosition(float x, float y) {
		customPosition = true;
		customWidth = x;
		customHeight = y;
	}

	public void setCustomOff() {
		customPosition = false;
	}

	public BitmapFont getFont() {
		return font;
	}

	public String getText() {
		return text;
	}
}
