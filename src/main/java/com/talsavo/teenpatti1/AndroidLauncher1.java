/*
 * Activity that starts the libGDX game full-screen and supplies the Android half of AndInterface.
 * onCreate builds the Casino with this activity as its host. Each interface method here either
 * delegates to the VideoAds or Billing helper or launches a system Intent. The vibrator is fetched
 * at the end of onCreate and used later by vibrate().
 */
package com.talsavo.teenpatti1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.talsavo.teenpatti1.interfaces.AndInterface;
import com.talsavo.teenpatti1.interfaces.FBInviteListener;
import com.talsavo.teenpatti1.interfaces.InappListener;
import com.talsavo.teenpatti1.interfaces.LoginListener;
import com.talsavo.teenpatti1.interfaces.WatchVideoListener;
import com.talsavo.teenpatti1.standins.Billing;
import com.talsavo.teenpatti1.standins.VideoAds;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Android host for the game: it passes itself to Casino as the AndInterface, so Casino's
 * forwarding calls end here. Videos and ads go to the ad network, purchases to the store's
 * billing.
 */
public class AndroidLauncher1 extends AndroidApplication implements AndInterface {
	/**
	 * Value returned by getCRCCode; it stays 0 until setCRC stores the CRC of the classes.dex
	 * entry.
	 */
	private long crcVal;
	private Vibrator vibrator;
	/**
	 * Created once per activity instance; every ad and purchase call below goes through these same
	 * two objects.
	 */
	private final VideoAds videoAds = new VideoAds();
	private final Billing billing = new Billing();
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake during play and hides the status bar; immersive mode below also
		// hides the navigation bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout layout = new RelativeLayout(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		// initializeForView returns the GL surface instead of making it the content view, so it
		// can be wrapped in the RelativeLayout. The Casino gets this activity, so its forwarding
		// methods land on the methods below.
		View gameView = initializeForView(new Casino(this), config);

		layout.addView(gameView);
		setContentView(layout);

		// vibrate() dereferences this field, so it must only be called after onCreate has
		// finished.
		vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
	}
	@Override
	public void invite(FBInviteListener inviteListener) {

	}

	@Override
	public String getMachineId() {
		return null;
	}

	@Override
	public void setVideoCallbackListener(WatchVideoListener videoListener) {
		videoAds.setVideoCallbackListener(videoListener);
	}
	@Override
	public void playAd(WatchVideoListener watchVideoListener) {
		videoAds.playAd(watchVideoListener);
	}
	@Override
	public void openApp(String url) {
		// The system picks the handler from the URI scheme, for example a browser for an https
		// URL.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void loginFacebook(LoginListener loginListener) {

	}

	@Override
	public String getGmailIds() {
		return null;
	}
	@Override
	public void buySpin(InappListener inappListener) {
		billing.buySpin(inappListener);
	}
	@Override
	public boolean canShowVideo() {
		return videoAds.canShowVideo();
	}

	@Override
	public void buy50K(InappListener inappListener) {
		// Each buy method passes one fixed chip amount to Billing.buyChips, e.g. buy50K sends
		// 50000.
		billing.buyChips(50000L, inappListener);
	}

	@Override
	public void buy200K(InappListener inappListener) {
		billing.buyChips(200000L, inappListener);
	}

	@Override
	public void buy1M(InappListener inappListener) {
		billing.buyChips(1000000L, inappListener);
	}

	@Override
	public void buy2M(InappListener inappListener) {
		billing.buyChips(2000000L, inappListener);
	}

	@Override
	public void buy20M(InappListener inappListener) {
		billing.buyChips(20000000L, inappListener);
	}

	@Override
	public void buy200M(InappListener inappListener) {
		billing.buyChips(200000000L, inappListener);
	}

	@Override
	public void buy1B(InappListener inappListener) {
		billing.buyChips(1000000000L, inappListener);
	}

	@Override
	public void buy5B(InappListener inappListener) {
		// The L suffix is required: 5,000,000,000 exceeds Integer.MAX_VALUE (2,147,483,647), so
		// this amount only fits as a long.
		billing.buyChips(5000000000L, inappListener);
	}

	@Override
	public void takeFeedback() {
		// SENDTO with a bare mailto: URI limits the targets to email apps; only the subject is
		// filled in, with no recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Teen Patti feedback");
		startActivity(intent);
	}

	@Override
	public void shareApp() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "Come play Teen Patti with me: https://play.google.com/store/apps/details?id=com.talsavo.teenpatti");
		// createChooser shows the app picker every time rather than reusing a default share
		// target.
		startActivity(Intent.createChooser(intent, "Share via"));
	}

	@Override
	public void vibrate() {
		// Casino forwards this call from game code on the libGDX render thread, so the 500 ms
		// vibration is posted to the Android UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				vibrator.vibrate(500);
			}
		});
	}


	@Override
	public boolean isInterstitialLoaded() {
		return videoAds.isInterstitialLoaded();
	}

	@Override
	public void showInterstitial() {
		videoAds.showInterstitial();
	}


	@Override
	public int getVersionCode() {
		return 0;
	}

	@Override
	public long getCRCCode() {
		return crcVal;
	}

	@Override
	public void showAds() {
		// showAds and hideAds share one banner toggle: true shows the banner and false hides it.
		videoAds.showBanner(true);
	}

	@Override
	public void hideAds() {
		videoAds.showBanner(false);
	}
	// Reads the CRC of classes.dex from the installed APK
	private void setCRC(){
		// The work is posted to the UI thread, so crcVal is set later; a getCRCCode call before
		// the runnable runs still returns the old value.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					// getPackageCodePath gives the installed APK, and opening it as a zip exposes
					// each entry's stored CRC-32 without reading the dex bytes. An IOException
					// leaves crcVal unchanged.
					ZipFile zf = new ZipFile(getContext().getPackageCodePath());
					ZipEntry ze = zf.getEntry("classes.dex");
					crcVal = ze.getCrc();
					System.out.println("141087"+crcVal);
				}catch(IOException e){

				}
			}
		});
	}
}
