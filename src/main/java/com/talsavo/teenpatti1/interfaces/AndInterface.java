/*
 * The calls that need an answer later, such as login, invites, videos and purchases, take a
 * listener from this package.
 */
package com.talsavo.teenpatti1.interfaces;

/**
 * Platform services of the game. Casino forwards each call to the platform object it was given.
 */
public interface AndInterface {
	long getCRCCode();
	int getVersionCode();
	void openApp(String url);
	void loginFacebook(LoginListener loginListener);
	String getGmailIds();
	String getMachineId();
	void setVideoCallbackListener(WatchVideoListener videoListener);
	void playAd(WatchVideoListener watchVideoListener);
	void invite(FBInviteListener inviteListener);
	boolean canShowVideo();
	/**
	 * Each buy method reports through the InappListener it was given.
	 */
	void buySpin(InappListener inappListener);
	void buy50K(InappListener inappListener);
	void buy200K(InappListener inappListener);
	void buy1M(InappListener inappListener);
	void buy2M(InappListener inappListener);
	void buy20M(InappListener inappListener);
	void buy200M(InappListener inappListener);
	void buy1B(InappListener inappListener);
	void buy5B(InappListener inappListener);
	void takeFeedback();
	void shareApp();
	void vibrate();
	boolean isInterstitialLoaded();
	void showInterstitial();
	void showAds();
	void hideAds();
}
