/*
 * Robolectric tests that drive the lobby screen through taps, drags and back presses and check the
 * resulting tab list, the open views and the chip balance. Each test starts from App.toLobby,
 * which leaves one lobby tab active, with the balance reading 10000 as the buy-in arithmetic below
 * shows. Private state is reached by field name through App.get and App.set, so renaming a field
 * in the screens breaks these tests without a compile error. The helpers find the active tab first
 * and then tap buttons on it, so they must be called while a lobby tab is the enabled one.
 */
package com.talsavo.teenpatti1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talsavo.teenpatti1.device.Device;
import com.talsavo.teenpatti1.games.BlackjackGame;
import com.talsavo.teenpatti1.games.Player;
import com.talsavo.teenpatti1.games.PokerGame;
import com.talsavo.teenpatti1.games.PokerMode;
import com.talsavo.teenpatti1.games.RouletteGame;
import com.talsavo.teenpatti1.games.SlotMachine;
import com.talsavo.teenpatti1.games.TeenPatti;
import com.talsavo.teenpatti1.games.TeenPattiMode;
import com.talsavo.teenpatti1.interfaces.MultiScreen;
import com.talsavo.teenpatti1.screens.GameChooser;
import com.talsavo.teenpatti1.screens.GameScreen;
import com.talsavo.teenpatti1.screens.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
	/**
	 * Positions in the lobby's buttons array; carousel and openPokerMode index it with these
	 * values.
	 */
	private static final int SLOTS = 0, ROULETTE = 1, POKER = 2, BLACKJACK = 3, TEEN_PATTI = 4;

	/**
	 * Casts without a check, so it may only be called while the device shows the tabbed game
	 * screen.
	 */
	private static GameScreen gameScreen(Device device) {
		return (GameScreen) device.screen();
	}

	/**
	 * Returns the first enabled tab in list order; throwing AssertionError makes a test with no
	 * enabled tab fail with a plain message.
	 */
	private static MultiScreen activeTab(Device device) {
		for (MultiScreen tab : gameScreen(device).games)
			if (tab.isEnable())
				return tab;
		throw new AssertionError("no active tab");
	}

	/**
	 * Reads the balance the buy-in and reward assertions compare against, with the same false flag
	 * that every setAmount call here passes.
	 */
	private static long balance() {
		return DataStore.getInstance().getAmount(false);
	}

	/**
	 * Taps the carousel button for a game on whichever tab is active, so a game opens in that tab.
	 */
	private static void carousel(Device device, int game) {
		MyButton[] buttons = App.get(activeTab(device), "buttons");
		App.tap(device, buttons[game]);
	}

	/**
	 * Waits up to 3000 for buttonAnimation to clear before reading tableIndex, so the tap goes to
	 * the table the lobby reports as front once its animation flag is off.
	 */
	private static void tapFrontTable(Device device) {
		GameChooser lobby = (GameChooser) activeTab(device);
		device.runUntil(() -> !App.<Boolean>get(lobby, "buttonAnimation"), 3000);
		MyButton[] tables = App.get(lobby, "tableButtons");
		App.tap(device, tables[App.<Integer>get(lobby, "tableIndex")]);
	}

	/**
	 * Goes through the carousel's poker button first, because pokerButtons is tapped only after
	 * that view is open; mode 0 opens Normal tables, as the buy-in test checks.
	 */
	private static void openPokerMode(Device device, int mode) {
		carousel(device, POKER);
		MyButton[] modes = App.get(activeTab(device), "pokerButtons");
		App.tap(device, modes[mode]);
	}

	/**
	 * Tab labels are 125 wide with 15 between them, after an offset of 2.5 back-button widths; for
	 * index 0 the tap lands at 77.5 plus 2.5 times that width, and each later index adds 140.
	 */
	private static void tapTabLabel(Device device, int index) {
		float back = App.<MyButton>get(gameScreen(device), "backButton").getWidth();
		device.tap((index + 1) * 15 + back * 2.5f + 125 * index + 62.5f, 457, 300);
	}

	@Test
	public void plusAddsAnActiveLobbyTabUpToFourAndATabLabelActivatesItsTab() {
		Device device = App.toLobby();
		GameScreen screen = gameScreen(device);
		for (int tabs = 2; tabs <= 4; tabs++) {
			App.tap(device, App.get(screen, "addButton"));
			assertEquals(tabs, screen.games.size());
			assertTrue(screen.games.lastElement().isEnable());
		}
		// A fifth tap at four tabs adds nothing, so four is the cap.
		App.tap(device, App.get(screen, "addButton"));
		assertEquals(4, screen.games.size());
		// Tapping the first label enables tab 0 and disables tab 3, which was enabled.
		tapTabLabel(device, 0);
		assertTrue(screen.games.get(0).isEnable());
		assertFalse(screen.games.get(3).isEnable());
	}

	@Test
	public void fourScreenViewOpensAQuadrantAndItsPlusAddsATab() {
		Device device = App.toLobby();
		GameScreen screen = gameScreen(device);
		App.tap(device, App.get(screen, "fourMode"));
		assertTrue(App.<Boolean>get(screen, "fourScreen"));
		// The right-hand quadrant at this height has no tab yet, so the tap adds tab 1 and enables
		// it.
		device.tap(600, 330, 600);
		assertEquals(2, screen.games.size());
		assertTrue(screen.games.get(1).isEnable());
		// The left-hand quadrant holds tab 0, so the tap leaves four-screen view and switches back
		// to it.
		device.tap(200, 330, 600);
		assertFalse(App.<Boolean>get(screen, "fourScreen"));
		assertTrue(screen.games.get(0).isEnable());
		assertFalse(screen.games.get(1).isEnable());

		// Back closes four-screen view without adding or removing a tab.
		App.tap(device, App.get(screen, "fourMode"));
		App.tap(device, App.get(screen, "backButton"));
		assertFalse(App.<Boolean>get(screen, "fourScreen"));
		assertEquals(2, screen.games.size());
	}

	@Test
	public void aSwipeTurnsTheGameCarousel() {
		Device device = App.toLobby();
		GameChooser lobby = (GameChooser) activeTab(device);
		MyButton[] buttons = App.get(lobby, "buttons");
		device.drag(700, 420, 560, 420, 3);
		device.run(800);
		assertEquals(0, (int) App.<Integer>get(lobby, "gameIndex"));
		// The slot machine has turned to the front place.
		assertEquals(400, buttons[SLOTS].getX() + buttons[SLOTS].getWidth() / 2, 1);
		assertEquals(145, buttons[SLOTS].getY() + buttons[SLOTS].getHeight() / 2, 1);
	}

	@Test
	public void theCarouselOpensEachGame() {
		Device device = App.toLobby();
		GameScreen screen = gameScreen(device);
		carousel(device, BLACKJACK);
		// A game opened from the only lobby tab replaces it at index 0.
		assertTrue(screen.games.get(0) instanceof BlackjackGame);

		App.tap(device, App.get(screen, "addButton"));
		carousel(device, ROULETTE);
		// After plus, the roulette sits at index 0 and the blackjack at index 1, so opening a game
		// moves the tabs around rather than always taking the last place.
		assertTrue(screen.games.get(0) instanceof RouletteGame);
		assertTrue(screen.games.get(0).isEnable());
		assertTrue(screen.games.get(1) instanceof BlackjackGame);

		App.tap(device, App.get(screen, "addButton"));
		carousel(device, SLOTS);
		assertEquals(3, screen.games.size());
		assertTrue(screen.games.get(1) instanceof SlotMachine);
		assertTrue(screen.games.get(1).isEnable());

		// A second roulette switches to the open one.
		App.tap(device, App.get(screen, "addButton"));
		carousel(device, ROULETTE);
		assertEquals(4, screen.games.size());
		assertTrue(screen.games.get(0).isEnable());
		// The fourth tab stays a lobby, because the second roulette only enables the roulette that
		// is already open.
		assertTrue(screen.games.get(3) instanceof GameChooser);

		// Back to that lobby by its label, since the carousel helper works on the active tab.
		tapTabLabel(device, 3);
		carousel(device, POKER);
		assertTrue(App.<Boolean>get(activeTab(device), "showPokers"));
		// Closing the poker view directly resets showPokers so the next carousel tap reaches the
		// teen patti button.
		App.set(activeTab(device), "showPokers", false);
		carousel(device, TEEN_PATTI);
		assertTrue(App.<Boolean>get(activeTab(device), "showTeenPatti"));
	}

	@Test
	public void aPokerTableTakesItsBuyInOrRefusesAShortBalance() {
		Device device = App.toLobby();
		openPokerMode(device, 0);
		DataStore.getInstance().setAmount(4000, false);
		tapFrontTable(device);
		GameChooser lobby = (GameChooser) activeTab(device);
		assertNotNull(App.get(lobby, "noChipsPop"));
		assertEquals(4000, balance());
		// A tap in the corner, outside the popup, closes it.
		device.tap(5, 5, 300);
		assertNull(App.get(lobby, "noChipsPop"));

		DataStore.getInstance().setAmount(12000, false);
		tapFrontTable(device);
		// 12000 minus the 5000 buy-in leaves 7000, and the table opens in tab 0 as a Normal poker
		// game.
		assertEquals(7000, balance());
		MultiScreen game = gameScreen(device).games.get(0);
		assertTrue(game instanceof PokerGame);
		assertEquals(PokerMode.Normal, App.get(game, "mode"));
	}

	@Test
	public void theFrontTableIsTheDearestTheBalanceCovers() {
		Device device = App.toLobby();
		GameScreen screen = gameScreen(device);
		assertEquals("10,000 covers 5,000", 0, (int) App.<Integer>get(screen.games.get(0), "tableIndex"));
		// 600000 puts table 3 in front, 1000000000 table 9, and 4999, which covers no table, falls
		// back to table 0.
		long[] balances = { 600000, 1000000000, 4999 };
		int[] fronts = { 3, 9, 0 };
		for (int i = 0; i < balances.length; i++) {
			DataStore.getInstance().setAmount(balances[i], false);
			App.tap(device, App.get(screen, "addButton"));
			assertEquals("balance " + balances[i], fronts[i], (int) App.<Integer>get(screen.games.lastElement(), "tableIndex"));
		}
	}

	@Test
	public void teenPattiLimitTakesTheTableAndNoLimitTakesTheWholeBalance() {
		Device device = App.toLobby();
		carousel(device, TEEN_PATTI);
		App.tap(device, App.get(activeTab(device), "limitButton"));
		tapFrontTable(device);
		assertEquals(5000, balance());
		MultiScreen game = gameScreen(device).games.get(0);
		assertTrue(game instanceof TeenPatti);
		assertEquals(TeenPattiMode.LIMIT, App.get(game, "mode"));

		App.tap(device, App.get(gameScreen(device), "addButton"));
		carousel(device, TEEN_PATTI);
		DataStore.getInstance().setAmount(99, false);
		App.tap(device, App.get(activeTab(device), "noLimitButton"));
		assertNotNull(App.get(activeTab(device), "noChipsPop"));
		assertEquals(99, balance());
		// The outside tap closes the no-chips popup so the second no-limit tap reaches the button.
		device.tap(5, 5, 300);

		DataStore.getInstance().setAmount(3000, false);
		App.tap(device, App.get(activeTab(device), "noLimitButton"));
		// 3000 goes to the table and 0 is left; the game opens in tab 1, the tab where no-limit
		// was tapped.
		assertEquals(0, balance());
		game = gameScreen(device).games.get(1);
		assertTrue(game instanceof TeenPatti);
		assertEquals(TeenPattiMode.NO_LIMIT, App.get(game, "mode"));
		assertEquals(3000, (long) App.<Long>get(game, "tableAmount"));
	}

	@Test
	public void theLoadingOverlayEndsOncePlayerPicturesAreInEvenAfterSteppingBack() {
		Device device = App.toLobby();
		GameChooser lobby = (GameChooser) activeTab(device);
		// Ten online players whose pictures are on their way: a table waits for them.
		for (int i = 0; i < 10; i++) {
			OnlinePlayers player = new OnlinePlayers("" + i, "Player", "", "100", "0", "0");
			player.settingImage = true;
			CasinoStore.getInstance().onlinePlayers.add(player);
		}
		// With this flag set the lobby waits for the players' pictures before it opens a table.
		CasinoStore.getInstance().setOnlinePlayerImages = true;
		carousel(device, TEEN_PATTI);
		App.tap(device, App.get(lobby, "limitButton"));
		tapFrontTable(device);
		assertTrue(App.<Boolean>get(lobby, "loading"));
		// Back to the carousel while waiting; then the pictures come in.
		device.back();
		device.back();
		for (OnlinePlayers player : CasinoStore.getInstance().onlinePlayers)
			player.imageSet = true;
		// One 100 run lets the lobby see the pictures and clear loading; the lobby is still the
		// active tab, so no game replaced it.
		device.run(100);
		assertFalse(App.<Boolean>get(lobby, "loading"));
		assertSame(lobby, activeTab(device));
	}

	@Test
	public void theChipBarShowsTheBalanceInTheGamesUnits() {
		Device device = App.toLobby();
		GameChooser lobby = (GameChooser) activeTab(device);
		assertEquals("10K", lobby.getInKorMorB(10000));
		assertEquals("999", lobby.getInKorMorB(999));
		assertEquals("2.5L", lobby.getInKorMorB(250000));
		assertEquals("3Cr", lobby.getInKorMorB(30000000));
		assertEquals("1Ar", lobby.getInKorMorB(1000000000));
		DataStore.getInstance().setAmount(250000, false);
		// The chip bar picks up a balance change within 100 of run time, without any tap.
		device.run(100);
		assertEquals("2.5L", App.get(lobby, "balanceString"));
	}

	@Test
	public void backStepsOutOfTheLobbyViewsThenClosesTheTabOrReturnsToTheMenu() {
		Device device = App.toLobby();
		GameScreen screen = gameScreen(device);
		App.tap(device, App.get(screen, "addButton"));
		GameChooser second = (GameChooser) activeTab(device);
		openPokerMode(device, 1);
		assertTrue(App.<Boolean>get(second, "showHoldem"));
		device.back();
		assertFalse(App.<Boolean>get(second, "showHoldem"));
		assertTrue(App.<Boolean>get(second, "showPokers"));
		// The screen's back button also closes the poker view, the same as a back press.
		App.tap(device, App.get(screen, "backButton"));
		assertFalse(App.<Boolean>get(second, "showPokers"));
		// At the carousel of the second tab, back closes that tab.
		device.back();
		assertEquals(1, screen.games.size());

		GameChooser first = (GameChooser) activeTab(device);
		carousel(device, TEEN_PATTI);
		App.tap(device, App.get(first, "limitButton"));
		device.back();
		assertFalse(App.<Boolean>get(first, "showLimitTables"));
		device.back();
		assertFalse(App.<Boolean>get(first, "showTeenPatti"));
		device.back();
		// The switch to the main menu only shows after one more frame.
		device.frame();
		assertTrue(device.screen() instanceof MainScreen);
	}

	/**
	 * Back in a game opens its exit popup; the chosen exit button then asks for confirmation, and
	 * yes carries it out.
	 */
	private static void leave(Device device, String exitButton) {
		device.back();
		MultiScreen game = activeTab(device);
		Object exitPop = App.get(game, "exitPop");
		assertNotNull(exitPop);
		App.tap(device, App.get(exitPop, exitButton));
		Object confirm = App.get(game, "confirmationPop");
		assertNotNull(confirm);
		App.tap(device, App.get(confirm, "yesButton"));
	}

	@Test
	public void leavingAGameReturnsToTheLobbyOrClosesItsTabWithTheTableChips() {
		Device device = App.toLobby();
		GameScreen screen = gameScreen(device);
		carousel(device, BLACKJACK);
		leave(device, "exitLobby");
		assertEquals(1, screen.games.size());
		assertTrue(screen.games.get(0) instanceof GameChooser);

		App.tap(device, App.get(screen, "addButton"));
		openPokerMode(device, 0);
		tapFrontTable(device);
		PokerGame poker = (PokerGame) activeTab(device);
		assertSame(poker, screen.games.get(1));
		// The player is seated a little after the game opens, so its cash is read only once it
		// exists.
		device.runUntil(() -> poker.player != null, 3000);
		Player player = poker.player;
		leave(device, "closeTab");
		assertEquals(1, screen.games.size());
		// 10000 minus the 5000 buy-in is 5000, and closing the tab adds back what the player held
		// at the table.
		assertEquals(5000 + player.cashInHand, balance());
	}

	@Test
	public void exitPopIconsFlipSoundMusicAndVibration() {
		Device device = App.toLobby();
		carousel(device, BLACKJACK);
		device.back();
		Object exitPop = App.get(activeTab(device), "exitPop");
		App.tap(device, App.get(exitPop, "soundOn"));
		assertFalse(DataStore.getInstance().isSound());
		App.tap(device, App.get(exitPop, "musicOn"));
		assertFalse(DataStore.getInstance().isMusic());
		App.tap(device, App.get(exitPop, "vibrationOn"));
		assertFalse(DataStore.getInstance().isVibration());
		App.tap(device, App.get(exitPop, "soundOff"));
		assertTrue(DataStore.getInstance().isSound());
	}
}
