/*
 * Runs a double-zero roulette table inside a multi-game screen: the player picks a chip value,
 * taps betting areas to stack bets, then presses ROLL. On each frame, render or renderSmall draws
 * the table and then advances a chain of flags that carries one round forward. rollWheel slides
 * the layout aside and sets spinWheel, and spin turns the roller and ball and starts
 * resetGameTimer when done. resetGame then calls rollBackWheel, the first idle frame after that
 * scores the bets against getBallNum, and distributeChips animates chips home and settles the
 * stored balance. Popups overlay the table and, while open, take touches ahead of the game in a
 * fixed priority.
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
import com.badlogic.gdx.math.Rectangle;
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
import com.talsavo.teenpatti1.popups.NotEnoughChipsPop;
import com.talsavo.teenpatti1.popups.VideoRewardPop;
import com.talsavo.teenpatti1.screens.GameChooser;
import com.talsavo.teenpatti1.screens.GameScreen;
import com.talsavo.teenpatti1.sounds.CasinoSound;

import java.text.DecimalFormat;
import java.util.Vector;

public class RouletteGame implements MultiScreen, WatchVideoListener {
    private BitmapFont tinyFont, bigFont, numFont, smallFont;
    /**
     * Player chip icons along the bottom bar and the matching dealer stacks near the top; during
     * distributeChips, winning bet chips fly to the player icon of their color and losing ones to
     * the dealer stack.
     */
    private Sprite bg, table, table2, numbers, voiletChip, blueChip, greenChip, redChip,blackChip,
            blackDealerChip, voiletDealerChip, blueDealerChip, greenDealerChip, redDealerChip, roller, buttonBar, popup;
    /**
     * Chip values, computed from the balance by setAmountsOfChips; getAmount maps a chip constant
     * to one of these.
     */
    private long blackChipAmount, voiletChipAmount, blueChipAmount, greenChipAmount, redChipAmount;
    /**
     * ballSpeed is the angle added to ballRotation on each manageBall call. ballRotation is
     * applied negated, so the ball turns opposite to the roller. diff holds the snapped end angle
     * once the ball stops.
     */
    private float ballSpeed = 0f, ballRotation, diff;
    /**
     * True while the final snap tween of the ball runs, so render keeps showing the live pocket
     * number after ballSpeed has reached zero.
     */
    private boolean ballAnimation;
    /**
     * One-shot flags set from tween callbacks and consumed on the next frame by spinWheel and
     * distributeChips, so the follow-up work runs on the render pass.
     */
    protected boolean spinWheel, distributeChips;
    /**
     * Gross winnings of the last settled round, shown by drawGains until a touch clears it.
     */
    protected long gains;
    private Sprite ball;
    private SpriteBatch batch;
    private MyButton rollButton, undoButton, balance;
    /**
     * Paces the ball's slowdown: each time it runs out, manageBall takes 0.1 off ballSpeed and
     * restarts it.
     */
    private Timer ballSpeedDecreaseTimer = new Timer(160, false);
    /**
     * hideButtons is true from rollWheel until the roll-back callback; roll is true from spin
     * until rollBackWheel; rollBack keeps rollBackWheel from starting twice in one round.
     */
    private boolean hideButtons, roll, rollBack;
    /**
     * Placed chips, one entry per accepted tap, in placing order; UNDO removes the last one and
     * settlement empties the list.
     */
    private Vector<RouletteNumRects> bets = new Vector<RouletteNumRects>();
    /**
     * Betting areas built by setRects; their order matters because containsIntoAnyRect takes the
     * first area that contains the touch.
     */
    private Vector<RouletteNumRects> rects;
    /**
     * Pocket labels in the order getBallNum walks them; it has 38 entries, so every index is taken
     * modulo 38.
     */
    String num[] = new String[]{"00", "27", "10", "25", "29", "12", "8", "19", "31", "18",
            "6", "21", "33", "16", "4", "23", "35", "14", "2", "0", "28", "9", "26"
            , "30", "11", "7", "20", "32", "17", "5", "22", "34", "15", "3",
            "24", "36", "13", "1"};
    /**
     * Cleared by spin and set back by the scoring branch of render, so each round is scored
     * exactly once.
     */
    private boolean numSet = true;
    /**
     * Recent results, newest at index 0, capped at five entries.
     */
    private Vector<String> previousNums = new Vector<String>();
    /**
     * Small bet-chip templates, indexed by chip constant minus one.
     */
    private Sprite chips[];
    private ShapeRenderer sRend;
    private BuyChipsPop buyChipsPop;
    private FreeChips freeChipsPop;
    private ConfirmExitPop confirmationPop;
    private NotEnoughChipsPop noChipsPop;
    private VideoRewardPop videoRewardPop;
    private ExitPop exitPop;
    private ConnectionErrorPop connectionPop;
    /**
     * Started when the spin tweens finish; when it runs out, resetGame rolls the table back.
     */
    protected Timer resetGameTimer = new Timer(2,true);
    private GameScreen screen;
    private Casino casino;
    /**
     * set is false while the current spin's ball has not been snapped yet; soundPlayed makes the
     * win sound play once per profit popup; showProfit keeps that popup up until a touch.
     */
    private boolean enable, showVideoRewardPop, set = true, soundPlayed, showProfit;
    private DecimalFormat format;
    /**
     * Red is selected at start, matching the 0.7 alpha that setSprite gives redChip.
     */
    private int selectedChip = RouletteNumRects.RED_CHIP;
    private String tempStr;
    /**
     * True from the end of rollBackWheel until chip distribution completes; it hides ROLL and UNDO
     * and blocks taps on the table.
     */
    protected boolean gameOver;


    /**
     * Order matters here: view must exist before setSprite hands it the win sprites, and the chip
     * values must be known before any bet can be placed.
     */
    public RouletteGame(Casino casino, final GameScreen screen) {
        this.screen = screen;
        this.casino = casino;
        this.batch = CasinoStore.getInstance().getSpriteBatch();

        // The preview camera covers the 800 by 480 layout at zoom 2.2, so renderSmall draws the
        // same table reduced inside a larger view; setSecondaryCameraPosition moves it.
        secondaryCamera = new OrthographicCamera();
        secondaryCamera.setToOrtho(false, 800, 480);
        secondaryCamera.zoom += 1.2f;
        secondaryCamera.update();
        secondaryRenderer = new ShapeRenderer();
        secondaryRenderer.setProjectionMatrix(secondaryCamera.combined);
        secondaryBatch = new SpriteBatch();

        sRend = CasinoStore.getInstance().getShapeRenderer();
        view = new GameView();

        setSprite();
        setAmountsOfChips();

        rects = new Vector<RouletteNumRects>();
        setRects();
    }

    /**
     * Grows div by tens until the balance is at most ten times div, then derives the five chip
     * values from it. Example: a balance of 250000 stops at div 100000, giving red 1000, green
     * 10000, blue 25000, violet 50000 and black 100000. A balance of 5000 keeps div at 1000 and
     * gives 10, 100, 250, 500 and 1000.
     */
    private void setAmountsOfChips() {
        double div = 1000;
        double amount;
        while (true) {
            amount = DataStore.getInstance().getAmount(CasinoStore.getInstance().online);
            if (amount / div > 10) {
                div *= 10;
            } else
                break;
        }
        this.redChipAmount = MathUtils.floor((float) (0.01f * div));
        this.greenChipAmount = MathUtils.floor((float) (0.1f * div));
        this.blueChipAmount = MathUtils.floor((float) (0.25f * div));
        this.voiletChipAmount = MathUtils.floor((float) (0.5f * div));
        this.blackChipAmount = (long) (div);
    }

    /**
     * Resumes the wheel sound if a spin is still running, because disable stopped it.
     */
    public void enable() {
        enable = true;
        if (this.roll)
            playSound(5);
    }

    @Override
    public boolean isEnable() {
        return this.enable;
    }

    /**
     * Stops the wheel sound before clearing enable, because stopSound does nothing once the game
     * is disabled.
     */
    public void disable() {
        stopSound(1);   //roulette wheel
        enable = false;
    }

    /**
     * Builds every betting area with its numbers and payout multiplier, in the order
     * containsIntoAnyRect depends on. In the first loop, i 0 is the five-number 0-00-1-2-3 group
     * paying 6, the other even i are six-lines paying 5 and odd i are streets paying 11. The 60
     * split and corner areas follow.
     */
    private void setRects() {
        //Streets and six-lines
        for (int i = 0; i < 24; i++)
            rects.add(new RouletteNumRects(new Rectangle(164.5f + i * 21.85f, 182.5f, 20f, 33),
                    getThreeOrNums(i), (i == 0) ? 6 : (i % 2 == 0) ? 5 : 11));

        //Splits, trios and corners
        for (int i = 0; i < 60; i++)
            rects.add(new RouletteNumRects(new Rectangle
                    ((i / 5) * 43.75f + 162.5f, (i % 5) * 31 + 199, 23.75f, 33), getNums(i), this.getMultiplierTwiceThriceFours(i)));


        //Two nums
        for (int i = 0; i < 24; i++) {
            // j counts finished pairs, so getTwoNums(i + j) skips one start per column. For
            // example, i 0 and 1 give 1-2 and 2-3, and i 2 and 3 give 4-5 and 5-6, so no pair
            // crosses from 3 to 4. The two rows sit 62 apart.
            int j = (i / 2);
            rects.add(new RouletteNumRects(new Rectangle
                    (j * 43.75f + 185.5f, (i % 2) * 62 + 230, 23.75f, 33), getTwoNums(i + j), 17));
        }

        //two String nums
        rects.add(new RouletteNumRects(new Rectangle
                (142, 261, 27.75f, 35), new String[]{"0", "00"}, 17));

        //single Nums
        rects.add(new RouletteNumRects(new Rectangle(130, 199, 43.5f, 77.5f),
                new String[]{"0"}, 35));
        // The single 0 and 00 areas each pay 35 and sit left of the number grid.
        rects.add(new RouletteNumRects(new Rectangle(130, 279, 43.5f, 77.5f),
                new String[]{"00"}, 35));
        // Indexes 0 to 35 are single numbers laid out in columns of three (column i / 3, row i %
        // 3, number i + 1, paying 35). Indexes 36 to 38 fall into a thirteenth column and become
        // the column bets.
        for (int i = 0; i < 39; i++) {
            int j = (i / 3);
            if (i > 35) {
                // t runs from 1 to 3; getLineArray(1) is 1, 4, ... 34, so the bet on the row
                // holding number 1 starts at 1.
                int t = i - 35;
                rects.add(new RouletteNumRects(new Rectangle(j * 43.6f + 177.5f, (i % 3) * 54 + 199, 40, 48), getLineArray(t), 2));
            } else
                rects.add(new RouletteNumRects(new Rectangle(j * 43.6f + 177.5f, (i % 3) * 54 + 199, 40f, 48),
                        new String[]{(i + 1) + ""}, 35));
        }

        //MISC
        for (int i = 0; i < 6; i++)
            rects.add(new RouletteNumRects(new Rectangle(i * 87.6f + 176, 135, 83, 25),
                    getMiscNums(i), 1));

        // Dozens: get12Nums(0), (1) and (2) give 1-12, 13-24 and 25-36, each paying 2.
        for (int i = 0; i < 3; i++) {
            rects.add(new RouletteNumRects(new Rectangle(i * 175f + 177, 165, 170, 30),
                    get12Nums(i), 2));
        }
    }

    /**
     * Index 0 is the five-number group. After that, odd indexes give the street of row (i + 1) /
     * 2, and even indexes the six-line joining the streets on either side, ending at 23 with
     * 34-36. Any other index gives null.
     */
    private String[] getThreeOrNums(int i) {
        switch (i) {
            case 0:
                return new String[]{"0", "00", "1", "2", "3"};
            case 1:
                return new String[]{"1", "2", "3"};
            case 2:
                return new String[]{"1", "2", "3", "4", "5", "6"};
            case 3:
                return new String[]{"4", "5", "6"};
            case 4:
                return new String[]{"4", "5", "6", "7", "8", "9"};
            case 5:
                return new String[]{"7", "8", "9"};
            case 6:
                return new String[]{"7", "8", "9", "10", "11", "12"};
            case 7:
                return new String[]{"10", "11", "12"};
            case 8:
                return new String[]{"10", "11", "12", "13", "14", "15"};
            case 9:
                return new String[]{"13", "14", "15"};
            case 10:
                return new String[]{"13", "14", "15", "16", "17", "18"};
            case 11:
                return new String[]{"16", "17", "18"};
            case 12:
                return new String[]{"16", "17", "18", "19", "20", "21"};
            case 13:
                return new String[]{"19", "20", "21"};
            case 14:
                return new String[]{"19", "20", "21", "22", "23", "24"};
            case 15:
                return new String[]{"22", "23", "24"};
            case 16:
                return new String[]{"22", "23", "24", "25", "26", "27"};
            case 17:
                return new String[]{"25", "26", "27"};
            case 18:
                return new String[]{"25", "26", "27", "28", "29", "30"};
            case 19:
                return new String[]{"28", "29", "30"};
            case 20:
                return new String[]{"28", "29", "30", "31", "32", "33"};
            case 21:
                return new String[]{"31", "32", "33"};

            case 22:
                return new String[]{"31", "32", "33", "34", "35", "36"};
            case 23:
                return new String[]{"34", "35", "36"};

            default:
                return null;
        }
    }

    /**
     * Returns the adjacent pair starting at i + 1; the caller passes an offset so that pairs
     * crossing columns are left out.
     */
    private String[] getTwoNums(int i) {
        return new String[]{(i + 1) + "", (i + 2) + ""};
    }

    /**
     * Bet sets for the 60 split and corner areas, in the order of their rectangles: i / 5 is the
     * layout column and i % 5 the row, and the first column pairs 0 and 00 with the lowest
     * numbers. getMultiplierTwiceThriceFours uses the same index and has to agree with the size of
     * each set. Indexes past 59 give null.
     */
    private String[] getNums(int i) {
        switch (i) {
            case 0:
                return new String[]{"0", "1"};
            case 1:
                return new String[]{"0", "1", "2"};
            case 2:
                return new String[]{"0", "00", "2"};
            case 3:
                return new String[]{"00", "2", "3"};
            case 4:
                return new String[]{"00", "3"};
            case 5:
                return new String[]{"1", "4"};
            case 6:
                return new String[]{"1", "2", "4", "5"};
            case 7:
                return new String[]{"2", "5"};
            case 8:
                return new String[]{"2", "3", "5", "6"};
            case 9:
                return new String[]{"3", "6"};
            case 10:
                return new String[]{"4", "7"};
            case 11:
                return new String[]{"4", "5", "7", "8"};
            case 12:
                return new String[]{"5", "8"};
            case 13:
                return new String[]{"5", "6", "8", "9"};
            case 14:
                return new String[]{"6", "9"};
            case 15:
                return new String[]{"7", "10"};
            case 16:
                return new String[]{"7", "8", "10", "11"};
            case 17:
                return new String[]{"8", "11"};
            case 18:
                return new String[]{"8", "9", "11", "12"};
            case 19:
                return new String[]{"9", "12"};
            case 20:
                return new String[]{"10", "13"};
            case 21:
                return new String[]{"10", "11", "13", "14"};
            case 22:
                return new String[]{"11", "14"};
            case 23:
                return new String[]{"11", "12", "14", "15"};
            case 24:
                return new String[]{"12", "15"};
            case 25:
                return new String[]{"13", "16"};
            case 26:
                return new String[]{"13", "14", "16", "17"};
            case 27:
                return new String[]{"14", "17"};
            case 28:
                return new String[]{"14", "15", "17", "18"};
            case 29:
                return new String[]{"15", "18"};
            case 30:
                return new String[]{"16", "19"};
            case 31:
                return new String[]{"16", "17", "19", "20"};
            case 32:
                return new String[]{"17", "20"};
            case 33:
                return new String[]{"17", "18", "20", "21"};
            case 34:
                return new String[]{"18", "21"};
            case 35:
                return new String[]{"19", "22"};
            case 36:
                return new String[]{"19", "20", "22", "23"};
            case 37:
                return new String[]{"20", "23"};
            case 38:
                return new String[]{"20", "21", "23", "24"};
            case 39:
                return new String[]{"21", "24"};
            case 40:
                return new String[]{"22", "25"};
            case 41:
                return new String[]{"22", "23", "25", "26"};
            case 42:
                return new String[]{"23", "26"};
            case 43:
                return new String[]{"23", "24", "26", "27"};
            case 44:
                return new String[]{"24", "27"};
            case 45:
                return new String[]{"25", "28"};
            case 46:
                return new String[]{"25", "26", "28", "29"};
            case 47:
                return new String[]{"26", "29"};
            case 48:
                return new String[]{"26", "27", "29", "30"};
            case 49:
                return new String[]{"27", "30"};
            case 50:
                return new String[]{"28", "31"};
            case 51:
                return new String[]{"28", "29", "31", "32"};
            case 52:
                return new String[]{"29", "32"};
            case 53:
                return new String[]{"29", "30", "32", "33"};
            case 54:
                return new String[]{"30", "33"};
            case 55:
                return new String[]{"31", "34"};
            case 56:
                return new String[]{"31", "32", "34", "35"};
            case 57:
                return new String[]{"32", "35"};
            case 58:
                return new String[]{"32", "33", "35", "36"};
            case 59:
                return new String[]{"33", "36"};
        }
        return null;
    }

    /**
     * Even-money sets in left-to-right rectangle order: 1-18, evens, red, black, odds, 19-36. The
     * red and black lists match the colors getColor paints.
     */
    private String[] getMiscNums(int i) {
        switch (i) {
            case 0:
                return getNums(1, 18);
            case 5:
                return getNums(19, 36);
            case 1:
                return getEvenOddNum(0);
            case 4:
                return getEvenOddNum(1);
            case 2:
                return new String[]{"1", "3", "5", "7", "9", "12", "14", "16", "18", "19", "21", "23", "25", "27",
                        "30", "32", "34", "36"};
            case 3:
                return new String[]{"2", "4", "6", "8", "10", "11", "13", "15", "17", "20", "22", "24", "26",
                        "28", "29", "31", "33", "35"};
        }
        return null;
    }

    /**
     * Collects the numbers 1 to 36 whose remainder mod 2 equals i: 0 gives the 18 evens and 1 the
     * 18 odds. Any other i leaves an array of nulls.
     */
    private String[] getEvenOddNum(int i) {
        int j = 0;
        String nums[] = new String[18];
        for (int k = 1; k <= 36; k++) {
            if (k % 2 == i) {
                nums[j] = k + "";
                j++;
            }
        }
        return nums;
    }

    /**
     * Fills i through k into a fixed array of 18, so the range must hold at most 18 numbers; a
     * shorter range leaves nulls at the end.
     */
    private String[] getNums(int i, int k) {
        int j = 0;
        String nums[] = new String[18];
        while (i <= k) {
            nums[j] = i + "";
            j++;
            i++;
        }
        return nums;
    }

    /**
     * k is raised before it is stored, so dozen i covers i * 12 + 1 through (i + 1) * 12; for
     * example, 0 gives 1-12 and 2 gives 25-36.
     */
    private String[] get12Nums(int i) {
        String nums[] = new String[12];
        int j = 0;
        int k = i * 12;
        while (k < (i + 1) * 12) {
            k++;
            nums[j] = k + "";
            j++;
        }
        return nums;
    }

    /**
     * Returns k, k + 3, ... k + 33, the twelve numbers sharing one row of the layout; k must be 1,
     * 2 or 3 to stay within 1-36.
     */
    private String[] getLineArray(int k) {
        String nums[] = new String[12];
        for (int i = 0; i < 12; i++) {
            nums[i] = (3 * i + k) + "";
        }
        return nums;
    }

    /**
     * Loads every sprite from the shared atlas and places it for the idle layout; rollWheel and
     * rollBackWheel later slide the table parts and dealer stacks by fixed offsets from these
     * spots.
     */
    private void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        this.bg = atlas.createSprite("sbg");
        this.bg.setColor(Color.FIREBRICK);
        this.table = atlas.createSprite("routable");
        // table is centered at x 440 and table2 sits mostly off the left edge at minus width /
        // 2.69; rollWheel moves them to 350 and 0.
        this.table.setPosition(440 - table.getWidth() / 2, 257.5f - table.getHeight() / 2);
        this.table2 = atlas.createSprite("routable");
        this.table2.setPosition(-table.getWidth() / 2.69f, 257.5f - table.getHeight() / 2);
        this.numbers = atlas.createSprite("rtable");
        this.numbers.setPosition(10, 247.5f - numbers.getHeight() / 2);
        this.numbers.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.roller = atlas.createSprite("roller");
        this.roller.setPosition(table2.getX() + 25, 262.5f - roller.getHeight() / 2);
        // A centered origin makes the roller turn in place under the rotation tween in spin.
        this.roller.setOrigin(roller.getWidth() / 2, roller.getHeight() / 2);
        this.ball = atlas.createSprite("ball");
        this.ball.setSize(ball.getWidth() * 0.05f, ball.getHeight() * 0.05f);
        this.rollButton = new MyButton(atlas.createSprite("green"),
                atlas.createSprite("green selected"), "", true, false);
        this.undoButton = new MyButton(atlas.createSprite("red"), atlas.createSprite("red selected"), "", true, false);
        this.undoButton.setText("UNDO", setFont(22, Color.WHITE));
        this.rollButton.setText("ROLL", setFont(22, Color.WHITE));
        this.undoButton.setPosition(5, 0);
        this.rollButton.setPosition(160, 0);
        this.buttonBar = atlas.createSprite("header");
        this.buttonBar.setSize(800, 48);
        // Bet-chip templates at 45% scale, in the order red, green, blue, violet, black.
        // containsIntoAnyRect takes chips[selectedChip - 1], so this order must follow the chip
        // constants.
        this.chips = new Sprite[]{atlas.createSprite("redchip"), atlas.createSprite("greenchip"), atlas.createSprite("bluechip"),
                atlas.createSprite("voiletchip"), atlas.createSprite("blackchip")};
        for (int i = 0; i < chips.length; i++) {
            this.chips[i].setSize(chips[i].getWidth() * 0.45f, chips[i].getHeight() * 0.45f);
            this.chips[i].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        setFonts();
        this.blackChip = atlas.createSprite("blackchip");
        this.voiletChip = atlas.createSprite("voiletchip");
        this.blueChip = atlas.createSprite("bluechip");
        this.greenChip = atlas.createSprite("greenchip");
        this.redChip = atlas.createSprite("redchip");
        this.blackChip.setSize(50, 50);
        this.voiletChip.setSize(50, 50);
        this.blueChip.setSize(50, 50);
        this.greenChip.setSize(50, 50);
        this.redChip.setSize(50, 50);
        this.blackChip.setPosition(730, 3);
        this.voiletChip.setPosition(675, 3);
        this.blueChip.setPosition(620, 3);
        this.greenChip.setPosition(565, 3);
        this.redChip.setPosition(510, 3);
        // Marks red as the selected chip; the selected chip is drawn at 0.7 alpha and the others
        // at 1.
        this.redChip.setAlpha(0.7f);

        this.blackDealerChip = atlas.createSprite("blackchip");
        this.voiletDealerChip = atlas.createSprite("voiletchip");
        this.blueDealerChip = atlas.createSprite("bluechip");
        this.greenDealerChip = atlas.createSprite("greenchip");
        this.redDealerChip = atlas.createSprite("redchip");
        this.blackDealerChip.setSize(50, 50);
        this.voiletDealerChip.setSize(50, 50);
        this.blueDealerChip.setSize(50, 50);
        this.greenDealerChip.setSize(50, 50);
        this.redDealerChip.setSize(50, 50);
        this.blackDealerChip.setPosition(655, 367.5f);
        this.voiletDealerChip.setPosition(600, 367.5f);
        this.blueDealerChip.setPosition(545, 367.5f);
        this.greenDealerChip.setPosition(490, 367.5f);
        this.redDealerChip.setPosition(435, 367.5f);
        this.balance = new MyButton(atlas.createSprite("chipsBar"), null, "", true, false);
        this.balance.setPosition(400 - this.balance.getWidth() / 2, 3);

        view.setWinAnimation(atlas.createSprite("star3"), atlas.createSprite("star circle"));
        this.popup = atlas.createSprite("pop");
        this.popup.setScale(0.85f);
        this.popup.setColor(Color.ROYAL);
        this.popup.setPosition(400 - popup.getWidth() / 2, 480 / 2 - popup.getHeight() / 2);
    }

    private void setFonts() {
        this.tinyFont = setFont(20, Color.GOLD);
        this.bigFont = setFont(40, Color.WHITE);
        this.numFont = setFont(30, Color.WHITE);
        this.smallFont = setFont(25, Color.GOLD);
    }

    /**
     * Returns a new font of the given size from CasinoStore, linearly filtered so it scales
     * smoothly, and tinted with the given color.
     */
    public BitmapFont setFont(int size, Color color) {
        BitmapFont font = CasinoStore.getNewFont(size);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.setColor(color);
        return font;
    }

    /**
     * Handles the back action by first closing the topmost chips popup, in the order free chips,
     * buy chips, not enough chips. Only when none of these is open does it create an exit popup,
     * and never a second one while one is showing. The close callback clears the field so the
     * popup can open again.
     */
    @Override
    public void openExitPop() {
        if (this.freeChipsPop != null)
            this.freeChipsPop.handleExit();
        else if (this.buyChipsPop != null)
            this.buyChipsPop.cancel();
        else if (this.noChipsPop != null)
            this.noChipsPop.cancel();
        else if (this.exitPop == null)
            this.exitPop = new ExitPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    RouletteGame.this.exitPop = null;
                }
            }, this);
    }

    /**
     * Opens a confirm-exit popup unless one is already showing; its close callback clears the
     * field so it can be reopened.
     */
    @Override
    public void openConfirmationPop(boolean showCancel) {
        if (this.confirmationPop == null) {
            this.confirmationPop = new ConfirmExitPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    RouletteGame.this.confirmationPop = null;
                }
            }, this, showCancel);
        }
    }

    /**
     * Pushes the current data to the screen before asking it to drop this tab.
     */
    @Override
    public void closeTab() {
        this.screen.updateData();
        this.screen.closeTab(this);
    }

    /**
     * Replaces this game with a new GameChooser on the same screen.
     */
    @Override
    public void exitToLobby() {
        this.screen.startGame(this, new GameChooser(screen, this.casino));
    }

    /**
     * Draws the table in one batch pass. It then either shows the live ball number or, on the
     * first idle frame after a spin, scores the round. After the popups, it runs the per-frame
     * steps that advance the round.
     */
    @Override
    public void render(float delta) {
        this.batch.begin();
        this.bg.draw(this.batch);
        drawTable(this.batch);
        drawButtons(this.batch);
        this.drawChips(this.batch);
        this.batch.end();
        // While the ball is moving or snapping, manageBall updates it and a colored disc at 340,
        // 390 shows the pocket under it.
        if (roll || ballAnimation) {
            manageBall();
            String num = getBallNum();
            sRend.begin(ShapeRenderer.ShapeType.Filled);
            sRend.setColor(Color.WHITE);
            sRend.circle(340, 390, 30, 64);
            if (num.length() > 0) {
                sRend.setColor(this.getColor(Integer.parseInt(num)));
            }
            sRend.circle(340, 390, 25, 64);
            sRend.end();
            this.batch.begin();
            bigFont.draw(this.batch, num, 340 - MFont.getWidth(bigFont, num) / 2, 403);
            this.batch.end();
        } else if (!numSet) {
            numSet = true;
            String ballNum = getBallNum();
            for (int i = 0; i < bets.size(); i++) {
                bets.get(i).containsNumber(ballNum);
            }
            // The newest result goes first, and entries beyond five are dropped from the end.
            previousNums.add(0, ballNum);
            if (previousNums.size() > 5)
                previousNums.remove(previousNums.size() - 1);
        }

        drawPreviousNums(this.batch, this.sRend);
        this.drawGains(this.batch);

        if (this.noChipsPop != null)
            this.noChipsPop.render(delta, this.batch);
        if (this.videoRewardPop != null)
            this.videoRewardPop.render(delta, this.batch);
        if (this.buyChipsPop != null)
            this.buyChipsPop.render(delta, this.batch);
        if (this.freeChipsPop != null)
            freeChipsPop.render(delta, this.batch);
        if (this.exitPop != null)
            this.exitPop.render(delta, this.batch);
        if (this.confirmationPop != null)
            confirmationPop.render(delta, this.batch);
        // A connection error repaints the background over everything first, so only that popup is
        // visible.
        if (this.connectionPop != null) {
            this.batch.begin();
            this.bg.draw(this.batch);
            this.batch.end();
            this.connectionPop.render(delta, this.batch);
        }
        // These steps run after drawing and in this order; each returns at once unless its flag or
        // timer is set.
        this.spinWheel();
        this.handleClicks();
        this.resetGame();
        this.distributeChips();
        this.showVideoRewardPop();

    }


    /**
     * Preview camera, renderer and batch, built in the constructor and used only by renderSmall
     * and setSecondaryCameraPosition.
     */
    private final OrthographicCamera secondaryCamera;
    private final ShapeRenderer secondaryRenderer;
    private final SpriteBatch secondaryBatch;
    /**
     * Draws the profit popup and the win stars.
     */
    private GameView view;

    /**
     * Moves the preview camera and reapplies its matrix to both the preview batch and the shape
     * renderer, which would otherwise keep the old view.
     */
    @Override
    public void setSecondaryCameraPosition(Vector2 v) {
        this.secondaryCamera.position.set(v, 0);
        this.secondaryCamera.update();
        this.secondaryBatch.setProjectionMatrix(this.secondaryCamera.combined);
        this.secondaryRenderer.setProjectionMatrix(this.secondaryCamera.combined);
    }

    /**
     * Draws the same frame as render, but through the preview camera's batch and renderer.
     */
    @Override
    public void renderSmall(float delta) {
        this.secondaryBatch.begin();
        this.bg.draw(this.secondaryBatch);
        drawTable(this.secondaryBatch);
        drawButtons(this.secondaryBatch);
        this.drawChips(this.secondaryBatch);
        this.secondaryBatch.end();
        if (roll || ballAnimation) {
            manageBall();
            String num = getBallNum();
            this.secondaryRenderer.begin(ShapeRenderer.ShapeType.Filled);
            this.secondaryRenderer.setColor(Color.WHITE);
            this.secondaryRenderer.circle(340, 390, 30, 64);
            if (num.length() > 0) {
                this.secondaryRenderer.setColor(this.getColor(Integer.parseInt(num)));
            }
            this.secondaryRenderer.circle(340, 390, 25, 64);
            this.secondaryRenderer.end();
            this.secondaryBatch.begin();
            bigFont.draw(this.secondaryBatch, num, 340 - MFont.getWidth(bigFont, num) / 2, 403);
            this.secondaryBatch.end();
        } else if (!numSet) {
            numSet = true;
            // Unlike render, this scoring branch also starts resetGameTimer.
            this.resetGameTimer.start();
            String ballNum = getBallNum();
            for (int i = 0; i < bets.size(); i++) {
                bets.get(i).containsNumber(ballNum);
            }
            previousNums.add(0, ballNum);
            if (previousNums.size() > 5)
                previousNums.remove(previousNums.lastElement());
        }

        drawPreviousNums(this.secondaryBatch, this.secondaryRenderer);
        this.drawGains(this.secondaryBatch);

        if (this.noChipsPop != null)
            this.noChipsPop.render(delta, this.secondaryBatch);
        if (this.videoRewardPop != null)
            this.videoRewardPop.render(delta, this.secondaryBatch);
        if (this.buyChipsPop != null)
            this.buyChipsPop.render(delta, this.secondaryBatch);
        if (this.freeChipsPop != null)
            freeChipsPop.render(delta, this.secondaryBatch);
        if (this.exitPop != null)
            this.exitPop.render(delta, this.secondaryBatch);
        if (this.confirmationPop != null)
            confirmationPop.render(delta, this.secondaryBatch);
        if (this.connectionPop != null) {
            this.secondaryBatch.begin();
            this.bg.draw(this.secondaryBatch);
            this.secondaryBatch.end();
            this.connectionPop.render(delta, this.secondaryBatch);
        }
        this.spinWheel();
        this.handleClicks();
        this.resetGame();
        this.distributeChips();
        this.showVideoRewardPop();

    }

    /**
     * Turns the flag set by onVideoCompleted into a popup on the render pass, creating one only if
     * none is open.
     */
    private void showVideoRewardPop() {
        if (this.showVideoRewardPop) {
            this.showVideoRewardPop = false;
            if (this.videoRewardPop == null)
                this.videoRewardPop = new VideoRewardPop(null, null, new DialogCloseInterface() {
                    @Override
                    public void makeItNull() {
                        RouletteGame.this.videoRewardPop = null;
                    }
                }, this);
        }
    }

    /**
     * While showProfit is set and the game is enabled, it shows ads and plays the win sound once,
     * guarded by soundPlayed. It then draws the profit popup with gains. Otherwise, when enabled,
     * it hides ads. It runs every frame, so the ad calls repeat each frame.
     */
    private void drawGains(SpriteBatch batch) {
        if (this.showProfit) {
            if (this.enable)
                this.casino.showAds();
            if (!this.soundPlayed) {
                this.soundPlayed = true;
                this.playSound(6);
            }
            batch.begin();
            view.drawProfit(this.popup, getInKorMorB(this.gains), batch);
            view.drawStars(batch);
            batch.end();
        } else {
            if (this.enable)
                this.casino.hideAds();
        }
    }

    /**
     * Consumes the flag set by rollBackWheel's callback. Each bet chip tweens for one second to
     * the player icon of its color if it won, or else to the dealer stack of that color.
     */
    private void distributeChips() {
        if (this.distributeChips) {
            distributeChips = false;
            Timeline timeline = Timeline.createParallel();
            for (int i = 0; i < bets.size(); i++) {
                if (bets.get(i).win)
                    timeline.push(Tween.to(bets.get(i).chip, SpriteAccessor.POS_XY, 1f).
                            target(this.getPlayerChipX(bets.get(i).selectedChip), this.getPlayerChipY(bets.get(i).selectedChip)));
                else
                    timeline.push(Tween.to(bets.get(i).chip, SpriteAccessor.POS_XY, 1f).
                            target(this.getDealerChipX(bets.get(i).selectedChip), this.getDealerChipY(bets.get(i).selectedChip)));
            }
            timeline.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if (type == TweenCallback.COMPLETE) {
                        // Clearing gameOver brings back ROLL, UNDO and table taps for the next
                        // round.
                        gameOver = false;
                        RouletteGame.this.playSound(1);
                        long payout = 0;
                        long gain = 0, fullbet=0;
                        // Walks from the end so bets.remove(i) never shifts an entry still to be
                        // visited. gain is the net change: a won chip adds its value times
                        // winMultiplier, because its stake was never taken from the stored
                        // balance; a lost chip subtracts its value. payout holds the gross winnings
                        // shown in the profit popup. Example: two 10 chips, one winning a straight
                        // number at 35 and one losing, give gain 340, payout 350 and fullbet 20.
                        for (int i = RouletteGame.this.bets.size() - 1; i >= 0; i--) {
                            fullbet += RouletteGame.this.getAmount(RouletteGame.this.bets.get(i).selectedChip);
                            if (RouletteGame.this.bets.get(i).win) {
                                gain += (RouletteGame.this.getAmount(RouletteGame.this.bets.get(i).selectedChip)
                                        * RouletteGame.this.bets.get(i).winMultiplier);
                                payout += (RouletteGame.this.getAmount(RouletteGame.this.bets.get(i).selectedChip))
                                        * RouletteGame.this.bets.get(i).winMultiplier;
                            } else
                                gain -= RouletteGame.this.getAmount(RouletteGame.this.bets.get(i).selectedChip);
                            RouletteGame.this.bets.remove(i);
                        }
                        // A round changes the stored balance only here, by the net gain.
                        DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(
                                CasinoStore.getInstance().online) + gain, CasinoStore.getInstance().online);
                        RouletteGame.this.screen.updateBalance(gain);
                        // Stats and the profit popup follow only when at least one bet won. Points
                        // grow by 2% of the total stake on a win and by 0.5% otherwise; for
                        // example, a stake of 1000 adds 20 or 5.
                        if (payout > 0) {
                            RouletteGame.this.gains = payout;
                            RouletteGame.this.showProfit = true;
                            DataStore.getInstance().setRouletteWon(
                                    DataStore.getInstance().getRouletteWon(CasinoStore.getInstance().online) + 1,
                                    CasinoStore.getInstance().online);
                            DataStore.getInstance().setRouletteEarning(
                                    DataStore.getInstance().getRouletteEarning(CasinoStore.getInstance().online) + payout,
                                    CasinoStore.getInstance().online);
                            if (DataStore.getInstance().getRouletteHighestEarning(CasinoStore.getInstance().online) < payout)
                                DataStore.getInstance().setRouletteHighestEarning(payout, CasinoStore.getInstance().online);

                            DataStore.getInstance().setPoints(""+(DataStore.getInstance().getPoints(CasinoStore.getInstance().online)
                                    +fullbet*0.02f),CasinoStore.getInstance().online);
                        }
                        else
                            DataStore.getInstance().setPoints(""+(DataStore.getInstance().getPoints(CasinoStore.getInstance().online)
                                    +fullbet*0.005f),CasinoStore.getInstance().online);
                    }
                }
            });
        }
    }

    /**
     * Centers a bet chip, sized like chips[0], on the dealer stack of the given color; an unknown
     * chip gives 0.
     */
    private float getDealerChipY(int selectedChip) {
        switch (selectedChip) {
            case RouletteNumRects.RED_CHIP:
                return this.redDealerChip.getY() + redDealerChip.getHeight() / 2 - chips[0].getHeight() / 2;
            case RouletteNumRects.GREEN_CHIP:
                return this.greenDealerChip.getY() + greenDealerChip.getHeight() / 2 - chips[0].getHeight() / 2;
            case RouletteNumRects.BLUE_CHIP:
                return this.blueDealerChip.getY() + blueDealerChip.getHeight() / 2 - chips[0].getHeight() / 2;
            case RouletteNumRects.VOILET_CHIP:
                return this.voiletDealerChip.getY() + voiletDealerChip.getHeight() / 2 - chips[0].getHeight() / 2;
            case RouletteNumRects.BLACK_CHIP:
                return this.blackDealerChip.getY() + blackDealerChip.getHeight() / 2 - chips[0].getHeight() / 2;
        }
        return 0;
    }

    /**
     * X counterpart of getDealerChipY, using the same centering and the same 0 fallback.
     */
    private float getDealerChipX(int selectedChip) {
        switch (selectedChip) {
            case RouletteNumRects.RED_CHIP:
                return this.redDealerChip.getX() + redDealerChip.getWidth() / 2 - chips[0].getWidth() / 2;
            case RouletteNumRects.GREEN_CHIP:
                return this.greenDealerChip.getX() + greenDealerChip.getWidth() / 2 - chips[0].getWidth() / 2;
            case RouletteNumRects.BLUE_CHIP:
                return this.blueDealerChip.getX() + blueDealerChip.getWidth() / 2 - chips[0].getWidth() / 2;
            case RouletteNumRects.VOILET_CHIP:
                return this.voiletDealerChip.getX() + voiletDealerChip.getWidth() / 2 - chips[0].getWidth() / 2;
            case RouletteNumRects.BLACK_CHIP:
                return this.blackDealerChip.getX() + blackDealerChip.getWidth() / 2 - chips[0].getWidth() / 2;
        }
        return 0;
    }

    /**
     * Centers a bet chip on the player icon of the given color in the bottom bar; an unknown chip
     * gives 0.
     */
    private float getPlayerChipY(int selectedChip) {
        switch (selectedChip) {
            case RouletteNumRects.RED_CHIP:
                return this.redChip.getY() + redChip.getHeight() / 2 - chips[0].getHeight() / 2;
            case RouletteNumRects.GREEN_CHIP:
                return this.greenChip.getY() + greenChip.getHeight() / 2 - chips[0].getHeight() / 2;
            case RouletteNumRects.BLUE_CHIP:
                return this.blueChip.getY() + blueChip.getHeight() / 2 - chips[0].getHeight() / 2;
            case RouletteNumRects.VOILET_CHIP:
                return this.voiletChip.getY() + voiletChip.getHeight() / 2 - chips[0].getHeight() / 2;
            case RouletteNumRects.BLACK_CHIP:
                return this.blackChip.getY() + blackChip.getHeight() / 2 - chips[0].getHeight() / 2;
        }
        return 0;
    }

    /**
     * X counterpart of getPlayerChipY.
     */
    private float getPlayerChipX(int selectedChip) {
        switch (selectedChip) {
            case RouletteNumRects.RED_CHIP:
                return this.redChip.getX() + redChip.getWidth() / 2 - chips[0].getWidth() / 2;
            case RouletteNumRects.GREEN_CHIP:
                return this.greenChip.getX() + greenChip.getWidth() / 2 - chips[0].getWidth() / 2;
            case RouletteNumRects.BLUE_CHIP:
                return this.blueChip.getX() + blueChip.getWidth() / 2 - chips[0].getWidth() / 2;
            case RouletteNumRects.VOILET_CHIP:
                return this.voiletChip.getX() + voiletChip.getWidth() / 2 - chips[0].getWidth() / 2;
            case RouletteNumRects.BLACK_CHIP:
                return this.blackChip.getX() + blackChip.getWidth() / 2 - chips[0].getWidth() / 2;
        }
        return 0;
    }

    /**
     * Draws five outlined boxes left of the dealer stacks and fills them with the colors of the
     * stored results, newest in the rightmost box (slot 4 - i). Positions follow redDealerChip, so
     * the strip slides along with the table.
     */
    private void drawPreviousNums(SpriteBatch batch, ShapeRenderer sRend) {
        if (previousNums.isEmpty())
            return;
        sRend.begin(ShapeRenderer.ShapeType.Line);
        int width = 40, height = 45;
        sRend.setColor(Color.WHITE);
        for (int i = 0; i < 5; i++) {
            sRend.rect(this.redDealerChip.getX() - 235 + i * width, 365, width, height);
        }
        // set() can switch shape type inside one begin/end pair only when auto shape type is on.
        sRend.setAutoShapeType(true);
        sRend.set(ShapeRenderer.ShapeType.Filled);
        for (int i = 0; i < previousNums.size(); i++) {
            if (previousNums.get(i).length() > 0) {
                sRend.setColor(this.getColor(Integer.parseInt(previousNums.get(i))));
                sRend.rect(this.redDealerChip.getX() - 234 + (4 - i) * width, 365 + 1, width - 2, height - 2);
            }
        }
        sRend.end();
        batch.begin();
        for (int i = 0; i < previousNums.size(); i++) {
            numFont.draw(batch, previousNums.get(i), this.redDealerChip.getX() - 234 + (4 - i) * width + 19f
                    - MFont.getWidth(numFont, previousNums.get(i)) / 2, 400);
        }
        batch.end();
    }

    /**
     * Draw order sets the layering: the two table sprites, then the roller and dealer stacks, then
     * the ball only while rolling, and finally the number layout on top.
     */
    private void drawTable(SpriteBatch batch) {
        this.table2.draw(batch);
        this.table.draw(batch);
        this.roller.draw(batch);
        this.blackDealerChip.draw(batch);
        this.voiletDealerChip.draw(batch);
        this.blueDealerChip.draw(batch);
        this.greenDealerChip.draw(batch);
        this.redDealerChip.draw(batch);
        if (roll) {
            ball.draw(batch);
        }
        this.numbers.draw(batch);
    }

    /**
     * The shown balance is the stored amount minus pending bets, because the stake is not taken
     * until settlement. ROLL and UNDO appear only when there is at least one bet and no settlement
     * is pending.
     */
    private void drawButtons(SpriteBatch batch) {
        if (!hideButtons) {
            this.buttonBar.draw(batch);
            this.balance.getSprite().draw(batch);
            tinyFont.draw(batch, this.getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - this.getTotalBet()),
                    this.balance.getX() + this.balance.getWidth() / 2 - MFont.getWidth(tinyFont,
                            this.getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - this.getTotalBet())) / 2
                    , this.balance.getY() + 27);
            if (bets.size() > 0 && !this.gameOver) {
                this.rollButton.draw(batch);
                this.undoButton.draw(batch);
            }
            this.blackChip.draw(batch);
            this.voiletChip.draw(batch);
            this.blueChip.draw(batch);
            this.greenChip.draw(batch);
            this.redChip.draw(batch);
            this.smallFont.draw(batch, this.getInKorMorB(this.blackChipAmount),
                    this.blackChip.getX() + this.blackChip.getWidth() / 2
                            - MFont.getWidth(this.smallFont, this.getInKorMorB(this.blackChipAmount)) / 2,
                    3 + 69.5f);
            this.smallFont.draw(batch, this.getInKorMorB(this.voiletChipAmount),
                    this.voiletChip.getX() + this.voiletChip.getWidth() / 2
                            - MFont.getWidth(this.smallFont, this.getInKorMorB(this.voiletChipAmount)) / 2,
                    3 + 69.5f);
            this.smallFont.draw(batch, this.getInKorMorB(this.blueChipAmount),
                    this.blueChip.getX() + this.blueChip.getWidth() / 2
                            - MFont.getWidth(this.smallFont, this.getInKorMorB(this.blueChipAmount)) / 2,
                    3 + 69.5f);
            this.smallFont.draw(batch, this.getInKorMorB(this.greenChipAmount),
                    this.greenChip.getX() + this.greenChip.getWidth() / 2
                            - MFont.getWidth(this.smallFont, this.getInKorMorB(this.greenChipAmount)) / 2,
                    3 + 69.5f);
            this.smallFont.draw(batch, this.getInKorMorB(this.redChipAmount),
                    this.redChip.getX() + this.redChip.getWidth() / 2
                            - MFont.getWidth(this.smallFont, this.getInKorMorB(this.redChipAmount)) / 2,
                    3 + 69.5f);
        }
    }

    /**
     * Sum of the value of every placed chip; containsIntoAnyRect and drawButtons subtract it from
     * the stored balance to get what is still free to bet.
     */
    private long getTotalBet() {
        long bet = 0;
        for (int z = 0; z < bets.size(); z++) {
            bet += getAmount(bets.get(z).selectedChip);
        }
        return bet;
    }

    /**
     * Maps a chip constant to its value; any other value counts as 0.
     */
    private long getAmount(int selectedChip) {
        switch (selectedChip) {
            case RouletteNumRects.RED_CHIP:
                return this.redChipAmount;
            case RouletteNumRects.GREEN_CHIP:
                return this.greenChipAmount;
            case RouletteNumRects.BLUE_CHIP:
                return this.blueChipAmount;
            case RouletteNumRects.VOILET_CHIP:
                return this.voiletChipAmount;
            case RouletteNumRects.BLACK_CHIP:
                return this.blackChipAmount;
        }
        return 0;
    }

    /**
     * Shortens an amount to at most one decimal plus a suffix chosen by size, from K at a thousand
     * up to N. Examples: 999 stays 999, 1500 gives 1.5K and 2500000 gives 25L. The formatter is
     * built on first use and the result is kept in tempStr.
     */
    public String getInKorMorB(long amount) {
        this.tempStr = "";
        if (this.format == null)
            this.format = new DecimalFormat("#.#");
        if (amount >= 10000000000000l)
            this.tempStr = (this.format.format(amount / 10000000000000f)) + "N";
        else if (amount >= 100000000000l)
            this.tempStr = (this.format.format(amount / 100000000000f)) + "Kh";
        else if (amount >= 1000000000)
            this.tempStr = (this.format.format(amount / 1000000000f)) + "Ar";
        else if (amount >= 10000000)
            this.tempStr = (this.format.format(amount / 10000000f)) + "Cr";
        else if (amount >= 100000)
            this.tempStr = (this.format.format(amount / 100000f)) + "L";
        else if (amount >= 1000)
            this.tempStr = (this.format.format(amount / 1000f)) + "K";
        else
            this.tempStr = "" + amount;
        return this.tempStr;
    }

    /**
     * The timer is reset before rolling back, so the next frame does not fire again.
     */
    private void resetGame() {
        if (resetGameTimer.isTimeOver()) {
            this.resetGameTimer.reset();
            this.rollBackWheel();
        }
    }

    /**
     * Reverses the offsets rollWheel applied: the table parts return to their setSprite spots, and
     * the dealer stacks and bet chips move 262 left. roll is cleared at once, so render can score
     * the round while this half-second tween runs. The callback counts the round, shows the
     * buttons and hands over to distributeChips with gameOver set.
     */
    private void rollBackWheel() {
        if (!rollBack) {
            rollBack = true;
            roll = false;
            Timeline timeline = Timeline.createParallel();
            timeline.push(Tween.to(table, SpriteAccessor.POS_XY, 0.5f).target(440 - table.getWidth() / 2, table.getY()))
                    .push(Tween.to(table2, SpriteAccessor.POS_XY, 0.5f).target(-table.getWidth() / 2.69f, table2.getY()))
                    .push(Tween.to(numbers, SpriteAccessor.POS_XY, 0.5f).target(10, numbers.getY()))
                    .push(Tween.to(roller, SpriteAccessor.POS_XY, 0.5f).target(-table.getWidth() / 2.69f + 25, roller.getY()))
                    .push(Tween.to(this.redDealerChip, SpriteAccessor.POS_XY, 0.5f).target(this.redDealerChip.getX() - 262, this.redDealerChip.getY()))
                    .push(Tween.to(this.greenDealerChip, SpriteAccessor.POS_XY, 0.5f).target(this.greenDealerChip.getX() - 262, this.greenDealerChip.getY()))
                    .push(Tween.to(this.blueDealerChip, SpriteAccessor.POS_XY, 0.5f).target(this.blueDealerChip.getX() - 262, this.blueDealerChip.getY()))
                    .push(Tween.to(this.voiletDealerChip, SpriteAccessor.POS_XY, 0.5f).target(this.voiletDealerChip.getX() - 262, this.voiletDealerChip.getY()))
                    .push(Tween.to(this.blackDealerChip, SpriteAccessor.POS_XY, 0.5f).target(this.blackDealerChip.getX() - 262, this.blackDealerChip.getY()));
            for (int i = 0; i < bets.size(); i++) {
                timeline.push(Tween.to(bets.get(i).chip, SpriteAccessor.POS_XY, 0.5f).
                        target(bets.get(i).chip.getX() - 262, bets.get(i).chip.getY()));
            }
            timeline.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    DataStore.getInstance().setRoulettePlayed(DataStore.getInstance().getRoulettePlayed(CasinoStore.getInstance().online)+1, CasinoStore.getInstance().online);
                    hideButtons = false;
                    distributeChips = true;
                    gameOver = true;
                }
            });
        }
    }

    /**
     * Uses red and black sets for 1-36; every other value, including 0 and 00 once parsed to 0, is
     * painted green.
     */
    private Color getColor(int i) {
        switch (i) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 12:
            case 14:
            case 16:
            case 18:
            case 19:
            case 21:
            case 23:
            case 25:
            case 27:
            case 30:
            case 32:
            case 34:
            case 36:
                return Color.RED;
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 11:
            case 13:
            case 15:
            case 17:
            case 20:
            case 22:
            case 24:
            case 26:
            case 28:
            case 29:
            case 31:
            case 33:
            case 35:
                return Color.BLACK;
            default:
                return new Color(.1f, .45f, .1f, 1);
        }
    }

    /**
     * Consumes the flag set by rollWheel's callback, so spin starts once, on the render pass.
     */
    private void spinWheel() {
        if (spinWheel) {
            spinWheel = false;
            this.spin();
        }
    }

    /**
     * Acts on button clicks recorded by touchUp. UNDO drops the most recent bet, and ROLL starts a
     * round only if a bet exists. The else-if chain lets at most one button act per frame.
     */
    private void handleClicks() {
        if (this.undoButton.isClicked()) {
            if (!bets.isEmpty())
                bets.remove(bets.lastElement());
        } else if (this.rollButton.isClicked()) {
            if (bets.size() > 0)
                rollWheel();
        } else {
            this.balance.isClicked();
        }
    }

    /**
     * Hides the buttons and slides the layout over half a second: the number board from x 10 to
     * 272, the table parts to their spin spots, and the dealer stacks and bet chips 262 to the
     * right, so the chips stay over their areas. The spin waits for this callback through
     * spinWheel.
     */
    private void rollWheel() {
        hideButtons = true;
        Timeline timeline = Timeline.createParallel();
        timeline.push(Tween.to(numbers, SpriteAccessor.POS_XY, 0.5f).target(272, numbers.getY()))
                .push(Tween.to(table, SpriteAccessor.POS_XY, 0.5f).target(350, table.getY()))
                .push(Tween.to(table2, SpriteAccessor.POS_XY, 0.5f).target(0, table2.getY()))
                .push(Tween.to(roller, SpriteAccessor.POS_XY, 0.5f).target(25, roller.getY()))
                .push(Tween.to(this.redDealerChip, SpriteAccessor.POS_XY, 0.5f).target(this.redDealerChip.getX() + 262, this.redDealerChip.getY()))
                .push(Tween.to(this.greenDealerChip, SpriteAccessor.POS_XY, 0.5f).target(this.greenDealerChip.getX() + 262, this.greenDealerChip.getY()))
                .push(Tween.to(this.blueDealerChip, SpriteAccessor.POS_XY, 0.5f).target(this.blueDealerChip.getX() + 262, this.blueDealerChip.getY()))
                .push(Tween.to(this.voiletDealerChip, SpriteAccessor.POS_XY, 0.5f).target(this.voiletDealerChip.getX() + 262, this.voiletDealerChip.getY()))
                .push(Tween.to(this.blackDealerChip, SpriteAccessor.POS_XY, 0.5f).target(this.blackDealerChip.getX() + 262, this.blackDealerChip.getY()));
        for (int i = 0; i < bets.size(); i++) {
            timeline.push(Tween.to(bets.get(i).chip, SpriteAccessor.POS_XY, 0.5f).
                    target(bets.get(i).chip.getX() + 262, bets.get(i).chip.getY()));
        }
        timeline.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                spinWheel = true;
            }
        });
    }

    /**
     * Bets draw in placing order, so later chips on the same area lie on top.
     */
    private void drawChips(SpriteBatch batch) {
        for (int i = 0; i < bets.size(); i++) {
            bets.get(i).chip.draw(batch);
        }
    }

    /**
     * Divides both rotations by the step 9.473784 and adds the two counts plus one, modulo 38, to
     * index num. The ball's rotation is negative, hence the abs. Example: roller 20 and ball -30
     * give i 2, j 3 and c 6, so the result is num[6], which is 8.
     */
    private String getBallNum() {
        int i = ((int) (this.roller.getRotation() / 9.473784f)) % 38;
        int j = Math.abs((int) (this.ball.getRotation() / 9.473784f)) % 38;
        int c = i + 1 + j;
        int k = c % 38;
        return this.num[k];
    }

    /**
     * Setting the origin x to 184.9 minus the ball's x puts the pivot at world x 184.9, so the
     * ball orbits that point while its position tweens. While the speed is positive, the angle
     * grows by ballSpeed on each call, and each run of ballSpeedDecreaseTimer takes 0.1 off.
     * Starting from 5, it takes about fifty steps to stop.
     */
    private void manageBall() {
        ball.setOrigin(184.9f - ball.getX(), 6);
        if (ballSpeed > 0) {
            ball.setRotation(-(ballRotation += ballSpeed));
            if (!ballSpeedDecreaseTimer.isTimerStarted())
                ballSpeedDecreaseTimer.start();
            else if (ballSpeedDecreaseTimer.isTimeOver()) {
                ballSpeed -= 0.1;
                ballSpeedDecreaseTimer.reset();
                ballSpeedDecreaseTimer.start();
            }
        } else if (!set) {
            set = true;
            diff = ((int) (ball.getRotation() / -9.473784f) + 1) * -9.473784f;
            ballAnimation = true;
            Timeline.createParallel().push(Tween.to(ball, SpriteAccessor.ROTATION, 1f).target(diff))
                    .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if (type == TweenCallback.COMPLETE) {
                        System.out.println("----------------->Now Complete<----------------");
                        ballAnimation = false;
                    }
                }
            });

        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /**
     * Taps act on release, and only while the game is enabled with no connection error. The first
     * open popup in the chain takes the tap, and a tap while the profit popup is up only dismisses
     * it. Otherwise, while buttons show and no settlement is pending, the tap may pick a chip or
     * press a button. The touch is always reported as handled.
     */
    @Override
    public boolean touchUp(Vector3 touchPoint) {
        if (this.enable && this.connectionPop == null) {
            if (this.videoRewardPop!=null)
                this.videoRewardPop.handleTouch(touchPoint);
            else if(this.freeChipsPop !=null)
                freeChipsPop.handleTouch(touchPoint);
            else if (this.buyChipsPop != null)
                buyChipsPop.handleTouch(touchPoint);
            else if (this.noChipsPop != null)
                this.noChipsPop.handleTouch(touchPoint);
            else if (this.showProfit) {
                this.showProfit = false;
                this.soundPlayed = false;
                this.gains = 0;
            }
            else if (this.confirmationPop != null) {
                this.confirmationPop.handleTouch(touchPoint.x, touchPoint.y);
            } else if (this.exitPop != null) {
                this.exitPop.handleTouch(touchPoint.x, touchPoint.y);
            } else if (!hideButtons && !gameOver) {
                if (this.roll) {
                    if (this.resetGameTimer.isTimerStarted()) {
                        this.resetGameTimer.stop();
                    } else
                        this.resetGameTimer.start();
                }
                // A selected chip gets 0.7 alpha after makeOtherChipsOff has restored full alpha
                // on all chips.
                if (this.redChip.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
                    this.makeOtherChipsOff();
                    this.selectedChip = RouletteNumRects.RED_CHIP;
                    this.redChip.setAlpha(0.7f);
                }
                if (this.balance.contains(touchPoint)) {
                    balance.setClicked();
                } else if (this.greenChip.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
                    this.makeOtherChipsOff();
                    this.selectedChip = RouletteNumRects.GREEN_CHIP;
                    this.greenChip.setAlpha(0.7f);
                } else if (this.blueChip.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
                    this.makeOtherChipsOff();
                    this.selectedChip = RouletteNumRects.BLUE_CHIP;
                    this.blueChip.setAlpha(0.7f);
                } else if (this.voiletChip.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
                    this.makeOtherChipsOff();
                    this.selectedChip = RouletteNumRects.VOILET_CHIP;
                    this.voiletChip.setAlpha(0.7f);
                } else if (this.blackChip.getBoundingRectangle().contains(touchPoint.x, touchPoint.y)) {
                    this.makeOtherChipsOff();
                    this.selectedChip = RouletteNumRects.BLACK_CHIP;
                    this.blackChip.setAlpha(0.7f);
                } else if (this.bets.size() > 0 && undoButton.contains(touchPoint)) {
                    undoButton.setClicked();
                } else if (this.bets.size() > 0 && rollButton.contains(touchPoint)) {
                    rollButton.setClicked();
                }

                // Every tap that reaches this branch, including taps on buttons and chips, is also
                // tested against the betting areas.
                this.containsIntoAnyRect(touchPoint);
            }
        }
        return true;
    }

    private void makeOtherChipsOff() {
        this.redChip.setAlpha(1);
        this.greenChip.setAlpha(1);
        this.blueChip.setAlpha(1);
        this.voiletChip.setAlpha(1);
        this.blackChip.setAlpha(1);
    }

    /**
     * Places at most one chip per tap: the first area in rects order that contains the point is
     * used, even where areas overlap. The chip is added only if its value is below the balance
     * left after pending bets; otherwise the not-enough-chips popup opens. Example: a balance of
     * 1000 with 900 already bet leaves 100, so a 250 chip is refused and a 10 chip is accepted.
     */
    private boolean containsIntoAnyRect(Vector3 touch) {
        for (int i = 0; i < rects.size(); i++) {
            if (rects.get(i).contains(touch.x, touch.y)) {
                if (this.getAmount(this.selectedChip) < DataStore.getInstance().getAmount(
                        CasinoStore.getInstance().online) - this.getTotalBet()) {
                    // The new entry is built from the matched area, the chip constant and a fresh
                    // sprite of that chip's color.
                    bets.add(new RouletteNumRects(rects.get(i), this.selectedChip,
                            new Sprite(chips[this.selectedChip - 1])));
                    this.playSound(1);//Chip Sound;
                } else
                    this.openNoChipPop();
                return true;
            }
        }
        return false;
    }

    /**
     * Opens at most one not-enough-chips popup, tagged BET.
     */
    private void openNoChipPop() {
        if (this.noChipsPop == null) {
            this.noChipsPop = new NotEnoughChipsPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    RouletteGame.this.noChipsPop = null;
                }
            }, this, "BET");
        }
    }

    /**
     * Resets the per-spin state (ball speed 5, not yet snapped, roll-back allowed) and drops the
     * ball at x 300 to 309 on the roller's center line. It then starts two tweens: the roller
     * turns 2160 degrees plus 0 to 71 further steps of 9.473784 over ten seconds, and the ball
     * slides to x 278 over nine. When both finish, the wheel sound stops and resetGameTimer
     * starts.
     */
    private void spin() {
        ballSpeed = 5;
        set = false;
        rollBack = false;
        diff = 0;
        this.ball.setPosition(300 + MathUtils.random.nextInt(10), this.roller.getY() + roller.getHeight() / 2 - ball.getHeight() / 2);
        roll = true;
        numSet = false;
        this.playSound(5);   //roulette wheel
        Timeline.createParallel().push(Tween.to(roller, SpriteAccessor.ROTATION, 10).target(roller.getRotation() + 2160 + MathUtils.random.nextInt(72) * 9.473784f))
                .push(Tween.to(ball, SpriteAccessor.POS_XY, 9).target(278, ball.getY())).start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                if (type == TweenCallback.COMPLETE) {
                    RouletteGame.this.stopSound(1);
                    resetGameTimer.start();
                }
            }
        });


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
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    /**
     * Opens the buy-chips popup once; its close callback clears the field.
     */
    @Override
    public void openBuyChips() {
        if (this.buyChipsPop == null) {
            this.buyChipsPop = new BuyChipsPop(null, null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    RouletteGame.this.buyChipsPop = null;
                }
            }, this.casino, this);
        }
    }
    /**
     * Unlike the other popups, this one is built on the shared stage and is given the screen's
     * input multiplexer.
     */
    @Override
    public void openFreeChips() {
        if(this.freeChipsPop ==null) {
            this.freeChipsPop = new FreeChips(CasinoStore.getInstance().getStage(), null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    freeChipsPop = null;
                }
            }, this.casino, this);
            this.freeChipsPop.setMultiplexer(this.screen.multiplexer);
        }
    }

    /**
     * Asks the casino to play a video ad with this object as listener; the result comes back
     * through onVideoCompleted.
     */
    @Override
    public void startVideo() {
        this.casino.playAd(this);
    }

    @Override
    public boolean canShowAd() {
        return this.casino.canShowVideo();
    }

    /**
     * Plays the sound for a code only while enabled; codes with no case, such as 7, do nothing.
     */
    private void playSound(int sound) {
        if (this.isEnable()) {
            switch (sound) {
                case 1:
                    CasinoSound.getInstance().playChip();
                    break;
                case 2:
                    CasinoSound.getInstance().playBell();
                    break;
                case 5:
                    CasinoSound.getInstance().playRouletteSound();
                    break;
                case 6:
                    CasinoSound.getInstance().playWin();
                    break;
                case 0:
                    CasinoSound.getInstance().playCheck();
                    break;
                case 4:
                    CasinoSound.getInstance().playFold();
                    break;
                case 3:
                    CasinoSound.getInstance().playCard();
                    break;
            }
        }
    }

    /**
     * Code 1 stops the wheel sound and code 0 the ticking sound, in both cases only while enabled.
     */
    private void stopSound(int sound) {
        if (this.isEnable()) {
            switch (sound) {
                case 1:
                    CasinoSound.getInstance().stopRouletteSound();
                    break;
                case 0:
                    CasinoSound.getInstance().stopTikTok();
                    break;
            }
        }
    }

    /**
     * Adds the amount to the stored balance outside round settlement and tells the screen about
     * the change.
     */
    @Override
    public void updateBalance(long amount) {
        DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)
                + amount, CasinoStore.getInstance().online);
        this.screen.updateBalance(amount);
    }

    /**
     * Creates at most one connection popup; while it exists, render covers the table and touchUp
     * ignores taps.
     */
    @Override
    public void showConnectionError() {
        if (this.connectionPop == null)
            this.connectionPop = new ConnectionErrorPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    RouletteGame.this.connectionPop = null;
                }
            });
    }

    /**
     * Asks the popup to cancel; its close callback then clears the field.
     */
    @Override
    public void closeConnectionError() {
        if (this.connectionPop != null)
            this.connectionPop.cancel();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onVideoStarted() {

    }

    /**
     * Credits 2500 at once and sets a flag, so the reward popup is built later on the render pass
     * by showVideoRewardPop.
     */
    @Override
    public void onVideoCompleted(String rewardName, boolean rewardSuccess) {
        this.showVideoRewardPop = true;
        DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)
                + 2500, CasinoStore.getInstance().online);
        this.screen.updateBalance(2500);
    }

    @Override
    public void onFetchCompleted() {

    }

    @Override
    public void onFetchFailed() {

    }

    /**
     * Payout for each index of getNums(int): 11 for the three-number sets at 1 to 3, 8 for the
     * four-number corners and 17 for the two-number splits. Anything past 59 gives 0.
     */
    private int getMultiplierTwiceThriceFours(int i) {
        switch (i) {
            case 1:
            case 2:
            case 3:
                return 11;
            case 6:
            case 8:
            case 11:
            case 13:
            case 16:
            case 18:
            case 21:
            case 23:
            case 26:
            case 28:
            case 31:
            case 33:
            case 36:
            case 38:
            case 41:
            case 43:
            case 46:
            case 48:
            case 51:
            case 53:
            case 56:
            case 58:
                return 8;
            case 0:
            case 4:
            case 5:
            case 7:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
            case 19:
            case 20:
            case 22:
            case 24:
            case 25:
            case 27:
            case 29:
            case 30:
            case 32:
            case 34:
            case 35:
            case 37:
            case 39:
            case 40:
            case 42:
            case 44:
            case 45:
            case 47:
            case 49:
            case 50:
            case 52:
            case 54:
            case 55:
            case 57:
            case 59:
                return 17;

        }
        return 0;
    }

    /**
     * These four fixed answers identify this game through the MultiScreen interface as a roulette
     * game that is not a slot.
     */
    @Override
    public String getName() {
        return "ROULETTE";
    }

    @Override
    public boolean isGame() {
        return true;
    }

    @Override
    public boolean isSlot() {
        return false;
    }

    @Override
    public boolean isRoulette() {
        return true;
    }
}
