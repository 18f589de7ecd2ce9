/*
 * Asked whether an ad may show, then told to start it.
 */
package com.talsavo.teenpatti1.interfaces;

public interface VideoListener {
	boolean canShowAd();
	void startVideo();
}
