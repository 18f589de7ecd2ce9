package com.talsavo.teenpatti1.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.talsavo.teenpatti1.App;
import com.talsavo.teenpatti1.Timer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Test;

/**
 * The showdown rules: Player's evaluation, GameHands' comparison and PokerGame's payout, run by
 * PokerGame.makeGameOver on a table that holds only what the showdown reads. Cards are written
 * "Ah", "Td", "9c" (suits s, h, d, c; T the ten). No seat is the player's.
 */
public class PokerHandsTest {
	private static Vector<Cards> cards(String list) {
		Vector<Cards> v = new Vector<>();
		for (String s : list.split(" "))
			v.add(new Cards("shdc".indexOf(s.charAt(1)) + 1, "A23456789TJQK".indexOf(s.charAt(0)) + 1));
		return v;
	}

	/** The showdown of the given hole cards, each seat having bet its amount from a 1,000 stack. */
	private static PokerGame showdown(String board, long[] bets, String... holes) {
		try {
			Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			f.setAccessible(true);
			Object unsafe = f.get(null);
			PokerGame game = (PokerGame) unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, PokerGame.class);
			game.pokerHands = new GameHands[11];
			for (int i = 0; i < game.pokerHands.length; i++)
				game.pokerHands[i] = new GameHands();
			Vector<Player> players = new Vector<>();
			for (int i = 0; i < holes.length; i++) {
				Player p = new Player(1000);
				p.seatNo = 10 + i;
				p.cards = cards(holes[i]);
				p.onBet = bets[i];
				players.add(p);
			}
			App.set(game, "players", players);
			App.set(game, "cards", cards(board));
			App.set(game, "resetTimer", new Timer(10, true));
			App.set(game, "makeGameOver", true);
			Method m = PokerGame.class.getDeclaredMethod("makeGameOver");
			m.setAccessible(true);
			m.invoke(game);
			return game;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Vector<Player> players(PokerGame game) {
		return App.get(game, "players");
	}

	/** The category computeResult finds: 0 royal flush … 9 high card. */
	private static int category(String board, String hole) {
		return players(showdown(board, new long[] { 100 }, hole)).get(0).hand;
	}

	/** "1" for each hand that wins (or shares) the pot, "0" for each that loses. */
	private static String winners(String board, String... holes) {
		StringBuilder s = new StringBuilder();
		for (Player p : players(showdown(board, new long[] { 100, 100, 100, 100 }, holes)))
			s.append(p.win ? 1 : 0);
		return s.toString();
	}

	private static long[] stacks(String board, long[] bets, String... holes) {
		return players(showdown(board, bets, holes)).stream().mapToLong(p -> p.cashInHand).toArray();
	}

	@Test
	public void everyCategoryIsFoundAndBeatsTheNext() {
		String board = "Qh Jh Th Ts 2c";
		// Royal flush, straight flush, four of a kind, full house, flush, straight, three of a
		// kind, two pairs, a pair.
		String[] hands = { "Ah Kh", "9h 8h", "Td Tc", "Qs Qd", "5h 3h", "Ks 9d", "Tc 4d", "Qs 3c", "5s 4d" };
		for (int i = 0; i < hands.length; i++) {
			assertEquals(hands[i], i, category(board, hands[i]));
			if (i > 0)
				assertEquals(hands[i - 1] + " over " + hands[i], "10", winners(board, hands[i - 1], hands[i]));
		}
		assertEquals(9, category("Qh Jh 8d 6s 2c", "Ks 5d"));
		assertEquals("10", winners("Qh Jh 8d 6s 2c", "Qs 5d", "Ks 5c"));
	}

	@Test
	public void kickersDecideWithinACategory() {
		assertEquals("01", winners("Ks Jh 8d 6s 2c", "Qd 7c", "Qc 9d"));
		assertEquals("01", winners("Ks Kh 8d 6s 2c", "Qd 3c", "Ac 4d"));
		assertEquals("10", winners("Ks Kh 8d 8s 2c", "Ad 3c", "Qc 4d"));
		assertEquals("10", winners("Ks Kh Kd 8s 2c", "Qd 3c", "Jc 9d"));
		assertEquals("10", winners("Ks Kh Kd Kc 2c", "Ad 3c", "Qc Jd"));
		// A better pair beats any kicker; the same best five split.
		assertEquals("10", winners("Ks Jh 8d 6s 2c", "Kd 3c", "Qc Ad"));
		assertEquals("11", winners("Ks Kh Qd Js Tc", "2d 3c", "4c 5d"));
	}

	@Test
	public void theWheelIsTheLowestStraightAndBroadwaysSplit() {
		assertEquals("01", winners("As 2h 3d Kc Qs", "4c 5d", "Jd Th"));
		assertEquals("10", winners("As 2h 3d Kc Qs", "Jd Th", "4c 5d"));
		assertEquals("01", winners("Ks 2h 3d 4c 5s", "Ah 7s", "6c 9c"));
		assertEquals("11", winners("Ks 2h 3d 4c 5s", "Ah 7s", "Ac 9c"));
		// Two broadway straights split whatever the suits of their aces.
		assertEquals("11", winners("Ks Qh Jd 4c Ts", "Ah 2s", "Ac 3c"));
		assertEquals("111", winners("Ks Qh Jd 4c Ts", "Ad 2s", "Ac 3c", "Ah 4s"));
		// The six-high straight flush beats the five-high one.
		assertEquals("01", winners("2h 3h 4h 5h Kc", "Ah 9s", "6h 9d"));
	}

	@Test
	public void anAceHighFlushBeatsTheOthers() {
		assertEquals("10", winners("Kh 9h 6h 3h 2c", "Ah 4s", "Qh 4d"));
		assertEquals("01", winners("Kh 9h 6h 3h 2c", "Qh 4d", "Ah 4s"));
		assertEquals("01", winners("Kh 9h 6h 3h 2c", "Jh 4d", "Qh 4s"));
		assertEquals("11", winners("Ah Kh 9h 6h 3h", "2c 4d", "5c 7d"));
	}

	@Test
	public void aFullHouseTakesItsBestPairAcesIncluded() {
		assertEquals("10", winners("Ks Kd 5c 5h As", "Kh Ad", "Kc 9c"));
		assertEquals("01", winners("Ks Kd 5c 5h As", "Kc 9c", "Kh Ad"));
		assertEquals("10", winners("As Ad 5c 5h 9s", "Ac 2d", "5d 9c"));
		assertEquals("01", winners("Ks Kd Kc 5h As", "5c 2d", "Ad 2c"));
		// Three aces with no pair stay three of a kind.
		assertEquals(6, category("As Ad Ac 7h 9s", "2c 4d"));
	}

	@Test
	public void potsSplitSidePotsGoToTheirWinnersAndTheWinningFiveLightUp() {
		String board = "Ks Qh Jd 4c Ts";
		assertArrayEquals(new long[] { 2500, 2500, 1000 }, stacks(board, new long[] { 1000, 1000, 1000 }, "Ah 2s", "Ac 3c", "2d 3d"));
		assertArrayEquals(new long[] { 2500, 2000, 1000 }, stacks(board, new long[] { 500, 1000, 1000 }, "Ah 2s", "9c 3c", "2d 3d"));
		assertArrayEquals(new long[] { 1750, 2750, 1000 }, stacks(board, new long[] { 500, 1000, 1000 }, "Ah 2s", "Ac 3c", "2d 3d"));
		// The board's ace, king and queen make the winner's royal flush; the two and three do not.
		Vector<Cards> cards = App.get(showdown("Ah Kh Qh 2c 3d", new long[] { 100, 100 }, "Jh Th", "2s 3s"), "cards");
		assertEquals("11100", cards.stream().map(c -> c.win ? "1" : "0").reduce("", String::concat));
	}
}
