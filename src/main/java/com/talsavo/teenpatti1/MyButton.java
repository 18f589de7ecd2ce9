/*
 * A touchable sprite button with an optional text label that plays a short press animation before
 * it reports its action. setClicked starts clickTimer. Each draw goes through getSprite, which
 * shrinks or fades the button while it is clicked. Once clickTimer passes its limit, getSprite
 * restores the look, sets makeAction and starts actionTimer. getAction then returns the action
 * string once, after actionTimer passes its own limit, so with the default limits the action
 * arrives a little over 350 ms after the press. Position, size and text layout all read from
 * nonFocusSprite; focusSprite, when present, only replaces it on screen while a press is shown.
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
import com.badlogic.gdx.utils.Align;
import com.talsavo.teenpatti1.sounds.CasinoSound;

import java.util.Vector;

public class MyButton {

	private String action;
	private Sprite nonFocusSprite,focusSprite;
	private Timer clickTimer;
	/**
	 * Delay between the end of the press animation and getAction releasing the action; it is 100
	 * ms unless setActionTime changes it.
	 */
	private Timer actionTimer = new Timer(100,false);
	boolean alpha,scale;
	private boolean clicked;
	private String text;
	/**
	 * Alpha the sprite is restored to when a press ends; setAlpha alone does not change it, so the
	 * next press resets the sprite to this value.
	 */
	public float alfaFactor=1.0f;
	private boolean cHeight;
	private BitmapFont font;
	private Rectangle rect = new Rectangle();
	private float customWidth,customHeight;
	private boolean customPosition;
	private boolean makeAction;
	/**
	 * Scale the sprite returns to after a press, and the base of the pressed scale, which is 0.9
	 * times this; setScaleFactor keeps it in step with the sprite, but setScale does not.
	 */
	private float scaleFactor = 1.0f;
	public MyButton(Sprite nonFocusSprite,Sprite focusSprite,String action,boolean alpha,boolean scale)
	{
		if(nonFocusSprite!=null) {
			this.nonFocusSprite = new Sprite(nonFocusSprite);

			// The filter is set on the texture the copied sprite shares with its source, so it
			// applies to every sprite drawn from that texture.
			this.nonFocusSprite.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

			// A centred origin makes the pressed-state scaling shrink toward the middle instead of
			// a corner.
			this.nonFocusSprite.setOrigin(this.nonFocusSprite.getWidth()/2,this.nonFocusSprite.getHeight()/2);
		}
		if(focusSprite!=null)
		{
			this.focusSprite = new Sprite(focusSprite);
			this.focusSprite.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

			this.focusSprite.setOrigin(this.focusSprite.getWidth()/2,this.focusSprite.getHeight()/2);
		}
		this.alpha = alpha;
		this.scale = scale;
		// The press animation lasts 250 ms by default; setClickTime overrides it.
		clickTimer = new Timer(250,false);
		this.action = action;
	}
	
	public MyButton(MyButton button)
	{
		if(button.nonFocusSprite!=null) {
			this.nonFocusSprite = new Sprite(button.nonFocusSprite);

			this.nonFocusSprite.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

		}
		if(button.focusSprite!=null)
		{
			this.focusSprite = new Sprite(button.focusSprite);
			this.focusSprite.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

		}
		this.alpha = button.alpha;
		this.scale = button.scale;
		clickTimer = new Timer(250,false);
		this.action = button.action;
	}

	public void setClickTime(int millis)
	{
		clickTimer.changeTimeLimit(millis,false);
	}
	
	public void setActionTime(int millis)
	{
		actionTimer.changeTimeLimit(millis,false);
	}
	
	public void setPosition(float x,float y)
	{
		if(nonFocusSprite!=null)
			nonFocusSprite.setPosition(x,y);
		if(focusSprite!=null)
			focusSprite.setPosition(x,y);
	}

	/**
	 * Unlike setPosition, this method and the single-axis setters need nonFocusSprite to be
	 * present.
	 */
	public  void setBounds(float x,float y,float width,float height)
	{
		nonFocusSprite.setBounds(x,y,width,height);
		if(focusSprite!=null)
			focusSprite.setBounds(x,y,width,height);
	}

	public void setX(float x)
	{
		nonFocusSprite.setX(x);
		if(focusSprite!=null)
			focusSprite.setX(x);
	}

	public void setY(float y)
	{
		nonFocusSprite.setY(y);
		if(focusSprite!=null)
			focusSprite.setY(y);
	}

	public float getX()
	{
		return nonFocusSprite.getX();
	}

	public float getY()
	{
		return nonFocusSprite.getY();
	}

	public float getWidth()
	{
		return nonFocusSprite.getWidth();
	}

	/**
	 * Falls back to focusSprite and then to 0, so a button built with no sprites still reports a
	 * height.
	 */
	public float getHeight()
	{
		if(nonFocusSprite!=null)
			return nonFocusSprite.getHeight();
		else if(focusSprite!=null)
			return focusSprite.getHeight();
		return 0;
	}

	/**
	 * Called every frame by draw, so besides choosing the sprite it advances the press state; a
	 * button that is never drawn never produces its action. While clicked, scale takes priority
	 * over alpha: with scaleFactor 1.2 the sprite is drawn at 1.08, and with only alpha set it
	 * drops to half of alfaFactor and the label to half opacity.
	 */
	public Sprite getSprite()
	{
		if(!clicked)
			return nonFocusSprite;
		else if(scale) {
			nonFocusSprite.setScale(0.9f*scaleFactor);
			if(font!=null)
				font.getData().setScale(0.9f*scaleFactor);
		}
		else if(alpha) {
			nonFocusSprite.setAlpha(0.5f*alfaFactor);
			if(font!=null)
				font.setColor(font.getColor().r, font.getColor().g, font.getColor().b, 0.5f);
		}
		// Once the press time has passed, the sprite and label go back to scaleFactor and
		// alfaFactor, and makeAction plus actionTimer pass the action on to getAction.
		if(clickTimer.isTimeOver())
		{
			clickTimer.reset();
			clicked = false;
			makeAction  = true;
			actionTimer.start();
			if(nonFocusSprite!=null)
			{
				nonFocusSprite.setScale(scaleFactor);
				nonFocusSprite.setAlpha(alfaFactor);
				if(font!=null)
				{
					font.setColor(font.getColor().r, font.getColor().g, font.getColor().b,1);
					font.getData().setScale(scaleFactor);
				}
			}
		}
		// focusSprite is still returned on the frame the press ends.
		if(focusSprite!=null)
			return focusSprite;
		return nonFocusSprite;
	}
	
	/**
	 * Requires setText with a font first. The label copies the sprite's current scale and alpha so
	 * that it shrinks and fades with the button.
	 */
	public void draw(SpriteBatch batch)
	{
		font.getData().setScale(nonFocusSprite.getScaleX());
		font.setColor(font.getColor().r,font.getColor().g,font.getColor().b,nonFocusSprite.getColor().a);
		getSprite().draw(batch);
		// With cHeight set, the label is centred horizontally and raised customHeight above the
		// bottom; otherwise it sits at the (customWidth, customHeight) offset from the bottom-left
		// corner. Nothing in this class clears cHeight once setCustomHeight has run.
		if(customPosition)
		{
			if(cHeight)
				font.draw(batch, text,getX()+getWidth()/2-MFont.getWidth(font, text)/2 , getY()+customHeight);
			else
				font.draw(batch, text,getX()+customWidth , getY()+customHeight);
		}
		else
		{
			// BitmapFont.draw takes y as the top of the text, so adding half the text height
			// centres it: a 200x80 button at (100,50) with a 60x20 label draws the label at
			// (170,100). Only the first two lines of multi-line text are drawn, the second one 3
			// units below the centre.
			if(text.contains("\n"))
			{
				String[] s = text.split("\n");
				font.draw(batch, s[0],getX()+getWidth()/2-MFont.getWidth(font, s[0])/2 , getY()+getHeight()/2+MFont.getHeight(font, text)/2-3);
				font.draw(batch, s[1],getX()+getWidth()/2-MFont.getWidth(font, s[1])/2 , getY()+getHeight()/2-3);
			}
			else
				font.draw(batch, text,getX()+getWidth()/2-MFont.getWidth(font, text)/2 , getY()+getHeight()/2+MFont.getHeight(font, text)/2);
		}
	}

	/**
	 * Draws one string per entry, using the matching font and the y value from height, so fonts
	 * and height need at least as many entries as custom. Entry 4 is wrapped and centred within
	 * the middle 80% of the width and its y is used as given; every other entry is centred on the
	 * button and its y is offset by getY().
	 */
	public void drawCustomText(Batch batch, Vector<String> custom, Vector<BitmapFont> fonts,
									  Vector<Float> height) {
		System.out.println(custom.size());
		for (int i = 0; i < custom.size(); i++) {
			fonts.get(i).getData().setScale(nonFocusSprite.getScaleX());
			fonts.get(i).setColor(fonts.get(i).getColor().r, fonts.get(i).getColor().g, fonts.get(i).getColor().b,
					nonFocusSprite.getColor().a);
			if(i==4)
				fonts.get(i).draw(batch, custom.get(i), getWidth()*0.1f + getX(),
					   height.get(i), getWidth() *0.8f, Align.center, true);
			else
				fonts.get(i).draw(batch, custom.get(i),
						getX() + getWidth() / 2 - MFont.getWidth(fonts.get(i), custom.get(i)) / 2,
						height.get(i) + getY());
		}
	}
	
	/**
	 * Returns the action only once per press, on the first call after actionTimer passes its
	 * limit. A later call with nothing pending resets actionTimer so it stops reporting time over;
	 * every other call returns null.
	 */
	public String getAction()
	{
		if(actionTimer.isTimeOver())
		{
			if(makeAction) {
				makeAction = false;
				return action;
			}

			else
				actionTimer.reset();
		}		
		return null;
	}
	
	public Rectangle getBoundingRectangle()
	{
		if(nonFocusSprite!=null)
			return nonFocusSprite.getBoundingRectangle();
		else if(focusSprite!=null)
			return focusSprite.getBoundingRectangle();
		return null;
	}
	
	/**
	 * Only the bounds of nonFocusSprite are tested.
	 */
	public boolean contains(Vector3 vec)
	{
		if(nonFocusSprite.getBoundingRectangle().contains(vec.x,vec.y))
			return true;
		return false;
	}

	public void setClicked() {
		// A press is ignored while one is animating or while its action is still waiting to be
		// read, so rapid taps give a single action.
		if(!makeAction && !clicked) {
			this.clicked = true;
			clickTimer.start();
			CasinoSound.getInstance().playButtonSound();
		}
	}

	public void setColor(Color color) {
		nonFocusSprite.setColor(color);
	}

	public void setScale(float scale){nonFocusSprite.setScale(scale);}

	public void setScaleFactor(float scale){
		nonFocusSprite.setScale(scale);
		scaleFactor = scale;
	}

	public float getScale(){return nonFocusSprite.getScaleX();}

	public float getAlpha(){return nonFocusSprite.getColor().a;}
	
	public String getActionName()
	{
		return action;
	}

	public void setAlpha(float val)
	{
		nonFocusSprite.setAlpha(val);
	}

	public void setText(String text,BitmapFont font) {
		this.font = font;
		this.text = text;
	}

	/**
	 * Needs text and font to be set; a 60x20 label gives a 90x50 button.
	 */
	public void setSizeAccToText()
	{
		setSize(1.5f*MFont.getWidth(font,text),2.5f*MFont.getHeight(font,text));
	}

	public void setSize(float width,float height) {
		nonFocusSprite.setSize(width, height);
		// Re-centring the origin after a resize keeps the pressed-state scaling centred.
		nonFocusSprite.setOrigin(nonFocusSprite.getWidth() / 2, nonFocusSprite.getHeight() / 2);
		if(focusSprite!=null)
		{
			focusSprite.setSize(width, height);
			focusSprite.setOrigin(focusSprite.getWidth()/2,focusSprite.getHeight()/2);
		}
	}

	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Consumes the pending action through getAction, so calling this and then getAction makes the
	 * second call return null.
	 */
	public boolean isClicked()
	{
		return getAction()!=null;
	}
	
	public void setCustomPosition(float width,float height)
	{
		customPosition = true;
		customWidth = width;
		customHeight = height;
	}

	public void setCustomOff()
	{
		customPosition = false;
	}
	
	public BitmapFont getFont()
	{
		return font;
	}
	
	public String getText()
	{
		return text;
	}
	
	public void setAlphaFactor(float factor)
	{
		alfaFactor = factor;
	}

	public void rotate(float angle)
	{
		nonFocusSprite.rotate(angle);
	}
	public void setCustomHeight(int height)
	{
		customPosition = true;
		cHeight = true;
		customHeight = height;
	}

	/**
	 * A pending action is held back, because a reset timer reports no time over and it is
	 * restarted only when a press ends.
	 */
	public void setUnclicked() {
		actionTimer.reset();
	}
}
