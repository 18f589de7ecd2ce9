/*
 * Runs a single-player blackjack table drawn with libGDX sprites and animated with Universal Tween
 * Engine timelines, with the whole round kept as fields of one object. Each render pass draws the
 * table and asks distributeCards for at most one new card, then runs handleClicks, openDealerCards
 * and resetGame. Touches only set button flags, the next frame acts on them, and card and chip
 * tweens finish later through completion callbacks that change the hands and the stake. A round
 * moves from betting (both card targets 0) through dealing, player actions and the dealer drawing
 * to 17, to settlement. Settlement changes the balance held by DataStore, and after resetGameTimer
 * runs out the statistics are recorded and every hand field is cleared. Popups for chips, video
 * rewards, exit and connection errors are drawn over the table and take touches first.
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
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import com.talsavo.teenpatti1.popups.NotEnoughChipsPop;
import com.talsavo.teenpatti1.popups.VideoRewardPop;
import com.talsavo.teenpatti1.screens.GameChooser;
import com.talsavo.teenpatti1.screens.GameScreen;
import com.talsavo.teenpatti1.sounds.CasinoSound;

import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Implements the screen interface that GameScreen drives and the video-reward callbacks. All state
 * below is read and written from render, touchUp and tween completion callbacks, so a field's
 * meaning often depends on which of those ran last.
 */
public class BlackjackGame implements MultiScreen, WatchVideoListener {

    private Sprite bg;
    private MyButton chip;
    private MyButton balance;
    private MyButton dealButton;
    /**
     * Started for every dealt card; render resets it as soon as it runs out.
     */
    private Timer distributeTimer = new Timer(250, false);
    /**
     * Started when a round ends. While it runs, resetGame settles the money once; when its time is
     * over, resetGame clears the round.
     */
    private Timer resetGameTimer = new Timer(2,true);

    private Sprite closedCard, cardBack, closedCard1;
    private Sprite[] chips;

    private Sprite placeBet;
    private boolean enable;
    private Sprite buttonBar;
    /**
     * Base stake of the last settled round, kept only to award points once the delay runs out.
     */
    private long bet;
    private MyButton surrenderButton;
    private MyButton standButton;
    private MyButton hitButton;
    private MyButton doubleButton,splitButton,insuranceButton;
    private MyButton split1Chip, split2Chip;

    private BitmapFont smallFont, tinyFont;
    private TextureRegion[][] allCards;
    private Sprite insuranceChip;
    private Sprite glow;
    private Sprite popup;

    /**
     * The five betting chips, shown only between rounds; their values come from setAmountsOfChips.
     */
    private MyButton blackChip, voiletChip, blueChip, greenChip, redChip;
    private long blackChipAmount;
    private long voiletChipAmount;
    private long blueChipAmount;
    private long greenChipAmount;
    private long redChipAmount;
    private NotEnoughChipsPop noChipsPop;
    private boolean soundPlayed;
    /**
     * Stake of one hand. It grows only when a thrown bet chip's tween completes. Doubling,
     * splitting and insurance are added on top of it through flags, never by changing it.
     */
    protected long onBet;
    /**
     * Chips in flight. render starts each entry once, and the entry's completion callback removes
     * it.
     */
    private Vector<ThrowAnimation> chipAnimation = new Vector<ThrowAnimation>();

    /**
     * Set once the hole card is revealed. From then on, dealer cards land face up and split and
     * insurance are no longer offered.
     */
    protected boolean dealerOpen;
    /**
     * Target card counts: distributeCards deals until a hand reaches its target, so raising a
     * target is how a card is requested.
     */
    private int dealerCardLength = 0;
    /**
     * While true, openDealerCards shows the dealer's hand and keeps raising the dealer target
     * until the total reaches 17.
     */
    private boolean openDealerCards;
    private Vector<Cards> dealerCards = new Vector<Cards>();
    /**
     * True while one card is in flight. Every deal method waits on it, so cards go out one at a
     * time.
     */
    private boolean distributing;
    /**
     * Lets settlement run once per round even though resetGame is called every frame.
     */
    private boolean moneyDistributed;
    /**
     * Hides the action buttons. The player's first card clears it, and it is set again when the
     * player's turn ends.
     */
    protected boolean gameOver = true;
    /**
     * Cards drawn this round, indexed [suit][value - 1]. 1 marks a drawn card and -1 a free one;
     * the array is refilled with -1 every round.
     */
    private int[][] numDrawn = new int[4][13];
    private int playerCardLength = 0;
    private boolean doubleBet;
    private Vector<Cards> playerCards = new Vector<Cards>();
    /**
     * Current winning streak, compared with the stored longest streak after each win.
     */
    private int wins;
    private int dealerCount;
    private ConnectionErrorPop connectionPop;
    private ExitPop exitPop;
    private ConfirmExitPop confirmationPop;
    private BuyChipsPop buyChipsPop;
    private FreeChips freeChipsPop;
    private boolean showProfit;
    /**
     * Net balance change of the current settlement, handed to screen.updateBalance.
     */
    private long profit;
    /**
     * Winnings only, summed by the settlement methods. Its sign decides whether a round counts as
     * a win, and it is cleared when the profit popup is dismissed.
     */
    private long gains;
    private Sprite arrow;
    private Timer betTextTimer = new Timer(100,false);
    /**
     * Number of arrows drawn beside the bet prompt, cycling from 0 to 5.
     */
    private int betTextCount;
    private DecimalFormat format;
    private MyButton bj;
    private MyButton bust;
    private boolean blackjack;
    private boolean dealerBlackjack;
    protected boolean busted;
    private boolean dealerBusted;
    private boolean insurance;
    private boolean split1Blackjack;
    private boolean split2Blackjack;
    private boolean split;
    protected boolean split2Busted;
    protected boolean split1Busted;
    private boolean split1DoubleBet;
    private boolean split2DoubleBet;
    /**
     * Hand 1 finished. While it is false, actions go to hand 1; after that they go to hand 2.
     */
    protected boolean split1Over;
    protected boolean split2Over;
    private int split1CardLength;
    private Vector<Cards> split1Cards=new Vector<Cards>();
    private int split2CardLength;
    private Vector<Cards> split2Cards=new Vector<Cards>();
    private Sprite sumCircle;
    private String tempStr;
    /**
     * Set by the video callback and consumed at the end of the next render pass.
     */
    private boolean showVideoRewardPop;
    private VideoRewardPop videoRewardPop;

    private GameScreen screen;
    private GameView view;

    private SpriteBatch batch;
    private Casino casino;
    /**
     * Camera for the reduced preview that renderSmall draws.
     */
    private final OrthographicCamera secondaryCamera;
    private final SpriteBatch secondaryBatch;

    /**
     * The setup order matters. The chip amounts must exist before setSprite writes them on the
     * chip buttons, and view must exist before setSprite gives it the win-animation sprites.
     */
    public BlackjackGame(Casino casino, GameScreen gameScreen) {
        screen = gameScreen;
        this.casino = casino;

        batch = CasinoStore.getInstance().getSpriteBatch();
        secondaryCamera = new OrthographicCamera();
        secondaryCamera.setToOrtho(false, 800, 480);
        // zoom goes from 1 to 2.2, so the camera sees 1760 by 1056 units. The 800 by 480 table
        // then fills under half of the view each way, and the preview shows it shrunk.
        secondaryCamera.zoom += 1.2f;
        secondaryCamera.update();

        secondaryBatch = new SpriteBatch();

        // The graphics atlas must be loaded before setSprite reads sprites from it.
        MyAssetManager.getInstance().load(MyAssetManager.ALL_GRAPHICS);
        setAmountsOfChips();

        // Registers the accessor that every Sprite tween below relies on for position, scale and
        // rotation.
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());

        view = new GameView();
        setSprite();
        // The deck starts with every slot free.
        setNumDrawn(numDrawn);
        setFonts();
    }

    private void setFonts() {
        smallFont = setFont(25, Color.GOLD);
        tinyFont = setFont(20, Color.GOLD);
    }

    @Override
    public void openBuyChips() {
        // Opens the buy-chips popup unless it is already shown. Its close callback clears the
        // field, so render and touchUp stop routing to it and a later call can open it again.
        if (buyChipsPop == null)
            buyChipsPop = new BuyChipsPop(null, null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    buyChipsPop = null;
                }
            }, casino , this);
    }

    @Override
    public void openFreeChips() {
        // Same open-once pattern as openBuyChips; this popup also gets the screen's input
        // multiplexer.
        if (freeChipsPop == null) {
            freeChipsPop = new FreeChips(CasinoStore.getInstance().getStage(), null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    freeChipsPop = null;
                }
            }, casino , this);
            freeChipsPop.setMultiplexer(screen.multiplexer);
        }
    }

    @Override
    public void startVideo() {
        // The result of the ad comes back through onVideoCompleted.
        casino.playAd(this);
    }

    @Override
    public boolean canShowAd() {
        return casino.canShowVideo();
    }

    /**
     * Scales the five chip values to the balance. chipAmount starts at 1000 and grows tenfold
     * while the balance exceeds it. With a balance of 25000 it ends at 100000, giving chips of
     * 1000, 10000, 25000, 50000 and 100000. A balance of 1000 or less keeps 1000, giving 10, 100,
     * 250, 500 and 1000.
     */
    private void setAmountsOfChips() {
        double chipAmount = 1000.0D;
        while (DataStore.getInstance().getAmount(CasinoStore.getInstance().online)/chipAmount > 1)
            chipAmount *= 10;

        redChipAmount = MathUtils.floor((float)(0.01f*chipAmount));
        greenChipAmount = MathUtils.floor((float)(0.1f*chipAmount));
        blueChipAmount = MathUtils.floor((float)(0.25f*chipAmount));
        voiletChipAmount = MathUtils.floor((float)(0.5f*chipAmount));
        blackChipAmount = (long)chipAmount;
    }

    /**
     * Marks all 52 slots free with -1. It is static and takes the array, and it runs at
     * construction and again in resetGame between rounds.
     */
    private static void setNumDrawn(int[][] numDrawn) {
        for (int i = 0; i < numDrawn.length; i++) {
            for (int j = 0; j < numDrawn[i].length; j++) {
                numDrawn[i][j] = -1;
            }
        }
    }

    /**
     * Builds every sprite and button once from the graphics atlas. Layout uses table coordinates
     * in which x 400 is the centre line that most centred items are placed against.
     */
    private void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        bg = atlas.createSprite("bjbg");

        // Stake chip of a single hand at (275,120). Its label shows onBet, and drawBet shows it
        // only while onBet is not 0.
        chip = new MyButton(atlas.createSprite("blackchip"), null, "", true, false);
        chip.setSize(chip.getWidth()*.5f, chip.getHeight()*.5f);
        chip.setPosition(275, 120);
        chip.setText("0", setFont(25, Color.GOLD));
        chip.setColor(Color.GOLDENROD);
        chip.setCustomHeight(55);

        // Split hand 1's stake chip sits on the right at x 480 and hand 2's on the left at x 280,
        // matching where the glow marks the hand in play.
        split1Chip = new MyButton(atlas.createSprite("blackchip"), null, "", true, false);
        split1Chip.setSize(split1Chip.getWidth()*.5f, split1Chip.getHeight()*.5f);
        split1Chip.setPosition(480, 175);
        split1Chip.setText("0", setFont(25, Color.GOLD));
        split1Chip.setColor(Color.GOLDENROD);
        split1Chip.setCustomHeight(55);

        split2Chip = new MyButton(atlas.createSprite("blackchip"), null, "", true, false);
        split2Chip.setSize(split2Chip.getWidth()*.5f, split2Chip.getHeight()*.5f);
        split2Chip.setPosition(280, 175);
        split2Chip.setText("0", setFont(25, Color.GOLD));
        split2Chip.setColor(Color.GOLDENROD);
        split2Chip.setCustomHeight(55);

        // Cuts the card sheet into 126 by 175 regions. GameView receives the resulting grid to
        // draw face-up cards.
        allCards = atlas.createSprite("allcards").split(126, 175);
        for (int i = 0; i < allCards.length; i++) {
            for (TextureRegion card : allCards[i]) {
                card.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }

        cardBack = atlas.createSprite("card back");

        // closedCard is the single card back that is reset and tweened from the shoe for every
        // deal.
        closedCard = new Sprite(cardBack);
        closedCard1 = new Sprite(cardBack);
        closedCard1.setScale(.125f);
        closedCard1.setOrigin(closedCard.getWidth() / 2, closedCard.getHeight() / 2);
        closedCard1.setPosition(333, 215);

        chips = new Sprite[]{atlas.createSprite("redchip"), atlas.createSprite("greenchip"), atlas.createSprite("bluechip")};
        for (Sprite chip : chips) {
            chip.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        buttonBar = atlas.createSprite("header");
        buttonBar.setSize(800, 48);

        surrenderButton = new MyButton(atlas.createSprite("surrender button 2"), atlas.createSprite("surrender button"), "", true, false);
        standButton = new MyButton(atlas.createSprite("red"), atlas.createSprite("red selected"), "", true, false);
        hitButton = new MyButton(atlas.createSprite("green"), atlas.createSprite("green selected"), "", true, false);
        doubleButton = new MyButton(atlas.createSprite("blue"), atlas.createSprite("blue selected"), "", true, false);
        splitButton = new MyButton(atlas.createSprite("button"), null, "", true, false);
        insuranceButton = new MyButton(atlas.createSprite("button"), null, "", true, false);


        // Action buttons sit along the bottom bar: surrender at the left edge, stand after it,
        // double at the right edge and hit just left of double.
        surrenderButton.setPosition(5, 0);
        standButton.setPosition(10 + 1.5f * standButton.getWidth(), 0);
        doubleButton.setPosition(795 - doubleButton.getWidth(), 0);
        hitButton.setPosition(790 - 2 * hitButton.getWidth(), 0);


        surrenderButton.setText("SURRENDER", setFont(22, Color.WHITE));
        standButton.setText("STAND", setFont(22, Color.WHITE));
        hitButton.setText("HIT", setFont(22, Color.WHITE));
        doubleButton.setText("DOUBLE", setFont(22, Color.WHITE));
        splitButton.setText("SPLIT", setFont(22, Color.BLACK));
        insuranceButton.setText("INSURANCE", setFont(25, Color.BLACK));


        splitButton.setColor(Color.GOLD);
        // Split and insurance size themselves to their text before being placed, so that insurance
        // can be centred on x 400 using its final width.
        splitButton.setSizeAccToText();
        insuranceButton.setSizeAccToText();

        splitButton.setPosition(445, 100);
        insuranceButton.setPosition(400 - insuranceButton.getWidth() / 2, 190);


        blackChip = new MyButton(atlas.createSprite("blackchip"), null, "", true, false);
        voiletChip = new MyButton(atlas.createSprite("voiletchip"), null, "", true, false);
        blueChip = new MyButton(atlas.createSprite("bluechip"), null, "", true, false);
        greenChip = new MyButton(atlas.createSprite("greenchip"), null, "", true, false);
        redChip = new MyButton(atlas.createSprite("redchip"), null, "", true, false);

        blackChip.setSize(50, 50);
        voiletChip.setSize(50, 50);
        blueChip.setSize(50, 50);
        greenChip.setSize(50, 50);
        redChip.setSize(50, 50);

        // Each chip shows the short form of its amount from setAmountsOfChips.
        blackChip.setText(getInKorMorB(blackChipAmount), setFont(25, Color.GOLD));
        voiletChip.setText(getInKorMorB(voiletChipAmount), setFont(25, Color.GOLD));
        blueChip.setText(getInKorMorB(blueChipAmount), setFont(25, Color.GOLD));
        greenChip.setText(getInKorMorB(greenChipAmount), setFont(25, Color.GOLD));
        redChip.setText(getInKorMorB(redChipAmount), setFont(25, Color.GOLD));

        blackChip.setPosition(730, 3);
        voiletChip.setPosition(675, 3);
        blueChip.setPosition(620, 3);
        greenChip.setPosition(565, 3);
        redChip.setPosition(510, 3);

        // Centres each label on its 50-unit-wide chip: 25 minus half the text width.
        blackChip.setCustomPosition(25 - MFont.getWidth(blackChip.getFont(), blackChip.getText()) / 2, 70);
        voiletChip.setCustomPosition(25 - MFont.getWidth(voiletChip.getFont(), voiletChip.getText()) / 2, 70);
        blueChip.setCustomPosition(25 - MFont.getWidth(blueChip.getFont(), blueChip.getText()) / 2, 70);
        greenChip.setCustomPosition(25 - MFont.getWidth(greenChip.getFont(), greenChip.getText()) / 2, 70);
        redChip.setCustomPosition(25 - MFont.getWidth(redChip.getFont(), redChip.getText()) / 2, 70);


        // Balance bar. render draws its label, and touchUp consumes a tap on it without any
        // action.
        balance = new MyButton(atlas.createSprite("chipsBar"), null, "", true, false);
        balance.setPosition(790 - balance.getWidth(), 80);

        // Deal button, centred on x 400 and drawn only once a stake has landed.
        dealButton = new MyButton(atlas.createSprite("green"), atlas.createSprite("green selected"), "",true, true);
        dealButton.setPosition(400 - dealButton.getWidth()/2, 0);

        dealButton.setText("DEAL", setFont(25, Color.GOLDENROD));

        // Insurance chip at 45% size, centred at (400,210) and shown while insurance is taken.
        insuranceChip = atlas.createSprite("insurance");
        insuranceChip.setSize(insuranceChip.getWidth()*.45f, insuranceChip.getHeight()*.45f);

        insuranceChip.setPosition(400 - insuranceChip.getWidth()/2, 210 - insuranceChip.getHeight()/2);

        glow = atlas.createSprite("glow");

        popup = atlas.createSprite("pop");
        popup.setScale(.85f);
        popup.setColor(Color.ROYAL);
        popup.setPosition(400 - popup.getWidth()/2, 240 - popup.getHeight()/2);

        view.setWinAnimation(atlas.createSprite("star3"), atlas.createSprite("star circle"));

        // Bet prompt at 80% size along the bottom edge, shown during betting.
        placeBet = atlas.createSprite("place your bet");
        placeBet.setSize(placeBet.getWidth()*.8f, placeBet.getHeight()*.8f);
        placeBet.setY(-1);

        arrow = atlas.createSprite("arrow");
        arrow.setSize(arrow.getWidth()*.8f, arrow.getHeight()*.8f);

        sumCircle = atlas.createSprite("red circle");
        sumCircle.setColor(Color.RED);

        bj=new MyButton(atlas.createSprite("free Button"), null, "", false, false);
        bust=new MyButton(atlas.createSprite("balance"), null, "", false, false);

        bj.setText("BLACKJACK", setFont(25, Color.BLACK));
        bust.setText("BUSTED", setFont(22,Color.WHITE ));
    }

    /**
     * Shortens an amount to at most one decimal plus a suffix, taking the first threshold reached
     * from 10^13 down to 1000. For example, 250000 passes 100000 and becomes 2.5 with L, so 2.5L;
     * 1500 becomes 1.5K; 999 is printed as it is. The result is also kept in tempStr, and the
     * DecimalFormat is created on first use.
     */
    public String getInKorMorB(long amount) {
        tempStr = "";
        if (format == null)
            format = new DecimalFormat("#.#");

        if(amount>=10000000000000L)
            tempStr = format.format((amount / 10000000000000F))+"N";
        else if(amount>=100000000000L)
            tempStr = format.format((amount / 100000000000F))+"Kh";
        else if(amount>=1000000000L)
            tempStr = format.format((amount / 1000000000F))+"Ar";
        else if(amount>=10000000L)
            tempStr = format.format((amount / 10000000F))+"Cr";
        else if(amount>=100000L)
            tempStr = format.format((amount / 100000F))+"L";
        else if(amount>=1000L)
            tempStr = format.format((amount / 1000F))+"K";
        else
            tempStr = amount+"";
        return tempStr;
    }

    /**
     * Gets a font of the given size from CasinoStore, sets linear filtering on its texture and
     * gives it the requested colour. Nearly every button label in setSprite comes from its own
     * call.
     */
    public BitmapFont setFont(int size, Color color) {
        BitmapFont font;
        font = CasinoStore.getNewFont(size);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.setColor(color);
        return font;
    }

    /**
     * Only an enabled game plays sounds, shows or hides ads and accepts touches.
     */
    @Override
    public void enable() {
        enable = true;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    @Override
    public void disable() {
        enable = false;
    }

    @Override
    public void render(float delta) {

        batch.begin();

        // distributeTimer runs while a card is being dealt and is reset on the frame it runs out.
        if(distributeTimer.isTimerStarted()){
            dealerCount=1;
        }
        if(distributeTimer.isTimeOver())
        {
            distributeTimer.reset();
            dealerCount=0;
        }

        // The draw order sets the layering: table, betting bar, balance, stakes, cards, the card
        // in flight, totals, buttons, hand labels, flying chips, and the win popup last.
        bg.draw(batch);
        drawBetOptions(batch);
        balance.getSprite().draw(batch);
        // Shows the balance minus what is at stake, because the stored amount changes only at
        // settlement. With 10000 stored, onBet 1000 and a split whose hand 1 is doubled: 10000 -
        // 2000 - 1000 = 7000, shown as 7K. The same expression is computed twice, once for the
        // text and once to centre it.
        tinyFont.draw(batch, getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)
                - onBet*((split||doubleBet)?2:1) - onBet*(split1DoubleBet?1:0)- onBet*(split2DoubleBet?1:0) - (long)(onBet*(insurance?.5f:0))), balance.getX() + balance.getWidth() / 2 - MFont.getWidth(tinyFont, getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - onBet*((split||doubleBet)?2:1)- onBet*(split1DoubleBet?1:0)- onBet*(split2DoubleBet?1:0)- (long)(onBet*(insurance?.5f:0)))) / 2, balance.getY() + 27);
        drawBet(batch);
        // Starts at most one new card per frame. It runs between the draw calls, so the hands
        // drawn next already include any card that landed.
        distributeCards();
        drawPlayerCards(batch);
        drawDealerCards(batch);
        drawDistributingCards(batch);
        drawPlayerSum(batch);
        drawDealerSum(batch);
        drawButtons(batch);
        drawBusted(batch);
        drawBlackjacks(batch);
        drawChipAnimation(batch);
        drawGains(batch);

        batch.end();

        // Popups are drawn after the table batch has ended, each through its own render call with
        // the batch.
        if (noChipsPop != null)
            noChipsPop.render(delta, batch);

        if (videoRewardPop != null)
            videoRewardPop.render(delta, batch);

        if (buyChipsPop != null)
            buyChipsPop.render(delta, batch);

        if (freeChipsPop != null)
            freeChipsPop.render(delta, batch);

        if (exitPop != null)
            exitPop.render(delta, batch);

        if (confirmationPop != null)
            confirmationPop.render(delta, batch);

        // A connection error covers the whole table with the background before its popup is drawn.
        if (connectionPop != null) {
            batch.begin();
            bg.draw(batch);
            batch.end();

            connectionPop.render(delta, batch);
        }

        // Game logic runs after drawing, in this order: pending button flags, dealer play, then
        // settlement and reset.
        handleClicks();
        openDealerCards();
        resetGame();
        // Starts each newly queued chip tween exactly once. The animating flag keeps it from being
        // started again on later frames while it is still in the list.
        if(chipAnimation.size()>0){
            for(int i=0;i<chipAnimation.size();i++){
                if(!chipAnimation.get(i).animating){
                    chipAnimation.get(i).animating=true;
                    throughChips(chipAnimation.get(i));
                }
            }
        }
        showVideoRewardPop();
    }

    @Override
    public void setSecondaryCameraPosition(Vector2 position) {
        // Moves the preview camera and gives the preview batch the new projection.
        secondaryCamera.position.set(position, 0);
        secondaryCamera.update();
        secondaryBatch.setProjectionMatrix(secondaryCamera.combined);
    }

    @Override
    public void renderSmall(float delta) {

        secondaryBatch.begin();

        if(distributeTimer.isTimerStarted()){
            dealerCount=1;
        }
        if(distributeTimer.isTimeOver())
        {
            distributeTimer.reset();
            dealerCount=0;
        }


        bg.draw(secondaryBatch);
        drawBetOptions(secondaryBatch);
        balance.getSprite().draw(secondaryBatch);
        tinyFont.draw(secondaryBatch, getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)
                - onBet*((split||doubleBet)?2:1) - onBet*(split1DoubleBet?1:0)
                -onBet*(split2DoubleBet?1:0) - (long)(onBet*(insurance?.5f:0))), balance.getX() + balance.getWidth() / 2 - MFont.getWidth(tinyFont, getInKorMorB(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - onBet*((split||doubleBet)?2:1)- onBet*(split1DoubleBet?1:0)- onBet*(split2DoubleBet?1:0)- (long)(onBet*(insurance?.5f:0)))) / 2, balance.getY() + 27);
        drawBet(secondaryBatch);
        distributeCards();
        drawPlayerCards(secondaryBatch);
        drawDealerCards(secondaryBatch);
        drawDistributingCards(secondaryBatch);
        drawPlayerSum(secondaryBatch);
        drawDealerSum(secondaryBatch);
        drawButtons(secondaryBatch);
        drawBusted(secondaryBatch);
        drawBlackjacks(secondaryBatch);
        drawChipAnimation(secondaryBatch);
        drawGains(secondaryBatch);
        secondaryBatch.end();

        if (noChipsPop != null)
            noChipsPop.render(delta, secondaryBatch);

        if (videoRewardPop != null)
            videoRewardPop.render(delta, secondaryBatch);

        if (buyChipsPop != null)
            buyChipsPop.render(delta, secondaryBatch);

        if (freeChipsPop != null)
            freeChipsPop.render(delta, secondaryBatch);

        if (exitPop != null)
            exitPop.render(delta, secondaryBatch);

        if (confirmationPop != null)
            confirmationPop.render(delta, secondaryBatch);

        if (connectionPop != null) {
            secondaryBatch.begin();
            bg.draw(secondaryBatch);
            secondaryBatch.end();

            connectionPop.render(delta, secondaryBatch);
        }
        handleClicks();
        openDealerCards();
        resetGame();
        if(chipAnimation.size()>0){
            for(int i=0;i<chipAnimation.size();i++){
                if(!chipAnimation.get(i).animating){
                    chipAnimation.get(i).animating=true;
                    throughChips(chipAnimation.get(i));
                }
            }
        }
        showVideoRewardPop();
    }

    /**
     * Opens the reward popup on the pass after a video completes, unless one is already showing.
     */
    private void showVideoRewardPop() {
        if(showVideoRewardPop)
        {
            showVideoRewardPop=false;
            if(videoRewardPop==null)
                videoRewardPop=new VideoRewardPop(null, null, new DialogCloseInterface()
                {

                    @Override
                    public void makeItNull() {
                        videoRewardPop=null;
                    }
                },this);
        }
    }

    /**
     * Places the single bust label over each busted hand in turn, centred on the hand and a little
     * below its middle. Drawing the same button more than once works because every draw follows
     * its own setPosition. A split shows per-hand labels in place of the single-hand one.
     */
    private void drawBusted(SpriteBatch batch) {

        if(split)
        {
            if(split1Busted)
            {
                bust.setPosition(view.bjSplit1PlayerCardPos.x-bust.getWidth()/2,
                        view.bjSplit1PlayerCardPos.y-bust.getHeight()/1.9f);
                bust.draw(batch);
            }
            if(split2Busted)
            {
                bust.setPosition(view.bjSplit2PlayerCardPos.x-bust.getWidth()/2,
                        view.bjSplit2PlayerCardPos.y-bust.getHeight()/1.9f);
                bust.draw(batch);
            }
        }
        else
        {
            if(busted)
            {
                bust.setPosition(view.bjPlayerCardPos.x-bust.getWidth()/2,
                        view.bjPlayerCardPos.y-bust.getHeight()/1.9f);
                bust.draw(batch);
            }
        }


        if(dealerBusted)
        {
            bust.setPosition(view.bjDealerCardPos.x-bust.getWidth()/2,
                    view.bjDealerCardPos.y-bust.getHeight()/1.9f);
            bust.draw(batch);

        }

    }

    /**
     * Same placement as drawBusted, for the blackjack label.
     */
    private void drawBlackjacks(SpriteBatch batch) {

        if(split)
        {
            if(split1Blackjack)
            {
                bj.setPosition(view.bjSplit1PlayerCardPos.x-bj.getWidth()/2,
                        view.bjSplit1PlayerCardPos.y-bj.getHeight()/1.9f);
                bj.draw(batch);
            }
            if(split2Blackjack)
            {
                bj.setPosition(view.bjSplit2PlayerCardPos.x-bj.getWidth()/2,
                        view.bjSplit2PlayerCardPos.y-bj.getHeight()/1.9f);
                bj.draw(batch);
            }
        } else
        {
            if(blackjack)
            {
                bj.setPosition(view.bjPlayerCardPos.x-bj.getWidth()/2,
                        view.bjPlayerCardPos.y-bj.getHeight()/1.9f);
                bj.draw(batch);
            }
        }

        if(dealerBlackjack)
        {
            bj.setPosition(view.bjDealerCardPos.x-bj.getWidth()/2,
                    view.bjDealerCardPos.y-bj.getHeight()/1.9f);
            bj.draw(batch);

        }
    }

    /**
     * While the profit popup is up, the win sound plays once per popup and the summed gains are
     * drawn with stars. Ads are shown with the popup and hidden otherwise, but only while this
     * game is enabled, and the call repeats every frame.
     */
    private void drawGains(SpriteBatch batch) {
        if(showProfit){
            if(enable)casino.showAds();
            System.out.println();
            if(!soundPlayed){
                soundPlayed = true;
                playSound(5);
            }
            view.drawProfit(popup, getInKorMorB(gains), batch);
            view.drawStars(batch);
        }else{
            if(enable)casino.hideAds();
        }
    }

    /**
     * Nothing is drawn at stake 0, which is why settlement zeroes onBet after queueing the chip
     * throws.
     */
    private void drawBet(SpriteBatch batch) {

        if(onBet!=0){
            if(split){
                split1Chip.draw(batch);
                split2Chip.draw(batch);
            }else{
                chip.draw(batch);
            }
        }
    }

    private void drawChipAnimation(SpriteBatch batch) {
        for(int i=0;i<chipAnimation.size();i++){
            if(chipAnimation.get(i).animating){
                chipAnimation.get(i).drawChip(batch);
            }
        }
    }

    /**
     * Moves the chip sprite to its target while scaling it to 0.75, both over anime.time, as one
     * parallel timeline on the shared tween manager.
     */
    private void throughChips(final ThrowAnimation anime) {
        Timeline.createParallel()
                .push(Tween.to(anime.chip, SpriteAccessor.POS_XY, anime.time).target(anime.targetPosition.x, anime.targetPosition.y))
                .push(Tween.to(anime.chip, SpriteAccessor.SCALE_XY, anime.time).target(.75f, .75f))
                .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {

                // On completion the thrown amount joins onBet and the stake label follows.
                // Settlement throws are built with 0 where bet throws pass the chip's value, so
                // only bet chips change the stake.
                if(type==TweenCallback.COMPLETE){
                    playSound(1);
                    onBet+=anime.amount;
                    chipAnimation.remove(anime);
                    chip.setText(getInKorMorB(onBet));

                }

            }
        });

    }

    /**
     * Shown only between rounds, when neither hand has a card target. Without a stake, the deal
     * button gives way to a row of arrows at x 250, 300 and so on, one more each time betTextTimer
     * runs out, then back to none.
     */
    private void drawBetOptions(SpriteBatch batch) {

        if (playerCardLength==0 && dealerCardLength == 0) {

            buttonBar.draw(batch);
            blackChip.draw(batch);
            voiletChip.draw(batch);
            blueChip.draw(batch);
            greenChip.draw(batch);
            redChip.draw(batch);
            if(onBet>0)dealButton.draw(batch);
            else
            {

                if(!betTextTimer.isTimerStarted())
                {
                    betTextTimer.start();
                }else if(betTextTimer.isTimeOver())
                {
                    // Pre-increment, then modulo 6: 5 becomes 0 and any other count grows by one.
                    betTextCount=++betTextCount%6;
                    betTextTimer.reset();
                }

                for(int i=0;i<betTextCount;i++)
                {
                    arrow.setPosition(250+i*50,0);
                    arrow.draw(batch);
                }
            }

            placeBet.draw(batch);
        }
    }

    /**
     * Called every frame and works in two phases keyed on resetGameTimer: settle once when it
     * starts, clear the round when it runs out.
     */
    private void resetGame() {

        // Phase one: the first frame after the timer starts settles the round, and
        // moneyDistributed keeps it from doing so again.
        if(resetGameTimer.isTimerStarted()&&!moneyDistributed)
        {
            DataStore.getInstance().setBlackjackPlayed(DataStore.getInstance().getBlackjackPlayed(CasinoStore.getInstance().online)+1, CasinoStore.getInstance().online);
            // profit collects this round's change for the screen.
            profit=0;

            // Insurance is settled before the hands so that its result is already in profit and
            // gains.
            if(insurance)
            {
                checkInsurance();
            }

            if(split)
            {
                // For a split, bet is the base stake of both hands (2 × onBet), without any
                // doubling, and is used only for points.
                bet=onBet*2;
                checkCards(split1Cards, split1Busted, split1Blackjack,1,split1DoubleBet?onBet*2:onBet);
                // onBet is read again here after hand 1 has settled, which is why the hand-1 cases
                // of the animation methods leave it untouched.
                checkCards(split2Cards, split2Busted, split2Blackjack,2,split2DoubleBet?onBet*2:onBet);
            }else
            {
                bet=onBet;
                // A surrendered hand is empty and loses half the stake.
                checkCards(playerCards, busted, blackjack,0,doubleBet?onBet*2:playerCards.isEmpty()?onBet/2:onBet);
            }
            moneyDistributed=true;
            // Sends the round's net change to the screen after every hand has added to profit.
            screen.updateBalance(profit);
        }

        // Phase two, once the delay has run out: record statistics and points, then clear the
        // round.
        if (resetGameTimer.isTimeOver()) {

            // gains holds this round's winnings, since the popup that shows them must be
            // dismissed, which clears gains, before any other touch is taken. Any positive value
            // counts as a win and extends the streak; otherwise the streak restarts at 0.
            if(gains>0)
            {
                showProfit=true;
                DataStore.getInstance().setBlackjackWon(DataStore.getInstance().getBlackjackWon(CasinoStore.getInstance().online)+1, CasinoStore.getInstance().online);
                DataStore.getInstance().setBlackjackEarning(DataStore.getInstance().getBlackjackEarning(CasinoStore.getInstance().online)+gains, CasinoStore.getInstance().online);
                if(DataStore.getInstance().getBlackjackHighestEarning(CasinoStore.getInstance().online)<gains)
                {
                    DataStore.getInstance().setBlackjackHighestEarning(gains, CasinoStore.getInstance().online);
                }

                wins+=1;

                if(DataStore.getInstance().getBlackjackLongestStreak(CasinoStore.getInstance().online)<wins)
                {
                    DataStore.getInstance().setBlackjackLongestStreak(wins, CasinoStore.getInstance().online);
                }
                // Points grow by 2% of bet on a win and 0.5% otherwise; a 1000 stake adds 20 or 5.
                // They are stored as a string.
                DataStore.getInstance().setPoints(""+(DataStore.getInstance().getPoints(CasinoStore.getInstance().online)+(bet)*0.02f), CasinoStore.getInstance().online);
            } else
            {
                wins=0;
                DataStore.getInstance().setPoints(""+(DataStore.getInstance().getPoints(CasinoStore.getInstance().online)+(bet)*0.005f), CasinoStore.getInstance().online);
            }

            resetGameTimer.reset();
            // A fresh deck for each round.
            setNumDrawn(numDrawn);
            playerCards.clear();
            dealerCards.clear();
            onBet=0;

            // After a split round, the single-hand chip gets its home position and a new label
            // back.
            if(split)
            {
                chip.setPosition(275, 120);
                chip.setText("0", setFont(25, Color.GOLD));
            }
            doubleBet=false;
            split1DoubleBet=false;
            split2DoubleBet=false;
            split=false;
            split1Over=false;
            split2Over=false;
            split1Blackjack=false;
            split2Blackjack=false;
            split1Busted=false;
            split2Busted=false;
            busted=false;
            blackjack=false;
            dealerBlackjack=false;
            dealerBusted=false;
            split1CardLength=0;
            split1Cards.clear();
            split2CardLength=0;
            split2Cards.clear();
            dealerOpen=false;
            playerCardLength = 0;
            dealerCardLength = 0;
            // With both card targets 0, drawBetOptions shows the chips again and touchUp returns
            // to the betting branch.
            moneyDistributed=false;
        }

    }

    /**
     * Insurance costs half the stake, rounded down by integer division. For example, onBet 1000
     * means 500 insured. A dealer blackjack pays it 2:1, crediting 1000 to the balance and counting
     * 1000 as won. Otherwise 500 is deducted and the insurance chip flies to the dealer.
     */
    private void checkInsurance() {

        // Cleared before any money moves, so the balance label stops holding back half of onBet
        // once the stored amount already reflects the insurance.
        insurance=false;

        if(dealerBlackjack)
        {
            DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+onBet, CasinoStore.getInstance().online);
            gains+=onBet;
            profit+=onBet;
            // Win: the insurance chip goes back to the balance together with a payout chip from
            // the dealer's side.
            chipAnimation.add(new ThrowAnimation(insuranceChip, insuranceChip.getX(), insuranceChip.getY(), balance.getX(), balance.getY(), 0, .75f));
            chipAnimation.add(new ThrowAnimation(chip.getSprite(), 400 - chip.getWidth() / 2, 350, balance.getX(), balance.getY(), 0, .75f));
        }
        else
        {
            DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)-onBet/2, CasinoStore.getInstance().online);
            profit-=onBet/2;
            // Loss: the insurance chip flies to the dealer's side at y 350.
            chipAnimation.add(new ThrowAnimation(insuranceChip, insuranceChip.getX(), insuranceChip.getY(), 400 - chip.getWidth() / 2, 350, 0, .75f));
        }
    }

    /**
     * Settles one hand against the dealer. The booleans and onBet are per-hand copies, which is
     * why they shadow the fields. handNo picks the chip position: 0 for a single hand, 1 and
     * 2 for the split hands. The stored balance is never debited when chips are placed, so a win
     * adds the stake and a loss subtracts it here.
     */
    private void checkCards(Vector<Cards> playerCards, boolean busted, boolean blackjack, int handNo, long onBet) {

        // The checks run in this order, so a busted hand loses even when the dealer also busts,
        // and the bust is counted in the statistics.
        if(busted)
        {
            DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)-onBet, CasinoStore.getInstance().online);
            profit-=onBet;
            loseAnimation(handNo);
            DataStore.getInstance().setBlackjackBusts(DataStore.getInstance().getBlackjackBusts(CasinoStore.getInstance().online)+1, CasinoStore.getInstance().online);
        }
        else if(blackjack)
        {
            DataStore.getInstance().setBlackjacks(DataStore.getInstance().getBlackjacks(CasinoStore.getInstance().online)+1, CasinoStore.getInstance().online);
            // Blackjack against dealer blackjack is a push: no money moves and the chip returns.
            if(dealerBlackjack)
            {
                drawAnimation(handNo);
            }
            else
            {
                // Pays 3:2; onBet 1000 adds 1500 to the balance, to profit and to gains.
                DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+(long)(onBet*1.5f), CasinoStore.getInstance().online);
                profit+=(long)(onBet*1.5f);
                gains+=(int)(onBet*1.5f);
                System.out.println("Blackjack.checkCards()");
                winAnimation(handNo);
                dealerToPlayerAnimation() ;
            }
        }else if(dealerBlackjack)
        {
            // A dealer blackjack beats every hand that reaches this branch, including a three-card
            // 21.
            DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)-onBet, CasinoStore.getInstance().online);
            profit-=onBet;
            loseAnimation(handNo);
        }
        else if(getSum(playerCards)>getSum(dealerCards)){
            DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+onBet, CasinoStore.getInstance().online);
            gains+=onBet;
            profit+=onBet;
            winAnimation(handNo);
            dealerToPlayerAnimation();
        }else if(getSum(playerCards)==getSum(dealerCards))
        {
            // Equal totals push and leave the balance unchanged.
            drawAnimation(handNo);
        }else if(dealerBusted)
        {
            DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+onBet, CasinoStore.getInstance().online);
            gains+=onBet;
            profit+=onBet;
            winAnimation(handNo);
            dealerToPlayerAnimation();
        }
        else
        {
            // The remaining case is a lower total against a standing dealer, which loses the
            // stake.
            DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)-onBet, CasinoStore.getInstance().online);
            profit-=onBet;
            loseAnimation(handNo);
        }
    }

    /**
     * Payout chip thrown from the dealer's side at y 450 to the balance bar.
     */
    private void dealerToPlayerAnimation() {
        chipAnimation.add(new ThrowAnimation(chip.getSprite(), 400 - chip.getWidth() / 2, 450, balance.getX(), balance.getY(), 0, .75f));
    }

    /**
     * Sends the hand's chip back to the balance from its spot: (275,120) for a single hand,
     * (428,208) for hand 1 and (280,208) for hand 2. Hands 0 and 2 zero onBet, which hides the
     * stake chip. Hand 1 keeps it because hand 2 is settled next with onBet.
     */
    private void winAnimation(int handNo) {
        switch (handNo){

            case 0:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 275, 120, balance.getX(), balance.getY(), 0, .75f));
                onBet=0;
                break;
            case 1:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 428, 208, balance.getX(), balance.getY(), 0, .75f));
                break;
            case 2:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 280, 208, balance.getX(), balance.getY(), 0, .75f));
                onBet=0;
                break;
        }
    }
    /**
     * Push return, with the same positions and the same onBet rule as winAnimation.
     */
    private void drawAnimation(int handNo) {
        switch (handNo){

            case 0:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 275, 120, balance.getX(), balance.getY(), 0, .75f));
                onBet=0;
                break;
            case 1:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 428, 208, balance.getX(), balance.getY(), 0, .75f));
                break;
            case 2:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 280, 208, balance.getX(), balance.getY(), 0, .75f));
                onBet=0;
                break;
        }

    }

    /**
     * Throws the hand's chip to the dealer's side at y 450, with the same onBet rule as
     * winAnimation.
     */
    private void loseAnimation(int handNo) {

        switch (handNo){

            case 0:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 275, 120, 400 - chip.getWidth() / 2, 450, 0, .75f));
                onBet=0;
                break;
            case 1:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 428, 208, 400 - chip.getWidth() / 2, 450, 0, .75f));
                break;
            case 2:
                chipAnimation.add(new ThrowAnimation(chip.getSprite(), 280, 208, 400 - chip.getWidth() / 2, 450, 0, .75f));
                onBet=0;
                break;
        }
    }

    /**
     * Called every frame. While openDealerCards is set, it turns every dealer card face up; then,
     * whenever no card is in flight, it either asks for one more dealer card or ends the dealer's
     * turn.
     */
    private void openDealerCards() {
        if (openDealerCards) {
            dealerOpen = true;
            for (int i = 0; i < dealerCards.size(); i++) {
                if (!dealerCards.get(i).open) {
                    dealerCards.get(i).open();
                }
            }
            if (!distributing) {
                // The dealer draws below 17 and stands on 17 or more, with aces valued by getSum.
                // The next frame's distributeCards starts the requested card and sets
                // distributing, so the target rises by one per card.
                if (getSum(dealerCards) < 17) {
                    dealerCardLength++;
                } else {
                    if (getSum(dealerCards) > 21) {
                        dealerBusted = true;
                    } else if (getSum(dealerCards) == 21 && dealerCards.size() == 2) {
                        dealerBlackjack = true;
                    }
                    openDealerCards = false;
                    // Hands settlement over to resetGame.
                    resetGameTimer.start();
                }
            }
        }
    }

    /**
     * Totals a hand. Faces count 10, other cards their value, and aces are added last; an empty
     * hand totals 0.
     */
    private int getSum(Vector<Cards> bjCards) {
        int aces = 0;
        int sum = 0;
        int value = 0;
        int tempSum = 0;
        for (int i = 0; i < bjCards.size(); i++) {
            value = bjCards.get(i).val;
            if (value == 1) {
                aces++;
            } else {
                if (value > 10) {
                    value = 10;
                }
                sum += value;
            }
        }

        // an ace counts 11 only if the remaining aces can still count 1 without busting
        for (int i = 0; i < aces; i++) {
            // With A, A, 9: sum is 9 with two aces. The first ace becomes 11, since 20 plus 1 for
            // the last ace is 21, still under 22. The second ace then counts 1, giving 21.
            tempSum = sum + 11;
            if (tempSum + aces - (i + 1) < 22) {
                sum = tempSum;
            } else {
                sum += 1;
            }
        }
        return sum;
    }

    /**
     * Acts on at most one button flag per frame, in this order. touchUp sets the flags and checks
     * beforehand whether each button is offered.
     */
    private void handleClicks() {

        if (surrenderButton.isClicked()) {
            surrender();
        } else if (standButton.isClicked()) {
            stand();
        } else if (hitButton.isClicked()) {
            hit();
        } else if (doubleButton.isClicked()) {
            doubleBet();
        }else if(balance.isClicked())
        {
            // a balance click is consumed without further action
        }
        else if(splitButton.isClicked())
        {
            split();
        }else if(insuranceButton.isClicked())
        {
            doInsurance();
        }else if(blackChip.isClicked()){
            putChipOnBet(blackChip, blackChipAmount);
        }else if(voiletChip.isClicked()){
            putChipOnBet(voiletChip, voiletChipAmount);
        }else if(blueChip.isClicked()){
            putChipOnBet(blueChip, blueChipAmount);
        }else if(greenChip.isClicked()){
            putChipOnBet(greenChip, greenChipAmount);
        }else if(redChip.isClicked()){
            putChipOnBet(redChip, redChipAmount);
        }else if(dealButton.isClicked()){
            // Setting both targets to 2 starts the deal. distributeCards gives the player both
            // cards before the dealer's, and the betting bar disappears because the targets are no
            // longer 0.
            playerCardLength=2;
            dealerCardLength=2;
        }
    }

    /**
     * Allows a chip only while the balance, less the chips in onBet and those still in flight,
     * covers its value. Otherwise the not-enough-chips popup opens.
     */
    private void putChipOnBet(MyButton chip, long amount) {

        long inFlight = 0;
        for (int i = 0; i < chipAnimation.size(); i++)
            inFlight += chipAnimation.get(i).amount;
        if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - onBet - inFlight >= amount) {
            // The chip flies from its button to (280,130), next to the single-hand stake chip;
            // onBet grows only when it lands.
            chipAnimation.add(new ThrowAnimation(chip.getSprite(), chip.getX(),
                    chip.getY(), 280, 130, amount, .5f));

        } else {
            openNoChipPop();
        }
    }

    /**
     * Opens the not-enough-chips popup unless one is already showing; its close callback clears
     * the field.
     */
    private void openNoChipPop() {
        if (noChipsPop == null) {
            noChipsPop = new NotEnoughChipsPop(null, null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    noChipsPop = null;
                }
            }, this, "BET");
        }
    }

    /**
     * A single hand is emptied and sent straight to settlement without the dealer playing. There
     * it totals 0 against the dealer and loses half the stake.
     */
    private void surrender() {

        if(!split)
        {
            gameOver = true;
            playerCardLength = 0;
            playerCards.clear();
            resetGameTimer.start();
        }
        else
        {
            // In a split, surrender empties the hand in play. Once hand 1 is over, emptying hand 2
            // ends the turn, and the dealer is shown if hand 1 still has cards. Empty split hands
            // are settled with a total of 0 and their full stake.
            if(split1Over)
            {
                split2CardLength = 0;
                split2Cards.clear();
                if (split1Cards.size() > 0)
                    openDealerCards = true;
                gameOver = true;
            }
            else
            {
                split1Over=true;
                split1CardLength=0;
                split1Cards.clear();
            }
        }
    }

    /**
     * onBet itself is not changed. The doubling is applied at settlement through the double flags,
     * and the chip label only shows the doubled amount. A doubled split hand one passes play to
     * hand two. Like a chip, the extra stake must be covered by the balance less the chips at stake.
     */
    private void doubleBet() {
        if(!coversAnotherStake())
            return;
        if(!split)
        {
            chip.setText(getInKorMorB(onBet*2));
            doubleBet=true;
            // One more card is requested, and giveCardToPlayer ends the turn after it because
            // doubleBet is set.
            playerCardLength += 1;
        }
        else
        {
            // The doubled hand is whichever split hand is in play.
            if(split1Over)
            {
                split2Chip.setText(getInKorMorB(onBet*2));
                split2DoubleBet=true;
                split2CardLength+=1;
                gameOver=true;
            }
            else
            {
                split1Chip.setText(getInKorMorB(onBet*2));
                split1DoubleBet=true;
                split1CardLength+=1;
                // Hand 1 ends at once, so later actions go to hand 2. distributeCards still deals
                // hand 1's pending card first because it serves hand 1 before hand 2.
                split1Over=true;
            }
        }
    }

    /**
     * Only raises the target of the hand in play. distributeCards deals the card, and the deal
     * callback ends the hand at 21 or more. touchUp accepts a hit only while no card is in flight,
     * so each accepted hit adds one pending card.
     */
    private void hit() {
        if(!split)
        {
            playerCardLength += 1;
        }
        else
        {
            if(split1Over)
            {
                split2CardLength+=1;
            }
            else
            {
                split1CardLength+=1;
            }
        }
    }

    /**
     * Ends the hand in play. In a split, standing on hand 1 moves play to hand 2, unless hand 2
     * has already ended (for example at 21 on its deal), in which case the dealer plays at once.
     */
    private void stand() {
        if(!split)
        {
            openDealerCards = true;
            gameOver = true;
        }
        else
        {
            if(split1Over)
            {
                openDealerCards = true;
                gameOver = true;
            }
            else
            {
                split1Over=true;
                if(split2Over)
                {
                    openDealerCards = true;
                    gameOver = true;
                }
            }
        }
    }

    /**
     * Requires exactly two player cards of equal value, which touchUp checks before arming the
     * button. Each hand keeps one card with a target of 2, so each is dealt a second card at once.
     * Both hands are staked at onBet, so the balance must cover a second stake.
     */
    private void split() {
        if(!coversAnotherStake())
            return;
        split=true;
        split1Cards.add(playerCards.get(0));
        split2Cards.add(playerCards.get(1));
        split1CardLength=2;
        split2CardLength=2;
        split1Chip.setText(getInKorMorB(onBet));
        split2Chip.setText(getInKorMorB(onBet));
        // Emptying the single hand and setting its target to 0 stops distributeCards from
        // refilling it, so only the split hands receive cards.
        playerCards.clear();
        playerCardLength=0;
    }

    /**
     * True when the balance, less the chips at stake as the balance label counts them, covers one
     * more onBet. Otherwise the not-enough-chips popup opens.
     */
    private boolean coversAnotherStake() {
        // With 3000 stored and onBet 1000 on a plain hand, 3000 - 1000 = 2000 covers another 1000.
        // After a split, 3000 - 2000 = 1000 still covers a double of one hand.
        if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) - onBet*((split||doubleBet)?2:1)
                - onBet*(split1DoubleBet?1:0) - onBet*(split2DoubleBet?1:0) - (long)(onBet*(insurance?.5f:0)) >= onBet)
            return true;
        openNoChipPop();
        return false;
    }

    /**
     * Only flags the side bet. The balance label and coversAnotherStake then hold back half of
     * onBet, and checkInsurance settles it.
     */
    private void doInsurance() {
        insurance=true;
    }

    /**
     * Buttons appear only during a live hand, once the dealer has two cards. Double is offered on
     * two cards, in a split on the hand in play. Insurance is offered while the dealer's face-up
     * first card is an ace and the player still has the initial two cards.
     */
    private void drawButtons(SpriteBatch batch) {

        if (!gameOver && dealerCards.size() >= 2) {
            buttonBar.draw(batch);
            // Surrender needs playerCardLength 2, which a hit, a double or a split changes.
            if (playerCardLength == 2) {
                surrenderButton.draw(batch);
            }
            if (playerCardLength == 2||
                    (split&&((split1Over)?(split2Cards.size()==2):(split1Cards.size()==2)))) {
                doubleButton.draw(batch);
            }
            standButton.draw(batch);
            hitButton.draw(batch);
            // Split compares raw values, so a king (13) and a queen (12) do not qualify even
            // though both count 10.
            if(playerCards.size()==2&&!split&&playerCards.get(0).val==playerCards.get(1).val&&!dealerOpen)
            {
                splitButton.draw(batch);
            }
            if(dealerCards.size()==2&&dealerCards.get(0).val==1&&playerCardLength==2&&!dealerOpen&&!insurance)
            {
                insuranceButton.draw(batch);
            }

            // The insurance chip stays visible for as long as insurance is taken and the buttons
            // are shown.
            if(insurance)
            {
                insuranceChip.draw(batch);
            }
        }
    }

    /**
     * The dealer total appears once the dealer has two cards; true tells the view that this is the
     * dealer's hand.
     */
    private void drawDealerSum(SpriteBatch batch) {

        if (dealerCards.size() >= 2) {

            view.drawBJSum(dealerCards,true, sumCircle, batch);

        }
    }

    /**
     * The player's totals also wait for the dealer's second card, so they show up only after the
     * initial deal; a split shows both hands' totals.
     */
    private void drawPlayerSum(SpriteBatch batch) {

        if (dealerCards.size() >= 2) {
            if(split)
                view.drawSplitSum(split1Cards, split2Cards,sumCircle, batch);
            else
                view.drawBJSum(playerCards,false, sumCircle, batch);

        }
    }

    /**
     * Draws the card back while its deal tween runs; it is hidden again when the card lands.
     */
    private void drawDistributingCards(SpriteBatch batch) {
        if(distributing) {
            closedCard.draw(batch);
        }
    }

    private void drawDealerCards(SpriteBatch batch) {

        view.drawBJDealerCards(dealerCards,allCards, cardBack, batch);
    }

    /**
     * In a split, the glow marks the hand in play while the turn lasts: x 490 for hand 1 on the
     * right, x 335 for hand 2 on the left.
     */
    private void drawPlayerCards(SpriteBatch batch) {

        if(split)
        {
            if(!gameOver){
                if(split1Over){
                    glow.setPosition(335 - glow.getWidth()/2,35);
                }else{
                    glow.setPosition(490 - glow.getWidth()/2,35);
                }
                glow.draw(batch);
            }

            view.drawSplit1Cards(split1Cards,allCards, cardBack, batch);
            view.drawSplit2Cards(split2Cards,allCards, cardBack, batch);
        } else
        {
            view.drawBJPlayerCards(playerCards,allCards, cardBack, batch);
        }
    }

    /**
     * Serves the one hand that is short of its target, in priority order: single hand, split hand
     * 1, split hand 2, dealer. The player's initial cards therefore go out before the dealer's,
     * and a split deals hand 1's second card before hand 2's.
     */
    private void distributeCards() {
        if (!split&&playerCards.size() < playerCardLength) {
            giveCardToPlayer();
        }else if (split&&split1Cards.size()<split1CardLength) {
            giveSplit1CardToPlayer();
        }
        else if (split&&split2Cards.size()<split2CardLength) {
            giveSplit2CardToPlayer();
        }
        else if (dealerCards.size() < dealerCardLength) {
            giveCardToDealer();
        }
    }

    /**
     * Deals one card to split hand 2. The card back starts small at the shoe, (330,400), and moves
     * to the next slot, 22.5 units right per card already in the hand, growing and turning half a
     * turn. Only when the tween completes is a card picked and added face up.
     */
    private void giveSplit2CardToPlayer() {
        if (!distributing) {
            distributing = true;
            closedCard.setRotation(0);
            closedCard.setScale(.1f);
            closedCard.setOrigin(closedCard.getWidth() / 2, closedCard.getHeight() / 2);
            closedCard.setPosition(330, 400);
            playSound(3);
            distributeTimer.start();
            Timeline.createParallel()
                    .push(Tween.to(closedCard, SpriteAccessor.POS_XY, .6f).target(view.bjSplit2PlayerCardPos.x+
                                    (split2Cards.size() * 22.5f) - 70,
                            view.bjSplit2PlayerCardPos.y-97.5f))
                    .push(Tween.to(closedCard, SpriteAccessor.SCALE_XY, .6f).target(.46f, .4225f))
                    .push(Tween.to(closedCard, SpriteAccessor.ROTATION, .6f).target(-180))
                    .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {

                @Override
                public void onEvent(int type, BaseTween<?> source) {

                    if (type == TweenCallback.COMPLETE) {

                        dealerCount=0;

                        int suit = 0;
                        int val = 0;

                        // Retries random slots until one is not marked 1, then marks it, so no
                        // card repeats within a round.
                        while (true) {
                            suit = MathUtils.random.nextInt(4);
                            val = MathUtils.random.nextInt(13);
                            if (numDrawn[suit][val] != 1)
                                break;
                        }
                        // Cards are stored 1-based: suit 1 to 4, value 1 to 13, where 1 is the
                        // ace.
                        split2Cards.add(new Cards(suit + 1, val + 1));
                        numDrawn[suit][val] = 1;
                        split2Cards.lastElement().open();
                        distributing = false;

                        // 21 or more ends hand 2. If hand 1 is also over, the dealer is shown at
                        // 21, with insurance, or when hand 1 did not bust. Otherwise the round
                        // goes straight to settlement.
                        if (getSum(split2Cards) >= 21) {

                            split2Over=true;

                            if(split1Over){

                                if(getSum(split2Cards)==21 ||insurance ||!split1Busted){
                                    openDealerCards = true;
                                }else{
                                    resetGameTimer.start();
                                }

                                if(getSum(split2Cards)>21){
                                    split2Busted =true;
                                }else if(split2Cards.size()==2){
                                    // A two-card 21 in a split hand is flagged as blackjack and
                                    // paid 3:2 by checkCards.
                                    split2Blackjack=true;
                                }

                                gameOver = true;
                            }else
                            {
                                if(getSum(split1Cards)>21)
                                {
                                    split2Busted=true;
                                } else if(split2Cards.size()==2){
                                    split2Blackjack=true;
                                }
                            }
                        }else if(split2DoubleBet){
                            // A doubled hand stops after this card even when it is under 21, and
                            // the dealer plays if hand 1 has also finished.
                            split2Over=true;

                            if(split1Over){
                                openDealerCards = true;
                                gameOver = true;
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * Counterpart of giveSplit2CardToPlayer for hand 1: it checks hand 2's state where that method
     * checks hand 1's.
     */
    private void giveSplit1CardToPlayer() {
        if (!distributing) {
            distributing = true;
            closedCard.setRotation(0);
            closedCard.setScale(.1f);
            closedCard.setOrigin(closedCard.getWidth() / 2, closedCard.getHeight() / 2);
            closedCard.setPosition(330, 400);
            playSound(3);
            distributeTimer.start();
            Timeline.createParallel()
                    .push(Tween.to(closedCard, SpriteAccessor.POS_XY, .6f).target(view.bjSplit1PlayerCardPos.x+
                                    ((split1Cards.size() * 22.5f) - 70),
                            view.bjSplit1PlayerCardPos.y-97.5f))
                    .push(Tween.to(closedCard, SpriteAccessor.SCALE_XY, .6f).target(.46f, .4225f))
                    .push(Tween.to(closedCard, SpriteAccessor.ROTATION, .75f).target(-180))
                    .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {

                @Override
                public void onEvent(int type, BaseTween<?> source) {

                    if (type == TweenCallback.COMPLETE) {

                        dealerCount=0;

                        int suit = 0;
                        int val = 0;

                        while (true) {
                            suit = MathUtils.random.nextInt(4);
                            val = MathUtils.random.nextInt(13);
                            if (numDrawn[suit][val] != 1)
                                break;
                        }
                        split1Cards.add(new Cards(suit + 1, val + 1));
                        numDrawn[suit][val] = 1;
                        split1Cards.lastElement().open();
                        distributing = false;

                        // 21 or more ends hand 1. If hand 2 is also over, the dealer is shown at
                        // 21, with insurance, or when hand 2 did not bust; otherwise the round
                        // goes straight to settlement.
                        if (getSum(split1Cards) >= 21) {

                            split1Over=true;

                            if(split2Over){

                                if(getSum(split1Cards)==21 ||insurance ||!split2Busted){
                                    openDealerCards = true;
                                }else{
                                    resetGameTimer.start();
                                }

                                if(getSum(split1Cards)>21){
                                    split1Busted =true;
                                }else if(split1Cards.size()==2){
                                    split1Blackjack=true;
                                }

                                gameOver = true;
                            }else
                            {
                                if(getSum(split1Cards)>21)
                                {
                                    split1Busted=true;
                                } else if(split1Cards.size()==2){
                                    split1Blackjack=true;
                                }
                            }
                        }else if(split1DoubleBet){
                            split1Over=true;

                            if(split2Over){
                                openDealerCards = true;
                                gameOver = true;
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * Silent unless this game is enabled. Codes: 0 check, 1 chip, 2 bell, 3 card, 4 fold, 5 win;
     * any other code does nothing.
     */
    private void playSound(int num) {

        if (isEnable()) {
            switch (num) {
                case 0:
                    CasinoSound.getInstance().playCheck();
                    break;
                case 1:
                    CasinoSound.getInstance().playChip();
                    break;
                case 2:
                    CasinoSound.getInstance().playBell();
                    break;
                case 3:
                    CasinoSound.getInstance().playCard();
                    break;
                case 4:
                    CasinoSound.getInstance().playFold();
                    break;
                case 5:
                    CasinoSound.getInstance().playWin();
                    break;
            }
        }
    }

    /**
     * Like playSound, silent while the game is disabled; code 0 is the only one handled.
     */
    private void stopSound(int num) {
        if (isEnable()) {
            switch (num) {
                case 0:
                    CasinoSound.getInstance().stopTikTok();
                    break;
            }

        }
    }

    /**
     * Deals one card to the single hand, using the same tween and deck draw as the split deals.
     */
    private void giveCardToPlayer() {
        if (!distributing) {
            distributing = true;
            closedCard.setRotation(0);
            closedCard.setScale(.1f);
            closedCard.setOrigin(closedCard.getWidth() / 2, closedCard.getHeight() / 2);
            closedCard.setPosition(330, 400);
            playSound(3);
            distributeTimer.start();
            Timeline.createParallel()
                    .push(Tween.to(closedCard, SpriteAccessor.POS_XY, .6f).target(view.bjPlayerCardPos.x+
                            (playerCards.size() * 22.5f) - 70,view.bjPlayerCardPos.y-97.5f))
                    .push(Tween.to(closedCard, SpriteAccessor.SCALE_XY, .6f).target(.46f, .4225f))
                    .push(Tween.to(closedCard, SpriteAccessor.ROTATION, .6f).target(-180))
                    .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {

                @Override
                public void onEvent(int type, BaseTween<?> source) {

                    if (type == TweenCallback.COMPLETE) {

                        dealerCount=0;

                        int suit = 0;
                        int val = 0;

                        while (true) {
                            suit = MathUtils.random.nextInt(4);
                            val = MathUtils.random.nextInt(13);
                            if (numDrawn[suit][val] != 1)
                                break;
                        }
                        playerCards.add(new Cards(suit + 1, val + 1));
                        numDrawn[suit][val] = 1;
                        playerCards.lastElement().open();
                        distributing = false;
                        // Any player card makes the hand live, so the action buttons appear once
                        // the dealer also holds two cards.
                        gameOver = false;
                        // A total of 21 or more ends the hand. At exactly 21, or with insurance
                        // taken, the dealer's cards must be revealed to settle. A bust with no
                        // insurance goes straight to settlement without the dealer drawing. A
                        // doubled hand ends after its one card and the dealer plays.
                        if (getSum(playerCards) >= 21) {
                            if (getSum(playerCards)==21 ||insurance) {
                                openDealerCards = true;
                            }else{
                                resetGameTimer.start();
                            }

                            if (getSum(playerCards)>21) {
                                busted = true;
                            }else if(playerCards.size()==2){
                                blackjack=true;
                            }

                            gameOver = true;
                        } else if (doubleBet) {
                            openDealerCards = true;
                            gameOver = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Deals one dealer card with the same tween as the player's. The first card lands face up and
     * the second stays down as the hole card. Once dealerOpen is set, every card lands face up,
     * and openDealerCards turns over any card that is still down.
     */
    private void giveCardToDealer() {

        if (!distributing) {
            distributing = true;
            closedCard.setRotation(0);
            closedCard.setScale(.1f);
            closedCard.setOrigin(closedCard.getWidth() / 2, closedCard.getHeight() / 2);
            closedCard.setPosition(330, 400);
            playSound(3);
            distributeTimer.start();
            Timeline.createParallel()
                    .push(Tween.to(closedCard, SpriteAccessor.POS_XY, .6f).target(view.bjDealerCardPos.x+
                            (dealerCards.size() * 22.5f) - 70, view.bjDealerCardPos.y-97.5f))
                    .push(Tween.to(closedCard, SpriteAccessor.SCALE_XY, .6f).target(.46f, .4225f))
                    .push(Tween.to(closedCard, SpriteAccessor.ROTATION, .6f).target(-180))
                    .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {

                @Override
                public void onEvent(int type, BaseTween<?> source) {

                    if (type == TweenCallback.COMPLETE) {

                        dealerCount=0;

                        int suit = 0;
                        int val = 0;

                        while (true) {
                            suit = MathUtils.random.nextInt(4);
                            val = MathUtils.random.nextInt(13);
                            if (numDrawn[suit][val] != 1)
                                break;
                        }
                        dealerCards.add(new Cards(suit + 1, val + 1));
                        numDrawn[suit][val] = 1;
                        if (dealerOpen) dealerCards.lastElement().open();
                        else if (dealerCards.size() == 1) {
                            dealerCards.lastElement().open();
                        }
                        distributing = false;
                    }
                }
            });
        }
    }

    /**
     * Keys and raw touch-down, drag, move and scroll events are not handled here; taps arrive
     * through touchUp.
     */
    @Override
    public boolean keyDown(int i) {
        return false;
    }

    @Override
    public boolean keyUp(int i) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /**
     * Routes a tap by priority: a disabled game, a connection error and any open chip or reward
     * popup take it first, then the profit popup is dismissed, then the exit popups. Otherwise the
     * tap only marks a button clicked, and handleClicks acts on it in the next render pass.
     */
    @Override
    public boolean touchUp(Vector3 point) {

        if(!enable)return true;

        if (connectionPop != null)
            return true;

        if(videoRewardPop != null)
        {
            videoRewardPop.handleTouch(point);
            return true;
        }

        if (freeChipsPop != null) {
            freeChipsPop.handleTouch(point);
            return true;
        }
        if (buyChipsPop != null) {
            buyChipsPop.handleTouch(point);
            return true;
        }

        if (noChipsPop != null) {
            noChipsPop.handleTouch(point);
            return true;
        }

        if(showProfit)
        {
            // Dismissing the win popup clears gains and re-arms the win sound for the next popup.
            showProfit=false;
            soundPlayed=false;
            gains=0;
            return true;
        }

        if (confirmationPop != null) {
            confirmationPop.handleTouch(point.x, point.y);
            return true;
        }

        if (exitPop != null) {
            exitPop.handleTouch(point.x, point.y);
            return true;
        }

        if(balance.contains(point))
        {
            balance.setClicked();
            return true;
        }

        // dealerCardLength stays 2 until the dealer starts drawing, so this branch covers the
        // player's turn. The conditions for surrender, double, split and insurance follow the ones
        // drawButtons uses to show those buttons.
        if(dealerCardLength==2)
        {
            if(playerCardLength==2&&surrenderButton.contains(point))
            {
                surrenderButton.setClicked();
            }
            else if(standButton.contains(point))
            {
                standButton.setClicked();
            }
            else if(!distributing &&hitButton.contains(point))
            {
                // Hit is refused while a card is in flight.
                hitButton.setClicked();
            }
            else if((playerCardLength==2||(split&&((split1Over)?(split2Cards.size()==2):(split1Cards.size()==2))))
                    && doubleButton.contains(point)) {
                doubleButton.setClicked();
            }else if(!split&&playerCards.size()==2&&playerCards.get(0).val==playerCards.get(1).val
                    &&playerCardLength==2&&!dealerOpen&&splitButton.contains(point))
            {
                splitButton.setClicked();
            }
            else if(!insurance&&dealerCards.size()==2&&dealerCards.get(0).val==1&&
                    playerCardLength==2&&!dealerOpen&&insuranceButton.contains(point))
            {
                insuranceButton.setClicked();
            }

        }
        else if(dealerCardLength==0)
        {
            // Betting phase: the chips, plus deal once a stake has landed.
            if(blackChip.contains(point)){
                blackChip.setClicked();
            }else if(voiletChip.contains(point)){
                voiletChip.setClicked();
            }else if(blueChip.contains(point)){
                blueChip.setClicked();
            }else if(greenChip.contains(point)){
                greenChip.setClicked();
            }else if(redChip.contains(point)){
                redChip.setClicked();
            }else if(onBet>0&&dealButton.contains(point)){
                dealButton.setClicked();
            }
        }
        // Taps that reach the table report false even when they marked a button.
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
    public boolean scrolled(int i) {
        return false;
    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    /**
     * Back handling: closes the topmost chip popup if one is open; otherwise it opens the exit
     * popup once.
     */
    @Override
    public void openExitPop() {

        if(freeChipsPop!=null)
        {
            freeChipsPop.handleExit();
        }
        else if(buyChipsPop!=null)
            buyChipsPop.cancel();
        else if(noChipsPop!=null)
            noChipsPop.cancel();
        else
        {
            if (exitPop == null) {
                exitPop = new ExitPop(null, null, new DialogCloseInterface() {

                    @Override
                    public void makeItNull() {
                        exitPop = null;
                    }
                }, this);
            }
        }
    }

    /**
     * Opens the exit confirmation once; showCancel is passed on to the popup.
     */
    @Override
    public void openConfirmationPop(boolean showCancel) {
        if (confirmationPop == null) {
            confirmationPop = new ConfirmExitPop(null, null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    confirmationPop = null;
                }
            }, this, showCancel);
        }
    }

    /**
     * Has the screen refresh its data before closing this game's tab.
     */
    @Override
    public void closeTab() {
        screen.updateData();
        screen.closeTab(this);
    }

    /**
     * Replaces this game with the game chooser on the same screen.
     */
    @Override
    public void exitToLobby() {
        screen.startGame(this, new GameChooser(screen, casino));
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Applies a balance change coming from a popup to the stored amount and passes it on to the
     * screen.
     */
    @Override
    public void updateBalance(long profit) {
        DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + profit, CasinoStore.getInstance().online);
        screen.updateBalance(profit);
    }

    /**
     * While the popup is set, render covers the table and touchUp ignores taps.
     */
    @Override
    public void showConnectionError() {
        if (connectionPop == null)
            connectionPop = new ConnectionErrorPop(null, null, new DialogCloseInterface() {

                @Override
                public void makeItNull() {
                    connectionPop = null;
                }
            });
    }

    @Override
    public void closeConnectionError() {
        if (connectionPop != null)
            connectionPop.cancel();
    }

    @Override
    public void onVideoStarted() {

    }

    /**
     * Credits a flat 2500 and asks render to open the reward popup on its next pass.
     */
    @Override
    public void onVideoCompleted(String string, boolean showAd) {
        showVideoRewardPop=true;
        DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online)+2500, CasinoStore.getInstance().online);
        screen.updateBalance(2500);
    }

    @Override
    public void onFetchFailed() {

    }

    @Override
    public void onFetchCompleted() {

    }

    /**
     * Identifies this screen as a game that is neither roulette nor slot, named BJ.
     */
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
        return false;
    }

    @Override
    public String getName() {
        return "BJ";
    }
}
