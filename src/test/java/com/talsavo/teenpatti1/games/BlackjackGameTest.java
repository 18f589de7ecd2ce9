package com.talsavo.teenpatti1.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.talsavo.teenpatti1.App;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.device.Device;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Blackjack from the lobby, one round a test, the deck seeded. At the starting 10,000 the chips
 * are red 100, green 1,000, blue 2,500, violet 5,000 and black 10,000.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackjackGameTest {
	private Tables t;

	private Vector<Cards> cards(String hand) {
		return t.get(hand);
	}

	private void chip(String chip, long betAfter) {
		t.tap(chip);
		assertTrue(t.until(() -> (long) t.get("onBet") == betAfter, 5000));
	}

	/** Opens the table seeded, bets one green chip (1,000) and deals. */
	private void betAndDeal(long seed) {
		t = Tables.open(3, BlackjackGame.class, seed);
		chip("greenChip", 1000);
		deal();
	}

	private void deal() {
		t.tap("dealButton");
		assertTrue(t.until(() -> cards("dealerCards").size() == 2 && !(boolean) t.get("distributing"), 10000));
	}

	/** Runs until the round is settled; the table is cleared 2 s later. */
	private void settled() {
		assertTrue(t.until(() -> t.get("moneyDistributed"), 15000));
	}

	private void awaitWin() {
		assertTrue(t.until(() -> t.get("showProfit"), 5000));
	}

	private static void assertHand(Vector<Cards> hand, int... values) {
		assertEquals(values.length, hand.size());
		for (int i = 0; i < values.length; i++)
			assertEquals(values[i], hand.get(i).val);
	}

	@Test
	public void aBetIsDealtHitStoodAndSettled() {
		t = Tables.open(3, BlackjackGame.class, 2);
		DataStore data = DataStore.getInstance();
		double points = data.getPoints(false);
		// No bet, no DEAL.
		t.device.tap(400, 24, 600);
		assertEquals(0, (int) t.get("playerCardLength"));
		chip("voiletChip", 5000);
		chip("blueChip", 7500);
		// A 5,000 chip with 2,500 left opens the not-enough-chips popup and is not bet.
		t.tap("voiletChip");
		assertNotNull(t.get("noChipsPop"));
		assertEquals(7500, (long) t.get("onBet"));
		t.device.back();
		assertTrue(t.until(() -> t.get("noChipsPop") == null, 3000));

		deal();
		assertHand(cards("playerCards"), 2, 5);
		assertHand(cards("dealerCards"), 7, 9);
		assertTrue(t.until(() -> cards("dealerCards").get(0).open, 3000));
		assertFalse(cards("dealerCards").get(1).open);

		t.tap("hitButton");
		assertTrue(t.until(() -> cards("playerCards").size() == 3, 5000));
		t.tap("standButton");
		settled();
		// 17 against the dealer's 7, 9, 8: the dealer draws below 17 and busts; a win pays 1:1.
		assertHand(cards("playerCards"), 2, 5, 10);
		assertHand(cards("dealerCards"), 7, 9, 8);
		assertEquals(17500, Tables.balance());
		awaitWin();
		assertEquals(7500, (long) t.get("gains"));
		assertEquals(1, data.getBlackjackPlayed(false));
		assertEquals(1, data.getBlackjackWon(false));
		assertEquals(7500, data.getBlackjackEarning(false));
		assertEquals(7500, data.getBlackjackHighestEarning(false));
		assertEquals(1, data.getBlackjackLongestStreak(false));
		assertEquals(points + 150, data.getPoints(false), 0.01);
	}

	@Test
	public void aDoubleTakesOneCardAtTwiceTheStake() {
		betAndDeal(216);
		assertHand(cards("playerCards"), 7, 3);
		assertHand(cards("dealerCards"), 10, 8);
		t.tap("doubleButton");
		assertTrue(t.until(() -> cards("playerCards").size() == 3, 5000));
		// The doubled hand is over: HIT is no longer taken.
		t.tap("hitButton");
		assertFalse(t.until(() -> cards("playerCards").size() > 3, 1200));
		awaitWin();
		// 19 against the dealer's standing 18 wins the doubled 2,000.
		assertEquals(12000, Tables.balance());
		assertEquals(2000, (long) t.get("gains"));
	}

	@Test
	public void aSurrenderEndsTheHandWithoutTheDealerDrawing() {
		betAndDeal(6);
		assertHand(cards("playerCards"), 7, 6);
		t.tap("surrenderButton");
		settled();
		assertTrue(cards("playerCards").isEmpty());
		assertEquals(2, cards("dealerCards").size());
		// A surrender loses half the bet.
		assertEquals(9500, Tables.balance());
		assertTrue(t.until(() -> (int) t.get("dealerCardLength") == 0, 5000));
		assertFalse(t.get("showProfit"));
		assertEquals(1, DataStore.getInstance().getBlackjackPlayed(false));
		assertEquals(0, DataStore.getInstance().getBlackjackWon(false));
	}

	@Test
	public void chipsInFlightAndTheExtraStakeOfADoubleOrSplitCountAgainstTheBalance() {
		t = Tables.open(3, BlackjackGame.class, 1655);
		// The 10,000 chip, then at once the 5,000 one while the first is still in flight.
		for (String chip : new String[] { "blackChip", "voiletChip" }) {
			Rectangle r = t.<MyButton>get(chip).getBoundingRectangle();
			t.device.tap(r.x + r.width / 2, r.y + r.height / 2);
		}
		assertTrue(t.until(() -> t.get("noChipsPop") != null, 3000));
		t.device.back();
		t.device.run(1000);
		assertEquals(10000, (long) t.get("onBet"));
		deal();
		// With the whole balance at stake, DOUBLE and SPLIT open the popup and take nothing.
		for (String button : new String[] { "doubleButton", "splitButton" }) {
			t.tap(button);
			assertNotNull(button, t.get("noChipsPop"));
			t.device.back();
			assertTrue(t.until(() -> t.get("noChipsPop") == null, 3000));
		}
		assertFalse(t.get("doubleBet"));
		assertFalse(t.get("split"));
		assertHand(cards("playerCards"), 6, 6);
		t.tap("standButton");
		settled();
		// 12 loses to 18: the balance ends at 0, not below.
		assertEquals(0, Tables.balance());
	}

	@Test
	public void eachRoundPassesTheScreenOnlyItsOwnChange() {
		betAndDeal(2);
		t.tap("standButton");
		settled();
		// 7 against the dealer's 7, 9, 8: the dealer busts and the 1,000 wins.
		assertEquals(11000, Tables.balance());
		awaitWin();
		t.device.tap(400, 240, 100);
		assertTrue(t.until(() -> (int) t.get("dealerCardLength") == 0, 5000));
		long before = Tables.balance();
		t.tap("greenChip");
		assertTrue(t.until(() -> (long) t.get("onBet") > 0, 5000));
		deal();
		t.tap("standButton");
		settled();
		assertEquals(Tables.balance() - before, (long) t.get("profit"));
	}

	@Test
	public void aSplitPairIsPlayedAsTwoHandsInTurn() {
		betAndDeal(1655);
		assertHand(cards("playerCards"), 6, 6);
		assertHand(cards("dealerCards"), 8, 11);
		t.tap("splitButton");
		assertTrue(t.until(() -> cards("split1Cards").size() == 2 && cards("split2Cards").size() == 2
				&& !(boolean) t.get("distributing"), 5000));
		// Hand one, on two cards, doubles: one card and its turn is over.
		t.tap("doubleButton");
		assertTrue(t.until(() -> cards("split1Cards").size() == 3, 5000));
		assertTrue(t.get("split1Over"));
		// Hand two stands, then the dealer plays.
		t.tap("standButton");
		settled();
		assertHand(cards("split1Cards"), 6, 3, 13);
		assertHand(cards("split2Cards"), 6, 1);
		// 19 beats 18 at the doubled 2,000; 17 loses 1,000.
		assertEquals(11000, Tables.balance());
		awaitWin();
		assertEquals(2000, (long) t.get("gains"));
	}

	@Test
	public void insuranceAgainstADealerAcePaysTwoToOne() {
		betAndDeal(23);
		assertHand(cards("playerCards"), 6, 1);
		assertEquals(1, cards("dealerCards").get(0).val);
		t.tap("insuranceButton");
		assertTrue(t.get("insurance"));
		t.tap("standButton");
		settled();
		assertTrue(t.get("dealerBlackjack"));
		// The 500 insurance pays 1,000 and the hand loses 1,000 to the dealer's blackjack.
		assertEquals(10000, Tables.balance());
		awaitWin();
		assertEquals(1000, (long) t.get("gains"));
		assertEquals(1000, DataStore.getInstance().getBlackjackEarning(false));
	}

	/** A table for the rule tests, made directly once the app has loaded its art. */
	private static BlackjackGame table() {
		Device device = App.toMainMenu();
		return new BlackjackGame(device.casino(), null);
	}

	private static Vector<Cards> hand(int... values) {
		Vector<Cards> hand = new Vector<>();
		for (int v : values)
			hand.add(new Cards(1, v));
		return hand;
	}

	@Test
	public void handTotalsCountAnAceAsElevenWhileItFits() {
		BlackjackGame game = table();
		int[][] cases = { { 21, 1, 13 }, { 12, 1, 1 }, { 21, 1, 1, 9 }, { 16, 1, 5, 10 }, { 17, 1, 6 }, { 14, 1, 1, 1, 1 },
				{ 22, 13, 12, 2 }, { 20, 11, 12 }, { 12, 10, 1, 1 }, { 21, 7, 1, 3 } };
		for (int[] c : cases) {
			int[] values = Arrays.copyOfRange(c, 1, c.length);
			assertEquals(Arrays.toString(values), c[0], (int) Tables.call(game, "getSum", hand(values)));
		}
		assertEquals(0, (int) Tables.call(game, "getSum", hand()));
	}

	@Test
	public void theDealerDrawsBelowSeventeenAndStandsFromIt() {
		BlackjackGame game = table();
		// { draws?, dealer cards... }; a soft 17 stands.
		int[][] cases = { { 1, 10, 6 }, { 1, 1, 5 }, { 1, 2, 3 }, { 1, 10, 5, 1 }, { 0, 10, 7 }, { 0, 1, 6 }, { 0, 10, 6, 1 },
				{ 0, 9, 9 }, { 0, 10, 6, 9 }, { 0, 1, 13 } };
		for (int[] c : cases) {
			String name = Arrays.toString(c);
			Vector<Cards> dealer = App.get(game, "dealerCards");
			dealer.clear();
			dealer.addAll(hand(Arrays.copyOfRange(c, 1, c.length)));
			App.set(game, "dealerCardLength", dealer.size());
			App.set(game, "openDealerCards", true);
			App.set(game, "dealerBusted", false);
			App.set(game, "dealerBlackjack", false);
			Tables.call(game, "openDealerCards");
			boolean draws = c[0] == 1;
			assertEquals(name, dealer.size() + (draws ? 1 : 0), (int) App.get(game, "dealerCardLength"));
			assertEquals(name, draws, App.get(game, "openDealerCards"));
			assertEquals(name, !draws && Tables.<Integer>call(game, "getSum", dealer) > 21, App.get(game, "dealerBusted"));
			assertEquals(name, c.length == 3 && c[1] == 1 && c[2] >= 10, App.get(game, "dealerBlackjack"));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void settlementPaysByTheResult() {
		BlackjackGame game = table();
		DataStore data = DataStore.getInstance();
		// { change of the balance on a 1,000 stake, dealer blackjack?, dealer busted?, player busted?,
		// player blackjack?, player cards, dealer cards }
		Object[][] cases = {
				{ 1500L, false, false, false, true, hand(1, 13), hand(10, 9) }, // blackjack pays 3:2
				{ 0L, true, false, false, true, hand(1, 13), hand(1, 12) }, // and pushes a dealer blackjack
				{ 1000L, false, false, false, false, hand(10, 10), hand(10, 8) }, // a win pays 1:1
				{ 0L, false, false, false, false, hand(10, 8), hand(9, 9) }, // a push returns the bet
				{ -1000L, false, false, false, false, hand(10, 7), hand(10, 8) }, // a lower total loses
				{ 1000L, false, true, false, false, hand(10, 5), hand(10, 6, 9) }, // a dealer bust pays
				{ -1000L, false, true, true, false, hand(10, 5, 9), hand(10, 6, 9) }, // a bust loses anyway
				{ -1000L, true, false, false, false, hand(10, 5, 6), hand(1, 13) }, // a dealer blackjack beats 21
		};
		for (Object[] c : cases) {
			Vector<Cards> dealer = App.get(game, "dealerCards");
			dealer.clear();
			dealer.addAll((Vector<Cards>) c[6]);
			App.set(game, "dealerBlackjack", c[1]);
			App.set(game, "dealerBusted", c[2]);
			App.set(game, "gains", 0L);
			long before = data.getAmount(false);
			int busts = data.getBlackjackBusts(false), blackjacks = data.getBlackjacks(false);
			Tables.call(game, "checkCards", c[5], c[3], c[4], 0, 1000L);
			long change = data.getAmount(false) - before;
			assertEquals(Arrays.toString(c), (long) c[0], change);
			assertEquals(Math.max(change, 0), (long) App.get(game, "gains"));
			assertEquals(busts + ((boolean) c[3] ? 1 : 0), data.getBlackjackBusts(false));
			assertEquals(blackjacks + ((boolean) c[4] ? 1 : 0), data.getBlackjacks(false));
		}
		// Insurance costs half the stake and pays 2:1 on a dealer blackjack.
		for (boolean dealerBlackjack : new boolean[] { true, false }) {
			App.set(game, "onBet", 1000L);
			App.set(game, "dealerBlackjack", dealerBlackjack);
			App.set(game, "gains", 0L);
			long before = data.getAmount(false);
			Tables.call(game, "checkInsurance");
			assertEquals(dealerBlackjack ? 1000 : -500, data.getAmount(false) - before);
			assertEquals(dealerBlackjack ? 1000 : 0, (long) App.get(game, "gains"));
		}
	}
}
