/*
 * Holds a card's suit and value and animates its reveal: open() starts the timer, and each
 * getScale() poll that finds it over cuts the scale by 0.1 and restarts it, setting open once the
 * scale is below 0.1.
 */
package com.talsavo.teenpatti1.games;

import com.talsavo.teenpatti1.Timer;

public class Cards {

	public int suit, val;
	public boolean open;
	public boolean win;
	private float scale =1f;
	private Timer scaleTimer = new Timer(40,false);

	public Cards(int suit, int val){
		this.suit = suit;
		this.val = val;
	}

	public void open(){
		scaleTimer.start();
	}

	public float getScale(){
		if(scaleTimer.isTimeOver()){
			scaleTimer.reset();
			scaleTimer.start();
			scale-=0.1f;
			if(scale < 0.1f){
				open=true;
			}
		}
		return scale;
	}

}
