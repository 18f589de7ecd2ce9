package com.talsavo.teenpatti1.popups;

/**
 * A screen that can open NotEnoughChipsForItemsPop: it offers a video and the free chips pane.
 */
public interface AllAvatars {
	boolean canShowAd();
	void startVideo();
	void openFreeChips();
}
