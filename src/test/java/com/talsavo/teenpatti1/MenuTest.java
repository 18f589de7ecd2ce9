/*
 * Robolectric tests of the main menu's buttons, checked through the screen that follows, the
 * popups on the menu, and the intents the activity starts. Each test starts from App.toMainMenu
 * and reads popups and buttons by field name through App.get. Store links are checked as the data
 * string of a started view intent built from STORE plus a package name. The version and download
 * tests reach past the buttons, into MainScreen's nested task by reflection and into the casino's
 * downloadSprite with a local HTTP server.
 */
package com.talsavo.teenpatti1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.sun.net.httpserver.HttpServer;

import com.talsavo.teenpatti1.device.Device;
import com.talsavo.teenpatti1.interfaces.InappListener;
import com.talsavo.teenpatti1.screens.GameChooser;
import com.talsavo.teenpatti1.screens.GameScreen;
import com.talsavo.teenpatti1.screens.MainScreen;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Prefix that each store intent's data string and the shared text are compared against.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=";

	/**
	 * The tapped button shows the loading overlay at once, then within 10000 opens the game screen
	 * with a single lobby tab and leaves the casino offline.
	 */
	private static void playsOfflineFrom(String buttonName) {
		Device device = App.toMainMenu();
		App.tap(device, App.get(device.screen(), buttonName));
		assertTrue("loading overlay", App.<Boolean>get(device.screen(), "loading"));
		// The screen changes only after loading, so the wait is polled rather than checked at
		// once.
		assertTrue(device.runUntil(() -> device.screen() instanceof GameScreen, 10000));
		GameScreen screen = (GameScreen) device.screen();
		assertEquals(1, screen.games.size());
		assertTrue(screen.games.get(0) instanceof GameChooser);
		assertFalse(CasinoStore.getInstance().online);
	}

	@Test
	public void playOfflineOpensTheLobbyAfterLoading() {
		playsOfflineFrom("offlineButton");
	}

	@Test
	public void playNowBannerStartsPlayLikePlayOffline() {
		playsOfflineFrom("playButton");
	}

	@Test
	public void playOnlineShowsComingSoonWhichCloseAndAnOutsideTapClose() {
		Device device = App.toMainMenu();
		App.tap(device, App.get(device.screen(), "onlineButton"));
		Object popup = App.get(device.screen(), "comingSoonpopup");
		assertNotNull(popup);
		App.tap(device, App.get(popup, "noButton"));
		assertNull(App.get(device.screen(), "comingSoonpopup"));

		App.tap(device, App.get(device.screen(), "onlineButton"));
		assertNotNull(App.get(device.screen(), "comingSoonpopup"));
		// A tap near the corner falls outside the popup and closes it.
		device.tap(20, 20, 300);
		assertNull(App.get(device.screen(), "comingSoonpopup"));
		assertFalse(CasinoStore.getInstance().online);
	}

	@Test
	public void rateOpensTheGamesStorePage() {
		Device device = App.toMainMenu();
		App.tap(device, App.get(device.screen(), "rateButton"));
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE + "com.talsavo.teenpatti", intent.getDataString());
	}

	@Test
	public void promotedAppsOpenTheirStorePageOrComingSoonWhenNotInstalled() {
		Device device = App.toMainMenu();
		App.tap(device, App.get(device.screen(), "dmButton"));
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE + "com.talsavo.desimindi", intent.getDataString());

		App.tap(device, App.get(device.screen(), "rmButton"));
		// Offline the store page does not answer, so coming soon shows once the check is over.
		assertTrue(device.runUntil(() -> App.get(device.screen(), "comingSoonpopup1") != null, 10000));
	}

	@Test
	public void keysOtherThanBackLeaveTheAppRunning() {
		Device device = App.toMainMenu();
		View view = device.graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		device.run(200);
		assertFalse(device.activity.isFinishing());
		assertTrue(device.screen() instanceof MainScreen);
	}

	@Test
	public void aStoreVersionOnlyANewerNumberPromptsTheUpdate() throws Exception {
		Device device = App.toMainMenu();
		Object screen = device.screen();
		// The task class is nested and not public, so its constructor is made accessible and given
		// the screen as its outer instance.
		Class<?> task = Class.forName(MainScreen.class.getName() + "$GetLatestVersion");
		Constructor<?> make = task.getDeclaredConstructor(MainScreen.class);
		make.setAccessible(true);
		Method result = task.getMethod("onPostExecute", String.class);
		result.setAccessible(true);
		// The app runs as version 1.0.
		result.invoke(make.newInstance(screen), "1.2.3");
		result.invoke(make.newInstance(screen), "Varies with device");
		// Neither of the first two results leaves the update popup open.
		assertNull(App.get(screen, "comingSoonpopup2"));
		// With no running version known, even 2.0 does not prompt.
		App.set(screen, "runningVersion", null);
		result.invoke(make.newInstance(screen), "2.0");
		assertNull(App.get(screen, "comingSoonpopup2"));
		// Against a running 1.0, the store's 2.0 is newer and opens the popup.
		App.set(screen, "runningVersion", "1.0");
		result.invoke(make.newInstance(screen), "2.0");
		assertNotNull(App.get(screen, "comingSoonpopup2"));
	}

	@Test
	public void aDownloadedImageFreesItsPixmapOnceItsTextureIsMade() throws Exception {
		Device device = App.toMainMenu();
		byte[] png = Files.readAllBytes(Paths.get("src/main/assets/graphics/mainscreen.png"));
		// Port 0 lets the system choose a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pic", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			Sprite[] got = new Sprite[1];
			device.casino().downloadSprite("http://127.0.0.1:" + server.getAddress().getPort() + "/pic", sprite -> got[0] = sprite);
			assertTrue(device.runUntil(() -> got[0] != null, 5000));
			// consumePixmap returns the pixmap held by the texture data, so its disposed flag
			// shows it was freed after upload.
			assertTrue(((PixmapTextureData) got[0].getTexture().getTextureData()).consumePixmap().isDisposed());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void installedPromotedAppsAreLaunched() {
		Device device = App.toMainMenu();
		for (String name : new String[] { "com.talsavo.desimindi", "com.talsavo.rummydesicardgame" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(device.activity.getPackageManager()).installPackage(info);
			// Registering a MAIN and LAUNCHER activity lets the package manager find a launch
			// intent for the package.
			ComponentName launcher = new ComponentName(name, name + ".Main");
			shadowOf(device.activity.getPackageManager()).addActivityIfNotPresent(launcher);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(device.activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		}
		App.tap(device, App.get(device.screen(), "dmButton"));
		assertEquals("com.talsavo.desimindi", shadowOf(device.activity).getNextStartedActivity().getComponent().getPackageName());
		App.tap(device, App.get(device.screen(), "rmButton"));
		assertEquals("com.talsavo.rummydesicardgame", shadowOf(device.activity).getNextStartedActivity().getComponent().getPackageName());
		assertNull(App.get(device.screen(), "comingSoonpopup1"));
	}

	@Test
	public void shareOpensTheShareSheetWithTheStoreLink() {
		Device device = App.toMainMenu();
		App.tap(device, App.get(device.screen(), "shareButton"));
		Intent chooser = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE + "com.talsavo.teenpatti"));
	}

	@Test
	public void purchasesReportOnlyWhenPaid() {
		Device device = App.toMainMenu();
		List<Long> chips = new ArrayList<>();
		List<String> spins = new ArrayList<>();
		InappListener listener = new InappListener() {
			@Override
			public void onChipsPurchased(long bought) {
				chips.add(bought);
			}

			@Override
			public void onSpinPurchased() {
				spins.add("spin");
			}
		};
		device.casino().buy50K(listener);
		device.casino().buySpin(listener);
		// 200 of run time lets any answer arrive, so the empty lists show that nothing unpaid was
		// reported.
		device.run(200);
		assertTrue(chips.isEmpty());
		assertTrue(spins.isEmpty());

		// Only a test may make the billing stand-in answer paid.
		App.set(App.get(device.activity, "billing"), "paid", true);
		device.casino().buy50K(listener);
		device.casino().buy200K(listener);
		device.casino().buy1M(listener);
		device.casino().buy2M(listener);
		device.casino().buy20M(listener);
		device.casino().buy200M(listener);
		device.casino().buy1B(listener);
		device.casino().buy5B(listener);
		device.casino().buySpin(listener);
		device.run(200);
		// The eight chip packs report 50K through 5B in call order, and the spin is reported once.
		assertEquals(List.of(50000L, 200000L, 1000000L, 2000000L, 20000000L, 200000000L, 1000000000L, 5000000000L), chips);
		assertEquals(1, spins.size());
	}
}
