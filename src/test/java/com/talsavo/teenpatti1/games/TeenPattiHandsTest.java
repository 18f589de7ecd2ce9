/*
 * Hand categories and rankings are checked without a table: each hand is a fresh TeenPattiPlayer
 * whose cards come from TeenPattiTable.deal, which sorts them and computes the hand value. One
 * test walks the categories from strongest to weakest and checks that the numeric hand value never
 * drops along the way. The other tests put players of one category into a TeenPattiHands bucket,
 * sort it, and read back each player's rank, so ties and order within a category can be compared
 * as strings.
 */
package com.talsavo.teenpatti1.games;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/** Hand ranking and comparison, as the showdown at the pot limit ranks hands (TeenPattiHands). */
public class TeenPattiHandsTest {
	/**
	 * The 5000 stack plays no part in ranking; only the cards and the computed hand matter.
	 */
	private static TeenPattiPlayer hand(String cards) {
		TeenPattiPlayer p = new TeenPattiPlayer(5000);
		TeenPattiTable.deal(p, cards);
		return p;
	}

	/** The ranks that hands of one category get, in the given order: for two, 1,2 or 2,1 or 1,1. */
	private static String ranks(String... hands) {
		Vector<TeenPattiPlayer> players = new Vector<>();
		TeenPattiHands bucket = new TeenPattiHands();
		for (String h : hands) {
			// The bucket holds indices into players, so the index is taken before the player is
			// added.
			bucket.add(players.size());
			players.add(hand(h));
		}
		// The first hand's value stands for the category of every hand passed in.
		bucket.sort(players, null, players.get(0).hand, 0);
		StringBuilder s = new StringBuilder();
		for (TeenPattiPlayer p : players)
			s.append(s.length() > 0 ? "," : "").append(p.rank);
		return s.toString();
	}

	@Test
	public void categoriesRunFromTrailToHighCard() {
		String[][] cases = { { "QS QH QD", "TRAIL" }, { "AS AH AD", "TRAIL" }, { "4H 5H 6H", "PURE SEQUENCE" },
				{ "AS KS QS", "PURE SEQUENCE" }, { "AC 2C 3C", "PURE SEQUENCE" }, { "7S 8H 9D", "SEQUENCE" },
				{ "AS 2H 3D", "SEQUENCE" }, { "AS KH QD", "SEQUENCE" }, { "2D 7D JD", "COLOR" }, { "5S 5H 9D", "PAIR" },
				{ "AS AH 2D", "PAIR" }, { "AS 9H 5D", "HIGH CARD" }, { "KS AH 2D", "HIGH CARD" }, { "2S 3H 5D", "HIGH CARD" } };
		// Starting at 0 lets the first case pass, because a smaller value means a stronger
		// category and equal values are allowed within one.
		int previous = 0;
		for (String[] c : cases) {
			TeenPattiPlayer p = hand(c[0]);
			assertEquals(c[0], c[1], p.getHandName());
			assertEquals(c[0] + " ranks below the hand before it", true, p.hand >= previous);
			previous = p.hand;
		}
		assertEquals(TeenPattiHands.TRAIL, hand("2S 2H 2D").hand);
		assertEquals(TeenPattiHands.HIGHCARD, hand("2S 3H 5D").hand);
	}

	@Test
	public void anAceIsTheHighestCard() {
		assertEquals("1,2", ranks("AS 9H 5D", "AH 8S 7D"));
		assertEquals("2,1", ranks("AH 8S 7D", "AS 9H 5D"));
		assertEquals("1,2", ranks("AD 9D 5D", "AH 8H 7H")); // colour
		assertEquals("1,2", ranks("AS 3H 2D", "KS QH 9D"));
		// The kings and nines tie, so the third card decides: 5 beats 4.
		assertEquals("2,1", ranks("KS 9H 4D", "KH 9S 5D"));
		assertEquals("1,2", ranks("AS KH QD", "AH 2S 3D")); // A-K-Q is the top sequence
		assertEquals("1,1", ranks("AS 9H 5D", "AH 9S 5C"));
		// A later hand that passes the one above and ties the first skips no rank.
		assertEquals("1,2,1,3", ranks("AS 9H 5D", "KS 9H 4D", "AH 9S 5C", "QS 9C 4H"));
		TeenPattiPlayer p = hand("AS 9H 5D");
		// An ace scores 20, above a king, which is why A-9-5 beats any king high.
		assertEquals("20,9,5", p.getHighestCardVal(0) + "," + p.getHighestCardVal(1) + "," + p.getHighestCardVal(2));
	}

	@Test
	public void aPairIsSettledByItsValueThenTheUnpairedCard() {
		assertEquals("1,2", ranks("5S 5H 9D", "5D 5C 7S"));
		assertEquals("2,1", ranks("5S 5H 2D", "5D 5C AS"));
		assertEquals("1,2", ranks("9S 9H 2D", "5D 5C AS"));
		assertEquals("1,2", ranks("AS AH 2D", "KS KH QD"));
		// The pairs are both nines, so the unpaired card decides: the ace beats the 2.
		assertEquals("1,2", ranks("AS 9H 9D", "9S 9C 2D"));
		assertEquals("1,1", ranks("5S 5H 7D", "5D 5C 7S"));
	}
}
