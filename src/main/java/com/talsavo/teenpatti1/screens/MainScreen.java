/*
 * Runs the casino app's title menu on libGDX. It draws stacked background sprites that fade away
 * to reveal the menu buttons, turns taps into button clicks, and opens GameScreen once loading
 * ends. Input comes through a multiplexer: its first processor quits on back or escape, touchUp
 * only marks which popup or button was hit, and render acts on those marks after drawing. Login,
 * network and download callbacks do not open screens. They set boolean flags (loginOnline,
 * setOnlinePic, setOnlinePlayers, showConnectionError, openScreen) that methods called from the
 * render loop poll and clear. Two AsyncTasks run on background threads: one checks a store page
 * before opening it, the other reads the store's listed version and may show an update popup.
 */
package com.talsavo.teenpatti1.screens;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.talsavo.teenpatti1.Casino;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.OnlinePlayers;
import com.talsavo.teenpatti1.SpriteAccessor;
import com.talsavo.teenpatti1.Timer;
import com.talsavo.teenpatti1.interfaces.FbBmpData;
import com.talsavo.teenpatti1.interfaces.LoginListener;
import com.talsavo.teenpatti1.interfaces.OnResponseListener;
import com.talsavo.teenpatti1.popups.ComingSoonpopup;
import com.talsavo.teenpatti1.popups.ComingSoonpopup1;
import com.talsavo.teenpatti1.popups.ComingSoonpopup2;
import com.talsavo.teenpatti1.popups.ConfirmExitPop;
import com.talsavo.teenpatti1.popups.ConnectionErrorPop;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Is both the Screen whose render drives the menu and an InputProcessor placed after
 * backProcessor, so touchUp and render share the same button and popup fields.
 */
public class MainScreen implements Screen, InputProcessor {
	/**
	 * Grows by 0.2 each time animeTimer runs out while loading and wraps below 1.2, so it cycles
	 * 0, 0.2, up to 1.0, give or take float rounding.
	 */
	private float animeScale;
	private Sprite bg,bg1,bg2,casinoName,loadingSprite;
	private MyButton onlineButton,offlineButton,rateButton,shareButton,rmButton,dmButton,playButton;
	private Timer animeTimer=new Timer(150, false);
	/**
	 * Started in setSprite; when it runs out, setBlur resets it and starts the menu fade-in.
	 */
	private Timer blurTimer=new Timer(3, true);
	private Timer countTimer=new Timer(150, false);
	/**
	 * increaseCount walks through this string one character index at a time, and gamesCount wraps
	 * at its length.
	 */
	private String games="TEEN PATTI, POKER, SLOT MACHINE, BLACKJACK, ROULETTE, ";
	private int gamesCount=0;
	private BitmapFont bigFont,smallFont;
	private Casino casino;
	private ConfirmExitPop confirmationPop;
	private ConnectionErrorPop connectionPop;
	private ComingSoonpopup comingSoonpopup;
	private ComingSoonpopup1 comingSoonpopup1;
	private ComingSoonpopup2 comingSoonpopup2;
	/**
	 * Raised by the register and player-list callbacks on an empty or null reply, and cleared by
	 * showConnectionError() in render.
	 */
	private boolean showConnectionError;
	private OrthographicCamera camera;
	private SpriteBatch batch;
	/**
	 * Hand-off flags: callbacks set them and render-loop methods read them; openScreen is only
	 * read, by drawLoading, and the others are cleared when acted on.
	 */
	protected boolean loginOnline,setOnlinePic,openScreen,setOnlinePlayers;
	boolean found;
	/**
	 * Receives the downloaded profile picture, stores a clipped copy with linear filtering as the
	 * shared online picture, and raises openScreen, which drawLoading needs before it leaves for
	 * online play.
	 */
	private FbBmpData imageListener=new FbBmpData() {
		@Override
		public void onComplete(Sprite sprite) {
			CasinoStore.getInstance().onlinePic=CasinoStore.clip(sprite, -1);
			CasinoStore.getInstance().onlinePic.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			openScreen=true;
		}
	};
	/**
	 * One vector reused by every touchUp call, so unprojecting a tap allocates nothing.
	 */
	private Vector3 in = new Vector3();
	private Timer loadingTimer=new Timer(3, true);
	/**
	 * While true, touchUp ignores taps, drawLoading shows the loading sprite and ads, and
	 * loadingTimer counts toward GameScreen; only the failure paths (no Facebook id, empty server
	 * reply) set it back to false.
	 */
	private boolean loading;
	/**
	 * Called back by casino.loginFacebook. A non-null id is saved with its name and raises
	 * loginOnline, so onlineLogin runs again with a stored id and registers. A null id counts as a
	 * failed login: loading stops and taps work again.
	 */
	public LoginListener loginListener=new LoginListener() {
		@Override
		public void onLogin(String fbId, String fbName) {
			if(fbId!=null){
				DataStore.getInstance().setFBid(fbId);
				DataStore.getInstance().setFBName(fbName);
				loginOnline=true;
			}
			else{
				loading=false;
			}
		}
	};
	/**
	 * Sits first in the multiplexer, so back or escape ends the process before this screen sees
	 * the key; any other key returns false and passes on.
	 */
	InputProcessor backProcessor = new InputAdapter(){
		@Override
		public boolean keyDown(int keycode) {
			if(keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK){
	        	System.exit(0);
				Gdx.app.exit();
			}
			return false;
		}
	};
	public InputMultiplexer multiplexer;
	/**
	 * Order matters here: the Sprite tween accessor must be registered before setSprite starts the
	 * first Sprite tween, and input is routed before any frame renders. runningVersion is read
	 * before GetLatestVersion starts; if the package lookup fails it stays null and no update
	 * prompt appears.
	 */
	public MainScreen(Casino casino) {
		this.casino=casino;
		camera=CasinoStore.getInstance().getCamera();
		batch=CasinoStore.getInstance().getSpriteBatch();
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(backProcessor);
		multiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(multiplexer);
		setSprite();
		setFonts();
		try {
			runningVersion = ((AndroidApplication) Gdx.app).getPackageManager().getPackageInfo(((AndroidApplication) Gdx.app).getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		new GetLatestVersion().execute();
	}

	private void setFonts() {
		bigFont=setFont(55,Color.MAROON);
		smallFont=setFont(18,Color.RED);
	}

	/**
	 * bg and bg1 are cut from the same atlas region and bg2 copies bg1, so the three layers show
	 * one image. bg2 fades out first (removeBlur), then bg (setBlurAnimation), which leaves bg1
	 * showing.
	 */
	private void setSprite() {
		bg1=MyAssetManager.getInstance().getMainScreen().createSprite("mainbgblur");
		bg1.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureAtlas atlas=MyAssetManager.getInstance().getGraphics();
		bg=MyAssetManager.getInstance().getMainScreen().createSprite("mainbgblur");
		bg.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bg2=new Sprite(bg1);
		bg2.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

		casinoName=atlas.createSprite("casino name");
		casinoName.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		casinoName.setPosition(380, 45);
		casinoName.setAlpha(0);
		onlineButton=new MyButton(atlas.createSprite("playonline"), null, "", true,false);
		offlineButton=new MyButton(atlas.createSprite("playnow"), null, "", true,false);
		rateButton=new MyButton(atlas.createSprite("rateapp"), null, "", true,false);
		shareButton=new MyButton(atlas.createSprite("shareapp"), null, "", true,false);
		rmButton=new MyButton(atlas.createSprite("rummy"), null, "", true,false);
		dmButton=new MyButton(atlas.createSprite("desimindi"), null, "", true,false);
		playButton=new MyButton(atlas.createSprite("playnow1"), null, "", true,false);

		offlineButton.setPosition(15, 260-onlineButton.getHeight()/2);
		onlineButton.setPosition(205, 260-onlineButton.getHeight()/2);
		rateButton.setPosition(585, 260-onlineButton.getHeight()/2);
		shareButton.setPosition(395, 260-onlineButton.getHeight()/2);
		rmButton.setPosition(625, 100-onlineButton.getHeight()/2);
		dmButton.setPosition(40, 100-onlineButton.getHeight()/2);
		playButton.setPosition(0, 200-onlineButton.getHeight()/2);


		onlineButton.setText("", setFont(20,Color.WHITE));
		offlineButton.setText("", setFont(20,Color.WHITE));
		rateButton.setText("", setFont(20,Color.WHITE));
		shareButton.setText("", setFont(20,Color.WHITE));
		rmButton.setText("", setFont(20,Color.WHITE));
		dmButton.setText("", setFont(20,Color.WHITE));
		playButton.setText("----Play Now----", setFont(25,Color.WHITE));

		onlineButton.setCustomPosition(10, 46);
		offlineButton.setCustomPosition(10, 46);
		rateButton.setCustomPosition(110, 46);
		shareButton.setCustomPosition(110, 46);
		rmButton.setCustomPosition(10, 46);
		dmButton.setCustomPosition(10, 46);
		playButton.setCustomPosition(330, 35);

		// Every button starts fully transparent and becomes visible only when setBlurAnimation
		// fades it to full opacity.
		onlineButton.setAlpha(0);
		offlineButton.setAlpha(0);
		rateButton.setAlpha(0);
		shareButton.setAlpha(0);
		rmButton.setAlpha(0);
		dmButton.setAlpha(0);
		playButton.setAlpha(0);
		blurTimer.start();
		loadingSprite=atlas.createSprite("loading");
		loadingSprite.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		removeBlur();
	}
	/**
	 * Fades only bg2 to zero over 3 seconds, on the shared tween manager that render advances by
	 * the frame delta.
	 */
	private void removeBlur() {
		Timeline
		.createParallel()
		.push(Tween.to(bg2, SpriteAccessor.OPACITY, 3f).target(0))
		.start(CasinoStore.getInstance().getTweenManager());

	}
	/**
	 * Builds a font of the given size, turns on linear filtering for its glyph texture so scaled
	 * text is smoothed, and tints it with the given colour.
	 */
	public BitmapFont setFont(int size,Color color) {
		BitmapFont newFont=CasinoStore.getNewFont(size);
		newFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		newFont.setColor(color);
		return newFont;
	}
	@Override
	public void render(float delta) {		 
		// Tweens advance before drawing, so this frame draws the current alphas.
		CasinoStore.getInstance().getTweenManager().update(delta);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0.1f, 0.45f, 0.1f, 1);		
		batch.begin();
		bg1.draw(batch);
		bg.draw(batch);
		bg2.draw(batch);
		onlineButton.draw(batch);
		offlineButton.draw(batch);
		rateButton.draw(batch);
		shareButton.draw(batch);
		rmButton.draw(batch);
		dmButton.draw(batch);
		playButton.draw(batch);

		drawLoading();
		batch.end();
		// Popups receive the batch after it has ended and draw after the menu, so they appear
		// above it; confirmationPop draws last.
		if(connectionPop!= null){
			connectionPop.render(delta,batch);
		}
		if(comingSoonpopup!= null){
			comingSoonpopup.render(delta,batch);
		}
		if(comingSoonpopup1!= null){
			comingSoonpopup1.render(delta,batch);
		}
		if(comingSoonpopup2!= null){
			comingSoonpopup2.render(delta,batch);
		}
		if(confirmationPop!= null){
			confirmationPop.render(delta,batch);
		}
		// These polling steps run after drawing; each reacts to a flag, timer or button state set
		// elsewhere.
		setBlur();
		setOnlinePic();
		handleClicks();
		setOnlinePlayers();
		showConnectionError();
	}

	/**
	 * Clears the flag before acting, so one failed reply shows one popup. The popup's close
	 * callback nulls the field, which stops its drawing and touch handling and lets a later
	 * failure show it again.
	 */
	private void showConnectionError() {
		if(showConnectionError){
			showConnectionError=false;
			if(connectionPop==null){
				connectionPop=new ConnectionErrorPop(null, null, new DialogCloseInterface() {
					@Override
					public void makeItNull() {
						connectionPop=null;
					}
				});
			}
		}
	}
	
	/**
	 * Starts image loading for at most one player per call. The first player without imageSet
	 * either gets setImage or, if it is already loading, is waited on, and the method returns in
	 * both cases. Only a pass that finds every image set clears the shared flag; an empty list
	 * clears it at once. Example: with three players where only the first is set, a call starts
	 * the second and returns, and the third waits until the second is set.
	 */
	private void setOnlinePlayerImages() {
		if(CasinoStore.getInstance().setOnlinePlayerImages){
			for(int i=0;i<CasinoStore.getInstance().onlinePlayers.size();i++){
				if(CasinoStore.getInstance().onlinePlayers.get(i).imageSet){
					continue;
				}
				else{
					if(!CasinoStore.getInstance().onlinePlayers.get(i).settingImage){
						CasinoStore.getInstance().onlinePlayers.get(i).setImage(casino);
						return;
					}
					return;
				}
			}
			//all images are set
			CasinoStore.getInstance().setOnlinePlayerImages=false;
			System.out.println("All Images Set");
		}
	}

	/**
	 * One-shot, raised by register only for Facebook logins. When the stored id is "0", the value
	 * onlineLogin treats as not logged in, no picture is fetched and openScreen stays as register
	 * left it.
	 */
	private void setOnlinePic() {
		if(setOnlinePic){
			setOnlinePic=false;
			if(!DataStore.getInstance().getFBId().equals("0")){
				casino.downloadSprite("http://graph.facebook.com/"+DataStore.getInstance().getFBId()+"/picture?type=large",imageListener);
			}
		}
	}

	/**
	 * Runs inside the open batch every frame. animeTimer only drives animeScale, while
	 * loadingTimer decides when to leave: offline play opens GameScreen as soon as it runs out,
	 * and online play also needs openScreen and the player-image flag. Ads are shown on each
	 * loading frame and hidden on every other frame.
	 */
	private void drawLoading() {
		if(loading){
			loadingSprite.draw(batch);
			if(!animeTimer.isTimerStarted()){
				animeTimer.start();
			}
			else if(animeTimer.isTimeOver()){
				animeTimer.reset();
				// Example: 0.8 becomes 1.0, and the next step, 1.2, wraps back to about 0.
				animeScale=(animeScale+0.2f)%1.2f;
			}
			if(!loadingTimer.isTimerStarted()){
				loadingTimer.start();
			}
			else if(loadingTimer.isTimeOver()){
				if(!CasinoStore.getInstance().online){
					casino.setScreen(new GameScreen(casino));//go to game screen
				}
				else if(openScreen&&CasinoStore.getInstance().setOnlinePlayerImages){//wait for images
					casino.setScreen(new GameScreen(casino));//go to game screen
				}
			}
			casino.showAds();
		}
		else{
			casino.hideAds();
		}
	}

	/**
	 * Runs onlineLogin once each time loginOnline is raised. Because the Facebook callback stores
	 * the id first, this second pass registers instead of starting another login.
	 */
	private void loginOnline() {
		if(loginOnline){
			loginOnline=false;
			onlineLogin();
		}
	}

	/**
	 * The else-if chain acts on at most one button per call, in this order. The offline and
	 * play-now buttons start the same offline path, and the online button only shows a coming-soon
	 * popup.
	 */
	private void handleClicks() {
		if (onlineButton.isClicked()) {
			showComingsoon();
		} 
		else if (offlineButton.isClicked()) {
			CasinoStore.getInstance().online=false;
			loading=true;
		}
		else if (rateButton.isClicked()) {
			casino.openApp("https://play.google.com/store/apps/details?id=com.talsavo.teenpatti");
		}	
		else if (shareButton.isClicked()) {
			casino.shareApp();
		}
		else if (rmButton.isClicked()) {
			// An installed app is launched directly; otherwise its store page is checked in the
			// background before anything opens.
			if(appInstalledOrNot("com.talsavo.rummydesicardgame")){
				Intent LaunchIntent = ((AndroidApplication)Gdx.app).getPackageManager().getLaunchIntentForPackage("com.talsavo.rummydesicardgame");
				((AndroidApplication)Gdx.app).startActivity(LaunchIntent);
			}
			else{
				// The check answers later, in MyTask.onPostExecute: the store page, or coming soon.
				new MyTask().execute("https://play.google.com/store/apps/details?id=com.talsavo.rummydesicardgame");
			}
		}
		else if (dmButton.isClicked()) {
			// Unlike the rummy button, a missing app here opens its store page at once, with no
			// check first.
			if(appInstalledOrNot("com.talsavo.desimindi")){
				Intent LaunchIntent = ((AndroidApplication)Gdx.app).getPackageManager().getLaunchIntentForPackage("com.talsavo.desimindi");
				((AndroidApplication)Gdx.app).startActivity(LaunchIntent);
			}
			else{
				casino.openApp("https://play.google.com/store/apps/details?id=com.talsavo.desimindi");
			}
		}
		else if (playButton.isClicked()) {
			CasinoStore.getInstance().online=false;
			loading=true;
		}

	}
	/**
	 * Holds the result of the last MyTask check, set in onPostExecute.
	 */
	boolean bResponse = false;
	/**
	 * Runs one HEAD request on a background thread; onPostExecute then runs on the Android main
	 * thread, not the render thread.
	 */
	private class MyTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// setFollowRedirects is static, so it turns off redirects for every
				// HttpURLConnection made afterwards in the process. A redirecting page therefore
				// answers with a 3xx code and counts as unavailable.
				HttpURLConnection.setFollowRedirects(false);
				HttpURLConnection con =  (HttpURLConnection) new URL(params[0]).openConnection();
				con.setRequestMethod("HEAD");
				System.out.println(con.getResponseCode());
				// Only a 200 reply counts as available; any exception, such as no network, returns
				// false and leads to the coming-soon popup.
				return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
			}
			catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		@Override
		protected void onPostExecute(Boolean result) {
			bResponse = result;
			if(bResponse){
				casino.openApp("https://play.google.com/store/apps/details?id=com.talsavo.rummydesicardgame");
			}
			else{
				// The popup builds fonts, so it is made on the render thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						showComingsoon1();
					}
				});
			}
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException when the package is not installed, and that is
	 * the only way this returns false.
	 */
	private boolean appInstalledOrNot(String packageName) {
		PackageManager pm =((AndroidApplication)Gdx.app).getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed ;
	}
	/**
	 * The null check stops a second popup from stacking while one is open; closing it nulls the
	 * field through makeItNull.
	 */
	private void showComingsoon() {
		if(comingSoonpopup==null){
			comingSoonpopup=new ComingSoonpopup(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					comingSoonpopup=null;
				}
			});
		}
	}
	private void showComingsoon1() {
		if(comingSoonpopup1==null){
			comingSoonpopup1=new ComingSoonpopup1(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					comingSoonpopup1=null;
				}
			});
		}
	}
	private void showComingsoon2() {
		if(comingSoonpopup2==null){
			comingSoonpopup2=new ComingSoonpopup2(null, null, new DialogCloseInterface() {
				@Override
				public void makeItNull() {
					comingSoonpopup2=null;
				}
			});
		}
	}
	
	private String runningVersion;
	/**
	 * Reads the version listed on the store page: doInBackground downloads and scans the page, and
	 * onPostExecute compares the result with runningVersion.
	 */
	class GetLatestVersion extends AsyncTask<Void, String, String>
	{
		@Override
		public String doInBackground(Void... params)
		{
			String newVersion = null;
			try
			{
				// Gives up after 30 seconds; an IOException leaves newVersion null, so
				// onPostExecute shows nothing.
				Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + "com.talsavo.teenpatti" + "&hl=en").timeout(30000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
				if (document != null)
				{
					// Each sibling's text of each element whose own text contains "Current
					// Version" is assigned in turn, so the result is the last sibling of the last
					// match; with no match it stays null.
					Elements element = document.getElementsContainingOwnText("Current Version");
					for (Element ele : element)
					{
						if (ele.siblingElements() != null)
						{
							Elements sibElemets = ele.siblingElements();
							for (Element sibElemet : sibElemets)
							{
								newVersion = sibElemet.text();
							}
						}
					}
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			return newVersion;
		}

		@Override
		public void onPostExecute(String onlineVersion)
		{
			super.onPostExecute(onlineVersion);
			if (onlineVersion != null && !onlineVersion.isEmpty() && runningVersion != null)
			{
				// Versions compare as float values: "2.1" ranks above "2.0", and "1.10" counts the
				// same as "1.1". A version that is no such number, such as "1.2.3", prompts nothing.
				try
				{
					if (Float.valueOf(runningVersion) < Float.valueOf(onlineVersion))
					{
						showComingsoon2();
					}
				} catch (NumberFormatException e)
				{
					// no prompt
				}
			}
		}
	}
	/**
	 * Guest path: a machine id is fetched and stored only when the stored one is "0". Both
	 * branches then register that id as "Guest" with no picture, so a successful reply raises
	 * openScreen at once.
	 */
	private void loginGuest() {
		loading=true;
		CasinoStore.getInstance().online=true;
		CasinoStore.getInstance().onlinePic=null;
		// register sends the current UID, so resetting it here makes the request carry "0" as its
		// uid.
		DataStore.getInstance().setUID("0");
		if(DataStore.getInstance().getMachineId().equals("0")){
			DataStore.getInstance().setMachineId(casino.getMachineId());
			//register id new user
			register(DataStore.getInstance().getMachineId(),"Guest",false);
			DataStore.getInstance().setName(true, "Guest");
		}else{
			//register id old user
			register(DataStore.getInstance().getMachineId(),"Guest",false);
			DataStore.getInstance().setName(true, "Guest");
		}
	}
	/**
	 * With no stored Facebook id, it only starts Facebook login, and loginListener stores the id
	 * later. With a stored id, it registers and saves a display name cut to ten characters.
	 */
	private void onlineLogin() {
		//do login
		loading=true;
		CasinoStore.getInstance().online=true;
		DataStore.getInstance().setUID("0");
		if(DataStore.getInstance().getFBId().equals("0")){
			casino.loginFacebook(loginListener);
		}
		else{
			register(DataStore.getInstance().getFBId(),DataStore.getInstance().getFBName(),true);
			String name = DataStore.getInstance().getFBName();
			// A name longer than ten characters keeps its first word, then is cut to ten:
			// "Abcdefghijk Lmn" becomes "Abcdefghijk" and then "Abcdefghij". An empty name leaves
			// the stored name unchanged.
			if(name.length()>0){
				if(name.length()>10){
					if(name.contains(" ")){
						name=name.substring(0, name.indexOf(" "));
					}
					if(name.length()>10){
						name=name.substring(0, 10);
					}
				}
				DataStore.getInstance().setName(CasinoStore.getInstance().online, name);
			}
		}
	}
	/**
	 * Posts the current UID, the given id and name, and the Gmail ids to casinoregister.php. An
	 * empty or null reply stops loading and raises showConnectionError. Otherwise every stat is
	 * stored and the follow-up flags are raised.
	 */
	private void register(String uid,String name,boolean loadPicture) {
		HashMap<String, String> hashMap=new HashMap<String, String>();
		hashMap.put("uid", DataStore.getInstance().getUID());
		hashMap.put("id", uid);
		hashMap.put("name", name);
		hashMap.put("gmail", casino.getGmailIds());
		System.out.println("MainScreen.register()");
		casino.setRequest(hashMap, "casinoregister.php",new OnResponseListener() {
			@Override
			public void onResponse(String response) {
				System.out.println("MainScreen.onResponse->"+response);
				//response will be data list in json format
				if(response==null||response.length()==0){
					loading=false;
					showConnectionError=true;
					return;
				}
				// A missing key falls back to "0", so each parse gets a number; a key that is
				// present but holds non-numeric text makes the parse throw inside this callback.
				JsonValue json = new JsonReader().parse(response) ;
				DataStore.getInstance().setUID(json.getString("uid","0"));
				DataStore.getInstance().setAmount(Long.parseLong(json.getString("bal","0")), true);
				DataStore.getInstance().setPoints(json.getString("points","0"), true);
				DataStore.getInstance().setBlackjackPlayed(Integer.parseInt(json.getString("blackjack_played","0")), true);
				DataStore.getInstance().setPokerPlayed(Integer.parseInt(json.getString("poker_played","0")), true);
				DataStore.getInstance().setRoulettePlayed(Integer.parseInt(json.getString("roulette_played","0")), true);
				DataStore.getInstance().setSlotsPlayed(Integer.parseInt(json.getString("slots_played","0")), true);
				DataStore.getInstance().setBlackjackWon(Integer.parseInt(json.getString("blackjack_won","0")), true);
				DataStore.getInstance().setPokerWon(Integer.parseInt(json.getString("poker_won","0")), true);
				DataStore.getInstance().setRouletteWon(Integer.parseInt(json.getString("roulette_won","0")), true);
				DataStore.getInstance().setSlotsWon(Integer.parseInt(json.getString("slots_won","0")), true);
				DataStore.getInstance().setBlackjackEarning(Long.parseLong(json.getString("blackjack_total_earning","0")), true);
				DataStore.getInstance().setPokerEarning(Long.parseLong(json.getString("poker_total_earning","0")), true);
				DataStore.getInstance().setRouletteEarning(Long.parseLong(json.getString("roulette_total_earning","0")), true);
				DataStore.getInstance().setSlotsEarning(Long.parseLong(json.getString("slots_total_earning","0")), true);
				DataStore.getInstance().setBlackjackHighestEarning(Long.parseLong(json.getString("blackjack_highest_win","0")), true);
				DataStore.getInstance().setPokerHighestEarning(Long.parseLong(json.getString("poker_highest_win","0")), true);
				DataStore.getInstance().setRouletteHighestEarning(Long.parseLong(json.getString("roulette_highest_win","0")), true);
				DataStore.getInstance().setSlotsHighestEarning(Long.parseLong(json.getString("slots_highest_win","0")), true);
				DataStore.getInstance().setBlackjacks(Integer.parseInt(json.getString("blackjacks","0")), true);
				DataStore.getInstance().setBlackjackBusts(Integer.parseInt(json.getString("blackjack_busts","0")), true);
				DataStore.getInstance().setBlackjackLongestStreak(Integer.parseInt(json.getString("blackjack_streak","0")), true);
				DataStore.getInstance().setPokerLongestStreak(Integer.parseInt(json.getString("poker_streak","0")), true);
				DataStore.getInstance().setSitNGoWon(Integer.parseInt(json.getString("sit_n_go_won","0")), true);
				DataStore.getInstance().setAllinWon(Integer.parseInt(json.getString("allin_won","0")), true);
				DataStore.getInstance().setRoyalFlush(Integer.parseInt(json.getString("royal_flush","0")), true);
				DataStore.getInstance().setStraightFlush(Integer.parseInt(json.getString("straight_flush","0")), true);
				DataStore.getInstance().setFourOfAKind(Integer.parseInt(json.getString("four_of_a_kind","0")), true);
				DataStore.getInstance().setFullHouse(Integer.parseInt(json.getString("full_house","0")), true);
				DataStore.getInstance().setFlush(Integer.parseInt(json.getString("flush","0")), true);
				DataStore.getInstance().setStraight(Integer.parseInt(json.getString("straight","0")), true);
				// setOnlinePlayers is raised on every successful reply. A picture is downloaded
				// only for Facebook logins, so openScreen is raised now only when no picture is
				// awaited.
				setOnlinePlayers=true;
				setOnlinePic=loadPicture;
				openScreen=!loadPicture;
			}
		});
	}
	/**
	 * Requests the player list only when the shared list is empty, so a repeat login adds no
	 * duplicates; once the list is filled, the image flag is raised.
	 */
	private void setOnlinePlayers() {
		if(setOnlinePlayers){
			setOnlinePlayers=false;
			if(CasinoStore.getInstance().onlinePlayers.size()==0){
				HashMap<String, String> hashMap=new HashMap<String, String>();
				hashMap.put("u", DataStore.getInstance().getUID());
				hashMap.put("e", casino.getGmailIds());
				casino.setRequest(hashMap, "casinogetplayers.php",new OnResponseListener() {
					@Override
					public void onResponse(String response) {
						//response will be data list in json format
						if(response==null||response.length()==0){
							loading=false;
							showConnectionError=true;
							return;
						}
						JsonValue json = new JsonReader().parse(response) ;
						// c defaults to 0, so a reply without it adds no player but still raises
						// the image flag.
						int count = Integer.parseInt(json.getString("c","0"));
						System.out.println(json);
						for (int i = 0; i < count; i++) {
							System.out.println(i);
							// Player i reads keys p<i>i, p<i>n, p<i>p, p<i>pp and p<i>pw, and all
							// players share key l. With c = 2 the keys read are p0i through p1pw,
							// and missing keys take the defaults given here.
							CasinoStore.getInstance().onlinePlayers.add(new OnlinePlayers(json.getString("p"+i+"i",""),json.getString("p"+i+"n","player"),json.getString("l", ""),
									json.getString("p"+i+"p","3"),json.getString("p"+i+"pp","0"),json.getString("p"+i+"pw","0")));
						}
						CasinoStore.getInstance().setOnlinePlayerImages=true;
					}
				});
			}
		}
	}
	/**
	 * Adds one to gamesCount each time countTimer runs out, and wraps to 0 after the last
	 * character index of games.
	 */
	private void increaseCount() {
		if(!countTimer.isTimerStarted()){
			countTimer.start();
		}
		if(countTimer.isTimeOver()){
			gamesCount=(gamesCount+1)%games.length();
			countTimer.reset();
		}
	}
	/**
	 * When blurTimer runs out, resets it and starts the parallel fade: bg goes to zero over 3
	 * seconds while the name and every button go to full opacity over 1.5 seconds.
	 */
	private void setBlur() {
		if(blurTimer.isTimeOver()){
			blurTimer.reset();
			setBlurAnimation();
		}
	}
	private void setBlurAnimation() {
		Timeline
		.createParallel()
		.push(Tween.to(bg, SpriteAccessor.OPACITY, 3f).target(0))
		.push(Tween.to(casinoName, SpriteAccessor.OPACITY, 1.5f).target(1f))
		.push(Tween.to(onlineButton.getSprite(), SpriteAccessor.OPACITY, 1.5f).target(1f))
		.push(Tween.to(offlineButton.getSprite(), SpriteAccessor.OPACITY, 1.5f).target(1f))
		.push(Tween.to(rateButton.getSprite(), SpriteAccessor.OPACITY, 1.5f).target(1f))
		.push(Tween.to(shareButton.getSprite(), SpriteAccessor.OPACITY, 1.5f).target(1f))
		.push(Tween.to(rmButton.getSprite(), SpriteAccessor.OPACITY, 1.5f).target(1f))
		.push(Tween.to(dmButton.getSprite(), SpriteAccessor.OPACITY, 1.5f).target(1f))
		.push(Tween.to(playButton.getSprite(), SpriteAccessor.OPACITY, 1.5f).target(1f))
		.start(CasinoStore.getInstance().getTweenManager());
	}
	@Override
	public void dispose() {

	}
	@Override
	public void hide() {
		System.out.println("MainScreen.hide()");
	}
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public void pause() {

	}
	@Override
	public void resize(int width, int height) {

	}
	@Override
	public void resume() {

	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	@Override
	public void show() {

	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}
	/**
	 * All taps are swallowed while loading. Otherwise the point is unprojected into camera
	 * coordinates and goes to the first open popup in the order below, so an open popup blocks the
	 * buttons. confirmationPop gets a tap only if no other popup is open and no button was hit.
	 * Buttons are only marked here, and handleClicks acts on them in render. Returning true
	 * consumes the event.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if(loading){
			return true;
		}
		in.set(screenX, screenY, 0);
		camera.unproject(in);
		if(connectionPop!=null){
			connectionPop.handleTouch(in.x,in.y);
		}
		else if(comingSoonpopup!=null){
			comingSoonpopup.handleTouch(in.x,in.y);
		}
		else if(comingSoonpopup1!=null){
			comingSoonpopup1.handleTouch(in.x,in.y);
		}
		else if(comingSoonpopup2!=null){
			comingSoonpopup2.handleTouch(in.x,in.y);
		}
		else if (onlineButton.contains(in)) {
			onlineButton.setClicked();
		} 
		else if (offlineButton.contains(in)) {
			offlineButton.setClicked();
		}
		else if (rateButton.contains(in)) {
			rateButton.setClicked();
		}	
		else if (shareButton.contains(in)) {
			shareButton.setClicked();
		}
		else if (rmButton.contains(in)) {
			rmButton.setClicked();
		}
		else if (dmButton.contains(in)) {
			dmButton.setClicked();
		}
		else if (playButton.contains(in)) {
			playButton.setClicked();
		}
		else if(confirmationPop!=null){
			confirmationPop.handleTouch(in.x,in.y);
		}
		
		return true;
	}
	private void openScreen() {
	}
}
