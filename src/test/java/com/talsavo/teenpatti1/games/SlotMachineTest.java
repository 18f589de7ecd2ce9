package com.talsavo.teenpatti1.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.talsavo.teenpatti1.App;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.device.Device;

import java.util.Comparator;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The slot machine from the lobby, and its paylines and pay table. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class SlotMachineTest {
	private Tables t;

	private int lines() {
		return t.get("noLines");
	}

	private long bet() {
		return t.get("onBet");
	}

	/** Taps the button and checks that the not-enough-chips popup opened, then closes it. */
	private void refused(String button) {
		t.tap(button);
		assertNotNull(button, t.get("noChipsPop"));
		t.device.back();
		assertTrue(t.until(() -> t.get("noChipsPop") == null, 3000));
	}

	@Test
	public void linesAndBetStayWithinTheirLimitsAndTheBalance() {
		t = Tables.open(0, SlotMachine.class, 1);
		assertEquals(9, lines());
		assertEquals(100, bet());
		t.tap("linePlus");
		assertEquals(9, lines());
		t.tap("betMinus");
		assertEquals(100, bet());
		for (int i = 0; i < 9; i++)
			t.tap("lineMinus");
		assertEquals(1, lines());

		DataStore.getInstance().setAmount(250, false);
		t.tap("betPlus");
		assertEquals(200, bet());
		refused("betPlus");
		assertEquals(200, bet());
		refused("linePlus");
		assertEquals(1, lines());

		// A bet above the balance is trimmed to it at SPIN, which opens the popup instead.
		DataStore.getInstance().setAmount(150, false);
		refused("startButton");
		assertEquals(150, bet());
		assertFalse(t.get("moving"));
		assertEquals(0, DataStore.getInstance().getSlotMachinePlayed(false));
	}

	@Test
	public void aSpinPaysItsWinningLinesByThePayTable() {
		t = Tables.open(0, SlotMachine.class, 5);
		// Each reel in symbol order, so that the seeded spin always stops on the same symbols.
		for (int reel = 1; reel <= 5; reel++)
			((Vector<SlotMachineItems>) t.get("line" + reel)).sort(Comparator.comparingInt(item -> item.index));
		double points = DataStore.getInstance().getPoints(false);
		t.tap("startButton");
		assertTrue(t.get("moving"));
		// Ignored while the reels turn: SPIN, and the bet and lines.
		for (String button : new String[] { "startButton", "betPlus", "lineMinus" })
			t.tap(button);
		assertTrue(t.get("moving"));
		assertEquals(100, bet());
		assertEquals(9, lines());
		assertTrue(t.until(() -> !(boolean) t.get("moving") && !(boolean) t.get("calculate"), 8000));
		t.device.run(500);

		// Top to bottom: bell jackpot cherry cherry heart / watermelon horseshoe bell bell clover /
		// seven heart watermelon watermelon plum.
		int[][] shown = { { 0, 7, 1, 1, 5 }, { 11, 6, 0, 0, 4 }, { 10, 5, 11, 11, 3 } };
		for (int row = 0; row < 3; row++)
			for (int reel = 1; reel <= 5; reel++)
				assertEquals(shown[row][reel - 1], symbolAt(reel, 2 - row));
		// Line 3 (top row): bell, jackpot as bell, then cherry: 2 bells pay 3 x 100. Line 7 (top,
		// top, middle, bottom, bottom): 3 bells pay 30 x 100. The 7 other lines cost 100 each.
		boolean[] won = new boolean[9];
		won[2] = won[6] = true;
		assertArrayEquals(won, t.get("winLines"));
		assertEquals(3300, (long) t.get("won"));
		assertEquals(10000 + 3300 - 700, Tables.balance());
		assertTrue(t.get("showProfit"));
		assertEquals(3300, (long) t.get("gains"));
		DataStore data = DataStore.getInstance();
		assertEquals(1, data.getSlotMachinePlayed(false));
		assertEquals(1, data.getSlotMachineWon(false));
		assertEquals(3300, data.getSlotMachineEarning(false));
		assertEquals(3300, data.getSlotMachineHighestEarning(false));
		assertEquals(points + 2, data.getPoints(false), 0.01);
	}

	/** The symbol a reel shows on a row (0 bottom, 1 middle, 2 top). */
	private int symbolAt(int reel, int row) {
		for (SlotMachineItems item : (Vector<SlotMachineItems>) t.get("line" + reel))
			if (item.sprite.getY() == 128 + 80 * row)
				return item.index;
		throw new AssertionError("no symbol on reel " + reel + " row " + row);
	}

	@Test
	public void helpTurnsItsTwoPagesAndBackClosesIt() {
		t = Tables.open(0, SlotMachine.class, 1);
		t.device.tap(3 + 36, 380 + 25, 600);
		assertNotNull(t.get("helpPop"));
		Object help = t.get("helpPop");
		assertEquals(0, (int) App.get(help, "counter"));
		t.device.tap(760, 200, 100);
		assertEquals(1, (int) App.get(help, "counter"));
		t.device.tap(40, 200, 100);
		assertEquals(0, (int) App.get(help, "counter"));
		t.device.back();
		assertTrue(t.until(() -> t.get("helpPop") == null, 3000));
	}

	// Rows of each payline from reel 1 to 5: 0 bottom, 1 middle, 2 top.
	private static final int[][] LINES = { { 1, 1, 1, 1, 1 }, { 0, 0, 0, 0, 0 }, { 2, 2, 2, 2, 2 }, { 1, 1, 2, 1, 1 },
			{ 1, 1, 0, 1, 1 }, { 0, 0, 1, 2, 2 }, { 2, 2, 1, 0, 0 }, { 0, 1, 2, 1, 0 }, { 2, 1, 0, 1, 2 } };

	// Multiples of the bet per line for 1 to 5 of a symbol from the left: bell, cherry, grape,
	// plum, clover, heart, horseshoe, jackpot, bar, ruby, seven, watermelon.
	private static final int[][] PAYS = { { 0, 3, 30, 150, 300 }, { 0, 3, 25, 100, 200 }, { 0, 0, 15, 50, 100 },
			{ 0, 0, 5, 20, 60 }, { 0, 3, 30, 150, 300 }, { 0, 0, 4, 15, 50 }, { 0, 0, 10, 30, 80 }, { 0, 5, 50, 250, 750 },
			{ 0, 5, 50, 250, 500 }, { 0, 10, 100, 200, 500 }, { 0, 4, 40, 200, 500 }, { 0, 0, 20, 75, 150 } };

	private static SlotMachine machine() {
		Device device = App.toMainMenu();
		return new SlotMachine(device.casino(), null);
	}

	/** Puts the symbols on the reels, grid[row][reel] with row 0 at the bottom, and checks a line. */
	private static long pay(SlotMachine machine, int[][] grid, int line) {
		for (int reel = 0; reel < 5; reel++) {
			Vector<SlotMachineItems> items = new Vector<>();
			for (int row = 0; row < 3; row++) {
				Sprite sprite = new Sprite();
				sprite.setBounds(157.5f + 106.5f * reel, 128 + 80 * row, 70, 70);
				items.add(new SlotMachineItems(grid[row][reel], sprite));
			}
			App.set(machine, "line" + (reel + 1), items);
		}
		App.set(machine, "won", 0L);
		App.set(machine, "winLines", new boolean[9]);
		machine.checkForLine(line);
		assertEquals(App.<Long>get(machine, "won") > 0, App.<boolean[]>get(machine, "winLines")[line]);
		return App.get(machine, "won");
	}

	/** A grid of symbols other than the cherry (1) and the jackpot (7). */
	private static int[][] filler() {
		int[] others = { 0, 2, 3, 4, 5, 6, 8, 9, 10, 11 };
		int[][] grid = new int[3][5];
		for (int row = 0; row < 3; row++)
			for (int reel = 0; reel < 5; reel++)
				grid[row][reel] = others[(row * 5 + reel) % others.length];
		return grid;
	}

	@Test
	public void eachPaylineRunsThroughItsRowsFromTheLeft() {
		SlotMachine machine = machine();
		for (int line = 0; line < 9; line++)
			for (int count = 1; count <= 5; count++) {
				// Cherries on the line's first count reels, other symbols everywhere else.
				int[][] grid = filler();
				for (int reel = 0; reel < count; reel++)
					grid[LINES[line][reel]][reel] = 1;
				assertEquals("line " + (line + 1) + ", " + count, PAYS[1][count - 1] * 100, pay(machine, grid, line));
			}
	}

	@Test
	public void thePayTablePaysTheLeadingSymbolByItsCount() {
		SlotMachine machine = machine();
		for (int symbol = 0; symbol < 12; symbol++)
			for (int count = 1; count <= 5; count++) {
				int[][] grid = filler();
				for (int reel = 0; reel < 5; reel++)
					grid[1][reel] = reel < count ? symbol : symbol == 2 ? 3 : 2;
				assertEquals(symbol + " x " + count, PAYS[symbol][count - 1] * 100, pay(machine, grid, 0));
			}
		// The jackpot stands in for any symbol after the first: cherry, jackpot, cherry.
		int[][] grid = filler();
		grid[1] = new int[] { 1, 7, 1, 2, 2 };
		assertEquals(2500, pay(machine, grid, 0));
		// The pay is per line at the bet per line.
		App.set(machine, "onBet", 300L);
		grid[1] = new int[] { 9, 9, 9, 9, 3 };
		assertEquals(300 * 200, pay(machine, grid, 0));
	}
}
