package com.talsavo.teenpatti1.games;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.talsavo.teenpatti1.App;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.device.Device;
import com.talsavo.teenpatti1.screens.GameScreen;

import java.util.Vector;

/** A Teen Patti table reached through the lobby, and the looks at it that the table tests share. */
final class TeenPattiTable {
	final Device device;
	final TeenPatti game;

	private TeenPattiTable(Device device, TeenPatti game) {
		this.device = device;
		this.game = game;
	}

	/**
	 * Lobby, the Teen Patti carousel button, then Limit and its front table, or No Limit. The
	 * seed is set just before, so it decides the dealer and every hand.
	 */
	static TeenPattiTable open(boolean limit, long seed) {
		Device device = App.toLobby();
		GameScreen screen = (GameScreen) device.screen();
		Object chooser = screen.games.get(0);
		// The lobby's rising bubbles draw random numbers; held still, the seed alone deals.
		for (Object bubble : (Object[]) App.get(chooser, "bubbles"))
			App.set(bubble, "speed", 0f);
		MathUtils.random.setSeed(seed);
		device.tap(400, 145, 800);
		if (limit) {
			device.tap(225, 220, 1500);
			MyButton[] tables = App.get(chooser, "tableButtons");
			App.tap(device, tables[(int) App.get(chooser, "tableIndex")]);
		} else {
			device.tap(575, 220, 600);
		}
		assertTrue(device.runUntil(() -> screen.games.get(0) instanceof TeenPatti, 5000));
		return new TeenPattiTable(device, (TeenPatti) screen.games.get(0));
	}

	Vector<TeenPattiPlayer> players() {
		return App.get(game, "players");
	}

	TeenPattiPlayer seat(int seatNo) {
		for (TeenPattiPlayer p : players())
			if (p.seatNo == seatNo)
				return p;
		return null;
	}

	/** The seat whose turn it is. */
	int turnSeat() {
		return players().get((int) App.get(game, "turn")).seatNo;
	}

	void tap(String button) {
		App.tap(device, App.get(game, button));
	}

	void untilStarted() {
		assertTrue(device.runUntil(() -> game.startGame, 15000));
	}

	void untilPlayersTurn() {
		assertTrue(device.runUntil(() -> game.startGame && game.isPlayerTurn(), 40000));
	}

	/** These seats have packed (the test's shortcut past their turns). */
	void packed(int... seats) {
		for (int s : seats)
			seat(s).packed = true;
	}

	long pot() {
		long pot = 0;
		for (TeenPattiPlayer p : players())
			pot += p.onBet;
		return pot;
	}

	/** Gives a seat the cards, sorted as the deal sorts them, e.g. "AS 9H 5D". */
	static void deal(TeenPattiPlayer p, String cards) {
		p.cards.clear();
		for (String c : cards.split(" "))
			p.cards.add(new Cards("SHDC".indexOf(c.charAt(1)) + 1, "A23456789TJQK".indexOf(c.charAt(0)) + 1));
		p.cards.sort((a, b) -> a.val - b.val);
		p.hand = 0;
		p.computeHand();
	}
}
