/*
 * Runs a five-reel, nine-payline slot game on libGDX: it lays out the reel symbols and controls,
 * animates a spin with Universal Tween Engine tweens, then scores the paylines and updates the
 * stored chip balance and slot statistics. A touch in touchUp only marks a button as clicked, and
 * the next render frame runs handleClicks, which starts a spin or changes the bet or the line
 * count. Each reel is a vector of twelve symbol sprites. Every frame, drawItemLines derives their
 * positions from one tweened anchor sprite per reel and wraps them in a 960-pixel loop. When the
 * spin timeline completes it sets calculate, and a later frame runs calculate(), which probes
 * fixed screen points to find the visible symbols, pays the winning lines and charges the losing
 * ones. Popups are nullable fields that their close callbacks reset to null, and render and
 * renderSmall both drive the same state, one through the shared batch and one through a zoomed-out
 * secondary camera.
 */
package com.talsavo.teenpatti1.games;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.talsavo.teenpatti1.Casino;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.DialogCloseInterface;
import com.talsavo.teenpatti1.MFont;
import com.talsavo.teenpatti1.MyAssetManager;
import com.talsavo.teenpatti1.MyButton;
import com.talsavo.teenpatti1.SpriteAccessor;
import com.talsavo.teenpatti1.Timer;
import com.talsavo.teenpatti1.interfaces.MultiScreen;
import com.talsavo.teenpatti1.interfaces.WatchVideoListener;
import com.talsavo.teenpatti1.popups.BuyChipsPop;
import com.talsavo.teenpatti1.popups.ConfirmExitPop;
import com.talsavo.teenpatti1.popups.ConnectionErrorPop;
import com.talsavo.teenpatti1.popups.ExitPop;
import com.talsavo.teenpatti1.popups.FreeChips;
import com.talsavo.teenpatti1.popups.HelpPop;
import com.talsavo.teenpatti1.popups.NotEnoughChipsPop;
import com.talsavo.teenpatti1.popups.VideoRewardPop;
import com.talsavo.teenpatti1.screens.GameChooser;
import com.talsavo.teenpatti1.screens.GameScreen;
import com.talsavo.teenpatti1.sounds.CasinoSound;

import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Implements MultiScreen so the host GameScreen can draw it full size or small and forward input
 * to it, and WatchVideoListener so a finished rewarded video credits chips.
 */
public class SlotMachine implements MultiScreen, WatchVideoListener {
	private GameScreen screen;
	private Casino casino;
	private SpriteBatch batch;
	private ShapeRenderer shapeRenderer;
	/**
	 * The small view has its own camera, batch and renderer. It uses the same 800x480 world
	 * coordinates, so renderSmall can reuse every position set for the full view and only the
	 * projection differs.
	 */
	private final OrthographicCamera secondaryCamera;
	private final ShapeRenderer secondaryRenderer;
	private final SpriteBatch secondaryBatch;

	// items start lines
	private Vector<SlotMachineItems> line1;
	private Vector<SlotMachineItems> line2;
	private Vector<SlotMachineItems> line3;
	private Vector<SlotMachineItems> line4;
	private Vector<SlotMachineItems> line5;

	// start sprite of lines
	private Sprite line1Sprite;
	private Sprite line2Sprite;
	private Sprite line3Sprite;
	private Sprite line4Sprite;
	private Sprite line5Sprite;

	// background, frame and help
	private Sprite mBG;
	private Sprite mFrame;
	private MyButton helpButton;

	// top unit
	private MyButton balance;

	// spin button and button bars
	private MyButton startButton;
	private Sprite buttonBar;
	private Sprite buttonBar1;

	// number circles
	private Sprite numCircle;

	// bottom bar buttons
	private MyButton linePlus;
	private MyButton lineMinus;
	private Sprite lines;
	private MyButton betMinus;
	private MyButton betPlus;
	private Sprite bet;
	private Sprite totalBet;
	private Sprite wins;

	// lines
	protected boolean betLines[] = new boolean[9];

	/**
	 * bottomBoundary, upperBoundary and gap together define the reel loop. A symbol whose y falls
	 * below -272 is lifted by 688 + 272 = 960, which is twelve symbols times the 80-pixel gap, so
	 * a reel cycles without a seam.
	 */
	private int bottomBoundary = 272;
	private int gap = 80;

	// bet values
	private long onBet;
	/**
	 * gains is the amount shown in the win popup. calculate sets it from won only when something
	 * was won, and a touch that dismisses the popup sets it back to 0.
	 */
	protected long gains;
	/**
	 * won collects the payout of every winning line in one spin. startSlotMachine zeroes it, the
	 * check methods add to it through addWin, and the wins display shows it until the next spin.
	 */
	private long won;
	private int noLines;
	float lineWidth = 2;

	// GameView object
	private GameView view;

	// fonts
	private BitmapFont tinyFont;
	private BitmapFont smallFont;
	private BitmapFont miniFont;

	// ads
	private boolean showVideoRewardPop;

	// pops
	private HelpPop helpPop;
	private NotEnoughChipsPop noChipsPop;
	private VideoRewardPop videoRewardPop;
	private BuyChipsPop buyChipsPop;
	private FreeChips freeChipsPop;
	private ConnectionErrorPop connectionPop;
	private ExitPop exitPop;
	private ConfirmExitPop confirmationPop;

	// lines shown for a while after changing the number of lines
	protected boolean[] showLines = new boolean[9];

	// timer to show lines
	private Timer showLinesTimer = new Timer(3, true);

	// short amount text and its format
	private String tempStr;
	/**
	 * Created on first use in getInKorMorB. The "#.#" pattern prints at most one decimal digit and
	 * drops a trailing zero.
	 */
	private DecimalFormat format;

	/**
	 * Sprites are built before the fonts. Then all nine bet lines are enabled, and the game starts
	 * at nine lines with a bet of 100, so the first total bet shown is 900.
	 */
	public SlotMachine(Casino casino, GameScreen screen) {
		// initialize important variables
		this.screen = screen;
		this.casino = casino;
		batch = CasinoStore.getInstance().getSpriteBatch();
		shapeRenderer = CasinoStore.getInstance().getShapeRenderer();
		secondaryCamera = new OrthographicCamera();
		// OrthographicCamera starts at zoom 1, so adding 1.2 gives 2.2. The camera then covers 2.2
		// times the width and height, and the scene appears at less than half size.
		secondaryCamera.setToOrtho(false, 800, 480);
		secondaryCamera.zoom += 1.2f;
		secondaryCamera.update();
		secondaryRenderer = new ShapeRenderer();
		secondaryRenderer.setProjectionMatrix(secondaryCamera.combined);
		secondaryBatch = new SpriteBatch();

		view = new GameView();
		// set sprites in game
		setSprite();
		// All nine entries start true. calculate scores line i only when i is below noLines and
		// betLines[i] is true.
		for (int i = 0; i < betLines.length; i++) {
			betLines[i] = true;
		}

		setFonts();

		noLines = 9;
		onBet = 100;
	}

	// set fonts in game
	private void setFonts() {
		tinyFont = setFont(20, Color.GOLD);
		smallFont = setFont(25, Color.GOLD);
		miniFont = setFont(23, Color.GOLD);
	}

	// set button sprites in game
	private void setSprite() {
		// Every sprite and button comes from the shared graphics atlas. Most bottom-bar parts are
		// scaled to 81% of their atlas size before they are positioned.
		TextureAtlas at = MyAssetManager.getInstance().getGraphics();
		// for balance of user
		balance = new MyButton(at.createSprite("chipsBar"), null, "", true,
				false);
		// Centred on the 800-pixel width, near the top at y 400.
		balance.setPosition(400 - balance.getWidth() / 2f, 400);
		// Builds the twelve symbols, the five reel vectors and the five reel anchors.
		setItems(at);
		// spin button
		startButton = new MyButton(at.createSprite("spin_button"), null, "",
				true, false);
		startButton.setSize(startButton.getWidth() * 0.81f,
				startButton.getHeight() * 0.81f);
		// background of lines
		mBG = at.createSprite("sbg");
		mBG.setPosition(400 - (mBG.getWidth() / 2), 0);
		mFrame = at.createSprite("samp");
		// circles showing numbers
		numCircle = at.createSprite("number circle");
		numCircle.setColor(Color.GOLD);

		// line plus, minus, lines buttons
		linePlus = new MyButton(at.createSprite("plus"), null, "", true, false);
		lineMinus = new MyButton(at.createSprite("minus"), null, "", true,
				false);
		linePlus.setSize(linePlus.getWidth() * 0.81f, linePlus.getHeight()
				* 0.81f);
		lineMinus.setSize(lineMinus.getWidth() * 0.81f, lineMinus.getHeight()
				* 0.81f);
		lines = at.createSprite("lines");
		lines.setSize(lines.getWidth() * 0.81f, lines.getHeight() * 0.81f);

		// bet plus, minus, bet buttons
		betPlus = new MyButton(at.createSprite("plus"), null, "", true, false);
		betPlus.setSize(betPlus.getWidth() * 0.81f, betPlus.getHeight() * 0.81f);
		betMinus = new MyButton(at.createSprite("minus"), null, "", true, false);
		betMinus.setSize(betMinus.getWidth() * 0.81f, betMinus.getHeight()
				* 0.81f);
		bet = at.createSprite("bets");
		bet.setSize(bet.getWidth() * 0.81f, bet.getHeight() * 0.81f);

		// total bet and win buttons
		totalBet = at.createSprite("total_bet");
		totalBet.setSize(totalBet.getWidth() * 0.81f, totalBet.getHeight()
				* 0.81f);
		wins = at.createSprite("win");
		wins.setSize(wins.getWidth() * 0.81f, wins.getHeight() * 0.81f);

		buttonBar = at.createSprite("header");
		buttonBar.setSize(buttonBar.getWidth(), 48);
		buttonBar1 = at.createSprite("header");
		buttonBar1.setPosition(0, -10);

		// set positions of sprites or buttons
		lineMinus.setPosition(0 + 8.5f, 0);
		linePlus.setPosition(lineMinus.getX() + lineMinus.getWidth(), 0);
		lines.setPosition(linePlus.getX() + linePlus.getWidth(), 0);
		betMinus.setPosition(lines.getX() + lines.getWidth(), 0);
		betPlus.setPosition(betMinus.getX() + betMinus.getWidth(), 0);
		bet.setPosition(betPlus.getX() + betPlus.getWidth(), 0);
		totalBet.setPosition(bet.getX() + bet.getWidth(), 0);
		startButton.setPosition(totalBet.getX() + totalBet.getWidth(), 0);
		// The wins display is centred and placed at the total-bet sprite's height minus 3, so it
		// sits on top of the bottom row.
		wins.setPosition(400 - (wins.getWidth() / 2),
				totalBet.getHeight() - 3f);

		// popup to show amount
		popup = at.createSprite("pop");
		popup.setScale(0.85f);
		popup.setColor(Color.ROYAL);
		popup.setPosition(400 - popup.getWidth() / 2,
				240 - popup.getHeight() / 2);

		// These star sprites are handed to GameView for the win animation that drawGains draws
		// with drawStars.
		view.setWinAnimation(at.createSprite("star3"),
				at.createSprite("star circle"));
		helpButton = new MyButton(at.createSprite("help"), null, "", true, false);
		helpButton.setText("i", setFont(40, Color.GOLDENROD));
		helpButton.setPosition(3, 380);
	}

	private Sprite popup;

	// calculate won and add in the account of user
	private void addWin(int index, int num) {
		// index is the symbol number given in setItems, from 0 (bell) to 11 (watermelon). num is
		// the count of matching reels from the left. Each helper adds onBet times a multiplier to
		// won. An index outside 0 to 11, or a count with no case in the helper, adds nothing.
		switch (index) {
		case 0:
			addBellWin(num);
			break;
		case 1:
			addCherryWin(num);
			break;
		case 2:
			addGrapeWin(num);
			break;
		case 3:
			addPlumWin(num);
			break;
		case 4:
			addGreenCloverWin(num);
			break;
		case 5:
			addHeartWin(num);
			break;
		case 6:
			addHorseShoeWin(num);
			break;
		case 7:
			addJackpotWin(num);
			break;
		case 8:
			addBarWin(num);
			break;
		case 9:
			addRubyWin(num);
			break;
		case 10:
			addSevenWin(num);
			break;
		case 11:
			addWaterMelonWin(num);
			break;
		}
	}

	/**
	 * Pays onBet times the multiplier for 3 to 5 watermelons; e.g. a bet of 100 with four pays
	 * 7,500.
	 */
	private void addWaterMelonWin(int num) {
		switch (num) {
		case 3:
			won += onBet * 20;
			break;
		case 4:
			won += onBet * 75;
			break;
		case 5:
			won += onBet * 150;
			break;
		}
	}

	/**
	 * Seven pays from two in a row. With onBet 100, two sevens add 400 and five add 50,000.
	 */
	private void addSevenWin(int num) {
		switch (num) {
		case 2:
			won += onBet * 4;
			break;
		case 3:
			won += onBet * 40;
			break;
		case 4:
			won += onBet * 200;
			break;
		case 5:
			won += onBet * 500;
			break;
		}
	}

	/**
	 * Ruby has the highest two-symbol multiplier, 10. With onBet 100, three rubies add 10,000.
	 */
	private void addRubyWin(int num) {
		switch (num) {
		case 2:
			won += onBet * 10;
			break;
		case 3:
			won += onBet * 100;
			break;
		case 4:
			won += onBet * 200;
			break;
		case 5:
			won += onBet * 500;
			break;
		}
	}

	/**
	 * Same 5, 50 and 250 steps as the jackpot table, but five bars pay 500 times the bet instead
	 * of 750.
	 */
	private void addBarWin(int num) {
		switch (num) {
		case 2:
			won += onBet * 5;
			break;
		case 3:
			won += onBet * 50;
			break;
		case 4:
			won += onBet * 250;
			break;
		case 5:
			won += onBet * 500;
			break;
		}
	}

	/**
	 * Paid when the leftmost symbol of a line is index 7 itself. Because index 7 also matches any
	 * symbol in the check methods, such a line counts only further index-7 items. Five pay 750
	 * times the bet, the largest multiplier in any table.
	 */
	private void addJackpotWin(int num) {
		switch (num) {
		case 2:
			won += onBet * 5;
			break;
		case 3:
			won += onBet * 50;
			break;
		case 4:
			won += onBet * 250;
			break;
		case 5:
			won += onBet * 750;
			break;
		}
	}

	/**
	 * There is no case for 2: index 6 is one of the symbols the line checks reject below three
	 * matches, so the check methods never call this with 2.
	 */
	private void addHorseShoeWin(int num) {
		switch (num) {
		case 3:
			won += onBet * 10;
			break;
		case 4:
			won += onBet * 30;
			break;
		case 5:
			won += onBet * 80;
			break;
		}
	}

	/**
	 * The smallest table: with onBet 100, three hearts add 400 and five add 5,000.
	 */
	private void addHeartWin(int num) {
		switch (num) {
		case 3:
			won += onBet * 4;
			break;
		case 4:
			won += onBet * 15;
			break;
		case 5:
			won += onBet * 50;
			break;
		}
	}

	/**
	 * Same multipliers as the bell table.
	 */
	private void addGreenCloverWin(int num) {
		switch (num) {
		case 2:
			won += onBet * 3;
			break;
		case 3:
			won += onBet * 30;
			break;
		case 4:
			won += onBet * 150;
			break;
		case 5:
			won += onBet * 300;
			break;
		}
	}

	/**
	 * Needs at least three, like horseshoe. With onBet 100, five plums add 6,000.
	 */
	private void addPlumWin(int num) {
		switch (num) {
		case 3:
			won += onBet * 5;
			break;
		case 4:
			won += onBet * 20;
			break;
		case 5:
			won += onBet * 60;
			break;
		}
	}

	/**
	 * With onBet 100, three grapes add 1,500 and four add 5,000.
	 */
	private void addGrapeWin(int num) {
		switch (num) {
		case 3:
			won += onBet * 15;
			break;
		case 4:
			won += onBet * 50;
			break;
		case 5:
			won += onBet * 100;
			break;
		}
	}

	/**
	 * Two cherries pay 3 times the bet. With onBet 200, four cherries add 20,000.
	 */
	private void addCherryWin(int num) {
		switch (num) {
		case 2:
			won += onBet * 3;
			break;
		case 3:
			won += onBet * 25;
			break;
		case 4:
			won += onBet * 100;
			break;
		case 5:
			won += onBet * 200;
			break;
		}
	}

	private void addBellWin(int num) {
		switch (num) {
		case 2:
			won += onBet * 3;
			break;
		case 3:
			won += onBet * 30;
			break;
		case 4:
			won += onBet * 150;
			break;
		case 5:
			won += onBet * 300;
			break;
		}
	}

	private void setItems(TextureAtlas at) {
		// Each template's index field names its symbol for scoring: addWin maps 0 to 11 to the pay
		// tables, the line checks treat index 7 as matching anything, and 2, 3, 5, 6 and 11 need
		// at least three in a row.
		SlotMachineItems[] items = new SlotMachineItems[12];
		items[0] = new SlotMachineItems(0, at.createSprite("bell"));
		items[1] = new SlotMachineItems(1, at.createSprite("cherry"));
		items[2] = new SlotMachineItems(2, at.createSprite("grape"));
		items[3] = new SlotMachineItems(3, at.createSprite("plum"));
		items[4] = new SlotMachineItems(4, at.createSprite("greenclover"));
		items[5] = new SlotMachineItems(5, at.createSprite("heart"));
		items[6] = new SlotMachineItems(6, at.createSprite("horseshoe"));
		items[7] = new SlotMachineItems(7, at.createSprite("jackpot"));
		items[8] = new SlotMachineItems(8, at.createSprite("redbar"));
		items[9] = new SlotMachineItems(9, at.createSprite("ruby"));
		items[10] = new SlotMachineItems(10, at.createSprite("seven"));
		items[11] = new SlotMachineItems(11, at.createSprite("watermelon"));
		items[7].sprite.setSize(70, 70);
		// Linear filtering keeps scaled sprites smooth, for example in the zoomed-out small view.
		for (SlotMachineItems item : items) {
			item.sprite.getTexture().setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
		}
		line1 = new Vector<SlotMachineItems>();
		line2 = new Vector<SlotMachineItems>();
		line3 = new Vector<SlotMachineItems>();
		line4 = new Vector<SlotMachineItems>();
		line5 = new Vector<SlotMachineItems>();

		// Random picks already in the reel are skipped, and the loop stops at twelve entries. Each
		// reel therefore ends as its own random ordering of all twelve symbols.
		while (true) {
			if (line1.size() == 12) {
				break;
			}
			SlotMachineItems it = items[MathUtils.random.nextInt(items.length)];
			if (!line1.contains(it)) {
				line1.add(it);
			}
		}
		while (true) {
			if (line2.size() == 12) {
				break;
			}
			SlotMachineItems it = items[MathUtils.random.nextInt(items.length)];
			if (!line2.contains(it)) {
				line2.add(it);
			}
		}
		while (true) {
			if (line3.size() == 12) {
				break;
			}
			SlotMachineItems it = items[MathUtils.random.nextInt(items.length)];
			if (!line3.contains(it)) {
				line3.add(it);
			}
		}
		while (true) {
			if (line4.size() == 12) {
				break;
			}
			SlotMachineItems it = items[MathUtils.random.nextInt(items.length)];
			if (!line4.contains(it)) {
				line4.add(it);
			}
		}
		while (true) {
			if (line5.size() == 12) {
				break;
			}
			SlotMachineItems it = items[MathUtils.random.nextInt(items.length)];
			if (!line5.contains(it)) {
				line5.add(it);
			}
		}
		// Each entry is replaced by a new SlotMachineItems that holds a copy of its sprite, so the
		// five reels no longer share sprite objects. Without this step, positioning a symbol for
		// one reel in drawItemLines would also move the same sprite on the other reels.
		for (int i = 0; i < line1.size(); i++) {
			line1.set(
					i,
					new SlotMachineItems(line1.get(i).index, new Sprite(line1
							.get(i).sprite)));
			line2.set(
					i,
					new SlotMachineItems(line2.get(i).index, new Sprite(line2
							.get(i).sprite)));
			line3.set(
					i,
					new SlotMachineItems(line3.get(i).index, new Sprite(line3
							.get(i).sprite)));
			line4.set(
					i,
					new SlotMachineItems(line4.get(i).index, new Sprite(line4
							.get(i).sprite)));
			line5.set(
					i,
					new SlotMachineItems(line5.get(i).index, new Sprite(line5
							.get(i).sprite)));
		}
		// The anchors are copies of the bell sprite that are never drawn. Their x gives each
		// reel's column, and their y, moved by the spin tween, offsets that reel's twelve items.
		line1Sprite = new Sprite(items[0].sprite);
		line2Sprite = new Sprite(items[0].sprite);
		line3Sprite = new Sprite(items[0].sprite);
		line4Sprite = new Sprite(items[0].sprite);
		line5Sprite = new Sprite(items[0].sprite);

		// All anchors start at y 128, and the columns are 106.5 px apart.
		line1Sprite.setPosition(157.5f, 128);
		line2Sprite.setPosition(264f, 128);
		line3Sprite.setPosition(370.5f, 128);
		line4Sprite.setPosition(477f, 128);
		line5Sprite.setPosition(583.5f, 128);

	}

	/**
	 * Takes a font of the given size from CasinoStore, turns on linear filtering for its texture
	 * and applies the colour before returning it.
	 */
	public BitmapFont setFont(int size, Color color) {
		BitmapFont font = CasinoStore.getNewFont(size);
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(color);
		return font;
	}

	@Override
	public void render(float delta) {
		// The frame is drawn after the reel symbols so it overlays them. The bottom controls and
		// the circled numbers are drawn last, in the same batch pass.
		batch.begin();
		mBG.draw(batch);
		// items drawing
		drawItemLines(batch);
		mFrame.draw(batch);
		helpButton.draw(batch);

		balance.getSprite().draw(batch);
		// The balance is read from DataStore for the current online or offline mode and drawn
		// centred on the chips bar, 27 px above its bottom.
		String amt = getInKorMorB(DataStore.getInstance().getAmount(
				CasinoStore.getInstance().online));
		tinyFont.draw(
				batch,
				amt,
				balance.getX() + balance.getWidth() / 2 - MFont.getWidth(tinyFont, amt) / 2,
				balance.getY() + 27);
		drawButtons(batch);
		drawNumbers(batch);
		// The batch is ended before the ShapeRenderer begins, because libGDX expects only one of
		// them active at a time. The paylines are drawn over the reels and controls.
		batch.end();
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		drawLines(shapeRenderer);
		shapeRenderer.end();
		// drawGains opens its own batch pass, so the win popup appears above the paylines.
		drawGains(batch);

		// The popups draw after the game in a fixed order, so a popup drawn later appears above
		// the earlier ones.
		if (helpPop != null) {
			helpPop.render(delta, batch);
		}
		if (noChipsPop != null) {
			noChipsPop.render(delta, batch);
		}
		if (videoRewardPop != null) {
			videoRewardPop.render(delta, batch);
		}
		if (buyChipsPop != null) {
			buyChipsPop.render(delta, batch);
		}
		if (freeChipsPop != null) {
			freeChipsPop.render(delta, batch);
		}
		// Before the connection error popup draws, the background and frame are redrawn, which
		// hides the reels and controls behind it.
		if (connectionPop != null) {
			batch.begin();
			mBG.draw(batch);
			mFrame.draw(batch);
			batch.end();
			connectionPop.render(delta, batch);
		}
		if (exitPop != null) {
			exitPop.render(delta, batch);
		}
		if (confirmationPop != null) {
			confirmationPop.render(delta, batch);
		}

		if (calculate) {
			calculate();
		}
		// handleClicks acts on buttons that touchUp marked since the last frame. The reward-pop
		// flag and the line preview timer are checked after it.
		handleClicks();
		showVideoRewardPop();
		manageShowTimer();
	}

	// position of the secondary (small) view
	@Override
	public void setSecondaryCameraPosition(Vector2 position) {
		// Moves the small view's camera. The batch and renderer each keep their own projection
		// matrix, so the new combined matrix is applied to both.
		secondaryCamera.position.set(position, 0);
		secondaryCamera.update();
		secondaryBatch.setProjectionMatrix(secondaryCamera.combined);
		secondaryRenderer.setProjectionMatrix(secondaryCamera.combined);
	}

	/**
	 * The same pass as render, drawn through the secondary batch and renderer. It also runs
	 * calculate, handleClicks and the timers, so the game keeps advancing while it is shown small.
	 */
	@Override
	public void renderSmall(float delta) {
		secondaryBatch.begin();
		mBG.draw(secondaryBatch);
		// items drawing
		drawItemLines(secondaryBatch);
		mFrame.draw(secondaryBatch);
		helpButton.draw(secondaryBatch);

		balance.getSprite().draw(secondaryBatch);
		String amt = getInKorMorB(DataStore.getInstance().getAmount(
				CasinoStore.getInstance().online));
		tinyFont.draw(
				secondaryBatch,
				amt,
				balance.getX() + balance.getWidth() / 2 - MFont.getWidth(tinyFont, amt) / 2,
				balance.getY() + 27);
		drawButtons(secondaryBatch);
		drawNumbers(secondaryBatch);
		secondaryBatch.end();
		secondaryRenderer.begin(ShapeRenderer.ShapeType.Filled);
		drawLines(secondaryRenderer);
		secondaryRenderer.end();
		drawGains(secondaryBatch);

		if (helpPop != null) {
			helpPop.render(delta, secondaryBatch);
		}
		if (noChipsPop != null) {
			noChipsPop.render(delta, secondaryBatch);
		}
		if (videoRewardPop != null) {
			videoRewardPop.render(delta, secondaryBatch);
		}
		if (buyChipsPop != null) {
			buyChipsPop.render(delta, secondaryBatch);
		}
		if (freeChipsPop != null) {
			freeChipsPop.render(delta, secondaryBatch);
		}
		if (connectionPop != null) {
			secondaryBatch.begin();
			mBG.draw(secondaryBatch);
			mFrame.draw(secondaryBatch);
			secondaryBatch.end();
			connectionPop.render(delta, secondaryBatch);
		}
		if (exitPop != null) {
			exitPop.render(delta, secondaryBatch);
		}
		if (confirmationPop != null) {
			confirmationPop.render(delta, secondaryBatch);
		}

		if (calculate) {
			calculate();
		}
		handleClicks();
		showVideoRewardPop();
		manageShowTimer();
	}

	// show timer and call or not
	private void manageShowTimer() {
		// Once showLinesTimer runs out, it is reset and every preview flag is cleared. Winning
		// lines stay drawn because drawLines also checks winLines.
		if (showLinesTimer.isTimerStarted()) {
			if (showLinesTimer.isTimeOver()) {
				showLinesTimer.reset();
				for (int i = 0; i < showLines.length; i++) {
					showLines[i] = false;
				}
			}
		}
	}

	// show watch video reward pop to user after the chips for watching video were given
	private void showVideoRewardPop() {
		// The flag set by onVideoCompleted is consumed here, so the reward popup is created from
		// the frame loop. A reward popup that is already open is kept and not replaced.
		if (showVideoRewardPop) {
			showVideoRewardPop = false;
			if (videoRewardPop == null) {
				videoRewardPop = new VideoRewardPop(null, null,
						new DialogCloseInterface() {

							@Override
							public void makeItNull() {
								videoRewardPop = null;
							}

						}, this);
			}
		}
	}

	// for the result
	protected boolean calculate;
	/**
	 * showProfit keeps the win popup up until a touch clears it. enable follows MultiScreen.enable
	 * and disable, and it decides whether sounds play, ads are toggled and touches are handled.
	 */
	protected boolean showProfit;
	private boolean enable;

	/**
	 * calculate result after spin button click
	 */
	private void calculate() {
		// The flag is cleared first, so each spin is scored only once.
		calculate = false;
		gains = 0;
		// Each checkForLine call adds to won and marks its entry in winLines. won was zeroed when
		// the spin started, so it holds only this spin's payout.
		for (int i = 0; i < noLines; i++) {
			if (betLines[i]) {
				checkForLine(i);
			}
		}
		// On any win, the whole payout is credited. The win count, total earnings and best single
		// earning are updated, and points grow by 2% of onBet. A spin with no win adds only 0.5%
		// of onBet in points.
		if (won > 0) {
			// if user won something
			DataStore.getInstance().setAmount(
					DataStore.getInstance().getAmount(
							CasinoStore.getInstance().online)
							+ won, CasinoStore.getInstance().online);
			gains = won;
			showProfit = true;
			DataStore.getInstance().setSlotsWon(
					DataStore.getInstance().getSlotMachineWon(
							CasinoStore.getInstance().online) + 1,
					CasinoStore.getInstance().online);
			DataStore.getInstance().setSlotsEarning(
					DataStore.getInstance().getSlotMachineEarning(
							CasinoStore.getInstance().online)
							+ gains, CasinoStore.getInstance().online);
			if (DataStore.getInstance().getSlotMachineHighestEarning(CasinoStore.getInstance().online) < gains) {
				DataStore.getInstance().setSlotsHighestEarning(gains, CasinoStore.getInstance().online);
			}
			DataStore
					.getInstance()
					.setPoints(
							"" + (DataStore.getInstance().getPoints(CasinoStore.getInstance().online) + onBet
									* 0.02f),
							CasinoStore.getInstance().online);
		} else {
			DataStore.getInstance()
					.setPoints(
							"" + (DataStore.getInstance().getPoints(CasinoStore.getInstance().online) + onBet
									* 0.005f),
							CasinoStore.getInstance().online);
		}
		System.out.println("Lines Loss------------->" + getLoseLines());
		// minus the loss ones
		DataStore.getInstance().setAmount(
				DataStore.getInstance().getAmount(
						CasinoStore.getInstance().online)
						- (getLoseLines() * onBet),
				CasinoStore.getInstance().online);
		screen.updateBalance(-(getLoseLines() * onBet) + gains);
	}

	/**
	 * Makes the win sound play once for each win popup. touchUp resets it when the popup is
	 * dismissed.
	 */
	private boolean soundPlayed = false;

	/**
	 * draw profit we got and do ads handling
	 */
	private void drawGains(SpriteBatch batch) {
		// While the win popup is up and the game is enabled, showAds is called on every frame.
		// Otherwise hideAds is called on every enabled frame.
		if (showProfit) {
			if (enable) {
				casino.showAds();
			}
			if (!soundPlayed) {
				soundPlayed = true;
				playSound(2);
			}
			batch.begin();
			view.drawProfit(popup, getInKorMorB(gains), batch);
			view.drawStars(batch);
			batch.end();
		} else {
			if (enable) {
				casino.hideAds();
			}
		}
	}

	/**
	 * to convert the amount into a short form (K, L, Cr, Ar, Kh, N)
	 */
	public String getInKorMorB(long amt) {
		// Picks the largest unit the amount reaches, divides the amount into a float and formats
		// it with at most one decimal. For example, 2,500 gives 2.5K, 1,250,000 gives 12.5L, and
		// 999 stays 999. Above K, each unit is 100 times the previous one.
		float amount;
		tempStr = "";
		if (format == null) {
			format = new DecimalFormat("#.#");
		}
		if (amt >= 10000000000000L) {
			amount = amt / 10000000000000f;
			tempStr = format.format(amount) + "N";// Nil
		} else if (amt >= 100000000000L) {
			amount = amt / 100000000000f;
			tempStr = format.format(amount) + "Kh";// Kharab
		} else if (amt >= 1000000000L) {
			amount = amt / 1000000000f;
			tempStr = format.format(amount) + "Ar";// Ar
		} else if (amt >= 10000000L) {
			amount = amt / 10000000f;
			tempStr = format.format(amount) + "Cr";// CR
		} else if (amt >= 100000L) {
			amount = amt / 100000f;
			tempStr = format.format(amount) + "L";// L
		} else if (amt >= 1000L) {
			amount = amt / 1000f;
			tempStr = format.format(amount) + "K";// K
		} else {
			tempStr = "" + amt;
		}
		return tempStr;
	}

	private void drawButtons(SpriteBatch batch) {
		buttonBar1.draw(batch);
		buttonBar.draw(batch);

		startButton.getSprite().draw(batch);
		lineMinus.getSprite().draw(batch);
		linePlus.getSprite().draw(batch);
		lines.draw(batch);
		// Each value is centred on a fixed fraction of its sprite's width and drawn at about two
		// thirds of its height, so the number sits inside the sprite's value area.
		miniFont.draw(batch, noLines + "",
				lines.getX() + lines.getWidth() * 0.8f
						- MFont.getWidth(miniFont, noLines + "") / 2,
				lines.getY() + lines.getHeight() * 0.65f);

		betMinus.getSprite().draw(batch);
		betPlus.getSprite().draw(batch);
		bet.draw(batch);
		String amt = getInKorMorB(onBet);
		miniFont.draw(
				batch,
				amt,
				bet.getX() + bet.getWidth() * 0.71f - MFont.getWidth(miniFont, amt) / 2,
				bet.getY() + bet.getHeight() * 0.65f);
		totalBet.draw(batch);
		// The total bet is onBet times noLines; for example, 100 on 9 lines shows 900.
		amt = getInKorMorB(onBet * noLines);
		miniFont.draw(batch, amt,
				totalBet.getX() + totalBet.getWidth() * 0.725f
						- MFont.getWidth(miniFont, amt) / 2,
				totalBet.getY() + totalBet.getHeight() * 0.65f);
		wins.draw(batch);
		// Shows won, the total payout of the last spin.
		amt = getInKorMorB(won);
		miniFont.draw(batch, amt,
				wins.getX() + wins.getWidth() * 0.75f - MFont.getWidth(miniFont, amt) / 2,
				wins.getY() + wins.getHeight() * 0.68f);
	}

	// if won or this line is showing than draw this line
	protected boolean[] winLines = new boolean[9];

	/**
	 * A line is drawn, as filled rectLine segments in its own colour, when it won or is being
	 * previewed. The segment shapes follow the rows that the matching checkForLine method reads.
	 */
	private void drawLines(ShapeRenderer shapeRenderer) {
		drawLine1(shapeRenderer);
		drawLine2(shapeRenderer);
		drawLine3(shapeRenderer);
		drawLine4(shapeRenderer);
		drawLine5(shapeRenderer);
		drawLine6(shapeRenderer);
		drawLine7(shapeRenderer);
		drawLine8(shapeRenderer);
		drawLine9(shapeRenderer);
	}

	/**
	 * A V shape from the top left, down to the bottom at the middle reel and back up, matching
	 * checkForLine9's top, middle, bottom, middle, top.
	 */
	private void drawLine9(ShapeRenderer shapeRenderer) {
		if (winLines[8] || showLines[8]) {
			shapeRenderer.rectLine(140, 355, 405, 125, lineWidth,
					Color.ROYAL, Color.ROYAL);
			shapeRenderer.rectLine(405, 125, 665, 355, lineWidth,
					Color.ROYAL, Color.ROYAL);
		}
	}

	/**
	 * An inverted V peaking at the middle reel, matching checkForLine8's bottom, middle, top,
	 * middle, bottom.
	 */
	private void drawLine8(ShapeRenderer shapeRenderer) {
		if (winLines[7] || showLines[7]) {
			shapeRenderer.rectLine(140, 125, 405, 355, lineWidth,
					Color.BROWN, Color.BROWN);
			shapeRenderer.rectLine(405, 355, 665, 125, lineWidth,
					Color.BROWN, Color.BROWN);
		}
	}

	/**
	 * High across reels 1 and 2, then stepping down to the lower level for reels 4 and 5, like
	 * checkForLine7.
	 */
	private void drawLine7(ShapeRenderer shapeRenderer) {
		if (winLines[6] || showLines[6]) {
			shapeRenderer.rectLine(140, 300, 310, 300, lineWidth,
					Color.RED, Color.RED);
			shapeRenderer
					.rectLine(310, 300, 490, 178, lineWidth, Color.RED,
							Color.RED);
			shapeRenderer
					.rectLine(490, 178, 665, 178, lineWidth,
							Color.RED, Color.RED);
		}
	}

	private void drawLine6(ShapeRenderer shapeRenderer) {
		if (winLines[5] || showLines[5]) {
			shapeRenderer.rectLine(140, 178, 310, 178, lineWidth,
					Color.CHARTREUSE, Color.CHARTREUSE);
			shapeRenderer.rectLine(310, 178, 490, 300, lineWidth,
					Color.CHARTREUSE, Color.CHARTREUSE);
			shapeRenderer.rectLine(490, 300, 665, 300, lineWidth,
					Color.CHARTREUSE, Color.CHARTREUSE);
		}
	}

	/**
	 * The middle row with a dip at reel 3, matching checkForLine5.
	 */
	private void drawLine5(ShapeRenderer shapeRenderer) {
		if (winLines[4] || showLines[4]) {
			shapeRenderer.rectLine(140, 210, 320, 210, lineWidth,
					Color.FOREST, Color.FOREST);
			shapeRenderer.rectLine(320, 210, 405, 140, lineWidth,
					Color.FOREST, Color.FOREST);
			shapeRenderer.rectLine(405, 140, 490, 210, lineWidth,
					Color.FOREST, Color.FOREST);
			shapeRenderer.rectLine(490, 210, 665, 210, lineWidth,
					Color.FOREST, Color.FOREST);
		}
	}

	/**
	 * The middle row with a peak at reel 3, matching checkForLine4.
	 */
	private void drawLine4(ShapeRenderer shapeRenderer) {
		if (winLines[3] || showLines[3]) {
			shapeRenderer.rectLine(140, 270, 320, 270, lineWidth,
					Color.VIOLET, Color.VIOLET);
			shapeRenderer.rectLine(320, 270, 405, 345, lineWidth,
					Color.VIOLET, Color.VIOLET);
			shapeRenderer.rectLine(405, 345, 490, 270, lineWidth,
					Color.VIOLET, Color.VIOLET);
			shapeRenderer.rectLine(490, 270, 665, 270, lineWidth,
					Color.VIOLET, Color.VIOLET);
		}
	}

	private void drawLine3(ShapeRenderer shapeRenderer) {
		if (winLines[2] || showLines[2]) {
			// The top row, which checkForLine3 reads.
			shapeRenderer.rectLine(140, 330, 665, 330,
					lineWidth, Color.YELLOW, Color.YELLOW);
		}
	}

	private void drawLine2(ShapeRenderer shapeRenderer) {
		if (winLines[1] || showLines[1]) {
			// The bottom row, which checkForLine2 reads.
			shapeRenderer.rectLine(145, 150, 660, 150, lineWidth,
					Color.LIME, Color.LIME);
		}
	}

	private void drawLine1(ShapeRenderer shapeRenderer) {
		if (winLines[0] || showLines[0]) {
			// The middle row, which checkForLine1 reads.
			shapeRenderer.rectLine(145, 240, 660, 240, lineWidth,
					Color.GOLDENROD, Color.GOLDENROD);
		}
	}

	// handle all button clicks
	private void handleClicks() {
		// Buttons are checked in this order, and only the first that reports a click is acted on
		// in a frame. A click on the balance bar does nothing.
		if (startButton.isClicked()) {
			startSlotMachine();
		} else if (helpButton.isClicked()) {
			openHelp();
		} else if (lineMinus.isClicked()) {
			decreaseLines();
		} else if (linePlus.isClicked()) {
			increaseLines();
		} else if (betMinus.isClicked()) {
			decreaseBet();
		} else if (betPlus.isClicked()) {
			increaseBet();
		} else if (balance.isClicked()) {
		}
	}

	// open help popup
	private void openHelp() {
		// Opens only if no help popup is open. The close callback nulls the field, so render and
		// touchUp stop sending it work.
		if (helpPop == null) {
			helpPop = new HelpPop(null, null, new DialogCloseInterface() {

				@Override
				public void makeItNull() {
					helpPop = null;
				}
			});
		}
	}

	// max bet on the selected lines
	private void maxBet() {
		onBet = (DataStore.getInstance()
				.getAmount(CasinoStore.getInstance().online) + noLines * onBet)
				/ noLines;
	}

	// no enough chips on balance if user want to play in selected bid or lines
	private void openNoChipPop() {
		if (noChipsPop == null) {
			noChipsPop = new NotEnoughChipsPop(null, null,
					new DialogCloseInterface() {

						@Override
						public void makeItNull() {
							noChipsPop = null;
						}
					}, this, "BET");
		}
	}

	// increase bet if user don't have enough chips to play tell the situation
	private void increaseBet() {
		// The new stake for all active lines must fit the balance. Example: with a balance of
		// 5,000, 9 lines and onBet 500, raising the bet needs 600 × 9 = 5,400, so the no-chips
		// popup opens instead.
		if ((onBet + 100) * noLines > DataStore.getInstance().getAmount(
				CasinoStore.getInstance().online)) {
			openNoChipPop();
		} else {
			onBet += 100;
		}
	}

	private void decreaseBet() {
		// This button never takes the bet below 100.
		if (onBet > 100) {
			onBet -= 100;
		}
	}

	// increase extra line to play
	private void increaseLines() {
		// Nine lines is the upper limit. Adding a line is refused with the no-chips popup when the
		// current bet on one more line would exceed the balance.
		if (noLines == 9) {
		} else {
			if (onBet * (noLines + 1) > DataStore.getInstance().getAmount(
					CasinoStore.getInstance().online)) {
				openNoChipPop();
			} else {
				noLines += 1;
				showLines();
			}
		}
	}

	// shows line to selected bid lines
	private void showLines() {
		// Restarts the preview timer and flags exactly the first noLines lines, so only the active
		// lines are drawn until manageShowTimer clears them.
		showLinesTimer.reset();
		showLinesTimer.start();
		for (int i = 0; i < showLines.length; i++) {
			if (i < noLines) {
				showLines[i] = true;
			} else {
				showLines[i] = false;
			}
		}
	}

	// decrease active lines
	private void decreaseLines() {
		// One line is the lower limit.
		if (noLines == 1) {
		} else {
			noLines -= 1;
			showLines();
		}
	}

	// start playing slot machine
	private boolean moving;

	private void startSlotMachine() {
		// moving is set when a spin starts and cleared only in the timeline's completion callback,
		// so start presses during a spin do nothing.
		if (moving) {

		} else {
			// A bet of 0 can come from the shrink below when the balance is smaller than noLines.
			// It leads straight to the no-chips popup.
			if (onBet == 0) {
				openNoChipPop();
				return;
			} else {
				// If the stake cannot be afforded, the bet is cut to balance / noLines using
				// integer division, and no spin starts. For example, 850 on 9 lines gives 94.
				if (onBet * noLines > DataStore.getInstance().getAmount(
						CasinoStore.getInstance().online)) {
					onBet = DataStore.getInstance().getAmount(
							CasinoStore.getInstance().online) / noLines;
					openNoChipPop();
				} else {
					moving = true;
					won = 0;
					// Previous win highlights are cleared before the reels move.
					for (int i = 0; i < winLines.length; i++) {
						winLines[i] = false;
					}
					// Each anchor's x is realigned with its reel's first item. Its y keeps the
					// value left by the last spin, so the reels continue from where they stopped.
					line1Sprite.setX(line1.get(0).sprite.getX());
					line2Sprite.setX(line2.get(0).sprite.getX());
					line3Sprite.setX(line3.get(0).sprite.getX());
					line4Sprite.setX(line4.get(0).sprite.getX());
					line5Sprite.setX(line5.get(0).sprite.getX());

					playSound(0);

					// Reels move by whole multiples of gap, and the wrap distance of 960 is also a
					// multiple of 80, so every reel stops with its items on the same y grid. Reel
					// 1 moves 30 to 39 items and reel 3 moves 30 to 59.
					int gaps1 = MathUtils.random.nextInt(10) + 30;
					int gaps3 = MathUtils.random.nextInt(30) + 30;
					// Only reel 3's distance is redrawn, until winning reports no hit between
					// reels 1 and 3 for a fresh random level. Reels 2, 4 and 5 get independent
					// random distances in the timeline below.
					while (true) {
						if (winning(gaps1, gaps3,
								MathUtils.random.nextInt(4))) {
							gaps3 = MathUtils.random.nextInt(30) + 30;
						} else {
							break;
						}
					}
					// The sound timers start together with the tweens. drawItemLines plays a stop
					// sound as each timer runs out.
					startTimers();
					// The tweens run in parallel and change only y, always downward. Their
					// durations grow from 2 to 4 seconds in half-second steps, so the reels stop
					// one after another from left to right.
					Timeline.createParallel()
							.push(Tween.to(line1Sprite, SpriteAccessor.POS_XY, 2f).target(
									line1Sprite.getX(),
									line1Sprite.getY() - (gap * (gaps1)))).push(
									Tween.to(line2Sprite, SpriteAccessor.POS_XY, 2.5f).target(
											line2Sprite.getX(),
											line2Sprite.getY()
													- (gap * (MathUtils.random
															.nextInt(20) + 30))))
							.push(Tween.to(line3Sprite, SpriteAccessor.POS_XY, 3F).target(
									line3Sprite.getX(),
									line3Sprite.getY() - (gap * (gaps3)))).push(
									Tween.to(line4Sprite, SpriteAccessor.POS_XY, 3.5f).target(
											line4Sprite.getX(),
											line4Sprite.getY()
													- (gap * (MathUtils.random
															.nextInt(40) + 30))))
							.push(Tween.to(line5Sprite, SpriteAccessor.POS_XY, 4f).target(
									line5Sprite.getX(),
									line5Sprite.getY()
											- (gap * (MathUtils.random
													.nextInt(50) + 30))))
							.start(CasinoStore.getInstance().getTweenManager())
							.setCallback(new TweenCallback() {

								@Override
								public void onEvent(int type,
										BaseTween<?> source) {
									// TweenCallback.COMPLETE is the default trigger, so
									// this runs once after the slowest reel stops. calculate() is
									// deferred to render, which first lays out the item sprites in
									// drawItemLines, because the win probes read those sprite
									// rectangles.
									if (type == TweenCallback.COMPLETE) {
										stopSound(0);
										moving = false;
										calculate = true;
										DataStore
												.getInstance()
												.setSlotsPlayed(
														DataStore.getInstance()
																.getSlotMachinePlayed(
																		CasinoStore.getInstance().online) + 1,
														CasinoStore.getInstance().online);
									}
								}
							});
				}
			}
		}
	}

	// true if reels 1 and 3 would stop on a matching pattern; a lower value
	// of times falls through and checks more patterns
	private boolean winning(int gaps1, int gaps3, int times) {
		System.out.println("SlotMachine.winning()=" + times);
		// Predicts each anchor's final y the same way the tween will place it, then wraps it into
		// the loop as drawItemLines does. On a first spin with gaps1 35, this is 128 - 2800 =
		// -2672, and adding 960 three times gives 208.
		float position1 = line1Sprite.getY() - (gap * (gaps1));
		float position3 = line3Sprite.getY() - (gap * (gaps3));
		while (true) {
			if (position1 < -bottomBoundary) {
				position1 = upperBoundary + position1 + bottomBoundary;
			} else {
				break;
			}
		}
		while (true) {
			if (position3 < -bottomBoundary) {
				position3 = upperBoundary + position3 + bottomBoundary;
			} else {
				break;
			}
		}
		// The cast applies to position - 128 before the integer division by gap. With y 208, (208
		// - 128) / 80 = 1, which becomes 12 - 1 = 11. A quotient of zero or below is negated
		// instead. The checks below compare items at this list offset and the next ones, modulo
		// 12.
		int initial1 = (int) (position1 - 128) / gap;
		int initial3 = (int) (position3 - 128) / gap;
		if (initial1 > 0) {
			initial1 = line1.size() - initial1;
		} else {
			initial1 = -initial1;
		}
		if (initial3 > 0) {
			initial3 = line3.size() - initial3;
		} else {
			initial3 = -initial3;
		}
		// Each case compares symbol indices on reel 1 with those on reel 3 at nearby offsets, and
		// every case except case 2 also reports an index-7 item among reel 3's three offsets. Any
		// hit returns true.
		switch (times) {
		case 0:
			if (line1.get(initial1 % line1.size()).index == line3.get(initial3
					% line3.size()).index
					|| line1.get((initial1 + 1) % line1.size()).index == line3
							.get((initial3 + 1) % line3.size()).index
					|| line1.get((initial1 + 2) % line1.size()).index == line3
							.get((initial3 + 2) % line3.size()).index
					|| line3.get(initial3 % line3.size()).index == 7
					|| line3.get((initial3 + 1) % line3.size()).index == 7
					|| line3.get((initial3 + 2) % line3.size()).index == 7) {
				return true;
			}
			// falls through
		case 1:
			if (line1.get(initial1 % line1.size()).index == line3
							.get((initial3 + 2) % line3.size()).index
					|| line1.get((initial1 + 2) % line1.size()).index == line3
							.get(initial3 % line3.size()).index
					|| line3.get(initial3 % line3.size()).index == 7
					|| line3.get((initial3 + 1) % line3.size()).index == 7
					|| line3.get((initial3 + 2) % line3.size()).index == 7) {
				return true;
			}
			// falls through
		case 2:
			if (line1.get(initial1 % line1.size()).index == line3.get(initial3
					% line3.size()).index
					|| line1.get(initial1 % line1.size()).index == line3
							.get((initial3 + 2) % line3.size()).index
					|| line1.get((initial1 + 1) % line1.size()).index == line3
							.get((initial3 + 1) % line3.size()).index
					|| line1.get((initial1 + 2) % line1.size()).index == line3
							.get(initial3 % line3.size()).index
					|| line1.get((initial1 + 2) % line1.size()).index == line3
							.get((initial3 + 2) % line3.size()).index) {
				return true;
			}
			// falls through
		default:
			if (line1.get(initial1 % line1.size()).index == line3.get(initial3
					% line3.size()).index
					|| line1.get(initial1 % line1.size()).index == line3
							.get((initial3 + 3) % line3.size()).index
					|| line1.get((initial1 + 1) % line1.size()).index == line3
							.get((initial3 + 1) % line3.size()).index
					|| line1.get((initial1 + 2) % line1.size()).index == line3
							.get(initial3 % line3.size()).index
					|| line1.get((initial1 + 2) % line1.size()).index == line3
							.get((initial3 + 2) % line3.size()).index
					|| line3.get(initial3 % line3.size()).index == 7
					|| line3.get((initial3 + 1) % line3.size()).index == 7
					|| line3.get((initial3 + 2) % line3.size()).index == 7) {
				return true;
			}
		}
		return false;
	}

	// start timer to play sound
	private Timer timers[] = { new Timer(1800, false), new Timer(2300, false),
			new Timer(2800, false), new Timer(3300, false), new Timer(3800,
					false) };

	/**
	 * Resets and starts all five stop-sound timers together. Their limits rise in steps of 500
	 * from 1800, so the stop sounds are staggered like the reel stops.
	 */
	private void startTimers() {
		for (int i = 0; i < timers.length; i++) {
			timers[i].reset();
			timers[i].start();
		}
	}

	// play sound based on situation
	private void playSound(int index) {
		// Sounds play only while the game is enabled. Index 0 starts the slots sound that
		// stopSound(0) ends, 1 plays the reel-stop sound and 2 the win sound.
		if (isEnable()) {
			switch (index) {
			case 0:
				CasinoSound.getInstance().playslotsSound();
				break;
			case 1:
				CasinoSound.getInstance().playStopSlotsSound();
				break;
			case 2:
				CasinoSound.getInstance().playWin();
				break;
			}
		}
	}

	// stop playing sound
	private void stopSound(int index) {
		if (isEnable()) {
			switch (index) {
			case 0:
				CasinoSound.getInstance().stopslotsSound();
				break;
			}
		}
	}

	/**
	 * The upper part of the wrap distance; together with bottomBoundary it spans twelve 80-pixel
	 * items.
	 */
	private float upperBoundary = 688;

	// number of played lines that did not win
	public long getLoseLines() {
		long total = 0;
		for (int i = 0; i < noLines && i < winLines.length; i++) {
			if (!winLines[i]) {
				total++;
			}
		}
		return total;
	}

	public void checkForLine(int lineNo) {
		// Converts the 0-based line number to the 1-based method names. Values outside 0 to 8 do
		// nothing.
		switch (lineNo + 1) {
		case 1:
			checkForLine1();
			break;
		case 2:
			checkForLine2();
			break;
		case 3:
			checkForLine3();
			break;
		case 4:
			checkForLine4();
			break;
		case 5:
			checkForLine5();
			break;
		case 6:
			checkForLine6();
			break;
		case 7:
			checkForLine7();
			break;
		case 8:
			checkForLine8();
			break;
		case 9:
			checkForLine9();
			break;

		}
	}

	private void checkForLine9() {
		int number = 1;
		SlotMachineItems item1 = getTopItems(1);
		SlotMachineItems item2 = getMiddleItems(2);
		SlotMachineItems item3 = getBottomItems(3);
		SlotMachineItems item4 = getMiddleItems(4);
		SlotMachineItems item5 = getTopItems(5);

		if ((item1.index == item2.index) || (item2.index == 7)) {
			number++;
			item2.win = true;
			if ((item1.index == item3.index) || (item3.index == 7)) {
				number++;
				item3.win = true;
				if ((item1.index == item4.index) || (item4.index == 7)) {
					number++;
					item4.win = true;
					if ((item1.index == item5.index) || (item5.index == 7)) {
						number++;
						item5.win = true;
					}
				}
			}
		}
		// A lone symbol pays nothing. Symbols 2, 3, 5, 6 and 11 also need three, matching their
		// pay tables, which start at three.
		if (number <= 1) {
			return;
		}
		if (item1.index == 2 || item1.index == 3 || item1.index == 5
				|| item1.index == 6 || item1.index == 11) {
			if (number < 3) {
				return;
			}
		}
		// The leftmost item and the line are marked as winning, and the payout is added to won.
		item1.win = true;
		winLines[8] = true;
		addWin(item1.index, number);
	}

	/**
	 * Bottom, middle, top, middle, bottom, scored the same way as checkForLine9.
	 */
	private void checkForLine8() {
		int number = 1;
		SlotMachineItems item1 = getBottomItems(1);
		SlotMachineItems item2 = getMiddleItems(2);
		SlotMachineItems item3 = getTopItems(3);
		SlotMachineItems item4 = getMiddleItems(4);
		SlotMachineItems item5 = getBottomItems(5);

		if ((item1.index == item2.index) || (item2.index == 7)) {
			number++;
			item2.win = true;
			if ((item1.index == item3.index) || (item3.index == 7)) {
				number++;
				item3.win = true;
				if ((item1.index == item4.index) || (item4.index == 7)) {
					number++;
					item4.win = true;
					if ((item1.index == item5.index) || (item5.index == 7)) {
						number++;
						item5.win = true;
					}
				}
			}
		}
		if (number <= 1) {
			return;
		}
		if (item1.index == 2 || item1.index == 3 || item1.index == 5
				|| item1.index == 6 || item1.index == 11) {
			if (number < 3) {
				return;
			}
		}
		item1.win = true;
		winLines[7] = true;
		addWin(item1.index, number);
	}

	/**
	 * Top, top, middle, bottom, bottom, scored the same way as checkForLine9.
	 */
	private void checkForLine7() {
		int number = 1;
		SlotMachineItems item1 = getTopItems(1);
		SlotMachineItems item2 = getTopItems(2);
		SlotMachineItems item3 = getMiddleItems(3);
		SlotMachineItems item4 = getBottomItems(4);
		SlotMachineItems item5 = getBottomItems(5);

		if ((item1.index == item2.index) || (item2.index == 7)) {
			number++;
			item2.win = true;
			if ((item1.index == item3.index) || (item3.index == 7)) {
				number++;
				item3.win = true;
				if ((item1.index == item4.index) || (item4.index == 7)) {
					number++;
					item4.win = true;
					if ((item1.index == item5.index) || (item5.index == 7)) {
						number++;
						item5.win = true;
					}
				}
			}
		}

		if (number <= 1) {
			return;
		}
		if (item1.index == 2 || item1.index == 3 || item1.index == 5
				|| item1.index == 6 || item1.index == 11) {
			if (number < 3) {
				return;
			}
		}

		item1.win = true;
		winLines[6] = true;
		addWin(item1.index, number);
	}

	/**
	 * Bottom, bottom, middle, top, top, scored the same way as checkForLine9.
	 */
	private void checkForLine6() {
		int number = 1;
		SlotMachineItems item1 = getBottomItems(1);
		SlotMachineItems item2 = getBottomItems(2);
		SlotMachineItems item3 = getMiddleItems(3);
		SlotMachineItems item4 = getTopItems(4);
		SlotMachineItems item5 = getTopItems(5);

		if ((item1.index == item2.index) || (item2.index == 7)) {
			number++;
			item2.win = true;
			if ((item1.index == item3.index) || (item3.index == 7)) {
				number++;
				item3.win = true;
				if ((item1.index == item4.index) || (item4.index == 7)) {
					number++;
					item4.win = true;
					if ((item1.index == item5.index) || (item5.index == 7)) {
						number++;
						item5.win = true;
					}
				}
			}
		}

		if (number <= 1) {
			return;
		}
		if (item1.index == 2 || item1.index == 3 || item1.index == 5
				|| item1.index == 6 || item1.index == 11) {
			if (number < 3) {
				return;
			}
		}
		item1.win = true;
		winLines[5] = true;
		addWin(item1.index, number);
	}

	/**
	 * Middle on all reels except reel 3, which is read at the bottom. Scored the same way as
	 * checkForLine9.
	 */
	private void checkForLine5() {
		int number = 1;
		SlotMachineItems item1 = getMiddleItems(1);
		SlotMachineItems item2 = getMiddleItems(2);
		SlotMachineItems item3 = getBottomItems(3);
		SlotMachineItems item4 = getMiddleItems(4);
		SlotMachineItems item5 = getMiddleItems(5);

		if ((item1.index == item2.index) || (item2.index == 7)) {
			number++;
			item2.win = true;
			if ((item1.index == item3.index) || (item3.index == 7)) {
				number++;
				item3.win = true;
				if ((item1.index == item4.index) || (item4.index == 7)) {
					number++;
					item4.win = true;
					if ((item1.index == item5.index) || (item5.index == 7)) {
						number++;
						item5.win = true;
					}
				}

			}
		}

		if (number <= 1) {
			return;
		}
		if (item1.index == 2 || item1.index == 3 || item1.index == 5
				|| item1.index == 6 || item1.index == 11) {
			if (number < 3) {
				return;
			}
		}
		item1.win = true;
		winLines[4] = true;
		addWin(item1.index, number);
	}

	/**
	 * Middle on all reels except reel 3, which is read at the top. Scored the same way as
	 * checkForLine9.
	 */
	private void checkForLine4() {
		int number = 1;
		SlotMachineItems item1 = getMiddleItems(1);
		SlotMachineItems item2 = getMiddleItems(2);
		SlotMachineItems item3 = getTopItems(3);
		SlotMachineItems item4 = getMiddleItems(4);
		SlotMachineItems item5 = getMiddleItems(5);

		if ((item1.index == item2.index) || (item2.index == 7)) {
			number++;
			item2.win = true;
			if ((item1.index == item3.index) || (item3.index == 7)) {
				number++;
				item3.win = true;
				if ((item1.index == item4.index) || (item4.index == 7)) {
					number++;
					item4.win = true;
					if ((item1.index == item5.index) || (item5.index == 7)) {
						number++;
						item5.win = true;
					}
				}

			}
		}

		if (number <= 1) {
			return;
		}
		if (item1.index == 2 || item1.index == 3 || item1.index == 5
				|| item1.index == 6 || item1.index == 11) {
			if (number < 3) {
				return;
			}
		}

		item1.win = true;
		winLines[3] = true;
		addWin(item1.index, number);
	}

	/**
	 * The top row across all five reels, with the same unbroken-match counting written as a loop
	 * that breaks on the first miss.
	 */
	private void checkForLine3() {
		int number = 1;
		SlotMachineItems item = getTopItems(1);
		for (int i = 2; i <= 5; i++) {
			SlotMachineItems item1 = getTopItems(i);
			if ((item.index == item1.index) || (item1.index == 7)) {
				number++;
				item1.win = true;
			} else {
				break;
			}
		}
		if (number <= 1) {
			return;
		}
		if (item.index == 2 || item.index == 3 || item.index == 5
				|| item.index == 6 || item.index == 11) {
			if (number < 3) {
				return;
			}
		}
		item.win = true;
		winLines[2] = true;
		addWin(item.index, number);
	}

	/**
	 * The bottom row, scored like checkForLine3.
	 */
	private void checkForLine2() {
		int number = 1;
		SlotMachineItems item = getBottomItems(1);
		for (int i = 2; i <= 5; i++) {
			SlotMachineItems item1 = getBottomItems(i);
			if ((item.index == item1.index) || (item1.index == 7)) {
				number++;
				item1.win = true;
			} else {
				break;
			}
		}
		if (number <= 1) {
			return;
		}
		if (item.index == 2 || item.index == 3 || item.index == 5
				|| item.index == 6 || item.index == 11) {
			if (number < 3) {
				return;
			}
		}
		item.win = true;
		winLines[1] = true;
		addWin(item.index, number);
	}

	/**
	 * The middle row, scored like checkForLine3.
	 */
	private void checkForLine1() {
		int number = 1;
		SlotMachineItems item = getMiddleItems(1);
		for (int i = 2; i <= 5; i++) {
			SlotMachineItems item1 = getMiddleItems(i);
			if ((item.index == item1.index) || (item1.index == 7)) {
				number++;
				item1.win = true;
			} else {
				break;
			}
		}
		if (number <= 1) {
			return;
		}
		if (item.index == 2 || item.index == 3 || item.index == 5
				|| item.index == 6 || item.index == 11) {
			if (number < 3) {
				return;
			}
		}
		item.win = true;
		winLines[0] = true;
		addWin(item.index, number);
	}

	/**
	 * Returns the first item of the reel whose current bounding rectangle contains the row's probe
	 * point, or null if none does. The rectangles come from positions set in drawItemLines, so the
	 * result reflects the last drawn frame.
	 */
	private SlotMachineItems getTopItems(int line) {
		Vector<SlotMachineItems> v = getLine(line);
		Vector2 p = getTopPosition(line);
		for (int i = 0; i < v.size(); i++) {
			if (v.get(i).sprite.getBoundingRectangle().contains(p)) {
				return v.get(i);
			}
		}
		return null;
	}

	/**
	 * The same search, using the bottom-row probe point.
	 */
	private SlotMachineItems getBottomItems(int line) {
		Vector<SlotMachineItems> v = getLine(line);
		Vector2 p = getBottomPosition(line);
		for (int i = 0; i < v.size(); i++) {
			if (v.get(i).sprite.getBoundingRectangle().contains(p)) {
				return v.get(i);
			}
		}
		return null;
	}

	/**
	 * The same search, using the middle-row probe point.
	 */
	private SlotMachineItems getMiddleItems(int line) {
		Vector<SlotMachineItems> v = getLine(line);
		Vector2 p = getMiddlePosition(line);
		for (int i = 0; i < v.size(); i++) {
			if (v.get(i).sprite.getBoundingRectangle().contains(p)) {
				return v.get(i);
			}
		}
		return null;
	}

	/**
	 * Probe x is 147 plus an offset of 22 to 450, one per reel column. The top row is probed at y
	 * 317, the middle at 238 and the bottom at 160. Reel numbers outside 1 to 5 give null.
	 */
	private Vector2 getTopPosition(int line) {
		switch (line) {
		case 1:
			return new Vector2(147 + 22, 317);
		case 2:
			return new Vector2(147 + 125, 317);
		case 3:
			return new Vector2(147 + 232, 317);
		case 4:
			return new Vector2(147 + 341, 317);
		case 5:
			return new Vector2(147 + 450, 317);
		}
		return null;
	}

	private Vector2 getMiddlePosition(int line) {
		switch (line) {
		case 1:
			return new Vector2(147 + 22, 238);
		case 2:
			return new Vector2(147 + 125, 238);
		case 3:
			return new Vector2(147 + 232, 238);
		case 4:
			return new Vector2(147 + 341, 238);
		case 5:
			return new Vector2(147 + 450, 238);
		}
		return null;
	}

	private Vector2 getBottomPosition(int line) {
		switch (line) {
		case 1:
			return new Vector2(147 + 22, 160);
		case 2:
			return new Vector2(147 + 125, 160);
		case 3:
			return new Vector2(147 + 232, 160);
		case 4:
			return new Vector2(147 + 341, 160);
		case 5:
			return new Vector2(147 + 450, 160);
		}
		return null;
	}

	/**
	 * Maps reel numbers 1 to 5 to their vectors; any other value gives null.
	 */
	private Vector<SlotMachineItems> getLine(int line) {
		switch (line) {
		case 1:
			return line1;
		case 2:
			return line2;
		case 3:
			return line3;
		case 4:
			return line4;
		case 5:
			return line5;
		}
		return null;
	}

	// draw items
	private void drawItemLines(SpriteBatch batch) {
		// Item i of a reel is placed at the anchor's y plus i × 80, then raised by 960 as often as
		// needed until it is no longer below -272. For example, with the anchor at -1000 and i =
		// 2, y is -840, which becomes 120.
		float lY1 = line1Sprite.getY();
		float lY2 = line2Sprite.getY();
		float lY3 = line3Sprite.getY();
		float lY4 = line4Sprite.getY();
		float lY5 = line5Sprite.getY();
		for (int i = 0; i < line1.size(); i++) {
			float d1 = lY1 + (gap * i);
			while (true) {
				if (d1 < -bottomBoundary) {
					d1 = upperBoundary + d1 + bottomBoundary;
				} else {
					break;
				}
			}
			float d2 = lY2 + (gap * i);
			while (true) {
				if (d2 < -bottomBoundary) {
					d2 = upperBoundary + d2 + bottomBoundary;
				} else {
					break;
				}
			}
			float d3 = lY3 + (gap * i);
			while (true) {
				if (d3 < -bottomBoundary) {
					d3 = upperBoundary + d3 + bottomBoundary;
				} else {
					break;
				}
			}
			float d4 = lY4 + (gap * i);
			while (true) {
				if (d4 < -bottomBoundary) {
					d4 = upperBoundary + d4 + bottomBoundary;
				} else {
					break;
				}
			}
			float d5 = lY5 + (gap * i);
			while (true) {
				if (d5 < -bottomBoundary) {
					d5 = upperBoundary + d5 + bottomBoundary;
				} else {
					break;
				}
			}
			// Positions are written before drawing, and the check methods later read these same
			// sprite rectangles.
			line1.get(i).sprite.setPosition(line1Sprite.getX(), d1);
			line2.get(i).sprite.setPosition(line2Sprite.getX(), d2);
			line3.get(i).sprite.setPosition(line3Sprite.getX(), d3);
			line4.get(i).sprite.setPosition(line4Sprite.getX(), d4);
			line5.get(i).sprite.setPosition(line5Sprite.getX(), d5);
			line1.get(i).draw(batch);
			line2.get(i).draw(batch);
			line3.get(i).draw(batch);
			line4.get(i).draw(batch);
			line5.get(i).draw(batch);
		}
		// Each stop-sound timer that has run out is reset, and one reel-stop sound plays.
		for (int i = 0; i < timers.length; i++) {
			if (timers[i].isTimeOver()) {
				timers[i].reset();
				playSound(1);
			}
		}
	}

	// draw numbers on circles
	private void drawNumbers(SpriteBatch bat) {
		// Both number columns are drawn by GameView with the one shared circle sprite.
		view.drawLeftNumbers(numCircle, bat);
		view.drawRightNumbers(numCircle, bat);
	}

	// handle touch on up i mean click detected by user
	@Override
	public boolean touchUp(Vector3 v) {
		// Touches go to the topmost open popup in this priority. The connection-error and
		// free-chips popups absorb the touch here. Game controls get touches only when no popup is
		// open. While the win popup shows, a touch only dismisses it and resets gains and the
		// win-sound flag.
		if (enable) {
			if (confirmationPop != null) {
				confirmationPop.handleTouch(v.x, v.y);
			} else if (exitPop != null) {
				exitPop.handleTouch(v.x, v.y);
			} else if (connectionPop != null) {

			} else if (videoRewardPop != null) {
				videoRewardPop.handleTouch(v);
			} else if (freeChipsPop != null) {

			} else if (helpPop != null) {
				helpPop.handleTouch(v.x, v.y);
			} else if (buyChipsPop != null) {
				buyChipsPop.handleTouch(v);
			} else if (noChipsPop != null) {
				noChipsPop.handleTouch(v);
			}else if (showProfit) {
				showProfit = false;
				soundPlayed = false;
				gains = 0;
			} else if (startButton.contains(v)) {
				startButton.setClicked();
			} else if (helpButton.contains(v)) {
				helpButton.setClicked();
			} else if (balance.contains(v)) {
				balance.setClicked();
			} else if (moving) {
				// The bet and lines stay as they are until the reels have stopped and paid.
			} else if (lineMinus.contains(v)) {
				lineMinus.setClicked();
			} else if (linePlus.contains(v)) {
				linePlus.setClicked();
			} else if (betMinus.contains(v)) {
				betMinus.setClicked();
			} else if (betPlus.contains(v)) {
				betPlus.setClicked();
			}
		}
		// Reports the touch as handled even when the game is disabled.
		return true;
	}

	@Override
	public void enable() {
		enable = true;
		// If the game is re-enabled during a spin, the spinning sound starts again.
		if (moving) {
			playSound(0);
		}
	}

	@Override
	public boolean isEnable() {
		return enable;
	}

	@Override
	public void disable() {
		// The sound is stopped before the flag is cleared, because stopSound does nothing once
		// isEnable returns false.
		stopSound(0);
		enable = false;
	}

	@Override
	public String getName() {
		return "SLOTS";
	}

	@Override
	public boolean isGame() {
		return true;
	}

	@Override
	public boolean isRoulette() {
		return false;
	}

	@Override
	public boolean isSlot() {
		return true;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void openExitPop() {
		// Works as a back action: the first open popup in this order is cancelled or exited, and
		// only when none is open does the exit popup appear, once.
		if (freeChipsPop != null) {
			freeChipsPop.handleExit();
		} else if (helpPop != null) {
			helpPop.cancel();
		} else if (buyChipsPop != null) {
			buyChipsPop.cancel();
		} else if (noChipsPop != null) {
			noChipsPop.cancel();
		} else if (exitPop == null) {
			exitPop = new ExitPop(null, null, new DialogCloseInterface() {

				@Override
				public void makeItNull() {
					exitPop = null;
				}
			}, this);
		}
	}

	@Override
	public void openConfirmationPop(boolean isBet) {
		if (confirmationPop == null) {
			confirmationPop = new ConfirmExitPop(null, null,
					new DialogCloseInterface() {

						@Override
						public void makeItNull() {
							confirmationPop = null;
						}
					}, this, isBet);
		}
	}

	@Override
	public void closeTab() {
		screen.closeTab(this);
	}

	@Override
	public void exitToLobby() {
		// Replaces this game on the host screen with a new GameChooser.
		screen.startGame(this, new GameChooser(screen, casino));
	}

	@Override
	public void openBuyChips() {
		if (buyChipsPop == null) {
			buyChipsPop = new BuyChipsPop(null, null,
					new DialogCloseInterface() {

						@Override
						public void makeItNull() {
							buyChipsPop = null;
						}
					}, casino, this);
		}
	}

	@Override
	public void openFreeChips() {
		if (freeChipsPop == null) {
			freeChipsPop = new FreeChips(CasinoStore.getInstance().getStage(),
					null, new DialogCloseInterface() {

						@Override
						public void makeItNull() {
							freeChipsPop = null;
						}
					}, casino, this);
			// FreeChips gets the screen's input multiplexer, while touchUp passes no touches to
			// it.
			freeChipsPop.setMultiplexer(screen.multiplexer);
		}
	}

	@Override
	public void startVideo() {
		casino.playAd(this);
	}

	@Override
	public boolean canShowAd() {
		return casino.canShowVideo();
	}

	@Override
	public void updateBalance(long amt) {
		// Adds amt to the stored balance for the current mode (a negative amt charges) and passes
		// the same change to the host screen.
		DataStore.getInstance().setAmount(
				DataStore.getInstance().getAmount(
						CasinoStore.getInstance().online)
						+ amt, CasinoStore.getInstance().online);
		screen.updateBalance(amt);
	}

	@Override
	public void showConnectionError() {
		if (connectionPop == null) {
			connectionPop = new ConnectionErrorPop(null, null,
					new DialogCloseInterface() {

						@Override
						public void makeItNull() {
							connectionPop = null;
						}
					});
		}
	}

	@Override
	public void closeConnectionError() {
		// Does nothing when no connection popup is open.
		if (connectionPop != null) {
			connectionPop.cancel();
		}
	}

	@Override
	public void onVideoCompleted(String videoId, boolean watched) {
		// Credits 2,500 chips and sets the flag that makes the next frame open the reward popup.
		// videoId and watched are not read.
		showVideoRewardPop = true;
		DataStore.getInstance().setAmount(
				DataStore.getInstance().getAmount(
						CasinoStore.getInstance().online)
						+ 2500, CasinoStore.getInstance().online);
		screen.updateBalance(2500);
	}

	@Override
	public void onFetchCompleted() {

	}

	@Override
	public void onVideoStarted() {

	}

	@Override
	public void onFetchFailed() {

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}
}
