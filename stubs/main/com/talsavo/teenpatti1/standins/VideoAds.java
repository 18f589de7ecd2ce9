/*
 * Stand-in for the ad network (rewarded videos, banner, interstitial), which cannot be had here.
 * A video is always ready and plays at once to its end; the banner and the interstitial only
 * record that they are shown.
 */
package com.talsavo.teenpatti1.standins;

import com.badlogic.gdx.Gdx;
import com.talsavo.teenpatti1.interfaces.WatchVideoListener;

public class VideoAds {
	public static final String PLACEMENT = "rewardedVideo";
	private WatchVideoListener callbackListener;
	private boolean bannerShown;
	private int interstitialsShown;

	public boolean canShowVideo() {
		return true;
	}

	public void setVideoCallbackListener(WatchVideoListener listener) {
		callbackListener = listener;
	}

	/** Reports the start and the full view of a video to the listener, or to the one set before, on the render thread. */
	public void playAd(WatchVideoListener listener) {
		final WatchVideoListener target = listener != null ? listener : callbackListener;
		if (target == null)
			return;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				target.onVideoStarted();
				target.onVideoCompleted(PLACEMENT, true);
			}
		});
	}

	public void showBanner(boolean shown) {
		bannerShown = shown;
	}

	public boolean isInterstitialLoaded() {
		return true;
	}

	public void showInterstitial() {
		interstitialsShown++;
	}
}
