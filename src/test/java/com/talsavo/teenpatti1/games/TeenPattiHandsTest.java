package com.talsavo.teenpatti1.games;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/** Hand ranking and comparison, as the showdown at the pot limit ranks hands (TeenPattiHands). */
public class TeenPattiHandsTest {
	private static TeenPattiPlayer hand(String cards) {
		TeenPattiPlayer p = new TeenPattiPlayer(5000);
		TeenPattiTable.deal(p, cards);
		return p;
	}

	/** The ranks that two hands of one category get: the winner 1 and the loser 2, or 1 and 1. */
	private static String ranks(String first, String second) {
		Vector<TeenPattiPlayer> players = new Vector<>();
		players.add(hand(first));
		players.add(hand(second));
		TeenPattiHands bucket = new TeenPattiHands();
		bucket.add(0);
		bucket.add(1);
		bucket.sort(players, null, players.get(0).hand, 0);
		return players.get(0).rank + "," + players.get(1).rank;
	}

	@Test
	public void categoriesRunFromTrailToHighCard() {
		String[][] cases = { { "QS QH QD", "TRAIL" }, { "AS AH AD", "TRAIL" }, { "4H 5H 6H", "PURE SEQUENCE" },
				{ "AS KS QS", "PURE SEQUENCE" }, { "AC 2C 3C", "PURE SEQUENCE" }, { "7S 8H 9D", "SEQUENCE" },
				{ "AS 2H 3D", "SEQUENCE" }, { "AS KH QD", "SEQUENCE" }, { "2D 7D JD", "COLOR" }, { "5S 5H 9D", "PAIR" },
				{ "AS AH 2D", "PAIR" }, { "AS 9H 5D", "HIGH CARD" }, { "KS AH 2D", "HIGH CARD" }, { "2S 3H 5D", "HIGH CARD" } };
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
		assertEquals("2,1", ranks("KS 9H 4D", "KH 9S 5D"));
		assertEquals("1,2", ranks("AS KH QD", "AH 2S 3D")); // A-K-Q is the top sequence
		assertEquals("1,1", ranks("AS 9H 5D", "AH 9S 5C"));
		TeenPattiPlayer p = hand("AS 9H 5D");
		assertEquals("20,9,5", p.getHighestCardVal(0) + "," + p.getHighestCardVal(1) + "," + p.getHighestCardVal(2));
	}

	@Test
	public void aPairIsSettledByItsValueThenTheUnpairedCard() {
		assertEquals("1,2", ranks("5S 5H 9D", "5D 5C 7S"));
		assertEquals("2,1", ranks("5S 5H 2D", "5D 5C AS"));
		assertEquals("1,2", ranks("9S 9H 2D", "5D 5C AS"));
		assertEquals("1,2", ranks("AS AH 2D", "KS KH QD"));
		assertEquals("1,2", ranks("AS 9H 9D", "9S 9C 2D"));
		assertEquals("1,1", ranks("5S 5H 7D", "5D 5C 7S"));
	}
}
