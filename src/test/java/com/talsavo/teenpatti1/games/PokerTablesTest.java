/*
 * Each test opens a poker table through PokerTable.open with a lobby mode index and a seed for
 * MathUtils.random, so the deal and the bots' choices repeat from run to run. The test then drives
 * the Robolectric device until the player's turn or the hand's end, acts through the table's
 * buttons or fields, and checks seats, stacks and DataStore counters. Some tests set game fields
 * by reflection first to force a situation, such as a busted seat or a rigged deck. Chips at the
 * table are checked to stay at 25,000 through a hand, since a pot only moves chips between seats.
 */
package com.talsavo.teenpatti1.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.talsavo.teenpatti1.App;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.Timer;
import com.talsavo.teenpatti1.popups.RaisePop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The seven poker modes of the lobby, each playing a hand with one of the player's actions. The
 * 5,000 table: blinds 250 and 500, five stacks of 5,000.
 */
@RunWith(RobolectricTestRunner.class)
public class PokerTablesTest {
	private static DataStore data() {
		return DataStore.getInstance();
	}

	/** Five seated, the blinds posted (5 % and 10 % of the buy-in), the buy-in taken. */
	private static void assertFreshTable(PokerTable t) {
		assertEquals(5, t.players().size());
		// Only the blinds are on bet at the start, and chips() counts them with the stacks, so
		// five 5,000 stacks still sum to 25,000.
		assertEquals(750, t.blinds());
		assertEquals(25000, t.chips());
		// The starting balance of 10,000 less the 5,000 buy-in leaves 5,000.
		assertEquals(5000, data().getAmount(false));
	}

	@Test
	public void freshHoldemFoldsPlaysTheHandOutAndDealsTheNextAfterTenSeconds() {
		PokerTable t = PokerTable.open(0, 1);
		assertFreshTable(t);
		t.tap("helpButton");
		assertTrue(App.<Boolean>get(t.game, "showHandRank"));
		// A tap away from the help button closes the hand-rank panel again.
		t.device.tap(400, 240, 100);
		assertFalse(App.<Boolean>get(t.game, "showHandRank"));

		t.awaitMyTurn();
		assertEquals(1, data().getPokerPlayed(false));
		// The player's fold must still take effect while another fold is flagged as animating.
		App.set(t.game, "foldAnimation", true); // another seat's fold is still flying
		t.tap("foldButton");
		assertTrue(t.me().folded);
		t.awaitHandOver();
		// The delay before the next deal runs on wall-clock time, so it is measured in real
		// milliseconds; 9,500 leaves half a second of margin under ten seconds.
		long over = System.currentTimeMillis();
		assertEquals(25000, t.chips());
		assertEquals(1, t.players().stream().filter(p -> p.win).count());
		// The folded flag is cleared only when the next hand resets the seats.
		assertTrue(t.device.runUntil(() -> !t.me().folded, 15000));
		assertTrue(System.currentTimeMillis() - over >= 9500);
		assertTrue(t.device.runUntil(() -> t.game.startGame, 10000));
		assertEquals(2, data().getPokerPlayed(false));
		assertEquals(0, data().getPokerWon(false));
		assertEquals(1, data().getPoints(false), 0);
	}

	@Test
	public void holdemOpensMidHandThenDealsThePlayerInAndChecksOrCalls() {
		// Mode 1 opens with a hand already running, so the player sits folded with no cards until
		// the next deal.
		PokerTable t = PokerTable.open(1, 2);
		assertEquals(5, t.players().size());
		assertTrue(t.game.startGame);
		assertTrue(t.me().folded);
		assertTrue(t.me().cards.isEmpty());
		t.awaitHandOver();
		// Robolectric's shadow vibrator records vibration, which is expected to start only when
		// the player is dealt in and the turn arrives.
		Vibrator vibrator = (Vibrator) t.device.activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertFalse(shadowOf(vibrator).isVibrating());
		t.awaitMyTurn();
		assertEquals(2, t.me().cards.size());
		assertTrue(shadowOf(vibrator).isVibrating());
		long toBet = t.game.toBet, cash = t.me().cashInHand, onBet = t.me().onBet;
		// The label reads CHECK when the player's bet already matches toBet, otherwise CALL and
		// the amount; for example, a bet of 0 against a big blind of 500 shows CALL.
		assertTrue(t.button("callButton").getText().startsWith(onBet == toBet ? "CHECK" : "CALL "));
		t.tap("callButton");
		assertFalse(t.game.isPlayerTurn());
		assertEquals(toBet, t.me().onBet);
		// The stack falls by the difference alone: a bet of 250 against a toBet of 500 costs 250.
		assertEquals(cash - (toBet - onBet), t.me().cashInHand);
	}

	@Test
	public void allInPokerOffersFoldAndAllInOnlyAndPaysTheShowdown() {
		PokerTable t = PokerTable.open(2, 3);
		assertFreshTable(t);
		t.awaitMyTurn();
		long onBet = t.me().onBet;
		// In this mode CALL and RAISE do nothing, so the turn and the bet stay as they were.
		t.tap("callButton");
		t.tap("raiseButton");
		assertTrue(t.myTurn());
		assertEquals(onBet, t.me().onBet);

		// The deck is rigged before going all in, so every board card still to come is the suit's
		// ace, king or queen or the next suit's two or three.
		int suit = t.rigRoyalFlush();
		t.tap("allinButton");
		assertTrue(t.me().allIn);
		assertEquals(0, t.me().cashInHand);
		assertEquals(5000, t.me().onBet);
		t.awaitHandOver();
		assertTrue(t.me().win);
		assertEquals(25000, t.chips());
		for (Cards c : t.board())
			assertEquals(c.suit == suit, c.win);
		long won = t.me().cashInHand - 5000;
		assertTrue(won > 0);
		assertEquals(won, data().getPokerEarning(false));
		assertEquals(won, data().getPokerHighestEarning(false));
		assertEquals(1, data().getRoyalFlush(false));
		// Wins, all-in wins and the streak are checked only after the reset timer has stopped.
		assertTrue(t.device.runUntil(() -> !t.handOver(), 15000));
		assertEquals(1, data().getPokerWon(false));
		assertEquals(1, data().getAllinWon(false));
		assertEquals(1, data().getPokerLongestStreak(false));
		assertEquals(2, data().getPoints(false), 0);
	}

	@Test
	public void anAllInPlayerIsNotFoldedWhenTheTurnTimerRunsOutOnTheSeat() {
		// Seed 10: two bots with deep stacks call the all-in and seat 1 sits out the hand, so the
		// turn comes to rest on the all-in player's seat until the timer runs out.
		PokerTable t = PokerTable.open(0, 10);
		// Deep bot stacks let the bots call the 5,000 all-in instead of going all in for less.
		for (Player p : t.players())
			if (p != t.me())
				p.cashInHand = 50000;
		t.seat(1).folded = true;
		t.awaitMyTurn();
		t.rigRoyalFlush();
		t.tap("allinButton");
		t.awaitHandOver();
		// The timer running out on the all-in seat must not fold it, or it would lose the pot it
		// wins.
		assertFalse(t.me().folded);
		assertTrue(t.me().win);
		// Three stakes of 5,000 and the folded big blind.
		assertEquals(15000 + 500, t.me().cashInHand);
	}

	@Test
	public void allInHoldemOpensMidHandAndJoinSeatsTheBustPlayerAgain() {
		PokerTable t = PokerTable.open(3, 4);
		assertEquals(5, t.players().size());
		assertTrue(t.game.startGame);
		assertTrue(t.me().folded);
		// The player has lost the stack, and so has the bot in seat 0.
		t.me().cashInHand = 0;
		// Seat 0's stack and bet are both zeroed so that it busts and leaves together with the
		// player.
		t.seat(0).cashInHand = 0;
		t.seat(0).onBet = 0;
		t.awaitHandOver();
		// A seat with no chips is removed once the hand is over, and the balance stays at 5,000
		// until the player joins.
		assertTrue(t.device.runUntil(() -> t.me() == null, 15000));
		assertNull(t.seat(0));
		assertEquals(5000, data().getAmount(false));
		// Joining takes the 5,000 buy-in from the balance, down to 0, and seats the player folded
		// in seat 2 until the next deal.
		t.tap("join");
		assertNotNull(t.me());
		assertEquals(2, t.me().seatNo);
		assertEquals(5000, t.me().cashInHand);
		assertTrue(t.me().folded);
		assertEquals(0, data().getAmount(false));
		assertTrue("a bot takes seat 0", t.device.runUntil(() -> t.seat(0) != null, 30000));
	}

	@Test
	public void aBotSeatedAtIndexZeroDuringTheDealIsSkippedAndTheHandStarts() {
		PokerTable t = PokerTable.open(0, 1);
		t.seat(0).cashInHand = 0; // seat 0 busts this hand and leaves at its end
		t.seat(0).onBet = 0;
		t.awaitHandOver();
		assertTrue(t.device.runUntil(() -> t.seat(0) == null, 15000));
		assertFalse(t.game.startGame);
		// Inserting a bot at index 0 shifts every later index, so the players at raiseIndex and
		// dealerIndex are kept to check that the indices move with them.
		Player closer = t.players().get(App.get(t.game, "raiseIndex")), dealer = t.players().get(App.get(t.game, "dealerIndex"));
		// A zero-length timer makes the waiting bot sit down on the next frame, while the deal is
		// under way.
		App.set(t.game, "addPlayerTimer", new Timer(0, false));
		assertTrue(t.device.runUntil(() -> t.seat(0) != null, 1000));
		assertTrue(t.seat(0).folded);
		assertSame(closer, t.players().get(App.get(t.game, "raiseIndex")));
		assertSame(dealer, t.players().get(App.get(t.game, "dealerIndex")));
		assertTrue(t.device.runUntil(() -> t.game.startGame, 10000));
		// The bot that sat down during the deal gets no cards; every other seat gets two.
		for (Player p : t.players())
			assertEquals(p == t.seat(0) ? 0 : 2, p.cardGot);
	}

	@Test
	public void allInSitNGoWonPaysThreeBuyInsCountsTheWinAndPlaysAgain() {
		PokerTable t = PokerTable.open(4, 5);
		assertFreshTable(t);
		// Four opponents down to what they posted.
		for (Player p : t.players())
			if (p != t.me())
				p.cashInHand = 0;
		t.awaitMyTurn();
		t.rigRoyalFlush();
		t.tap("allinButton");
		t.awaitHandOver();
		assertTrue(t.me().win);
		assertTrue(t.device.runUntil(() -> App.get(t.game, "sitNGoRankPop") != null, 15000));
		assertEquals("1st", App.get(App.get(t.game, "sitNGoRankPop"), "rank"));
		// The 5,000 left after the buy-in plus a prize of three buy-ins makes 20,000.
		assertEquals(5000 + 3 * 5000, data().getAmount(false));
		assertEquals(1, data().getSitNGoWon(false));
		App.tap(t.device, App.get(App.get(t.game, "sitNGoRankPop"), "playAgain"));
		assertNull(App.get(t.game, "sitNGoRankPop"));
		assertEquals(5, t.players().size());
		// Play again reseats five players with a fresh stack of 5,000, part of it possibly posted
		// as a blind.
		assertEquals(5000, t.me().cashInHand + t.me().onBet);
	}

	@Test
	public void skipPokerFoldsAfterEightSecondsAndTheNextTableKeepsTheStack() {
		PokerTable t = PokerTable.open(5, 6);
		assertFreshTable(t);
		t.awaitMyTurn();
		// The seat after the player's made the last raise, so passing to it closes the round.
		App.set(t.game, "raiseIndex", (t.players().indexOf(t.me()) + 1) % t.players().size());
		long start = System.currentTimeMillis();
		assertTrue(t.device.runUntil(() -> t.me().folded, 12000));
		// The skip timer is about eight seconds of wall-clock time; 7,900 allows for timing slack.
		assertTrue(System.currentTimeMillis() - start >= 7900);
		// A cardLength above the number of board cards shows the next street has been started but
		// not fully dealt.
		assertTrue("the next street is dealt", App.<Integer>get(t.game, "cardLength") > t.board().size());
		Player old = t.me();
		long stack = old.cashInHand;
		// The next table seats a new player object that carries the old stack, unfolded, and deals
		// it two cards.
		t.tap("nextTable");
		assertNotSame(old, t.me());
		assertEquals(5, t.players().size());
		assertEquals(stack, t.me().cashInHand + t.me().onBet);
		assertFalse(t.me().folded);
		assertTrue(t.device.runUntil(() -> t.game.startGame, 10000));
		assertEquals(2, t.me().cards.size());
	}

	@Test
	public void sitNGoRaisesThroughTheSlider() {
		PokerTable t = PokerTable.open(6, 7);
		assertFreshTable(t);
		t.awaitMyTurn();
		MyButton raise = t.button("raiseButton");
		t.tap("raiseButton");
		RaisePop pop = App.get(t.game, "raisePop");
		assertNotNull(pop);
		assertEquals("CONFIRM", raise.getText());
		// Dragging down the slider on the right edge sets the raise above a plain call.
		t.device.drag(740, 100, 740, 300, 10);
		long amount = pop.getAmountToRaise(), onBet = t.me().onBet;
		assertTrue(amount > t.game.toBet - onBet);
		t.tap("raiseButton");
		assertNull(App.get(t.game, "raisePop"));
		// The raise is added to the player's bet and becomes the new amount to match.
		assertEquals(onBet + amount, t.me().onBet);
		assertEquals(t.me().onBet, t.game.toBet);
		assertFalse(t.game.isPlayerTurn());
		t.awaitHandOver();
		assertEquals(25000, t.chips());
	}

	@Test
	public void callAnyArmedOutOfTurnCallsWhenTheTurnComes() {
		// Seed 8: the dealer is seat 3, so seat 1 acts first and the player, in no blind, next.
		PokerTable t = PokerTable.open(0, 8);
		assertTrue(t.device.runUntil(() -> t.game.startGame, 10000));
		assertFalse(t.game.isPlayerTurn());
		assertEquals(0, t.me().onBet);
		// Call-any can be armed out of turn; when the turn comes the game calls toBet and disarms
		// it.
		t.tap("callAnyUnfocus");
		assertTrue(App.<Boolean>get(t.game, "autoCallAny"));
		assertTrue(t.device.runUntil(() -> t.me().onBet > 0, 30000));
		assertEquals(t.game.toBet, t.me().onBet);
		assertFalse(t.me().folded);
		assertFalse(App.<Boolean>get(t.game, "autoCallAny"));
	}
}
