package com.talsavo.teenpatti1.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsavo.teenpatti1.App;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.device.Device;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Roulette from the lobby. At the starting 10,000 the chips are red 10, green 100, blue 250,
 * violet 500 and black 1,000. Where the ball lands follows the wall clock, so each round covers
 * every number it needs and reads the number back from the history strip.
 */
@RunWith(RobolectricTestRunner.class)
public class RouletteGameTest {
	private Tables t;

	private RouletteGame roulette() {
		return (RouletteGame) t.game;
	}

	private Vector<RouletteNumRects> bets() {
		return t.get("bets");
	}

	private Vector<String> history() {
		return t.get("previousNums");
	}

	private void bet(String... numbers) {
		t.tap(Tables.spot(roulette(), numbers));
	}

	/** ROLL, then runs until the ball has landed and the bets are paid or taken. */
	private String roll() {
		int rounds = history().size();
		t.tap("rollButton");
		assertTrue(t.get("hideButtons"));
		assertTrue(t.until(() -> history().size() > rounds && bets().isEmpty(), 40000));
		return history().get(0);
	}

	@Test
	public void aStraightWinsAndAnOutsideBetLosesAfterAnUndo() {
		t = Tables.open(1, RouletteGame.class, 1);
		// ROLL needs a bet.
		t.device.tap(218, 24, 600);
		assertFalse(t.get("hideButtons"));
		// A red 10 on each of the 38 numbers, then on low and high: one of those two loses.
		bet("0");
		bet("00");
		for (int n = 1; n <= 36; n++)
			bet("" + n);
		bet(low());
		bet(high());
		// An odd bet, undone.
		bet(odd());
		assertEquals(41, bets().size());
		t.tap("undoButton");
		assertEquals(40, bets().size());
		assertEquals(18, bets().lastElement().values.size());
		assertEquals("19", bets().lastElement().values.get(0));

		String n = roll();
		boolean zero = n.equals("0") || n.equals("00");
		// The straight pays 35 x 10 and keeps its stake; the 37 others lose 370; low or high pays
		// 10 and the other loses 10, or both lose on 0 and 00.
		assertEquals(10000 + 350 - 370 - (zero ? 20 : 0), Tables.balance());
		assertTrue(t.until(() -> t.get("showProfit"), 3000));
		long win = zero ? 350 : 360;
		assertEquals(win, (long) t.get("gains"));
		DataStore data = DataStore.getInstance();
		assertEquals(1, data.getRoulettePlayed(false));
		assertEquals(1, data.getRouletteWon(false));
		assertEquals(win, data.getRouletteEarning(false));
		assertEquals(win, data.getRouletteHighestEarning(false));
		assertEquals(1, history().size());
	}

	private static String[] range(int from, int step, int to) {
		Vector<String> numbers = new Vector<>();
		for (int n = from; n <= to; n += step)
			numbers.add("" + n);
		return numbers.toArray(new String[0]);
	}

	private static String[] low() {
		return range(1, 1, 18);
	}

	private static String[] high() {
		return range(19, 1, 36);
	}

	private static String[] odd() {
		return range(1, 2, 35);
	}

	@Test
	public void aSixLinePaysFiveToOne() {
		t = Tables.open(1, RouletteGame.class, 1);
		t.device.tap(590, 28); // the green 100 chip
		String n;
		do {
			// 100 on each six-line from 1-6 to 31-36: on 1 to 36 one wins 500, five lose 500.
			for (int first = 1; first <= 31; first += 6)
				bet(range(first, 1, first + 5));
			assertEquals(6, bets().size());
			long before = Tables.balance();
			n = roll();
			boolean zero = n.equals("0") || n.equals("00");
			assertEquals(zero ? before - 600 : before, Tables.balance());
			if (!zero) {
				assertTrue(t.until(() -> t.get("showProfit"), 3000));
				assertEquals(500, (long) t.get("gains"));
			}
		} while ((n.equals("0") || n.equals("00")) && history().size() < 4);
	}

	@Test
	public void everyBetKindPaysItsMultiple() {
		Device device = App.toMainMenu();
		RouletteGame game = new RouletteGame(device.casino(), null);
		// Numbers covered: multiple. Straight 35, split 17, street 11, corner 8, the five-number
		// 0-00-1-2-3 6, six-line 5, dozen and column 2, red, black, odd, even, low and high 1.
		Map<Integer, Integer> multiples = new HashMap<>();
		int[][] kinds = { { 1, 35 }, { 2, 17 }, { 3, 11 }, { 4, 8 }, { 5, 6 }, { 6, 5 }, { 12, 2 }, { 18, 1 } };
		for (int[] kind : kinds)
			multiples.put(kind[0], kind[1]);
		Map<Integer, Integer> counts = new HashMap<>();
		Vector<RouletteNumRects> rects = App.get(game, "rects");
		for (RouletteNumRects r : rects) {
			int size = r.values.size();
			assertEquals(r.values.toString(), (int) multiples.get(size), r.winMultiplier);
			counts.merge(size, 1, Integer::sum);
		}
		assertEquals(38, (int) counts.get(1));
		assertEquals(1, (int) counts.get(5));
		assertEquals(11, (int) counts.get(6));
		assertEquals(6, (int) counts.get(12));
		assertEquals(6, (int) counts.get(18));
		assertEquals(5, Tables.area(game, range(1, 1, 6)).winMultiplier);
		assertEquals(6, Tables.area(game, "0", "00", "1", "2", "3").winMultiplier);
	}
}
