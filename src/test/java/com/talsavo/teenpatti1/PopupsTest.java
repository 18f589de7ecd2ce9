/*
 * Robolectric tests of the popups in the lobby and the games: free chips and video rewards, the
 * daily spin wheel, settings, avatars, raise sliders, profile levels and the prompt that asks for
 * a review. Balances follow from a starting 10000 and a reward of 2500 for each watched video.
 * Popups are read through App.get by field name, and most are closed with a tap near the corner,
 * outside them. Some tests seed MathUtils.random so that the wheel's result and the review prompt
 * repeat from run to run.
 */
package com.talsavo.teenpatti1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.talsavo.teenpatti1.device.Device;
import com.talsavo.teenpatti1.games.PokerGame;
import com.talsavo.teenpatti1.games.TeenPatti;
import com.talsavo.teenpatti1.popups.ProfilePop;
import com.talsavo.teenpatti1.popups.RaisePop;
import com.talsavo.teenpatti1.popups.TeenPattiRaisePop;
import com.talsavo.teenpatti1.screens.GameChooser;
import com.talsavo.teenpatti1.screens.GameScreen;
import com.talsavo.teenpatti1.sounds.CasinoSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
	/**
	 * The first tab, taken to be a lobby; valid only while the game screen shows and tab 0 is not
	 * a game.
	 */
	private static GameChooser lobby(Device device) {
		return (GameChooser) ((GameScreen) device.screen()).games.get(0);
	}

	private static long balance() {
		return DataStore.getInstance().getAmount(false);
	}

	/**
	 * Opens the poker view with buttons[2], picks the first mode, waits for the carousel animation
	 * to stop, then taps the table the lobby reports as front.
	 */
	private static void tapFrontPokerTable(Device device) {
		GameChooser lobby = lobby(device);
		App.tap(device, App.<MyButton[]>get(lobby, "buttons")[2]);
		App.tap(device, App.<MyButton[]>get(lobby, "pokerButtons")[0]);
		device.runUntil(() -> !App.<Boolean>get(lobby, "buttonAnimation"), 3000);
		App.tap(device, App.<MyButton[]>get(lobby, "tableButtons")[App.<Integer>get(lobby, "tableIndex")]);
	}

	@Test
	public void freeChipsVideoPaysAndTheRewardPopupOffersAnother() {
		Device device = App.toLobby();
		GameChooser lobby = lobby(device);
		App.tap(device, App.get(lobby, "freeChips"));
		Object pane = App.get(lobby, "freeChipsPop");
		assertNotNull(pane);
		// This tap falls inside the free-chips pane and starts a video.
		device.tap(400, 205);
		assertTrue(device.runUntil(() -> App.get(pane, "videoRewardPop") != null, 3000));
		// 10000 plus 2500 is 12500 once the reward popup shows.
		assertEquals(12500, balance());

		App.tap(device, App.get(App.get(pane, "videoRewardPop"), "yesButton"));
		// Yes watches a second video, 15000 in all, and opens a new reward popup.
		assertTrue(device.runUntil(() -> balance() == 15000 && App.get(pane, "videoRewardPop") != null, 3000));
		App.tap(device, App.get(App.get(pane, "videoRewardPop"), "noButton"));
		assertNull(App.get(pane, "videoRewardPop"));

		device.tap(400, 205);
		assertTrue(device.runUntil(() -> App.get(pane, "videoRewardPop") != null, 3000));
		device.tap(5, 5, 300);
		assertNull(App.get(pane, "videoRewardPop"));
		// The third video brings the total to 17500 even though its popup was closed from outside.
		assertEquals(17500, balance());

		device.back();
		assertNull(App.get(lobby, "freeChipsPop"));
	}

	@Test
	public void notEnoughChipsPopupWatchesAVideoOrOpensFreeChips() {
		Device device = App.toLobby();
		GameChooser lobby = lobby(device);
		DataStore.getInstance().setAmount(1000, false);
		tapFrontPokerTable(device);
		Object popup = App.get(lobby, "noChipsPop");
		assertNotNull(popup);
		App.tap(device, App.get(popup, "watchVideo"));
		assertTrue(device.runUntil(() -> App.get(lobby, "videoRewardPop") != null, 3000));
		// 1000 plus 2500 is 3500, still under the 5000 buy-in.
		assertEquals(3500, balance());
		device.tap(5, 5, 300);
		assertNull(App.get(lobby, "videoRewardPop"));

		// The popup object is still held, so its free-chips button is tapped after the reward
		// popup closed.
		App.tap(device, App.get(popup, "freeChips"));
		assertNull(App.get(lobby, "noChipsPop"));
		assertNotNull(App.get(lobby, "freeChipsPop"));
		device.back();

		// With 3500 the table is refused again, and closing the popup changes nothing.
		tapFrontPokerTable(device);
		assertNotNull(App.get(lobby, "noChipsPop"));
		device.tap(5, 5, 300);
		assertNull(App.get(lobby, "noChipsPop"));
		assertEquals(3500, balance());
	}

	@Test
	public void theDailySpinPaysItsPrizeUsesTheSpinAndAVideoGivesAnother() {
		Device device = App.toLobby();
		GameScreen screen = (GameScreen) device.screen();
		GameChooser lobby = lobby(device);
		assertEquals(1, DataStore.getInstance().getSpins());
		// With one spin left, the four-screen toggle brings up the wheel on the lobby.
		App.tap(device, App.get(screen, "fourMode"));
		Object wheel = App.get(lobby, "freeSpinPop");
		assertNotNull(wheel);
		device.tap(200, 330, 600);
		MyButton spin = App.get(wheel, "spinButton");
		device.run(1000);
		assertEquals("SPIN", spin.getText());

		// A fixed seed makes the wheel's outcome repeatable.
		MathUtils.random.setSeed(7);
		App.tap(device, spin);
		// A second press while the wheel turns starts no second spin.
		App.tap(device, spin);
		assertTrue(device.runUntil(() -> App.get(wheel, "congratsPop") != null, 8000));
		// The prize is what the balance gained over the starting 10000.
		long prize = balance() - 10000;
		long[] prizes = App.get(wheel, "moneyArr");
		int index = App.get(wheel, "indexCame");
		assertEquals(prizes[index], prize);
		int segment = App.<int[]>get(wheel, "priorityArray")[index];
		float rotation = App.<Sprite>get(wheel, "wheel").getRotation();
		// Ten segments of 36 degrees each; the rotation plus the segment times 36 must come to a
		// whole turn, so segment 3 needs a rotation of 252 modulo 360.
		assertEquals(0, Math.floorMod(Math.round(rotation) + segment * 36, 360));
		assertEquals(0, DataStore.getInstance().getSpins());
		// The prize popup closes by itself after 5 s.
		assertTrue(device.runUntil(() -> App.get(wheel, "congratsPop") == null, 7000));
		assertEquals(0, DataStore.getInstance().getSpins());
		assertEquals(10000 + prize, balance());

		// With no spins left, the same button turns into a video offer.
		assertEquals("WATCH\nVIDEO", spin.getText());
		App.tap(device, spin);
		assertTrue(device.runUntil(() -> DataStore.getInstance().getSpins() == 1, 3000));
		device.run(200);
		assertEquals("SPIN", spin.getText());
		device.tap(5, 5, 300);
		assertNull(App.get(lobby, "freeSpinPop"));
	}

	@Test
	public void settingsToggleMusicSoundAndVibrationAndShare() {
		Device device = App.toLobby();
		GameChooser lobby = lobby(device);
		Music music = App.get(CasinoSound.getInstance(), "casino");
		assertTrue(music.isPlaying());
		App.tap(device, App.get(lobby, "settings"));
		Object settings = App.get(lobby, "settingsPop");
		assertNotNull(settings);
		// Waits 700 before the first tap on the settings popup.
		device.run(700);
		App.tap(device, App.get(settings, "musicOn"));
		assertFalse(DataStore.getInstance().isMusic());
		assertFalse(music.isPlaying());
		App.tap(device, App.get(settings, "musicOff"));
		assertTrue(DataStore.getInstance().isMusic());
		assertTrue(music.isPlaying());
		App.tap(device, App.get(settings, "soundOn"));
		assertFalse(DataStore.getInstance().isSound());
		App.tap(device, App.get(settings, "soundOff"));
		assertTrue(DataStore.getInstance().isSound());
		App.tap(device, App.get(settings, "vibrationOn"));
		assertFalse(DataStore.getInstance().isVibration());
		App.tap(device, App.get(settings, "vibrationOff"));
		assertTrue(DataStore.getInstance().isVibration());
		App.tap(device, App.get(settings, "share"));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(device.activity).getNextStartedActivity().getAction());
		device.tap(100, 100, 300);
		assertNull(App.get(lobby, "settingsPop"));
	}

	@Test
	public void aChosenAvatarShowsInTheLobbyAndSeatsThePlayer() {
		Device device = App.toLobby();
		GameChooser lobby = lobby(device);
		App.tap(device, App.get(lobby, "profileFrame"));
		Object profile = App.get(lobby, "profile");
		assertNotNull(profile);
		Sprite seventh = App.<java.util.Vector<Sprite>>get(profile, "avatars").get(7);
		// Taps 20 inside the seventh avatar's corner so the tap lands on that sprite.
		device.tap(seventh.getX() + 20, seventh.getY() + 20, 100);
		assertEquals(7, DataStore.getInstance().getSelectedAvatar());
		device.tap(5, 5, 100);
		assertNull(App.get(lobby, "profile"));
		Sprite shown = App.get(lobby, "profilePic");
		Sprite avatar = CasinoStore.getInstance().getAllAvatar(null).get(7);
		// The shown picture is a different sprite, so it is matched to avatar 7 by its region's
		// origin.
		assertEquals(avatar.getRegionX(), shown.getRegionX());
		assertEquals(avatar.getRegionY(), shown.getRegionY());

		App.tap(device, App.get(lobby, "profileFrame"));
		device.back();
		assertNull(App.get(lobby, "profile"));

		tapFrontPokerTable(device);
		PokerGame poker = (PokerGame) ((GameScreen) device.screen()).games.get(0);
		assertTrue(device.runUntil(() -> poker.player != null, 3000));
		assertEquals(7, poker.player.avatarIndex);
	}

	@Test
	public void theRaiseSlidersStartAtTheCallAndTakeDragsUpToTheCash() {
		Device device = App.toLobby();
		GameScreen screen = (GameScreen) device.screen();
		tapFrontPokerTable(device);
		PokerGame poker = (PokerGame) screen.games.get(0);
		assertTrue(device.runUntil(() -> poker.player != null, 3000));
		// Cash 1000 with nothing bet, so the raise can run from the call up to 1000.
		poker.player.onBet = 0;
		poker.player.cashInHand = 1000;
		poker.toBet = 100;
		assertEquals(100, new RaisePop(null, null, () -> { }, poker).getAmountToRaise());
		poker.toBet = 900;
		RaisePop raise = new RaisePop(null, null, () -> { }, poker);
		assertEquals(900, raise.getAmountToRaise());
		// A drag to 340 moves the raise from 900 to 966.
		raise.handleDrag(340);
		assertEquals(966, raise.getAmountToRaise());

		App.tap(device, App.get(screen, "addButton"));
		GameChooser lobby = (GameChooser) screen.games.get(1);
		App.tap(device, App.<MyButton[]>get(lobby, "buttons")[4]);
		App.tap(device, App.get(lobby, "limitButton"));
		device.runUntil(() -> !App.<Boolean>get(lobby, "buttonAnimation"), 3000);
		App.tap(device, App.<MyButton[]>get(lobby, "tableButtons")[App.<Integer>get(lobby, "tableIndex")]);
		TeenPatti teenPatti = (TeenPatti) screen.games.get(1);
		assertTrue(device.runUntil(() -> teenPatti.player != null, 3000));
		// Not blind, so the call of 100 is taken as the start, as in poker.
		teenPatti.player.blind = false;
		teenPatti.player.cashInHand = 1000;
		teenPatti.toBet = 100;
		assertEquals(100, new TeenPattiRaisePop(null, null, () -> { }, teenPatti).getAmountToRaise());
	}

	@Test
	public void theProfileLevelBarFillsFromThePlayersLevelThreshold() {
		App.toMainMenu();
		OnlinePlayers player = new OnlinePlayers("1", "Player", "", "60", "0", "0");
		player.avatar = MyAssetManager.getInstance().getGraphics().createSprite("avatar0");
		CasinoStore.getInstance().onlinePlayers.add(player);
		// Thresholds 10, 15, 22.5, 33.75, 50.625, 75.9375: 60 points are level 6 of 50.625 to 75.9375.
		ProfilePop profile = new ProfilePop(null, null, () -> { }, 0, 0, true);
		assertEquals("Lvl 6", App.get(profile, "level"));
		// 9.375 of the 25.3125 range is filled, about 92.6 of 250.
		assertEquals((60 - 50.625) / (75.9375 - 50.625) * 250, App.<Sprite>get(profile, "lvlFill").getWidth(), 0.01);
	}

	@Test
	public void theGapHeightMeasuresTheTextWithItsGaps() {
		App.toMainMenu();
		BitmapFont font = CasinoStore.getNewFont(20);
		// Two pixels of slack keep "abcdef" on one line when wrapped without gaps.
		float width = MFont.getWidth(font, "abcdef") + 2;
		// "abcdef" fits the width on one line; with its gaps, "a bc de f", it takes two.
		assertEquals(MFont.getWrappedHeight(font, "a bc de f", width), MFont.getWrappedWithGapHeight(font, "abcdef", width), 0.01f);
		assertTrue(MFont.getWrappedWithGapHeight(font, "abcdef", width) > MFont.getWrappedHeight(font, "abcdef", width));
	}

	/** Opens the lobby from the menu so that it asks "How was your experience?". */
	private static GameChooser lobbyAskingGoodOrBad(Device device) {
		// One played poker game and the seed of 3 together make the lobby show the prompt, as the
		// assertion below requires.
		DataStore.getInstance().setPokerPlayed(1, false);
		MathUtils.random.setSeed(3);
		App.tap(device, App.get(device.screen(), "offlineButton"));
		assertTrue(device.runUntil(() -> device.screen() instanceof GameScreen, 10000));
		GameChooser lobby = lobby(device);
		assertNotNull(App.get(lobby, "goodOrBadPop"));
		return lobby;
	}

	@Test
	public void goodLeadsToTheReviewWhoseYesOpensTheStorePage() {
		Device device = App.toMainMenu();
		GameChooser lobby = lobbyAskingGoodOrBad(device);
		App.tap(device, App.get(App.get(lobby, "goodOrBadPop"), "goodButton"));
		assertNull(App.get(lobby, "goodOrBadPop"));
		assertNotNull(App.get(lobby, "reviewPop"));
		device.tap(5, 5, 300);
		assertNull(App.get(lobby, "reviewPop"));
		assertFalse(DataStore.getInstance().askedForReview());

		// Back from the single lobby returns to the menu, where the prompt can be brought up
		// again.
		device.back();
		lobby = lobbyAskingGoodOrBad(device);
		App.tap(device, App.get(App.get(lobby, "goodOrBadPop"), "goodButton"));
		App.tap(device, App.get(App.get(lobby, "reviewPop"), "yesButton"));
		Intent store = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.talsavo.teenpatti", store.getDataString());
		assertTrue(DataStore.getInstance().askedForReview());
		assertNull(App.get(lobby, "reviewPop"));
	}

	@Test
	public void badLeadsToTheFeedbackWhoseYesComposesAMail() {
		Device device = App.toMainMenu();
		GameChooser lobby = lobbyAskingGoodOrBad(device);
		App.tap(device, App.get(App.get(lobby, "goodOrBadPop"), "badButton"));
		assertNotNull(App.get(lobby, "feedbackPop"));
		App.tap(device, App.get(App.get(lobby, "feedbackPop"), "noButton"));
		assertNull(App.get(lobby, "feedbackPop"));
		assertFalse(DataStore.getInstance().askedForReview());

		device.back();
		lobby = lobbyAskingGoodOrBad(device);
		App.tap(device, App.get(App.get(lobby, "goodOrBadPop"), "badButton"));
		App.tap(device, App.get(App.get(lobby, "feedbackPop"), "yesButton"));
		Intent mail = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:", mail.getDataString());
		assertTrue(DataStore.getInstance().askedForReview());
		assertNull(App.get(lobby, "feedbackPop"));
	}
}
