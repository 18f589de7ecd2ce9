package com.talsavo.teenpatti1;

import android.content.Context;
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

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Android host for the game: it passes itself to Casino as the AndInterface, so Casino's
 * forwarding calls end here. Most methods are empty or return null, false or 0.
 */
public class AndroidLauncher1 extends AndroidApplication implements AndInterface {
	private long crcVal;
	private Vibrator vibrator;
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout layout = new RelativeLayout(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		View gameView = initializeForView(new Casino(this), config);

		layout.addView(gameView);

		// vibrate() dereferences this field, so it must not be called before onCreate has reached
		// this line.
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


	}
	@Override
	public void playAd(WatchVideoListener watchVideoListener) {



	}
	@Override
	public void openApp(String s) {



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



	}
	@Override
	public boolean canShowVideo() {
		return false;
	}

	@Override
	public void buy50K(InappListener inappListener) {



	}

	@Override
	public void buy200K(InappListener inappListener) {



	}

	@Override
	public void buy1M(InappListener inappListener) {



	}

	@Override
	public void buy2M(InappListener inappListener) {



	}

	@Override
	public void buy20M(InappListener inappListener) {



	}

	@Override
	public void buy200M(InappListener inappListener) {



	}

	@Override
	public void buy1B(InappListener inappListener) {



	}

	@Override
	public void buy5B(InappListener inappListener) {



	}

	@Override
	public void takeFeedback() {
	}

	@Override
	public void shareApp() {

	}

	@Override
	public void vibrate() {
		// Posted to the UI thread so calls from the libGDX render thread are handed over; 500 is
		// the duration in milliseconds.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				vibrator.vibrate(500);
			}
		});
	}


	@Override
	public boolean isInterstitialLoaded() {
		return false;
	}

	@Override
	public void showInterstitial() {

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

	}

	@Override
	public void hideAds() {

	}
	// Reads the CRC of classes.dex from the installed APK
	private void setCRC(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					// The installed APK is a zip archive, so the CRC is read from its entry table
					// without reading the dex bytes. An IOException leaves crcVal unchanged.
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
