/*
 * Lets the Universal Tween Engine read and write a Sprite's properties. getValues fills the array
 * and returns how many values the tween type uses, and setValues writes the interpolated values
 * back.
 */
package com.talsavo.teenpatti1;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * This class is able to tween a Sprite's position,
 * rotation, scale, color, etc.
 */
public class SpriteAccessor implements TweenAccessor<Sprite> {
	/* Sprite tweening types */
	public static final int POS_XY=1,CPOS_XY=2,SCALE_XY=3,ROTATION=4,OPACITY=5,TINT=6;

	@Override
	public int getValues(Sprite sprite, int tweenType, float[] returnValues) {

		switch (tweenType) {
			case POS_XY:
				returnValues[0] = sprite.getX();
				returnValues[1] = sprite.getY();
				return 2;
			// Tweens the centre instead of the corner: a 40x60 sprite at (10,20) reports (30,50),
			// and setValues converts back by subtracting half the size.
			case CPOS_XY:
				returnValues[0] = sprite.getX()+sprite.getWidth()/2;
				returnValues[1] = sprite.getY()+sprite.getHeight()/2;
				return 2;
			case SCALE_XY:
				returnValues[0] = sprite.getScaleX();
				returnValues[1] = sprite.getScaleY();
				return 2;
			case ROTATION:
				returnValues[0] = sprite.getRotation();
				return 1;
			case OPACITY:
				returnValues[0] = sprite.getColor().a;
				return 1;
			case TINT:
				returnValues[0] = sprite.getColor().r;
				returnValues[1] = sprite.getColor().g;
				returnValues[2] = sprite.getColor().b;
				return 3;
			// An unknown type fails the assertion when assertions are enabled, and otherwise the
			// method returns -1.
			default:
				assert false;
				return -1;
		}
	}

	@Override
	public void setValues(Sprite sprite, int tweenType, float[] newValues) {
		switch (tweenType) {
			case POS_XY:
				sprite.setPosition(newValues[0],newValues[1]);
				break;
			case CPOS_XY:
				sprite.setPosition(newValues[0]-sprite.getWidth()/2,newValues[1]-sprite.getHeight()/2);
				break;
			case SCALE_XY:
				sprite.setScale(newValues[0],newValues[1]);
				break;
			case ROTATION:
				sprite.setRotation(newValues[0]);
				break;
			case OPACITY:
				// Only alpha changes, and the colour is passed back through setColor so the sprite
				// picks it up.
				Color col = sprite.getColor();
				col.set(col.r,col.g,col.b,newValues[0]);
				sprite.setColor(col);
				break;

			case TINT:
				Color col1 = sprite.getColor();
				col1.set(newValues[0],newValues[1],newValues[2],col1.a);
				sprite.setColor(col1);
				break;

			default:
				assert false;
				break;
		}
	}
}
