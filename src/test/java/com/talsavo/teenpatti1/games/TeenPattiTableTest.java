/*
 * Teen Patti rounds are played through the lobby with fixed seeds. Each test opens a Limit or No
 * Limit table, runs the device until a game flag or field changes, taps the action bar, and reads
 * or sets private fields through App.get and App.set. Several tests set a field directly to skip
 * to a state, such as packed seats, a blind count, a chaal limit or a short stack. Chips are
 * checked on each seat's cashInHand and onBet, and the balance and statistics in DataStore.
 */
package com.talsavo.teenpatti1.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.talsavo.teenpatti1.App;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.Timer;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A Teen Patti table played from the lobby. Seed 23 makes the player (seat 2) act first holding
 * 8-8-9, with seat 4 on J-9-6; seed 20 and seed 1 let seat 1 act first and see its cards.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenPattiTableTest {
	/**
	 * The shared store for the balance and the counts of rounds played and won, read after each
	 * action.
	 */
	private static DataStore data() {
		return DataStore.getInstance();
	}

	/**
	 * True only once every card is face up; a seat with no cards counts as open.
	 */
	private static boolean open(TeenPattiPlayer p) {
		for (Cards c : p.cards)
			if (!c.open)
				return false;
		return true;
	}

	@Test
	public void aLimitTablePostsBootsDealsThreeCardsToFiveSeatsAndStartsTheRound() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		// Each seat starts with 5000 on the table, posts a boot of 50 and keeps 4950, and the 5000
		// left in the balance is the rest.
		assertEquals(5000, data().getAmount(false));
		assertEquals(5, t.players().size());
		for (TeenPattiPlayer p : t.players()) {
			assertEquals(50, p.onBet);
			assertEquals(4950, p.cashInHand);
		}
		// dealt[0] is the card total at the last poll and dealt[1] the biggest rise between two
		// polls, which must stay 1 if cards land one at a time.
		int[] dealt = { 0, 0 };
		assertTrue(t.device.runUntil(() -> {
			int sum = 0;
			for (TeenPattiPlayer p : t.players())
				sum += p.cardGot;
			dealt[1] = Math.max(dealt[1], sum - dealt[0]);
			dealt[0] = sum;
			return t.game.startGame;
		}, 15000));
		assertEquals("one card lands at a time", 1, dealt[1]);
		for (TeenPattiPlayer p : t.players()) {
			assertEquals(3, p.cardGot);
			assertEquals(3, p.cards.size());
		}
		assertEquals(1, data().getTeenPattiPlayed(false));
	}

	@Test
	public void aPackedNewcomerAtIndexZeroDoesNotStopTheDeal() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		// Seat 0 leaves while the cards fly, and a newcomer takes it at once, packed.
		t.players().remove(0);
		// A zero timer lets a newcomer take the empty seat 0 at once, while the deal is still
		// running.
		App.set(t.game, "addPlayerTimer", new Timer(0, false));
		t.untilStarted();
		TeenPattiPlayer newcomer = t.players().get(0);
		assertEquals(0, newcomer.seatNo);
		assertTrue(newcomer.packed);
		for (int i = 1; i < 5; i++)
			assertEquals(3, t.players().get(i).cardGot);
		assertEquals(1, data().getTeenPattiPlayed(false));
	}

	@Test
	public void seeOpensThePlayersCardsAndTheMeterNamesTheHand() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		t.untilStarted();
		TeenPattiPlayer player = t.seat(2);
		t.tap("seeCards");
		assertFalse(player.blind);
		assertTrue(t.device.runUntil(() -> open(player), 3000));
		assertEquals("PAIR", player.getHandName());
		Sprite bar = App.get(t.game, "hsmBar"), fill = App.get(t.game, "hsmFill");
		// The hand-strength fill is 0.6 of the bar for the 8-8-9 pair.
		assertEquals(bar.getWidth() * 0.6f, fill.getWidth(), 0.01f);
		assertTrue(((MyButton) App.get(t.game, "chaal")).getText().endsWith("CHAAL"));
	}

	@Test
	public void blindPaysHalfTheStakeAndOpensOnTheFourthChaalPaysItAllAndBothPassTheTurn() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		t.untilStarted();
		TeenPattiPlayer player = t.seat(2);
		// The next chaal is the fourth blind: it pays half the stake, 50, so onBet goes 50 to 100
		// and the stack 4950 to 4900.
		player.blindCount = 3; // three blind bets already made
		t.tap("chaal");
		assertEquals(100, player.onBet);
		assertEquals(4900, player.cashInHand);
		assertEquals(3, t.turnSeat());
		assertFalse("the fourth blind bet opens the cards", player.blind);
		t.untilPlayersTurn();
		// Now the cards are open, so a chaal pays the whole stake.
		long onBet = player.onBet, stake = t.game.toBet;
		t.tap("chaal");
		assertEquals(onBet + stake, player.onBet);
		assertEquals(3, t.turnSeat());
	}

	@Test
	public void doubleDoublesTheStakeAndIsAPlainChaalAtTheChaalLimit() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		t.untilStarted();
		TeenPattiPlayer player = t.seat(2);
		t.tap("seeCards");
		t.tap("doubleBet");
		assertEquals(200, t.game.toBet);
		// The stake doubles from 100 to 200 and the seen player pays all of it on top of the boot:
		// 50 + 200 = 250.
		assertEquals(250, player.onBet);
		assertEquals(3, t.turnSeat());
		t.untilPlayersTurn();
		long onBet = player.onBet, stake = t.game.toBet;
		// With the stake already at the limit, a double leaves the stake alone and pays it like a
		// chaal.
		App.set(t.game, "chaalLimit", stake); // the stake has reached the chaal limit
		t.tap("doubleBet");
		assertEquals(stake, t.game.toBet);
		assertEquals(onBet + stake, player.onBet);
		assertEquals(3, t.turnSeat());
	}

	@Test
	public void raiseChaalInNoLimitRaisesByTheSlidersAmountAndPutsItInThePot() {
		TeenPattiTable t = TeenPattiTable.open(false, 23);
		t.untilStarted();
		TeenPattiPlayer player = t.seat(2);
		// No Limit posts a boot of 100 from a 10000 stack, and the stake starts at 200.
		assertEquals(9900, player.cashInHand);
		assertEquals(200, t.game.toBet);
		t.tap("seeCards");
		t.tap("doubleBet");
		assertNotNull(App.get(t.game, "raisePop"));
		t.device.tap(400, 300, 300);
		assertNull("a tap outside the slider closes it", App.get(t.game, "raisePop"));
		t.tap("doubleBet");
		assertEquals("CONFIRM", ((MyButton) App.get(t.game, "doubleBet")).getText());
		// Dragging up the slider raises the amount to more than 8000 of the 9900 stack.
		t.device.drag(740, 100, 740, 300, 10);
		long amount = ((com.talsavo.teenpatti1.popups.TeenPattiRaisePop) App.get(t.game, "raisePop")).getAmountToRaise();
		assertTrue(amount > 8000);
		t.tap("doubleBet");
		assertNull(App.get(t.game, "raisePop"));
		assertEquals(9900 - amount, player.cashInHand);
		assertEquals(100 + amount, player.onBet);
		// The pot is the five boots of 100 plus the raise, and the raise becomes the new stake.
		assertEquals(500 + amount, t.pot());
		assertEquals(amount, t.game.toBet);
		assertEquals(3, t.turnSeat());
		// A bot's raise goes to the pot as well.
		TeenPattiPlayer bot = t.seat(3);
		long before = bot.cashInHand + bot.onBet;
		assertTrue(bot.raise(t.game.toBet) > amount);
		// The bot's raise returns more than the player's, and the money only moves from its stack
		// to its bet.
		assertEquals(before, bot.cashInHand + bot.onBet);
	}

	@Test
	public void packFoldsThePlayerForTheRound() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		t.untilStarted();
		// A fold still in the air must not block the player's own pack.
		App.set(t.game, "foldAnimation", true); // another seat's fold is still flying
		t.tap("pack");
		assertTrue(t.seat(2).packed);
		assertEquals(50, t.seat(2).onBet);
		assertEquals(3, t.turnSeat());
	}

	@Test
	public void theActionBarIsDeadWhileTheCardsAreDealt() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		assertFalse(t.game.startGame);
		assertEquals(2, t.turnSeat());
		t.tap("chaal");
		t.tap("pack");
		// Before startGame the chaal and pack taps change nothing: the boot stays, the seat stays
		// unpacked and the turn stays at seat 2.
		assertEquals(50, t.seat(2).onBet);
		assertFalse(t.seat(2).packed);
		assertEquals(2, t.turnSeat());
	}

	@Test
	public void eightSecondsWithoutAnActionPackThePlayer() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		t.untilStarted();
		long start = System.currentTimeMillis();
		assertTrue(t.device.runUntil(() -> t.seat(2).packed, 12000));
		// The pack comes on the wall clock, so no earlier than about 7 seconds after the round
		// starts.
		assertTrue(System.currentTimeMillis() - start > 7000);
		assertEquals(3, t.turnSeat());
	}

	@Test
	public void showOpensBothHandsAndTheBetterTakesThePot() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		t.untilStarted();
		// Only seats 2 and 4 stay in, so a show is allowed; the short run lets the game see the
		// packed seats first.
		t.packed(0, 1, 3);
		t.device.run(100);
		t.tap("showButton");
		TeenPattiPlayer player = t.seat(2), other = t.seat(4);
		assertTrue(player.win);
		assertFalse(other.win);
		assertTrue(t.device.runUntil(() -> open(player) && open(other), 3000));
		// The show costs 100, and the pot is five boots of 50 plus that 100, so the player takes
		// 350.
		assertEquals(4950 - 100 + 350, player.cashInHand);
		assertEquals(4950, other.cashInHand);
		assertEquals(0, t.pot());
		assertEquals(TeenPattiHands.PAIR, (int) App.get(t.game, "winingHand"));
	}

	@Test
	public void sideShowComparesThePlayerWithThePreviousPlayerAndTheLowerPacks() {
		TeenPattiTable t = TeenPattiTable.open(true, 20); // the player holds a colour, seat 1 an ace high
		t.untilPlayersTurn();
		assertFalse(t.seat(1).blind);
		t.tap("seeCards");
		t.tap("sideShowButton");
		assertTrue(App.get(t.game, "sideShow"));
		assertTrue(t.device.runUntil(() -> !(boolean) App.get(t.game, "sideShow"), 10000));
		assertTrue(t.seat(1).packed);
		assertFalse(t.seat(2).packed);
		// The side show costs the player 100 on top of the 50 boot, and seat 1 packs because its
		// ace high loses to the colour.
		assertEquals(150, t.seat(2).onBet);
		assertEquals(3, t.turnSeat());
	}

	@Test
	public void aBotAsksThePlayerForASideShowAndYesComparesTheHands() {
		TeenPattiTable t = TeenPattiTable.open(true, 1); // the player holds 2-2-A, seat 3 a seven high
		t.untilPlayersTurn();
		t.tap("seeCards");
		t.tap("chaal");
		assertTrue(t.device.runUntil(() -> App.get(t.game, "sideShowPop") != null, 10000));
		assertEquals(3, t.turnSeat());
		Object pop = App.get(t.game, "sideShowPop");
		Sprite bg = App.get(pop, "bg");
		// The answer is tapped only once the popup's background has reached full scale.
		assertTrue(t.device.runUntil(() -> bg.getScaleX() == 1, 2000));
		App.tap(t.device, App.get(pop, "yesButton"));
		assertNull(App.get(t.game, "sideShowPop"));
		assertTrue(t.seat(3).packed);
		assertFalse(t.seat(2).packed);
	}

	@Test
	public void aBotsShowEndsTheRoundTheWinnerIsPaidAndRecordedAndTheNextRoundStarts() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		t.untilStarted();
		double points = data().getPoints(false);
		t.packed(0, 1, 3);
		t.tap("chaal"); // blind 50; seat 4, on J-9-6, then asks for the show
		TeenPattiPlayer player = t.seat(2);
		assertTrue(t.device.runUntil(() -> !t.game.startGame, 10000));
		assertTrue(player.win);
		// The pot is 400: five boots of 250, the player's blind 50 and 100 put in by seat 4.
		assertEquals(4950 - 50 + 400, player.cashInHand);
		assertEquals(TeenPattiHands.PAIR, (int) App.get(t.game, "winingHand"));
		// Played reaching 2 shows the next round has started; the win adds 2 points and a streak
		// of 1.
		assertTrue(t.device.runUntil(() -> data().getTeenPattiPlayed(false) == 2, 20000));
		assertEquals(1, data().getTeenPattiWon(false));
		assertEquals(1, data().getTeenPattiLongestStreak(false));
		assertEquals(points + 2, data().getPoints(false), 0.001);
		assertEquals(5, t.players().size());
		assertFalse(player.win);
	}

	@Test
	public void aShortStackGetsMoneyFromTheBalanceInsteadOfABlind() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		t.untilStarted();
		TeenPattiPlayer player = t.seat(2);
		player.cashInHand = 40; // below the blind stake of 50
		t.device.tap(440, 10, 600);
		// The top-up takes the whole 5000 balance onto the 40 stack and bets nothing, so the turn
		// stays with seat 2.
		assertEquals(5040, player.cashInHand);
		assertEquals(0, data().getAmount(false));
		assertEquals("nothing was bet", 50, player.onBet);
		assertEquals(2, t.turnSeat());
		// A balance of a few stakes but below the table amount is all taken, and no more.
		player.cashInHand = 40;
		data().setAmount(1000, false);
		t.device.tap(440, 10, 600);
		// A balance of 1000 is below the 5000 table amount, so all of it is taken, giving 1040.
		assertEquals(1040, player.cashInHand);
		assertEquals(0, data().getAmount(false));
	}

	@Test
	public void aPlayerOutOfChipsLeavesAtTheRoundsEndAndJoinSeatsThemAgain() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		t.untilStarted();
		t.seat(2).cashInHand = 0;
		t.packed(0, 1, 3);
		t.tap("pack");
		// With no chips left, the player is gone from seat 2 and from game.player once the round
		// ends.
		assertTrue(t.device.runUntil(() -> t.game.player == null && t.seat(2) == null, 15000));
		data().setAmount(1000, false);
		t.device.tap(380, 75, 600);
		// A balance of 1000 cannot cover the 5000 table amount, so join opens the popup and seats
		// no one.
		assertNotNull("not enough chips", App.get(t.game, "noChipsPop"));
		assertNull(t.seat(2));
		t.device.back();
		assertNull(App.get(t.game, "noChipsPop"));
		data().setAmount(6000, false);
		TeenPattiPlayer dealer = t.players().get(App.get(t.game, "dealerIndex"));
		t.device.tap(380, 75, 600);
		TeenPattiPlayer player = t.seat(2);
		assertNotNull(player);
		assertSame("the dealer stays", dealer, t.players().get(App.get(t.game, "dealerIndex")));
		// With 6000, join seats the player with 5000 and leaves 1000, and the dealer index keeps
		// the same seat.
		assertEquals(5000, player.cashInHand);
		assertEquals(1000, data().getAmount(false));
	}

	@Test
	public void handsShowsTheChartAndInfoTheTableLimits() {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		t.tap("helpButton");
		assertTrue(App.get(t.game, "showHand"));
		t.device.tap(400, 240, 100);
		assertFalse(App.get(t.game, "showHand"));
		t.tap("infoButton");
		assertTrue(App.get(t.game, "showInfo"));
		assertEquals(6400L, (long) App.get(t.game, "chaalLimit"));
		// The pot limit asserted here is eight times the chaal limit.
		assertEquals(51200L, (long) App.get(t.game, "potLimit"));
	}

	@Test
	public void theDeviceVibratesOnThePlayersTurn() {
		TeenPattiTable t = TeenPattiTable.open(true, 1);
		Vibrator vibrator = (Vibrator) t.device.activity.getSystemService(Context.VIBRATOR_SERVICE);
		t.untilStarted();
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		t.untilPlayersTurn();
		t.device.run(100);
		// The vibrator reports nothing before the player's turn and 500 ms once it comes.
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
	}

	/** The show's own comparisons, on a live table, and a tie at a show. */
	@Test
	public void showRules() throws Exception {
		TeenPattiTable t = TeenPattiTable.open(true, 23);
		t.untilStarted();
		// The private comparisons take two indices into players and return 1 if the first hand
		// wins, -1 if it loses and 0 on a tie.
		Method card = TeenPatti.class.getDeclaredMethod("compareCard", int.class, int.class);
		Method pair = TeenPatti.class.getDeclaredMethod("comparePair", int.class, int.class);
		card.setAccessible(true);
		pair.setAccessible(true);
		TeenPattiPlayer a = t.players().get(0), b = t.players().get(1);
		String[][] cases = { { "AS 9H 5D", "AH 8S 7D", "1" }, { "AD 9D 5D", "AH 8H 7H", "1" }, { "KS 9H 5D", "AH 3S 2D", "-1" },
				{ "AS KH QD", "AH 2S 3D", "1" }, { "5S 5H 9D", "5D 5C 7S", "1" }, { "5S 5H 2D", "5D 5C AS", "-1" },
				{ "5S 5H 9D", "5D 5C 9S", "0" }, { "AS 9H 9D", "9S 9C 2D", "1" } };
		for (String[] c : cases) {
			TeenPattiTable.deal(a, c[0]);
			TeenPattiTable.deal(b, c[1]);
			// Every pair case has a pair on both sides, so the first hand's category picks the
			// method.
			Method m = a.hand == TeenPattiHands.PAIR ? pair : card;
			assertEquals(c[0] + " against " + c[1], Integer.parseInt(c[2]), m.invoke(t.game, 0, 1));
			// Swapping the two seats must flip the sign, and leave a tie at 0.
			assertEquals(c[1] + " against " + c[0], -Integer.parseInt(c[2]), m.invoke(t.game, 1, 0));
		}
		// A tie at a show: the player asked, so the player loses.
		t.packed(0, 1, 3);
		TeenPattiTable.deal(t.seat(2), "8H 8C 9D");
		// Two equal 8-8-9 pairs: the player asked for the show, so seat 4 wins and takes the 350
		// pot onto its 4950.
		TeenPattiTable.deal(t.seat(4), "8S 8D 9C");
		t.device.run(100);
		t.tap("showButton");
		assertFalse(t.seat(2).win);
		assertTrue(t.seat(4).win);
		assertEquals(4950 + 350, t.seat(4).cashInHand);
	}
}
