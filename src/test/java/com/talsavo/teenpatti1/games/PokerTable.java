package com.talsavo.teenpatti1.games;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.talsavo.teenpatti1.App;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.Timer;
import com.talsavo.teenpatti1.animations.Bubbles;
import com.talsavo.teenpatti1.device.Device;
import com.talsavo.teenpatti1.screens.GameChooser;
import com.talsavo.teenpatti1.screens.GameScreen;

import java.util.Arrays;
import java.util.Vector;

/** The way from the lobby to a poker table, and a look at the table while it plays. */
final class PokerTable {
	final Device device;
	final PokerGame game;

	private PokerTable(Device device, PokerGame game) {
		this.device = device;
		this.game = game;
	}

	/**
	 * Lobby, the poker game, the mode button of the given index (GameChooser.pokerButtons), then
	 * the front table, the 5,000 one with the starting balance. The lobby's bubbles are taken
	 * away first: they draw random numbers at wall-clock moments, and the game's must follow the
	 * seed alone.
	 */
	static PokerTable open(int mode, long seed) {
		Device device = App.toLobby();
		GameScreen screen = (GameScreen) device.screen();
		GameChooser chooser = (GameChooser) screen.games.get(0);
		App.set(chooser, "bubbles", new Bubbles[0]);
		App.tap(device, App.<MyButton[]>get(chooser, "buttons")[2]);
		App.tap(device, App.<MyButton[]>get(chooser, "pokerButtons")[mode]);
		device.run(1500);
		MyButton table = App.<MyButton[]>get(chooser, "tableButtons")[App.<Integer>get(chooser, "tableIndex")];
		MathUtils.random.setSeed(seed);
		App.tap(device, table);
		assertTrue(device.runUntil(() -> screen.games.get(0) instanceof PokerGame, 5000));
		return new PokerTable(device, (PokerGame) screen.games.get(0));
	}

	Vector<Player> players() {
		return App.get(game, "players");
	}

	Player me() {
		return game.player;
	}

	Vector<Cards> board() {
		return App.get(game, "cards");
	}

	MyButton button(String name) {
		return App.get(game, name);
	}

	void tap(String button) {
		App.tap(device, button(button));
	}

	boolean myTurn() {
		return game.startGame && game.isPlayerTurn() && me() != null && !me().folded && !me().allIn;
	}

	void awaitMyTurn() {
		assertTrue("the player's turn", device.runUntil(this::myTurn, 90000));
	}

	boolean handOver() {
		return App.<Timer>get(game, "resetTimer").isTimerStarted();
	}

	void awaitHandOver() {
		assertTrue("the hand's end", device.runUntil(this::handOver, 180000));
	}

	/** Chips at the table: stacks and bets. */
	long chips() {
		long sum = 0;
		for (Player p : players())
			sum += p.cashInHand + p.onBet;
		return sum;
	}

	int blinds() {
		int sum = 0;
		for (Player p : players())
			sum += p.onBet;
		return sum;
	}

	/**
	 * Gives the player a royal flush: the ten and jack of a suit no other seat holds in hand, and
	 * leaves its ace, king and queen, a two and a three the only cards the board can be dealt
	 * from. Returns the suit.
	 */
	int rigRoyalFlush() {
		int suit = 1;
		while (held(suit, 1) || held(suit, 13) || held(suit, 12) || held(suit, 11) || held(suit, 10)
				|| held(suit % 4 + 1, 2) || held(suit % 4 + 1, 3))
			assertTrue("a free suit", ++suit <= 4);
		me().cards.set(0, new Cards(suit, 11));
		me().cards.set(1, new Cards(suit, 10));
		int[][] numDrawn = App.get(game, "numDrawn");
		for (int[] row : numDrawn)
			Arrays.fill(row, 1);
		for (int val : new int[] { 1, 13, 12 })
			numDrawn[suit - 1][val - 1] = -1;
		numDrawn[suit % 4][1] = -1;
		numDrawn[suit % 4][2] = -1;
		return suit;
	}

	private boolean held(int suit, int val) {
		for (Player p : players())
			if (p != me())
				for (Cards c : p.cards)
					if (c.suit == suit && c.val == val)
						return true;
		return false;
	}

	Player seat(int seatNo) {
		for (Player p : players())
			if (p.seatNo == seatNo)
				return p;
		return null;
	}
}
