/*
 * Models one roulette betting area: a rectangle for hit-testing, the number strings it covers and
 * a payout multiplier. The copy constructor builds a placed bet that shares the source area's
 * rectangle and values vector and centres the given chip sprite in it. containsNumber then sets
 * win when a result matches one of the values.
 */
package com.talsavo.teenpatti1.games;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import java.util.Vector;

public class RouletteNumRects {
	
	public static final int RED_CHIP =1;
	public static final int GREEN_CHIP =2;
	public static final int BLUE_CHIP =3;
	public static final int VOILET_CHIP =4;
	public static final int BLACK_CHIP =5;
	
	boolean win;
	Rectangle rect;
	Sprite chip;
	Vector<String> values = new Vector<String>();
	int winMultiplier =1;
	int selectedChip;
	
	public RouletteNumRects(Rectangle rect, String[] values, int winMultiplier) {
		this.rect = rect;
		this.winMultiplier = winMultiplier;
		for(String s :values){
			this.values.add(String.valueOf(s));
		}
	}

	/**for the copy of the object maintaining its rectangles
	* 
	* @param r object of RouletteNumRects
	* @param chip textura of chip e.g Red,Green etc
	*/
	public RouletteNumRects(RouletteNumRects r, int chipType,Sprite chip) {
		this.rect = r.rect;
		this.values = r.values;
		this.winMultiplier = r.winMultiplier;
		this.selectedChip =chipType;
		this.chip = chip;
		// Centres the chip: the rectangle's midpoint minus half the sprite's width and height.
		this.chip.setPosition(this.rect.x+(this.rect.width/2)-this.chip.getWidth()/2, this.rect.y+(this.rect.height/2)-this.chip.getHeight()/2);
	}

	public boolean contains(float x,float y){
		return rect.contains(x, y);
	}
	/**
	 * Only ever sets win to true; nothing here clears it, and a value that is not found leaves it
	 * unchanged.
	 */
	public void containsNumber(String value){
		for(int i=0;i<values.size();i++){
			if(values.get(i).equals(value)){
				win=true;
				return;
			}
		}
	}
}
