/*
 * Callback for a video ad: start, completion, fetch results, hiding and showing.
 */
package com.talsavo.teenpatti1.interfaces;

public interface WatchVideoListener {
	void onVideoStarted();
	void onVideoCompleted(String placement, boolean completed);
	void onFetchCompleted();
	void onFetchFailed();
	void onHide();
	void onShow();
}
