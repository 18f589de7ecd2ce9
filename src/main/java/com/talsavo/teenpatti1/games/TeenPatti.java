/*
 * Runs one Teen Patti table of up to five seats, one of them the local player at PLAYER_SEAT and
 * the rest computer players, from dealing three cards each through betting turns to settling the
 * pot. Each frame, render or renderSmall draws the table and then advances the game: manageGame
 * asks the computer seat at turn for a move, manageTurn applies it and changeTurn passes the turn
 * on, resetGame starts the next round once resetTimer expires, and distributeCards deals one card
 * at a time while distributed is false. touchUp only marks buttons clicked or toggles pre-selected
 * auto moves, and handleClicks acts on the clicked buttons during the next frame's update. The
 * players Vector is kept in seat order, and turn, dealerIndex and distributeTurn are indexes into
 * it, so every insertion or removal has to re-point them. Chips move between the DataStore wallet
 * and the local player's cashInHand through getMoney, joinPlayerBack, exitToLobby, closeTab and
 * updateBalance.
 */
package com.talsavo.teenpatti1.games;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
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
import com.talsavo.teenpatti1.animations.WinChipsAnimation;
import com.talsavo.teenpatti1.interfaces.MultiScreen;
import com.talsavo.teenpatti1.interfaces.WatchVideoListener;
import com.talsavo.teenpatti1.popups.BuyChipsPop;
import com.talsavo.teenpatti1.popups.Chat;
import com.talsavo.teenpatti1.popups.ConfirmExitPop;
import com.talsavo.teenpatti1.popups.ConnectionErrorPop;
import com.talsavo.teenpatti1.popups.ExitPop;
import com.talsavo.teenpatti1.popups.FreeChips;
import com.talsavo.teenpatti1.popups.NotEnoughChipsPop;
import com.talsavo.teenpatti1.popups.ProfilePop;
import com.talsavo.teenpatti1.popups.SideShowPop;
import com.talsavo.teenpatti1.popups.TeenPattiRaisePop;
import com.talsavo.teenpatti1.popups.VideoRewardPop;
import com.talsavo.teenpatti1.screens.GameChooser;
import com.talsavo.teenpatti1.screens.GameScreen;
import com.talsavo.teenpatti1.sounds.CasinoSound;

import java.text.DecimalFormat;
import java.util.Vector;

public class TeenPatti implements MultiScreen, WatchVideoListener {
    /**
     * Number of seats. setPlayers fills all of them at start, keepAddingPlayers stops once
     * players.size reaches it, and getVacantSeat searches seats 0 to PLAYER_LIMIT - 1.
     */
    private static final int PLAYER_LIMIT = 5;
    /**
     * The deal and fold animations compare seatNo with a literal 2 to place and size the cards,
     * so this constant has to stay 2.
     */
    public static final int PLAYER_SEAT = 2;

    /**
     * cardBack is the shared back image copied into closedCard, closedCard1 and the three fold
     * sprites; chip is scaled to 0.45 and used to draw bets and the pot; frame and status are
     * handed to the view when it draws the players.
     */
    private Sprite cardBack, chip, frame, status;

    private Sprite bg1;

    /**
     * addPlayerTimer paces the arrival of computer players (limit 20 at first, then 10 to 19),
     * playerTimer is the turn clock (limit 8), sideShowTimer is the wait before a pending side
     * show resolves, and resetTimer is the pause that shows the result before resetGame starts the
     * next round.
     */
    private Timer addPlayerTimer, playerTimer, sideShowTimer, resetTimer;

    /**
     * Avatar images from CasinoStore; each new TeenPattiPlayer picks its own through
     * setAvatarsIndex.
     */
    private Vector<Sprite> allAvatars;

    /**
     * Chat bubbles posted by addChat for computer moves and drawn by drawChats.
     */
    private Vector<Chat> chatMsgs;

    /**
     * Touch target for the avatars in playerClicked, radius 36, moved onto each avatar position in
     * turn.
     */
    private Circle circle;

    private MyButton helpButton, infoButton;

    private BitmapFont smallFont, headingFont, infoFont, pointsFont;

    private Color timerColor;

    private TeenPattiRaisePop raisePop;

    private ProfilePop profile;

    /**
     * dealerIndex is an index into players, not a seat number, and the first turn of a round is
     * the index after it. win counts the local player's consecutive round wins and feeds the
     * longest-streak record in resetGame.
     */
    private int dealerIndex, win;

    private final SpriteBatch batch;

    /**
     * Each action button has an Off and an On copy, placed on the same spot and made without a
     * pressed image; they are drawn while another seat is at turn to show which auto move is
     * armed.
     */
    private MyButton join, sideShowOn, sideShowOff, chaalOn, chaalOff, doubleOn, doubleOff;
    private MyButton showOn, showOff, showButton, sideShowButton, chaal, pack, doubleBet, getMoney, seeCards, packOn, packOff;
    private Sprite buttonBar, balanceSprite, star, starCircle, handSprite;

    /**
     * allSeen and canShow latch once true and are cleared only in resetGame. The auto flags are
     * moves the local player armed while another seat was at turn; changeTurn plays one of them
     * when the turn reaches PLAYER_SEAT and then clears them all.
     */
    private boolean allSeen, canShow, canSideShow, autoPack, autoChaal, autoDouble, autoShow, autoSideShow;

    private String tempStr;
    private DecimalFormat format;

    /**
     * Hand-strength meter shown once the local player has seen the cards: hsmBar is the frame and
     * hsmFill is resized and tinted by drawStrength.
     */
    private Sprite hsmBar, hsmFill;
    private Sprite[] dealer;
    /**
     * dealerCount selects the dealer image while cards fly: 2 while distributeTimer runs, 1 once
     * it has expired, and 0 after each card lands.
     */
    private int dealerCount, turn;

    /**
     * distributing means a card tween is in flight; distributed means all three rounds are dealt;
     * show makes the next comparison settle the round; sideShow marks a side show waiting on
     * sideShowTimer or sideShowPop; noSideShow is a refusal decided in advance by a computer seat;
     * foldAnimation means the shared fold sprites are in use; winsByFold tells the view that the
     * pot went to the last unpacked seat.
     */
    private boolean distributing, distributed, show, sideShow, noSideShow, showHand, foldAnimation, showVideoRewardPop, allGameOver, winsByFold, showInfo;
    private Sprite helpbg;
    private Sprite winner, closedCard;

    private Timer distributeTimer;

    /**
     * Gates sounds and all touch handling; set by enable and cleared by disable.
     */
    private boolean enable;
    /**
     * True from the end of the deal until the round is settled; it gates the turn clock,
     * manageGame, drawing the action bar and taking clicks on it.
     */
    public boolean startGame;

    /**
     * The local seat's player, or null after elimination until joinPlayerBack; drawButtons
     * refetches it through getPlayer while it is null.
     */
    public TeenPattiPlayer player;
    /**
     * The last unpacked player found by everyOneFolded; it receives the winning chips on a win by
     * fold and is passed to the view to name the winner.
     */
    private TeenPattiPlayer foldWinPlayer;
    /**
     * Filled with two cards by setCards and cleared by resetGame; assignRanks passes it on to
     * TeenPattiHands.sort.
     */
    public Vector<Cards> cards;
    /**
     * The card sheet split into 126 by 175 cells, with rows by suit and columns by rank from 0, as
     * the hand-ranking screen reads it: allCards[0][0], [1][0] and [2][0] form the three-of-a-kind
     * example.
     */
    private TextureRegion[][] allCards;
    /**
     * Set when a round ends with one player left; startGame deals again as soon as a second player
     * sits down.
     */
    private boolean startWhenPlayerComes;

    private Sprite lineImg;
    private Vector<TeenPattiPlayer> players;
    /**
     * One bucket per hand code, filled with player indexes by openPlayersCards and read by
     * assignRanks from code 1 upward.
     */
    public TeenPattiHands[] teenPattiHands;
    /**
     * Draw grid of 4 suits by 13 ranks. setNumDrawn marks every cell -1 and setCards marks a drawn
     * card 1; each player's setCards receives the same grid, so all hands of a round draw against
     * it.
     */
    private int[][] numDrawn;
    /**
     * Current seen stake; a blind seat pays half. After the boot it is doubled, so a boot of 100
     * leaves toBet at 200, a blind at 100 and a chaal at 200.
     */
    public long toBet;
    /**
     * LIMIT mode only: bootAmount is 1 percent of tableAmount, chaalLimit 128 times that and
     * potLimit 8 times chaalLimit. A 5000 table gives a boot of 50, a chaal limit of 6400 and a
     * pot limit of 51200.
     */
    private long chaalLimit, potLimit, bootAmount;
    private final TeenPattiMode mode;
    /**
     * secondaryBatch and secondaryCamera draw renderSmall; the camera is set to 800 by 480 and
     * zoomed out to 2.2 so the whole table fits the smaller view.
     */
    private final SpriteBatch secondaryBatch;

    private final OrthographicCamera secondaryCamera;

    /**
     * Card scale on the hand-ranking screen: 0.375 of a 126 by 175 cell, about 47 by 66.
     */
    private float size;

    /**
     * Index into players of the seat that gets the next card.
     */
    private int distributeTurn;

    /**
     * Current deal round, from 0 to 2; reaching 3 ends the deal.
     */
    private int cardNo;

    /**
     * Static deck pile at 348, 225, scaled to 0.125 and drawn while a card is in flight.
     */
    private Sprite closedCard1;

    /**
     * Counter advanced modulo players.size by every finished chip animation.
     */
    private int temp;

    /**
     * Hand code of the winner, passed to the view's winning-hand display.
     */
    private int winingHand;

    private Sprite foldCard1;

    private Sprite foldCard2;

    private Sprite foldCard3;

    private Sprite msgBox;

    /**
     * Bet animations waiting or in flight; throughChips() adds one, render starts it on the next
     * frame and its COMPLETE callback removes it.
     */
    private Vector<ThrowAnimation> throwingAnimation;

    private Sprite[] chips;

    /**
     * Winning-chip animations, queued by giveWinningChips and handled in the same way as
     * throwingAnimation.
     */
    private Vector<WinChipsAnimation> winningAnimation;

    private final GameScreen screen;

    private final Casino casino;
    private final GameView view;
    private NotEnoughChipsPop noChipsPop;
    private VideoRewardPop videoRewardPop;
    private BuyChipsPop buyChipsPop;
    private FreeChips freeChipsPop;
    private ExitPop exitPop;
    private Sprite infoPop;
    private ConfirmExitPop confirmationPop;
    private ConnectionErrorPop connectionPop;
    private Sprite sideShowAvatar1;
    private Sprite sideShowAvatar2;
    private SideShowPop sideShowPop;

    /**
     * Buy-in of this table: it sets the starting stacks, the LIMIT boot, the dealer art, the
     * rejoin and top-up amounts and the points won per round.
     */
    private final long tableAmount;

    public TeenPatti(Casino casino, long tableAmount, TeenPattiMode mode, GameScreen screen) {
        this.screen = screen;
        // The first computer player may arrive after a limit of 20; welcomeNewPlayer then shortens
        // the wait to 10 to 19.
        addPlayerTimer = new Timer(20, true);
        this.casino = casino;
        this.mode = mode;
        this.tableAmount = tableAmount;

        chatMsgs = new Vector<Chat>();
        resetTimer = new Timer(10, true);
        cards = new Vector<Cards>();
        batch = CasinoStore.getInstance().getSpriteBatch();

        throwingAnimation = new Vector<ThrowAnimation>();

        winningAnimation = new Vector<WinChipsAnimation>();

        circle = new Circle();
        // All five seats are filled by setPlayers below, so any index from 0 to 4 is a valid
        // dealer.
        dealerIndex = MathUtils.random.nextInt(PLAYER_LIMIT);
        distributeTimer = new Timer(150, false);
        players = new Vector<TeenPattiPlayer>();

        numDrawn = new int[4][13];
        playerTimer = new Timer(8, true);
        sideShowTimer = new Timer(4, true);
        size = 0.375f;
        view = new GameView();

        // Eight buckets, indexed by the hand code that computeHand assigns.
        teenPattiHands = new TeenPattiHands[8];

        secondaryCamera = new OrthographicCamera();
        secondaryCamera.setToOrtho(false, 800, 480);
        // Zoom goes from the default 1 to 2.2, so the secondary view shows the 800 by 480 table at
        // a little under half size.
        secondaryCamera.zoom += 1.2f;
        secondaryCamera.update();
        secondaryBatch = new SpriteBatch();

        // Order matters: view must exist before setSprite reads its card positions, and setSprite
        // must load allAvatars and the fonts before setPlayers seats anyone.
        setSprite();
        setFonts();
        setPlayers();
        circle.setRadius(36);
    }

    /**
     * Builds the first round: empty hand buckets, a cleared draw grid, the stake rules for the
     * mode, and five seated players who have each posted the boot.
     */
    private void setPlayers() {
        for (int i = 0; i < teenPattiHands.length; i++) {
            teenPattiHands[i] = new TeenPattiHands();
        }

        setNumDrawn(numDrawn);
        // NO_LIMIT uses a flat boot of 100; chaalLimit, potLimit and bootAmount stay 0 there and
        // are read only on LIMIT paths.
        if (mode == TeenPattiMode.NO_LIMIT) {
            toBet = 100;
        } else {
            toBet = (long) (0.01f * tableAmount);
            bootAmount = toBet;
            chaalLimit = toBet * 128;
            potLimit = chaalLimit * 8;
        }

        for (int i = 0; i < PLAYER_LIMIT; i++) {
            TeenPattiPlayer teenPattiPlayer;
            // In NO_LIMIT the computer seats start with half of tableAmount; in LIMIT every seat,
            // and in both modes the local seat, starts with the full amount.
            if (i == PLAYER_SEAT || mode == TeenPattiMode.LIMIT) {
                teenPattiPlayer = new TeenPattiPlayer(tableAmount);
            } else {
                teenPattiPlayer = new TeenPattiPlayer(tableAmount / 2);
            }
            teenPattiPlayer.seatNo = i;
            if (i == PLAYER_SEAT) {
                player = teenPattiPlayer;
            }
            // Each seat posts the boot directly: onBet holds it and cashInHand drops by the same
            // amount, so getTotalBet reads five boots as the opening pot.
            teenPattiPlayer.setAvatarsIndex(players, i, allAvatars);
            teenPattiPlayer.setCards(numDrawn);
            teenPattiPlayer.onBet = toBet;
            teenPattiPlayer.cashInHand -= toBet;
            players.add(teenPattiPlayer);
        }

        // The first to act is the index after the dealer, wrapping from 4 to 0.
        turn = (dealerIndex + 1) % PLAYER_LIMIT;

        // Doubling after the boot sets the seen stake: a boot of 100 makes toBet 200, so a blind
        // pays 100.
        toBet *= 2;
    }

    /**
     * Draws two distinct cards by rejection sampling: it keeps drawing a random suit and rank
     * until it finds a cell of numDrawn that is not 1, then marks it. Cards stores both values
     * from 1, so suit index 0 and rank index 12 become Cards(1, 13).
     */
    public void setCards(int[][] numDrawn) {
        cards.clear();
        int suit = MathUtils.random.nextInt(4);
        int rank = MathUtils.random.nextInt(13);
        while (numDrawn[suit][rank] == 1) {
            suit = MathUtils.random.nextInt(4);
            rank = MathUtils.random.nextInt(13);
        }
        cards.add(new Cards(suit + 1, rank + 1));
        numDrawn[suit][rank] = 1;

        suit = MathUtils.random.nextInt(4);
        rank = MathUtils.random.nextInt(13);
        while (numDrawn[suit][rank] == 1) {
            suit = MathUtils.random.nextInt(4);
            rank = MathUtils.random.nextInt(13);
        }
        cards.add(new Cards(suit + 1, rank + 1));
        numDrawn[suit][rank] = 1;
    }

    /**
     * Marks every cell -1; setCards treats only the value 1 as drawn, so this frees the whole grid
     * for the next round.
     */
    private void setNumDrawn(int[][] numDrawn) {
        for (int i = 0; i < numDrawn.length; i++) {
            for (int j = 0; j < numDrawn[i].length; j++) {
                numDrawn[i][j] = -1;
            }
        }
    }

    /**
     * Each font is a fresh instance from setFont, so changing one's colour does not affect
     * another.
     */
    private void setFonts() {
        smallFont = setFont(20, Color.GOLDENROD);
        headingFont = setFont(30, Color.BLACK);
        infoFont = setFont(35, Color.WHITE);
        pointsFont = setFont(22, Color.BLACK);
    }

    /**
     * Loads every sprite and button from the shared atlas and fixes their positions on the 800 by
     * 480 table; each TextureFilter call enables linear filtering so scaled images are smoothed.
     */
    private void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        bg1 = atlas.createSprite("table1");
        allAvatars = CasinoStore.getInstance().getAllAvatar(atlas);
        chip = atlas.createSprite("redchip");
        chip.setSize(chip.getWidth() * 0.45f, chip.getHeight() * 0.45f);
        chip.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        frame = atlas.createSprite("frame");
        frame.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        frame.setColor(Color.GOLD);
        status = atlas.createSprite("status");
        status.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        status.setAlpha(0.5f);
        // Every cell is 126 by 175 pixels; all the regions come from one sheet, so the filter loop
        // below sets the same texture again for each cell.
        allCards = atlas.createSprite("allcards").split(126, 175);

        for (int i = 0; i < allCards.length; i++) {
            for (TextureRegion aCard : allCards[i]) {
                aCard.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
            }
        }

        cardBack = atlas.createSprite("card back");
        // closedCard is the single card that flies during the deal, and distributeCards resets it
        // before every throw.
        closedCard = new Sprite(cardBack);

        closedCard1 = new Sprite(cardBack);
        closedCard1.setScale(0.125f);
        closedCard1.setOrigin(closedCard.getWidth() / 2, closedCard.getHeight() / 2);
        closedCard1.setPosition(348, 225);

        foldCard1 = new Sprite(cardBack);

        foldCard2 = new Sprite(cardBack);

        foldCard3 = new Sprite(cardBack);

        // Three chip colours, handed to every ThrowAnimation and WinChipsAnimation, which move one
        // chip per entry.
        chips = new Sprite[3];
        chips[0] = atlas.createSprite("redchip");
        chips[1] = atlas.createSprite("greenchip");
        chips[2] = atlas.createSprite("bluechip");
        for (Sprite chip : chips) {
            chip.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        }

        balanceSprite = atlas.createSprite("balance");
        balanceSprite.setColor(Color.ROYAL);

        buttonBar = atlas.createSprite("header");
        buttonBar.setSize(800, 48);

        hsmBar = atlas.createSprite("unselected_tab");
        hsmBar.setBounds(5, 5, 190, 20);

        hsmFill = atlas.createSprite("unselected_tab");
        hsmFill.setPosition(hsmBar.getX() + 1, hsmBar.getY());


        // The dealer art depends on the table stake through getDealerIndex: frame 0 is placed
        // higher at y 315, and frames 1 and 2 sit at y 290.
        dealer = new Sprite[3];
        dealer[0] = atlas.createSprite("dealer" + getDealerIndex() + "0");
        dealer[1] = atlas.createSprite("dealer" + getDealerIndex() + "1");
        dealer[2] = atlas.createSprite("dealer" + getDealerIndex() + "2");

        dealer[0].setScale(0.85f);
        dealer[0].setPosition(410 - dealer[0].getWidth() / 2, 315);
        for (int i = 1; i < dealer.length; i++) {
            dealer[i].setScale(0.85f);
            dealer[i].setPosition(410 - dealer[i].getWidth() / 2, 290);
        }

        star = atlas.createSprite("star3");
        starCircle = atlas.createSprite("star circle");

        handSprite = atlas.createSprite("handsprite");
        handSprite.setScale(0.75f);
        // The hand-result sprite is centred on x 400 and placed relative to the first card
        // position of the view.
        handSprite.setPosition(400 - handSprite.getWidth() / 2, (view.cardPos[0].y - handSprite.getHeight() * 0.35f));

        // Shown on the local seat's avatar only while player is null.
        join = new MyButton(atlas.createSprite("Spin Button"), null, "", true, false);
        join.setPosition(GameView.avaPos[PLAYER_SEAT].x - join.getWidth() / 2, GameView.avaPos[PLAYER_SEAT].y - join.getHeight() / 2);
        join.setText("JOIN", setFont(35, Color.GOLDENROD));

        helpButton = new MyButton(atlas.createSprite("help"), null, "", true, false);
        helpButton.setText("HANDS #", setFont(22, Color.GOLDENROD));
        helpButton.setSize(helpButton.getWidth() * 1.5f, helpButton.getHeight());
        helpButton.setPosition(3, 380);

        infoButton = new MyButton(atlas.createSprite("help"), null, "", true, false);
        infoButton.setText("INFO", setFont(22, Color.GOLDENROD));
        infoButton.setSize(infoButton.getWidth() * 1.25f, infoButton.getHeight());
        infoButton.setPosition(3, 325);

        msgBox = atlas.createSprite("help");

        // The live action buttons take a normal and a pressed image; pack is at x 200 and chaal at
        // 440, and the positions of show and double depend on the mode.
        chaal = new MyButton(atlas.createSprite("green"), atlas.createSprite("green selected"), "", false, false);
        chaal.setText("BLIND", setFont(20, Color.WHITE));

        getMoney = new MyButton(atlas.createSprite("surrender button 2"), atlas.createSprite("surrender button"), "", false, false);
        getMoney.setText("GET MONEY", setFont(20, Color.WHITE));
        // getMoney shares its spot with chaal; drawButtons shows it instead of chaal when the
        // local player cannot afford the stake.
        getMoney.setPosition(440, -2);

        pack = new MyButton(atlas.createSprite("red"), atlas.createSprite("red selected"), "", false, false);
        pack.setText("PACK", setFont(22, Color.WHITE));

        doubleBet = new MyButton(atlas.createSprite("blue"), atlas.createSprite("blue selected"), "", false, false);
        doubleBet.setText(mode == TeenPattiMode.LIMIT ? "DOUBLE" : "RAISE", setFont(20, Color.WHITE));

        showButton = new MyButton(atlas.createSprite("brown"), atlas.createSprite("brown selected"), "", false, false);
        showButton.setText("SHOW", setFont(22, Color.WHITE));
        // LIMIT puts SHOW at 676 and DOUBLE at 558; NO_LIMIT swaps the two.
        showButton.setPosition(mode == TeenPattiMode.LIMIT ? 676 : 558, -2);

        sideShowButton = new MyButton(atlas.createSprite("brown"), atlas.createSprite("brown selected"), "", false, false);
        sideShowButton.setText("SIDE SHOW", setFont(22, Color.WHITE));
        // sideShowButton and the side-show copies share showButton's spot; drawButtons draws
        // either show or side show, never both.
        sideShowButton.setPosition(showButton.getX(), showButton.getY());

        pack.setPosition(200, -2);
        chaal.setPosition(440, -2);

        doubleBet.setPosition(mode == TeenPattiMode.LIMIT ? 558 : 676, -2);

        packOff = new MyButton(atlas.createSprite("red"), null, "", false, false);
        packOff.setPosition(pack.getX(), pack.getY());
        packOff.setText("PACK", setFont(22, Color.WHITE));

        packOn = new MyButton(atlas.createSprite("red selected"), null, "", false, false);
        packOn.setPosition(pack.getX(), pack.getY());
        packOn.setText("PACK", setFont(22, Color.WHITE));

        chaalOff = new MyButton(atlas.createSprite("green"), null, "", false, false);
        chaalOff.setPosition(chaal.getX(), chaal.getY());
        chaalOff.setText("BLIND", setFont(20, Color.WHITE));

        chaalOn = new MyButton(atlas.createSprite("green selected"), null, "", false, false);
        chaalOn.setPosition(chaal.getX(), chaal.getY());
        chaalOn.setText("BLIND", setFont(20, Color.WHITE));

        doubleOff = new MyButton(atlas.createSprite("blue"), null, "", false, false);
        doubleOff.setPosition(doubleBet.getX(), doubleBet.getY());
        doubleOff.setText(mode == TeenPattiMode.LIMIT ? "DOUBLE" : "RAISE CHAAL", setFont(25, Color.WHITE));

        doubleOn = new MyButton(atlas.createSprite("blue selected"), null, "", false, false);
        doubleOn.setPosition(doubleBet.getX(), doubleBet.getY());
        doubleOn.setText(mode == TeenPattiMode.LIMIT ? "DOUBLE" : "RAISE CHAAL", setFont(25, Color.WHITE));

        showOff = new MyButton(atlas.createSprite("brown"), null, "", false, false);
        showOff.setPosition(showButton.getX(), showButton.getY());
        showOff.setText("SHOW", setFont(22, Color.WHITE));

        showOn = new MyButton(atlas.createSprite("brown selected"), null, "", false, false);
        showOn.setPosition(showButton.getX(), showButton.getY());
        showOn.setText("SHOW", setFont(22, Color.WHITE));

        sideShowOff = new MyButton(atlas.createSprite("brown"), null, "", false, false);
        sideShowOff.setPosition(showButton.getX(), showButton.getY());
        sideShowOff.setText("SIDE SHOW", setFont(22, Color.WHITE));

        sideShowOn = new MyButton(atlas.createSprite("brown selected"), null, "", false, false);
        sideShowOn.setPosition(showButton.getX(), showButton.getY());
        sideShowOn.setText("SIDE SHOW", setFont(22, Color.WHITE));

        seeCards = new MyButton(atlas.createSprite("free Button"), null, "", false, false);
        seeCards.setText("SEE", setFont(20, Color.WHITE));
        seeCards.setSize(seeCards.getWidth() * 0.5f, seeCards.getHeight() * 0.5f);
        // Placed by seat 2's third card slot, which is PLAYER_SEAT, and half its height lower.
        seeCards.setPosition(view.tpCardPos[2].x, view.tpCardPos[2].y - seeCards.getHeight() * 0.5f);

        view.setWinAnimation(star, starCircle);

        winner = atlas.createSprite("winner");

        helpbg = atlas.createSprite("sbg");

        lineImg = atlas.createSprite("lower_bar");
        lineImg.setSize(3, 350);
        // A 3-pixel divider centred on x 400 that splits the hand-ranking screen into two columns.
        lineImg.setPosition(400 - lineImg.getWidth() / 2, 180 - lineImg.getHeight() / 2);

        infoPop = atlas.createSprite("pop");
        infoPop.setColor(Color.FIREBRICK);
        infoPop.setSize(infoPop.getWidth() * 0.85f, infoPop.getHeight() * 0.85f);
        infoPop.setPosition(400 - infoPop.getWidth() / 2, 240 - infoPop.getHeight() / 2);
    }

    /**
     * Maps the nine known table stakes, from 5000 up to 500000000, to 0 to 8, and any other stake
     * to 9. setSprite builds names from it, so a 25000 table loads "dealer10", "dealer11" and
     * "dealer12".
     */
    private int getDealerIndex() {
        if (tableAmount == 5000L)
            return 0;

        else if (tableAmount == 25000L)
            return 1;

        else if (tableAmount == 100000L)
            return 2;

        else if (tableAmount == 500000L)
            return 3;

        else if (tableAmount == 2500000L)
            return 4;

        else if (tableAmount == 10000000L)
            return 5;

        else if (tableAmount == 50000000L)
            return 6;

        else if (tableAmount == 100000000L)
            return 7;

        else if (tableAmount == 500000000L)
            return 8;

        return 9;
    }

    /**
     * Each call creates a new font from CasinoStore at the given size, sets linear filtering on
     * its texture and applies the colour.
     */
    public BitmapFont setFont(int size, Color color) {
        BitmapFont font = CasinoStore.getNewFont(size);
        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        font.setColor(color);
        return font;
    }

    @Override
    public boolean canShowAd() {
        // Passes the ad check through to the platform layer in Casino.
        return casino.canShowVideo();
    }

    /**
     * Turn clock, run only while a round is live and no show or side show is pending. Expiry packs
     * the seat at turn and passes the turn on through changeTurn, as a pack does. render and
     * renderSmall both call this, so the clock advances from whichever one draws.
     */
    private void drawTimer(SpriteBatch batch, OrthographicCamera camera) {
        if (startGame && !allGameOver && !sideShow && !show) {
            if (!playerTimer.isTimerStarted()) {
                playerTimer.start();

            } else if (playerTimer.isTimeOver()) {
                // A seat that is already packed is not packed again; the clock still passes the
                // turn.
                if (!players.get(turn).packed) {
                    packAnimation(turn);
                }
                playerTimer.reset();
                changeTurn();

            } else {
                // While time remains, the view draws the countdown around the seat at turn, using
                // the camera of whichever view is drawing.
                view.drawTimer(batch, playerTimer.getTimelimit(), playerTimer.getTimeInMillis(), players.get(turn).seatNo, this, camera);
            }
        }
    }

    /**
     * Marks the seat packed and flies the three fold sprites to the table centre. The sprites are
     * shared, so the foldAnimation flag lets only one fold run at a time; a seat that packs while
     * another fold flies is packed without it. The COMPLETE callback releases the flag.
     */
    private void packAnimation(final int turns) {
        players.get(turns).packed = true;

        // Computer seats drop their visible cards at once through cardGot 0; the local seat keeps
        // its cards on screen after packing.
        if (players.get(turns).seatNo != PLAYER_SEAT) {
            players.get(turns).cardGot = 0;
        }

        if (!foldAnimation) {
            foldAnimation = true;

            // The start points repeat the offsets used by distributeCards, so the fold begins
            // where the cards lie: the local seat's cards are 0.35 scale and the others 0.15, and
            // seats 0 and 1 are shifted 25 right.
            foldCard1.setScale((players.get(turns).seatNo == 2 ? 0.35f : 0.15f), (players.get(turns).seatNo == 2 ? 0.35f : 0.15f));
            foldCard1.setRotation(-180);
            foldCard1.setPosition(view.pCardPos[players.get(turns).seatNo].x + (players.get(turns).seatNo < 2 ? 25 : 0) - (players.get(turns).seatNo == 2 ? 45 : 40), view.pCardPos[players.get(turns).seatNo].y - (players.get(turns).seatNo == 2 ? 65 : 85));
            foldCard1.setOrigin(foldCard1.getWidth() / 2, foldCard1.getHeight() / 2);

            foldCard2.setScale((players.get(turns).seatNo == 2 ? 0.35f : 0.15f), (players.get(turns).seatNo == 2 ? 0.35f : 0.15f));
            foldCard2.setRotation(-170);
            foldCard2.setPosition(view.pCardPos[players.get(turns).seatNo].x + (players.get(turns).seatNo < 2 ? 25 : 0) - (players.get(turns).seatNo == 2 ? 30 : 25), view.pCardPos[players.get(turns).seatNo].y - (players.get(turns).seatNo == 2 ? 70 : 85));
            foldCard2.setOrigin(foldCard2.getWidth() / 2, foldCard2.getHeight() / 2);

            foldCard3.setScale((players.get(turns).seatNo == 2 ? 0.35f : 0.15f), (players.get(turns).seatNo == 2 ? 0.35f : 0.15f));
            foldCard3.setRotation(-170);
            foldCard3.setPosition(view.pCardPos[players.get(turns).seatNo].x + (players.get(turns).seatNo < 2 ? 25 : 0) - (players.get(turns).seatNo == 2 ? 30 : 25), view.pCardPos[players.get(turns).seatNo].y - (players.get(turns).seatNo == 2 ? 70 : 85));
            foldCard3.setOrigin(foldCard2.getWidth() / 2, foldCard2.getHeight() / 2);

            playSound(4);

            // All nine tweens run in parallel for 0.6 s, moving the three cards to 330, 225,
            // shrinking them to 0.1 and turning them upright.
            Timeline.createParallel().push(

                    Tween.to(foldCard1, SpriteAccessor.POS_XY, 0.6f).target(330, 225))

                    .push(Tween.to(foldCard2, SpriteAccessor.POS_XY, 0.6f).target(330, 225))

                    .push(Tween.to(foldCard3, SpriteAccessor.POS_XY, 0.6f).target(330, 225))

                    .push(Tween.to(foldCard1, SpriteAccessor.SCALE_XY, 0.6f).target(0.1f, 0.1f))

                    .push(Tween.to(foldCard2, SpriteAccessor.SCALE_XY, 0.6f).target(0.1f, 0.1f))

                    .push(Tween.to(foldCard3, SpriteAccessor.SCALE_XY, 0.6f).target(0.1f, 0.1f))

                    .push(Tween.to(foldCard1, SpriteAccessor.ROTATION, 0.6f).target(0.0f))

                    .push(Tween.to(foldCard2, SpriteAccessor.ROTATION, 0.6f).target(0.0f))

                    .push(Tween.to(foldCard3, SpriteAccessor.ROTATION, 0.6f).target(0.0f))

                    .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if (type == TweenCallback.COMPLETE) {
                        foldAnimation = false;
                    }
                }
            });
        }
    }

    /**
     * Sound codes: 0 check, 1 coins, 2 bell, 3 card, 4 fold, 5 tick, 6 win. Nothing plays while
     * the screen is disabled, and code 6 plays only once per round because player.soundPlayed
     * stays set until resetGame.
     */
    public void playSound(int type) {
        if (isEnable())
            switch (type) {
                case 0:
                    CasinoSound.getInstance().playCheck();
                    break;
                case 1:
                    CasinoSound.getInstance().playCoins();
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
                    CasinoSound.getInstance().playTiktok();
                    break;
                case 6:
                    if (!player.soundPlayed) {
                        player.soundPlayed = true;
                        CasinoSound.getInstance().playWin();
                    }
                    break;
            }
    }

    /**
     * Stores a colour that getColor hands back.
     */
    public void setColor(Color color) {
        timerColor = color;
    }

    /**
     * Draws the whole table into the main batch, then draws the open popups, which begin their own
     * drawing on the batch after it is ended, and only then advances the game state; renderSmall
     * repeats this for the secondary view.
     */
    @Override
    public void render(float delta) {
        batch.begin();

        bg1.draw(batch);

        helpButton.draw(batch);
        if (mode == TeenPattiMode.LIMIT) {
            infoButton.draw(batch);
        }
        // Each frame re-reads distributeTimer: while it runs the dealer shows frame 2, and once it
        // expires it is reset and the dealer drops back to frame 1.
        if (distributeTimer.isTimerStarted()) {
            dealerCount = 2;
        }
        if (distributeTimer.isTimeOver()) {
            distributeTimer.reset();
            dealerCount = 1;
        }

        drawTotalBet(batch);

        // The deck pile and the throwing dealer appear only while a card is in flight; otherwise
        // frame 0 shows after the deal and frame 1 before it.
        if (distributing) {
            closedCard1.draw(batch);
            dealer[dealerCount].draw(batch);

        } else {
            if (distributed) {
                dealer[0].draw(batch);
            } else {
                dealer[1].draw(batch);
            }
        }

        drawButtons(batch);
        drawPlayers(batch);
        drawTimer(batch, CasinoStore.getInstance().getCamera());
        drawChats(batch);
        drawJoinButton(batch);
        drawBets(batch);
        drawPlayerCards(batch);

        // This local variable hides the field; getPlayer still finds the local seat by number when
        // the field is null.
        TeenPattiPlayer player = getPlayer();

        // The SEE button is shown only while the local player is in a live round, unpacked and
        // still blind.
        if (player != null) {
            if (!player.packed && player.blind && startGame) {
                seeCards.draw(batch);
            }
        }

        drawCardAnimation(batch);
        drawWiningHand(batch);
        drawSideShow(batch);
        drawFoldAnimation(batch);
        drawChipsAnimation(batch);
        drawWinChipsAnimation(batch);
        drawStarsAnimation(batch);
        drawHandRanking(batch);
        drawInfo(batch);

        batch.end();

        if (sideShowPop != null) {
            sideShowPop.render(delta, batch);
        }

        if (profile != null) {
            profile.render(delta, batch);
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

        if (raisePop != null) {
            raisePop.render(delta, batch);
        }
        if (exitPop != null) {
            exitPop.render(delta, batch);
        }

        if (confirmationPop != null) {
            confirmationPop.render(delta, batch);
        }

        // The connection pop covers the table by drawing the background again in its own pass
        // before it renders.
        if (connectionPop != null) {
            batch.begin();
            bg1.draw(batch);
            batch.end();
            connectionPop.render(delta, batch);
        }

        // Update order: computer moves first, then the reset and restart checks, then the clicks
        // marked by touchUp during the last frame, then the next card of the deal.
        manageGame();
        resetGame();
        startGame();
        handleClicks();
        // distributeCards ignores calls while a card is in flight, so calling it every frame deals
        // the cards one after another.
        if (!distributed) {
            distributeCards();
        }

        // Queued chip animations start here once each; the animating flag stops a second start,
        // and the COMPLETE callbacks remove them from the lists.
        if (throwingAnimation.size() > 0) {
            for (int i = 0; i < throwingAnimation.size(); i++) {
                if (!throwingAnimation.get(i).animating) {
                    throwingAnimation.get(i).animating = true;
                    throughChips(throwingAnimation.get(i));
                }
            }
        }
        if (winningAnimation.size() > 0) {
            for (int i = 0; i < winningAnimation.size(); i++) {
                if (!winningAnimation.get(i).animating) {
                    winningAnimation.get(i).animating = true;
                    throughWinningChips(winningAnimation.get(i));
                }
            }
        }

        keepAddingPlayers();
        showVideoRewardPop();

        // Side show handling: on its first frame the timer starts, both seats are flagged, their
        // avatars are copied at 50 by 50 for drawSideShow, and a computer target whose hand code
        // is below PAIR refuses in advance on a coin flip.
        if (sideShow) {
            if (!sideShowTimer.isTimerStarted()) {
                sideShowTimer.start();
                players.get(turn).sideShow = true;
                int playerBefore = getIndexOfPreviousPlayer(turn);
                players.get(playerBefore).sideShow = true;

                if (players.get(playerBefore).seatNo != PLAYER_SEAT && players.get(playerBefore).hand < TeenPattiHands.PAIR && MathUtils.random.nextBoolean()) {
                    noSideShow = true;
                }

                sideShowAvatar1 = new Sprite(players.get(turn).avatar);
                sideShowAvatar2 = new Sprite(players.get(playerBefore).avatar);

                sideShowAvatar1.setSize(50, 50);
                sideShowAvatar2.setSize(50, 50);
            }

            // Nothing resolves while sideShowPop is open, so the local player's decision holds the
            // side show. Otherwise the next wait becomes 2 to 4, a refusal decided in advance is
            // applied, and else a coin flip picks a compare or a refusal; sideShow is cleared only
            // afterwards because noSideShow does nothing unless it is still set.
            if (sideShowTimer.isTimeOver() && sideShowPop == null) {
                sideShowTimer.reset();
                sideShowTimer.changeTimeLimit(2 + MathUtils.random.nextInt(3), true);

                if (noSideShow) {
                    noSideShow();

                } else {
                    if (MathUtils.random.nextBoolean()) {
                        comparePlayers(turn);
                    } else {
                        noSideShow();
                    }
                }
                sideShow = false;
            }
        }
    }

    /**
     * Both avatar copies are made on the side show's first frame, so the null checks cover the
     * frames before that.
     */
    private void drawSideShow(SpriteBatch batch) {
        if (sideShow && sideShowAvatar1 != null && sideShowAvatar2 != null) {
            view.drawTpSideShow(sideShowAvatar1, sideShowAvatar2, batch);
        }
    }


    private void drawWinChipsAnimation(SpriteBatch batch) {
        for (int i = 0; i < winningAnimation.size(); i++) {
            if (winningAnimation.get(i).animating) {
                winningAnimation.get(i).draw(batch);
            }
        }
    }

    /**
     * Accepts a pending side show: it clears the flag, gives the next side show a random wait of 0
     * to 4, and compares the requester at turn with the previous unpacked seat; the loser packs
     * and the turn moves on through packAndChangeTurnOrMakeDecision.
     */
    public void sideShow() {
        if (sideShow) {
            sideShow = false;
            sideShowTimer.reset();
            sideShowTimer.changeTimeLimit(MathUtils.random.nextInt(5), true);
            comparePlayers(turn);
        }
    }

    /**
     * Refuses a pending side show. Both seats drop their side-show flags, and a computer refuser
     * posts REJECTED (DENIED). The requester's turn then ends with the chaal it already paid.
     */
    public void noSideShow() {
        if (sideShow) {
            sideShow = false;
            noSideShow = false;
            players.get(turn).sideShow = false;
            int playerBefore = getIndexOfPreviousPlayer(turn);
            players.get(playerBefore).sideShow = false;

            // A local refuser posts no chat, the same as for every local move.
            if (players.get(playerBefore).seatNo != PLAYER_SEAT) {
                addChat(TeenPattiPlayer.DENIED, players.get(playerBefore).seatNo);
            }

            // The clock restarts so the next seat gets its full time.
            playerTimer.reset();
            changeTurn();
        }
    }

    /**
     * The first press opens the raise pop. While it is open the same button reads CONFIRM, and a
     * second press plays RAISE with the chosen amount and closes the pop. Closing the pop
     * restores the RAISE CHAAL label.
     */
    private void openRaise() {
        if (raisePop == null) {
            raisePop = new TeenPattiRaisePop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    raisePop = null;
                    doubleBet.setText("RAISE CHAAL");
                }
            }, this);

        } else {
            // getAmountToRaise supplies the chosen stake, and manageTurn(move, bet) makes it the
            // new toBet through raise.
            manageTurn(TeenPattiPlayer.RAISE, raisePop.getAmountToRaise());
            raisePop.cancel();
        }
    }

    /**
     * Acts on the button that touchUp marked clicked; the else-if chain handles at most one button
     * per frame, in the order shown.
     */
    private void handleClicks() {
        // In LIMIT the button doubles at once; in NO_LIMIT the first press opens the raise pop and
        // the second confirms it.
        if (doubleBet.isClicked()) {
            if (mode == TeenPattiMode.LIMIT) {
                manageTurn(TeenPattiPlayer.DOUBLE_BET);

            } else {
                openRaise();
            }

        } else if (pack.isClicked()) {
            manageTurn(TeenPattiPlayer.PACK);

        } else if (chaal.isClicked()) {
            // The one chaal button pays the blind stake until the cards are seen and the full
            // stake after.
            if (player.blind) {
                manageTurn(TeenPattiPlayer.BLIND);

            } else {
                manageTurn(TeenPattiPlayer.CHAAL);
            }

        } else if (seeCards.isClicked()) {
            // Seeing the cards only relabels the button here; drawButtons switches every price to
            // seen stakes on the next frame.
            chaal.setText("CHAAL");
            player.openCards();

        } else if (showButton.isClicked()) {
            manageTurn(TeenPattiPlayer.SHOW);

        } else if (sideShowButton.isClicked()) {
            manageTurn(TeenPattiPlayer.SIDE_SHOW);

        } else if (helpButton.isClicked()) {
            showHand = true;

        } else if (infoButton.isClicked()) {
            showInfo = true;

        } else if (getMoney.isClicked()) {
            // Tops up cashInHand from the wallet: if the wallet holds at least the larger of
            // tableAmount and four stakes when blind, or two stakes when seen, a full tableAmount
            // moves; otherwise whatever the wallet holds moves; an empty wallet opens the no-chips
            // pop. With toBet 200, tableAmount 5000, a seen player and a wallet of 3000, 3000 is
            // below 5000, so all 3000 moves.
            if (player != null) {
                if (player.blind) {
                    if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) >= Math.max(toBet * 4, tableAmount)) {
                        player.cashInHand += tableAmount;
                        updateBalance(-tableAmount);
                    } else {
                        if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) > 0) {
                            player.cashInHand += DataStore.getInstance().getAmount(CasinoStore.getInstance().online);
                            updateBalance(-DataStore.getInstance().getAmount(CasinoStore.getInstance().online));
                        } else {
                            openNoChipPop();
                        }
                    }
                } else {
                    if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) >= Math.max(toBet * 2, tableAmount)) {
                        player.cashInHand += tableAmount;
                        updateBalance(-tableAmount);
                    } else {
                        if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) > 0) {
                            player.cashInHand += DataStore.getInstance().getAmount(CasinoStore.getInstance().online);
                            updateBalance(-DataStore.getInstance().getAmount(CasinoStore.getInstance().online));
                        } else {
                            openNoChipPop();
                        }
                    }
                }
            }
        } else if (join.isClicked()) {
            joinPlayerBack();
        }
    }

    /**
     * Rejoining costs a full tableAmount from the wallet. The player sits packed in PLAYER_SEAT
     * until the next deal. Inserting into players shifts indexes, so turn is re-pointed by seat
     * number to the same seat as before, and dealerIndex and the deal's index move up with theirs.
     */
    private void joinPlayerBack() {
        if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) >= tableAmount) {
            updateBalance(-tableAmount);
            player = new TeenPattiPlayer(tableAmount);

            player.seatNo = PLAYER_SEAT;
            // The avatar index is picked from the player count before the insertion.
            player.setAvatarsIndex(players, players.size(), allAvatars);
            player.packed = true;
            int currentSeat = players.get(turn).seatNo;

            int indexForPlayer = getIndexForPlayer(PLAYER_SEAT);
            players.add(indexForPlayer, player);
            turn = getIndexOfSeatNo(currentSeat);
            dealerIndex += dealerIndex >= indexForPlayer ? 1 : 0;
            distributeTurn += !distributed && distributeTurn >= indexForPlayer ? 1 : 0;

        } else {
            openNoChipPop();
        }
    }

    /**
     * The pop opens once and is cleared through its close callback; it offers the rejoin text.
     */
    private void openNoChipPop() {
        if (noChipsPop == null) {
            noChipsPop = new NotEnoughChipsPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    noChipsPop = null;
                }
            }, this, "REJOIN THIS TABLE");
        }
    }

    /**
     * onVideoCompleted only raises the flag; the reward pop is created here during the frame's
     * update.
     */
    private void showVideoRewardPop() {
        if (showVideoRewardPop) {
            showVideoRewardPop = false;
            if (videoRewardPop == null)
                videoRewardPop = new VideoRewardPop(null, null, new DialogCloseInterface() {
                    @Override
                    public void makeItNull() {
                        videoRewardPop = null;
                    }
                }, this);
        }
    }

    /**
     * Stops once every seat is filled; otherwise welcomeNewPlayer keeps the arrival timer running.
     */
    private void keepAddingPlayers() {
        if (players.size() >= PLAYER_LIMIT) {
            return;
        }
        if (players.size() == 6 && player == null) {
            return;
        }

        welcomeNewPlayer();
    }

    /**
     * Seats a new computer player when addPlayerTimer expires and a seat is free; the player sits
     * packed until the next deal. If every seat is taken the expired timer is left as it is, and
     * the check repeats each frame.
     */
    private void welcomeNewPlayer() {
        if (!addPlayerTimer.isTimerStarted()) {
            addPlayerTimer.start();
        }
        if (addPlayerTimer.isTimeOver()) {
            int seatNo = getVacantSeat();
            if (seatNo != -1) {
                addPlayerTimer.reset();
                addPlayerTimer.changeTimeLimit(10 + MathUtils.random.nextInt(10), true);
                TeenPattiPlayer teenPattiPlayer = new TeenPattiPlayer(tableAmount);
                teenPattiPlayer.seatNo = seatNo;
                teenPattiPlayer.setAvatarsIndex(players, players.size(), allAvatars);
                teenPattiPlayer.packed = true;
                // The seat at turn is remembered by number, because the insertion below can move
                // it to another index.
                int currentSeat = players.get(turn).seatNo;

                int index = getIndexForPlayer(seatNo);
                players.add(index, teenPattiPlayer);
                turn = getIndexOfSeatNo(currentSeat);
                // The seats from the new index on move up one, and so do the indexes kept for
                // them (the deal's only until the cards are out; the next deal starts at index 0).
                dealerIndex += dealerIndex >= index ? 1 : 0;
                distributeTurn += !distributed && distributeTurn >= index ? 1 : 0;
            }
        }
    }

    /**
     * Returns the index before the first player with a higher seat, which keeps players in seat
     * order: with seats 0, 1 and 3 seated, seat 2 goes in at index 2, and with no higher seat it
     * goes at the end.
     */
    private int getIndexForPlayer(int seatNo) {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).seatNo > seatNo) {
                return i;
            }
        }
        return players.size();
    }

    /**
     * Falls back to index 0 when no player holds that seat.
     */
    private int getIndexOfSeatNo(int seatNo) {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).seatNo == seatNo) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the lowest free seat other than PLAYER_SEAT, or -1 when all are taken; only
     * joinPlayerBack fills PLAYER_SEAT.
     */
    private int getVacantSeat() {
        for (int i = 0; i < PLAYER_LIMIT; i++) {
            if (i == PLAYER_SEAT) {
                continue;
            }
            if (!seatOccupied(i)) {
                return i;
            }
        }
        return -1;
    }

    private boolean seatOccupied(int i) {
        for (int j = 0; j < players.size(); j++) {
            if (players.get(j).seatNo == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues a bet animation from the seat at turn, so it has to run before the turn changes.
     */
    private void throughChips() {

        throwingAnimation.add(new ThrowAnimation(chips, players.get(turn).seatNo));

    }

    /**
     * Queues chips flying from the pot to the given seat; render starts the animation on the next
     * frame.
     */
    private void giveWinningChips(int seatNo) {

        winningAnimation.add(new WinChipsAnimation(chips, seatNo));

    }

    /**
     * Every chip starts at the pot, 358, 260, at scale 0.45 and flies to the seat, starting 0.15 s
     * after the chip before it; seats 0 and 1 get a target 100 pixels further left, and each chip
     * shrinks to 0.35 half a second after its own start.
     */
    private void throughWinningChips(final WinChipsAnimation winAnimation) {

        Timeline winTimeline = Timeline.createParallel();

        for (int i = 0; i < winAnimation.chips.length; i++) {

            winAnimation.chips[i].setPosition(358, 260);
            winAnimation.chips[i].setScale(0.45f);
            winAnimation.chips[i].setAlpha(1f);
            winAnimation.chips[i].setOrigin(chips[i].getWidth() / 2, chips[i].getHeight() / 2);

            winTimeline.push(Tween.to(winAnimation.chips[i], SpriteAccessor.POS_XY, 0.25f).delay(i * 0.15f).target(GameView.avaPos[winAnimation.seatNo].x + 20 - (winAnimation.seatNo < 2 ? 100 : 0), GameView.avaPos[winAnimation.seatNo].y - 50));
            winTimeline.push(Tween.to(winAnimation.chips[i], SpriteAccessor.SCALE_XY, 0.25f).delay(i * 0.15f + 0.5f).target(0.35f, 0.35f));
        }

        winTimeline.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {

                if (type == TweenCallback.COMPLETE) {
                    // The coin sound marks the end of the whole parallel timeline, not of each
                    // chip.
                    playSound(1);
                    temp = (temp + 1) % players.size();
                    winningAnimation.remove(winAnimation);

                }

            }

        });

    }

    /**
     * Each chip appears at the seat invisible and at scale 0.2, then over 0.15 s fades in, grows
     * to 0.35 and rises to i times 5 pixels below the avatar; 0.5 s after its start it flies to
     * the pot at 358, 272.5. The second chip, i = 1, starts at 0.15 s and leaves for the pot at
     * 0.65 s.
     */
    private void throughChips(final ThrowAnimation throwAnimation) {

        Timeline tl = Timeline.createParallel();

        for (int i = 0; i < throwAnimation.chips.length; i++) {

            throwAnimation.chips[i].setPosition(GameView.avaPos[throwAnimation.seatNo].x + 20 - (throwAnimation.seatNo < 2 ? 100 : 0), GameView.avaPos[throwAnimation.seatNo].y - 50);
            throwAnimation.chips[i].setScale(0.2f);
            throwAnimation.chips[i].setAlpha(0.0f);
            throwAnimation.chips[i].setOrigin(chips[i].getWidth() / 2, chips[i].getHeight() / 2);

            tl.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.POS_XY, 0.15f).delay(i * 0.15f).target(GameView.avaPos[throwAnimation.seatNo].x + 20 - (throwAnimation.seatNo >= 2 ? 0 : 100), GameView.avaPos[throwAnimation.seatNo].y - i * 5));

            tl.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.SCALE_XY, 0.15f).delay(i * 0.15f).target(0.35f, 0.35f));

            tl.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.OPACITY, 0.15f).delay(i * 0.15f).target(1.0f));

            tl.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.POS_XY, 0.25f).delay(i * 0.15f + 0.5f).target(358, 272.5f));
            tl.push(Tween.to(throwAnimation.chips[i], SpriteAccessor.SCALE_XY, 0.25f).delay(i * 0.15f + 0.5f).target(0.45f, 0.45f));


        }

        tl.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {

                if (type == TweenCallback.COMPLETE) {
                    playSound(1);
                    temp = (temp + 1) % players.size();
                    throwingAnimation.remove(throwAnimation);
                }

            }

        });

    }

    /**
     * Deals one card per call to the seat at distributeTurn; the COMPLETE callback moves on to the
     * next unpacked seat, counts the deal rounds and clears distributing so the next frame's call
     * throws the next card.
     */
    private void distributeCards() {
        if (!distributing) {

            distributing = true;

            // The shared flying card is reset to the deck's spot, scale and rotation before every
            // throw.
            closedCard.setRotation(0.0f);
            closedCard.setScale(0.1f);
            closedCard.setOrigin(closedCard.getWidth() / 2, closedCard.getHeight() / 2);
            closedCard.setPosition(337.5f, 210);
            distributeTimer.start();
            playSound(3);

            // The target offsets depend on the seat and the card: the first card, cardNo 0, is
            // rotated -180 and placed 45 left and 65 down at seat 2, and later cards are rotated
            // -170 and placed 30 left and 70 down. At seat 0 the first card lands 25 + (-40) = 15
            // left and 85 down.
            Timeline.createParallel()

                    .push(Tween.to(closedCard, SpriteAccessor.POS_XY, 0.15f).target((view.tpCardPos[players.get(distributeTurn).seatNo].x + (players.get(distributeTurn).seatNo < 2 ? 25 : 0) - (cardNo == 0 ? (players.get(distributeTurn).seatNo == 2 ? 45 : 40) : (players.get(distributeTurn).seatNo == 2 ? 30 : 25))), (view.tpCardPos[players.get(distributeTurn).seatNo].y - (cardNo == 0 ? (players.get(distributeTurn).seatNo == 2 ? 65 : 85) : (players.get(distributeTurn).seatNo == 2 ? 70 : 85)))))

                    .push(Tween.to(closedCard, SpriteAccessor.SCALE_XY, 0.15f).target((players.get(distributeTurn).seatNo == 2 ? 0.35f : 0.15f), (players.get(distributeTurn).seatNo == 2 ? 0.35f : 0.15f)))

                    .push(Tween.to(closedCard, SpriteAccessor.ROTATION, 0.15f).target((cardNo == 0 ? -180.0F : -170.0F)))

                    .start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {

                @Override
                public void onEvent(int type, BaseTween<?> source) {

                    if (type == TweenCallback.COMPLETE) {

                        dealerCount = 0;

                        // cardGot tells the view how many of the seat's cards to show.
                        players.get(distributeTurn).cardGot = cardNo + 1;
                        int dealtTo = distributeTurn;
                        distributeTurn = (distributeTurn + 1) % players.size();
                        // Packed seats, such as players who joined during the round, are passed
                        // over.
                        while (players.get(distributeTurn).packed) {
                            distributeTurn = (distributeTurn + 1) % players.size();
                        }

                        // A deal round is counted each time the deal wraps round the table, even
                        // when a packed seat at index 0 is passed over.
                        if (distributeTurn <= dealtTo) {
                            // With three unpacked players at indexes 0 to 2, dealing to index 2
                            // moves distributeTurn to 0, which is not greater than 2, so cardNo
                            // rises to 1.
                            cardNo++;
                        }

                        // After the third round the betting starts, and a game is added to the
                        // played count only while the local player is seated.
                        if (cardNo == 3) {
                            distributed = true;
                            startGame = true;
                            // The next deal starts again from index 0.
                            distributeTurn = 0;

                            if (player != null) {
                                System.out.println("Increaaaaaaaaaaaaaaaaaaasing");
                                DataStore.getInstance().setTeenPattiPlayed(DataStore.getInstance().getTeenPattiPlayed(CasinoStore.getInstance().online) + 1, CasinoStore.getInstance().online);
                            }
                        }

                        distributing = false;

                    }
                }
            });
        }
    }

    /**
     * Adds twice tableAmount / 5000 points using integer division: a 25000 table gives 10 points
     * for a win.
     */
    private void addWinPoints() {
        DataStore.getInstance().setPoints("" + (DataStore.getInstance().getPoints(CasinoStore.getInstance().online) + (int) (tableAmount / 5000L) * 2), CasinoStore.getInstance().online);
    }

    /**
     * Adds tableAmount / 5000 points for a lost round: a 25000 table gives 5.
     */
    private void addLosePoints() {
        DataStore.getInstance().setPoints("" + (DataStore.getInstance().getPoints(CasinoStore.getInstance().online) + (int) (tableAmount / 5000L)), CasinoStore.getInstance().online);
    }

    /**
     * Walks backwards so a removal does not skip the next entry; a seat with 0 chips or fewer
     * leaves, and losing the local seat nulls player so the JOIN button appears.
     */
    private void eliminatePlayers() {
        for (int i = this.players.size() - 1; i >= 0; i--) {
            if (this.players.get(i).cashInHand <= 0) {
                if (this.players.get(i).seatNo == PLAYER_SEAT) {
                    player = null;
                }
                this.players.remove(i);
            }
        }
    }

    /**
     * Runs once each time resetTimer expires after a settled round: it updates the statistics,
     * removes broke seats, moves the dealer on, clears all round state, posts the boot and either
     * starts the next deal or waits for a second player.
     */
    private void resetGame() {
        if (resetTimer.isTimeOver()) {

            resetTimer.reset();
            // A local win extends the streak and records the win and its points; a local loss
            // resets the streak and still gives the smaller points.
            if (player != null && player.win) {
                win++;
                if (win > DataStore.getInstance().getTeenPattiLongestStreak(CasinoStore.getInstance().online)) {
                    DataStore.getInstance().setTeenPattiLongestStreak(win, CasinoStore.getInstance().online);
                }
                DataStore.getInstance().setTeenPattiWon(DataStore.getInstance().getTeenPattiWon(CasinoStore.getInstance().online) + 1, CasinoStore.getInstance().online);
                addWinPoints();
            } else if (player != null) {
                win = 0;
                addLosePoints();
            }

            // Online only, each computer seat's shared record is updated: a win or a win by pack
            // extends winStreak, anything else resets it, and a shown win keeps the lowest hand
            // code, since lower codes win in comparePlayerHands.
            if (CasinoStore.getInstance().online) {
                for (int i = 0; i < players.size(); i++) {
                    if (players.get(i).seatNo == PLAYER_SEAT) {
                        continue;
                    }
                    if (players.get(i).win || players.get(i).winByPack) {
                        CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).winStreak++;
                        if (!players.get(i).winByPack) {
                            if (players.get(i).hand < CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).highestHand) {
                                CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).highestHand = players.get(i).hand;
                            }
                        }
                    } else {
                        CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).winStreak = 0;
                    }
                }
            }

            // Broke seats leave before the dealer index is advanced, because the modulo below uses
            // the new player count.
            eliminatePlayers();

            allGameOver = false;
            winsByFold = false;

            toBet = mode == TeenPattiMode.NO_LIMIT ? 100 : (long) (0.01f * tableAmount);

            // With four players and dealer index 3, the dealer becomes 0 and the first turn 1.
            dealerIndex = (dealerIndex + 1) % (players.size());

            turn = (dealerIndex + 1) % (players.size());

            setNumDrawn(numDrawn);

            show = false;
            sideShow = false;
            canShow = false;
            allSeen = false;
            autoSideShow = false;
            autoShow = false;
            autoPack = false;
            autoDouble = false;
            autoChaal = false;

            for (TeenPattiHands hand : teenPattiHands) {
                hand.clear();
            }

            for (int i = 0; i < players.size(); i++) {
                players.get(i).cardGot = 0;
                players.get(i).hand = 0;
                players.get(i).rank = 0;
                players.get(i).show = false;
                players.get(i).cards.clear();
                players.get(i).packed = false;
                players.get(i).blind = true;
                players.get(i).blindCount = 0;
                players.get(i).win = false;
                players.get(i).soundPlayed = false;
                players.get(i).onBet = 0;
                players.get(i).lastBet = 0;
                players.get(i).chaalCount = 0;
                players.get(i).showCount = 0;
                // With a single player left no cards are dealt and no boot is taken;
                // startWhenPlayerComes below then waits for an opponent.
                if (players.size() > 1) {
                    players.get(i).setCards(numDrawn);
                    // A seat whose cashInHand is at or below the boot pays through chaal instead
                    // of the direct deduction.
                    if (players.get(i).cashInHand <= toBet) {
                        players.get(i).chaal(toBet);
                    } else {
                        players.get(i).onBet = toBet;
                        players.get(i).cashInHand -= toBet;
                    }
                }
            }

            chaal.setUnclicked();
            pack.setUnclicked();
            doubleBet.setUnclicked();
            showButton.setUnclicked();
            sideShowButton.setUnclicked();
            getMoney.setUnclicked();

            // The doubling after the boot matches setPlayers, so the stake cycle starts again at
            // twice the boot.
            toBet *= 2;

            cards.clear();

            chaal.setText("BLIND");

            cardNo = 0;

            // Clearing distributed makes render call distributeCards from the next frame.
            if (players.size() > 1) {
                distributed = false;

            } else {
                startWhenPlayerComes = true;

            }
            disableAllButtons();
        }
    }

    /**
     * Restarts a table that was waiting with one player: every seat, including players who joined
     * packed, is unpacked, dealt cards and charged the current toBet as its bet before the deal
     * begins.
     */
    private void startGame() {
        if (startWhenPlayerComes && players.size() > 1) {
            startWhenPlayerComes = false;
            for (int i = 0; i < players.size(); i++) {
                players.get(i).packed = false;
                players.get(i).setCards(numDrawn);
                if (players.get(i).cashInHand <= toBet) {
                    players.get(i).chaal(toBet);
                } else {
                    players.get(i).onBet = toBet;
                    players.get(i).cashInHand -= toBet;
                }
            }
            turn = (dealerIndex + 1) % (players.size());
            distributed = false;
        }
    }

    /**
     * Splits the whole pot evenly among the seats flagged win; integer division drops the
     * remainder, so a pot of 1000 with three winners pays 333 each. Every onBet is cleared, so the
     * pot reads 0 afterwards.
     */
    private void distributeMoney(Vector<TeenPattiPlayer> players) {
        long finalTotalBet = getTotalBet();
        int winners = getNoOfWinners();

        for (int i = 0; i < players.size(); i++) {
            long moneyToAdd;
            if (players.get(i).win) {
                players.get(i).onBet = 0;
                moneyToAdd = finalTotalBet / winners;
            } else {
                players.get(i).onBet = 0;
                moneyToAdd = 0;
            }
            players.get(i).cashInHand += moneyToAdd;
            players.get(i).lastBet = 0;
        }
    }

    private int getNoOfWinners() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            count += players.get(i).win ? 1 : 0;
        }
        return count;
    }

    /**
     * Runs once per frame while the round is live: it refreshes the show and all-seen latches and,
     * when a computer seat is at turn and no side show is pending, asks that seat for a move. A
     * packed computer seat just passes the turn; the local seat's moves come through handleClicks
     * instead.
     */
    private void manageGame() {
        if (!startGame || allGameOver) {
            return;
        }
        eligibleToShow();
        allSeen();
        int move = -1;
        if (players.get(turn).seatNo != PLAYER_SEAT && !sideShow) {
            if (players.get(turn).packed) {
                changeTurn();
            } else {
                int playerBefore = getIndexOfPreviousPlayer(turn);
                // getInput receives the stake, whether a show is allowed, and whether the previous
                // unpacked seat has seen its cards, which is the side-show condition.
                move = players.get(turn).getInput(toBet, canShow, !(players.get(playerBefore).blind));
            }
        }
        if (move != -1) {
            manageTurn(move);
        }
    }

    /**
     * Latches true once every unpacked player has seen the cards; resetGame clears it.
     */
    private boolean allSeen() {
        if (allSeen) {
            return allSeen;
        }
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).blind && !players.get(i).packed) {
                return false;
            }
        }
        allSeen = true;
        return true;
    }

    /**
     * A show is allowed only when exactly two players remain unpacked; the loop exits as soon as a
     * third is found, and a true result latches until resetGame.
     */
    private boolean eligibleToShow() {
        if (canShow) {
            return canShow;
        }
        boolean show = false;
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            count += players.get(i).packed ? 0 : 1;
            if (count > 2) {
                return false;
            }
        }
        if (count == 2) {
            show = true;
        }
        canShow = show;
        return show;
    }

    /**
     * A bet of -1 raises from the current toBet, as the NO_LIMIT double does; any other value is
     * the amount from the raise pop, and raise returns the new stake.
     */
    private void manageTurn(int move, long bet) {
        if (turn < players.size()) {
            if (players.get(turn).seatNo != PLAYER_SEAT) {
                addChat(move, players.get(turn).seatNo);
            }
        }
        throughChips();
        if (bet == -1) {
            toBet = players.get(turn).raise(toBet);
        } else {
            toBet = players.get(turn).raise(bet);
        }
        playerTimer.reset();
        changeTurn();
    }

    // Move codes: 4 double, 5 chaal, 6 pack, 7 blind, 8 show, 9 side show, 10 raise, 11 side show rejected
    private void manageTurn(int move) {
        // Computer moves are announced in chat before they change toBet, so the chat shows the
        // stake being met.
        if (turn < players.size()) {
            if (players.get(turn).seatNo != PLAYER_SEAT) {
                addChat(move, players.get(turn).seatNo);
            }
        }
        switch (move) {
            case TeenPattiPlayer.DOUBLE_BET:
                // A no-limit double goes through the RAISE path.
                if (mode == TeenPattiMode.NO_LIMIT) {
                    manageTurn(TeenPattiPlayer.RAISE, -1L);
                } else {
                    // A LIMIT double that would pass chaalLimit becomes a chaal: with a boot of 50
                    // the limit is 6400, so at toBet 4000 a double of 8000 falls back to chaal.
                    if (chaalLimit < toBet * 2) {
                        manageTurn(TeenPattiPlayer.CHAAL);
                    } else {
                        throughChips();
                        players.get(turn).doubleBet(toBet);
                        toBet *= 2;
                        playerTimer.reset();
                        changeTurn();
                    }
                }
                break;
            case TeenPattiPlayer.BLIND:
                throughChips();
                players.get(turn).blind(toBet, mode);
                playerTimer.reset();
                changeTurn();
                break;
            case TeenPattiPlayer.CHAAL:
                throughChips();
                players.get(turn).chaal(toBet);
                playerTimer.reset();
                changeTurn();
                break;
            case TeenPattiPlayer.PACK:
                packAnimation(turn);
                playerTimer.reset();
                changeTurn();
                break;
            // The show pays a chaal and compares with the first other unpacked seat, which is the
            // only one left while canShow holds; show = true makes that comparison settle the
            // round.
            case TeenPattiPlayer.SHOW:
                throughChips();
                players.get(turn).show = true;
                players.get(turn).chaal(toBet);
                playerTimer.reset();
                show = true;
                comparePlayerHands(turn, getAnotherPlayer(turn));
                break;
            // The side show pays a chaal; when the seat asked is the local player a pop asks for a
            // decision, otherwise render resolves it when sideShowTimer expires. Stopping the
            // clock keeps it from packing the requester meanwhile.
            case TeenPattiPlayer.SIDE_SHOW:
                throughChips();
                players.get(turn).chaal(toBet);
                if (players.get(getIndexOfPreviousPlayer(turn)).seatNo == PLAYER_SEAT) {
                    askPlayerForSideShow(turn);
                }
                sideShowTimer.reset();
                sideShow = true;
                playerTimer.stop();
                break;
        }
    }

    /**
     * Returns the first unpacked index other than turn, or 0 when none is found.
     */
    private int getAnotherPlayer(int turn) {
        for (int i = 0; i < players.size(); i++) {
            if (i != turn && !players.get(i).packed) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Pairs the requester at index with the nearest earlier unpacked seat, the same seat that was
     * flagged for the side show.
     */
    private void comparePlayers(int index) {
        int playerBefore = getIndexOfPreviousPlayer(index);
        comparePlayerHands(index, playerBefore);
    }

    /**
     * Looks backwards round the table: with five players and turn 1 it tries indexes 0, 4, 3 and 2
     * and returns the first unpacked one, or 0 when none is.
     */
    private int getIndexOfPreviousPlayer(int turn) {
        int playerBefore;
        for (int i = players.size() - 1; i > 0; i--) {
            playerBefore = (turn + i) % players.size();
            if (!players.get(playerBefore).packed) {
                return playerBefore;
            }
        }
        return 0;
    }

    /**
     * Lower hand codes win. Equal codes are broken card by card through compareCard, or by pair
     * value and kicker through comparePair for pairs; the loser is passed first. A full tie counts
     * as a loss for the requester at currentPlayerIndex.
     */
    private void comparePlayerHands(int currentPlayerIndex, int oldPlayerIndex) {
        players.get(currentPlayerIndex).sideShow = false;
        players.get(oldPlayerIndex).sideShow = false;
        players.get(currentPlayerIndex).computeHand();
        players.get(oldPlayerIndex).computeHand();

        if (players.get(currentPlayerIndex).hand < players.get(oldPlayerIndex).hand) {
            packAndChangeTurnOrMakeDecision(oldPlayerIndex, currentPlayerIndex);

        } else if (players.get(currentPlayerIndex).hand == players.get(oldPlayerIndex).hand) {
            if (players.get(currentPlayerIndex).hand != TeenPattiHands.PAIR) {
                if (compareCard(currentPlayerIndex, oldPlayerIndex) == 1) {
                    packAndChangeTurnOrMakeDecision(oldPlayerIndex, currentPlayerIndex);

                } else {
                    packAndChangeTurnOrMakeDecision(currentPlayerIndex, oldPlayerIndex);
                }
            } else {
                if (comparePair(currentPlayerIndex, oldPlayerIndex) == 1) {
                    packAndChangeTurnOrMakeDecision(oldPlayerIndex, currentPlayerIndex);

                } else {
                    packAndChangeTurnOrMakeDecision(currentPlayerIndex, oldPlayerIndex);
                }
            }
        } else {
            packAndChangeTurnOrMakeDecision(currentPlayerIndex, oldPlayerIndex);
        }
    }

    /**
     * During a show this settles the round: every unpacked hand is revealed, newTurn is marked the
     * winner, the chips fly, the pot is paid and resetTimer starts the result pause. During a side
     * show the loser at playerIndex packs and the turn moves on.
     */
    private void packAndChangeTurnOrMakeDecision(int playerIndex, int newTurn) {
        if (show) {
            startGame = false;
            openPlayersCards();
            players.get(newTurn).win = true;
            giveWinningChips(players.get(newTurn).seatNo);
            winingHand = players.get(newTurn).hand;
            distributeMoney(players);
            resetTimer.start();

        } else {
            packAnimation(playerIndex);
            playerTimer.reset();
            changeTurn();
        }
    }

    /**
     * Reveals every unpacked hand of three cards and files its index under its hand code, which is
     * the input that assignRanks expects.
     */
    private void openPlayersCards() {
        for (int i = 0; i < players.size(); i++) {
            if (!players.get(i).packed) {
                if (players.get(i).cards.size() == 3) {
                    players.get(i).cards.get(0).open();
                    players.get(i).cards.get(1).open();
                    players.get(i).cards.get(2).open();
                    players.get(i).computeHand();
                    teenPattiHands[players.get(i).hand].add(i);
                }
            }
        }
    }

    // Returns 1 if the first player wins, -1 if the second wins, 0 on a tie
    private int compareCard(int currentPlayerIndex, int playerIndex) {
        System.out.println("Comparing " + currentPlayerIndex + " and " + playerIndex);
        // getHighestCardVal(0) to (2) are compared in that order, and the first difference
        // decides.
        for (int i = 0; i < 3; i++) {
            if (players.get(currentPlayerIndex).getHighestCardVal(i) > players.get(playerIndex).getHighestCardVal(i)) {
                return 1;
            } else if (players.get(currentPlayerIndex).getHighestCardVal(i) < players.get(playerIndex).getHighestCardVal(i)) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Gives the same 1, -1, 0 result as compareCard. The pair value decides first, then the
     * unpaired card (getKickerVal).
     */
    private int comparePair(int currentPlayerIndex, int playerIndex) {
        if (players.get(currentPlayerIndex).getPairVal() > players.get(playerIndex).getPairVal()) {
            return 1;
        } else if (players.get(currentPlayerIndex).getPairVal() == players.get(playerIndex).getPairVal()) {
            if (players.get(currentPlayerIndex).getKickerVal() > players.get(playerIndex).getKickerVal()) {
                return 1;
            } else if (players.get(currentPlayerIndex).getKickerVal() < players.get(playerIndex).getKickerVal()) {
                return -1;
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * The pop names the requester; its close callback clears sideShowPop, which lets render
     * resolve the side show.
     */
    private void askPlayerForSideShow(final int index) {
        if (sideShowPop == null) {
            sideShowPop = new SideShowPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    sideShowPop = null;
                }
            }, this, players.get(index).name);
        }
    }

    /**
     * Stops the tick sound, then either ends the round by fold or moves turn to the next unpacked
     * seat. When the turn reaches the local seat it rings the bell, vibrates if that setting is
     * on, and plays one armed auto move in the order chaal, side show, double, pack, show,
     * clearing every auto flag.
     */
    private void changeTurn() {
        stopSound(0);
        // When one unpacked player or none remains, the pot goes to foldWinPlayer and the usual
        // result pause starts.
        if (everyOneFolded()) {
            startGame = false;
            winsByFold = true;
            distributeMoney(players);
            giveWinningChips(foldWinPlayer.seatNo);
            resetTimer.start();
            return;
        }
        turn = (turn + 1) % players.size();
        while (players.get(turn).packed && startGame) {
            turn = (turn + 1) % players.size();
        }
        if (turn < players.size())
            if (players.get(turn).seatNo == PLAYER_SEAT) {
                playSound(2);
                if (DataStore.getInstance().isVibration()) {
                    casino.vibrate();
                }
                if (autoChaal) {
                    // An armed chaal pays the blind stake while the cards are unseen; manageTurn
                    // calls changeTurn again, so the flags are cleared only after the next turn
                    // has been handled.
                    manageTurn(players.get(turn).blind ? TeenPattiPlayer.BLIND : TeenPattiPlayer.CHAAL);
                    autoSideShow = false;
                    autoShow = false;
                    autoPack = false;
                    autoDouble = false;
                    autoChaal = false;

                } else if (autoSideShow) {
                    manageTurn(TeenPattiPlayer.SIDE_SHOW);
                    autoSideShow = false;
                    autoShow = false;
                    autoPack = false;
                    autoDouble = false;
                    autoChaal = false;

                } else if (autoDouble) {
                    manageTurn(TeenPattiPlayer.DOUBLE_BET);
                    autoSideShow = false;
                    autoShow = false;
                    autoPack = false;
                    autoDouble = false;
                    autoChaal = false;

                } else if (autoPack) {
                    manageTurn(TeenPattiPlayer.PACK);
                    autoSideShow = false;
                    autoShow = false;
                    autoPack = false;
                    autoDouble = false;
                    autoChaal = false;

                } else if (autoShow) {
                    manageTurn(TeenPattiPlayer.SHOW);
                    autoSideShow = false;
                    autoShow = false;
                    autoPack = false;
                    autoDouble = false;
                    autoChaal = false;

                }
            }
    }

    /**
     * Counts the unpacked players and remembers the last one as foldWinPlayer; that player's win
     * and winByPack are set when at most one remains and cleared otherwise. With nobody unpacked,
     * index 0 gets the flags.
     */
    private boolean everyOneFolded() {
        int count = 0;
        int lastIndex = 0;
        for (int i = 0; i < players.size(); i++) {
            if (!players.get(i).packed) {
                count++;
                foldWinPlayer = players.get(i);
                lastIndex = i;
            }
        }
        TeenPattiPlayer lastPlayer = players.get(lastIndex);
        lastPlayer.winByPack = count <= 1;
        lastPlayer.win = count <= 1;

        return count <= 1;
    }

    /**
     * A no-limit double posts nothing here because manageTurn replays it as RAISE, which posts
     * RAISE CHAAL.
     */
    private void addChat(int move, int seatNo) {
        if (mode == TeenPattiMode.NO_LIMIT && move == TeenPattiPlayer.DOUBLE_BET) {
            return;
        }
        switch (move) {
            case TeenPattiPlayer.PACK:
                chatMsgs.add(new Chat(msgBox, "PACK", seatNo, smallFont));
                break;

            case TeenPattiPlayer.SIDE_SHOW:
                chatMsgs.add(new Chat(msgBox, "SIDE SHOW", seatNo, smallFont));
                break;

            case TeenPattiPlayer.DENIED:
                chatMsgs.add(new Chat(msgBox, "REJECTED", seatNo, smallFont));
                break;

            case TeenPattiPlayer.SHOW:
                chatMsgs.add(new Chat(msgBox, "SHOW", seatNo, smallFont));
                break;

            case TeenPattiPlayer.DOUBLE_BET:
                // Reads toBet before the double changes it: at toBet 200 a blind double shows 200
                // and a seen double 400.
                chatMsgs.add(new Chat(msgBox, "DOUBLE " + getInKorMorB(players.get(turn).blind ? toBet : toBet * 2), seatNo, smallFont));
                break;

            case TeenPattiPlayer.CHAAL:
                chatMsgs.add(new Chat(msgBox, "CHAAL " + getInKorMorB(toBet), seatNo, smallFont));
                break;

            case TeenPattiPlayer.RAISE:
                chatMsgs.add(new Chat(msgBox, "RAISE CHAAL", seatNo, smallFont));
                break;

            case TeenPattiPlayer.BLIND:
                // A blind pays half the stake, so toBet 200 shows as BLIND 100.
                chatMsgs.add(new Chat(msgBox, "BLIND " + getInKorMorB(toBet / 2), seatNo, smallFont));
                break;
        }
    }

    /**
     * Four rows, each with a label at the left edge, a colon at the middle and a right-aligned
     * value; the rows sit at 75, 55, 35 and 15 percent of the pop's height, and the blind limit is
     * the fixed text 4.
     */
    private void drawInfo(SpriteBatch batch) {
        if (showInfo) {
            infoPop.draw(batch);
            infoFont.draw(batch, "INFO", 400 - MFont.getWidth(infoFont, "INFO") / 2, infoPop.getY() + infoPop.getHeight() * 0.9f);

            infoFont.draw(batch, "BOOT", infoPop.getX() + 25, infoPop.getY() + infoPop.getHeight() * 0.75f);
            infoFont.draw(batch, ":", infoPop.getX() + infoPop.getWidth() / 2, infoPop.getY() + infoPop.getHeight() * 0.75f);
            infoFont.draw(batch, "" + bootAmount, infoPop.getX() + infoPop.getWidth() - 25 - MFont.getWidth(infoFont, "" + bootAmount), infoPop.getY() + infoPop.getHeight() * 0.75f);

            infoFont.draw(batch, "POT LIMIT", infoPop.getX() + 25, infoPop.getY() + infoPop.getHeight() * 0.55f);
            infoFont.draw(batch, ":", infoPop.getX() + infoPop.getWidth() / 2, infoPop.getY() + infoPop.getHeight() * 0.55f);
            infoFont.draw(batch, "" + potLimit, infoPop.getX() + infoPop.getWidth() - 25 - MFont.getWidth(infoFont, "" + potLimit), infoPop.getY() + infoPop.getHeight() * 0.55f);

            infoFont.draw(batch, "CHAAL LIMIT", infoPop.getX() + 25, infoPop.getY() + infoPop.getHeight() * 0.35f);
            infoFont.draw(batch, ":", infoPop.getX() + infoPop.getWidth() / 2, infoPop.getY() + infoPop.getHeight() * 0.35f);
            infoFont.draw(batch, "" + chaalLimit, infoPop.getX() + infoPop.getWidth() - 25 - MFont.getWidth(infoFont, "" + chaalLimit), infoPop.getY() + infoPop.getHeight() * 0.35f);

            infoFont.draw(batch, "BLIND LIMIT", infoPop.getX() + 25, infoPop.getY() + infoPop.getHeight() * 0.15f);
            infoFont.draw(batch, ":", infoPop.getX() + infoPop.getWidth() / 2, infoPop.getY() + infoPop.getHeight() * 0.15f);
            infoFont.draw(batch, "4", infoPop.getX() + infoPop.getWidth() - 25 - MFont.getWidth(infoFont, "4"), infoPop.getY() + infoPop.getHeight() * 0.15f);
        }
    }

    /**
     * The left column shows trail, pure sequence and sequence at y 250, 135 and 20; the right
     * column shows colour, pair and high card at the same heights.
     */
    private void drawHandRanking(SpriteBatch batch) {
        if (showHand) {
            helpbg.draw(batch);
            headingFont.draw(batch, "HIGHEST HAND WINS. RANKING FROM HIGH TO LOW IS:", 400 - MFont.getWidth(headingFont, "HIGHEST HAND WINS. RANKING FROM HIGH TO LOW IS:") / 2, 410);
            lineImg.draw(batch);

            drawTrail(batch, 250);
            drawPureSequence(batch, 135);
            drawSequence(batch, 20);
            drawColor(batch, 250);
            drawPair(batch, 135);
            drawHighCard(batch, 20);
        }
    }

    /**
     * Each example is drawn from allCards[suit][rank - 1] at 20-pixel steps, with its caption 90
     * pixels above the row.
     */
    private void drawHighCard(SpriteBatch batch, int y) {

        pointsFont.draw(batch, "6. HIGH CARD", 425, y + 90);

        batch.draw(allCards[0][0], 425, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[1][12], 425 + 20, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][10], 425 + 40, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[2][0], 425 + 90, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][12], 425 + 110, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][9], 425 + 130, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[3][4], 425 + 275, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][2], 425 + 295, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][1], 425 + 315, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
    }


    private void drawPair(SpriteBatch batch, int y) {
        pointsFont.draw(batch, "5. PAIR (TWO CARDS OF SAME RANKS)", 425, y + 90);

        batch.draw(allCards[0][0], 425, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[1][0], 425 + 20, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][12], 425 + 40, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[2][0], 425 + 90, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][0], 425 + 110, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][11], 425 + 130, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[3][1], 425 + 275, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][1], 425 + 295, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][2], 425 + 315, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
    }

    private void drawColor(SpriteBatch batch, float y) {

        pointsFont.draw(batch, "4. COLOR", 425, y + 90);

        batch.draw(allCards[0][0], 425, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][12], 425 + 20, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][10], 425 + 40, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[1][0], 425 + 90, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[1][12], 425 + 110, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[1][9], 425 + 130, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[2][4], 425 + 275, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][2], 425 + 295, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][1], 425 + 315, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
    }

    private void drawSequence(SpriteBatch batch, int y) {

        pointsFont.draw(batch, "3. SEQUENCE (RUN)", 25, y + 90);

        batch.draw(allCards[0][0], 25, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[1][12], 25 + 20, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][11], 25 + 40, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[0][0], 25 + 90, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[1][1], 25 + 110, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][3], 25 + 130, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[0][12], 25 + 180, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[1][11], 25 + 200, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][10], 25 + 220, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[0][1], 25 + 275, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[1][1], 25 + 295, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][1], 25 + 315, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
    }

    private void drawPureSequence(SpriteBatch batch, float y) {

        pointsFont.draw(batch, "2. PURE SEQUENCE", 25, y + 90);

        batch.draw(allCards[0][0], 25, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][12], 25 + 20, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][11], 25 + 40, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[0][0], 25 + 90, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][1], 25 + 110, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][2], 25 + 130, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[0][12], 25 + 180, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][11], 25 + 200, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][10], 25 + 220, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[0][1], 25 + 275, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][2], 25 + 295, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[0][3], 25 + 315, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
    }

    private void drawTrail(SpriteBatch batch, float y) {
        pointsFont.draw(batch, "1. TRAIL OR SET (THREE OF SAME RANK)", 25, y + 90);
        batch.draw(allCards[0][0], 25, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[1][0], 25 + 20, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][0], 25 + 40, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[0][12], 25 + 90, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[1][12], 25 + 110, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][12], 25 + 130, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

        batch.draw(allCards[0][1], 25 + 275, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[1][1], 25 + 295, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());
        batch.draw(allCards[2][1], 25 + 315, y, size * allCards[0][0].getRegionWidth(), size * allCards[0][0].getRegionHeight());

    }

    /**
     * Only started animations are drawn, so a queued entry stays hidden until render starts its
     * tween.
     */
    private void drawChipsAnimation(SpriteBatch batch) {

        for (int i = 0; i < throwingAnimation.size(); i++) {
            if (throwingAnimation.get(i).animating) {
                throwingAnimation.get(i).draw(batch);
            }
        }

    }

    /**
     * The three fold sprites are shared, so at most one fold is drawn at a time.
     */
    private void drawFoldAnimation(SpriteBatch batch) {
        if (foldAnimation) {
            foldCard1.draw(batch);
            foldCard2.draw(batch);
            foldCard3.draw(batch);
        }
    }

    private void drawCardAnimation(SpriteBatch batch) {
        if (distributing) {
            closedCard.draw(batch);
        }
    }

    /**
     * Bets are drawn only during a live round; after settlement distributeMoney has already zeroed
     * them.
     */
    private void drawBets(SpriteBatch batch) {
        if (players.size() != 0 && startGame) {
            view.drawTPBet(players, chip, batch, balanceSprite);
        }
    }

    private void drawPlayerCards(SpriteBatch batch) {
        view.drawTeenPattiPlayersCards(players, allCards, cardBack, batch);
    }

    private void drawJoinButton(SpriteBatch batch) {
        if (player == null) {
            join.draw(batch);
        }
    }

    /**
     * Stars and the win sound appear only while the local player's result pause is running.
     */
    private void drawStarsAnimation(SpriteBatch batch) {
        if (player != null) {
            if (player.win && resetTimer.isTimerStarted()) {
                playSound(6);
                view.drawStars(batch);
            }
        }
    }

    /**
     * Drawn for the whole result pause; winsByFold makes the view name foldWinPlayer instead of a
     * shown hand.
     */
    private void drawWiningHand(SpriteBatch batch) {
        if (resetTimer.isTimerStarted()) {
            view.drawTPWinningHand(winingHand, handSprite, winsByFold, foldWinPlayer, players, batch);
        }
    }

    /**
     * Walks the list from the end, passing chatMsgs itself to each bubble's draw.
     */
    private void drawChats(SpriteBatch batch) {
        if (chatMsgs.size() != 0) {
            for (int i = chatMsgs.size() - 1; i >= 0; i--) {
                chatMsgs.get(i).draw(batch, chatMsgs, smallFont);
            }
        }
    }

    private void drawPlayers(SpriteBatch batch) {
        if (players.size() != 0) {
            view.drawTeenPattiPlayers(players, chip, batch, frame, status, startGame, winner);
        }
    }

    /**
     * Returns the cached field, or else looks the local seat up by number; null means nobody sits
     * at PLAYER_SEAT.
     */
    public TeenPattiPlayer getPlayer() {
        if (player != null) {
            return player;
        }
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).seatNo == PLAYER_SEAT) {
                return players.get(i);
            }
        }
        return null;
    }

    /**
     * Draws the action bar while the local player is unpacked in a live round: the strength meter
     * once the cards are seen, labels priced from toBet, and then either the live buttons on the
     * player's turn or the On/Off auto-move toggles on other turns. A player who cannot cover the
     * stake sees only GET MONEY and PACK.
     */
    private void drawButtons(SpriteBatch batch) {
        if (startGame) {
            if (player == null) {
                player = getPlayer();
            }
            if (player != null) {
                if (!player.packed) {
                    buttonBar.draw(batch);
                    if (!player.blind) {
                        drawHSM(batch);
                    }

                    // Side show needs both the local player and the previous unpacked seat to have
                    // seen their cards.
                    canSideShow = !players.get(getIndexOfPreviousPlayer(getIndexOfSeatNo(PLAYER_SEAT))).blind && !player.blind;

                    String chaalText, doubleText;
                    if (player.blind) {
                        // At toBet 200 a blind player sees "100 BLIND" and "200 DOUBLE", and a
                        // seen player sees "200 CHAAL" and "400 DOUBLE".
                        chaalText = getInKorMorB(toBet / 2) + "\nBLIND";
                        chaalOn.setText(chaalText);
                        chaalOff.setText(chaalText);
                        chaal.setText(chaalText);

                        if (mode == TeenPattiMode.LIMIT) {
                            doubleText = getInKorMorB(toBet) + "\nDOUBLE";

                        } else {
                            doubleText = "RAISE CHAAL";
                        }
                        doubleOn.setText(doubleText);
                        doubleOff.setText(doubleText);
                        doubleBet.setText(doubleText);

                    } else {
                        chaalText = getInKorMorB(toBet) + "\nCHAAL";
                        chaalOn.setText(chaalText);
                        chaalOff.setText(chaalText);
                        chaal.setText(chaalText);

                        if (mode == TeenPattiMode.LIMIT) {
                            doubleText = getInKorMorB(toBet * 2) + "\nDOUBLE";

                        } else {
                            if (raisePop == null) {
                                doubleText = "RAISE CHAAL";

                            } else {
                                // While the raise pop is open the double button becomes the
                                // confirm button for openRaise.
                                doubleText = "CONFIRM";
                            }
                        }
                        doubleOn.setText(doubleText);
                        doubleOff.setText(doubleText);
                        doubleBet.setText(doubleText);
                    }
                    if (players.get(turn).seatNo != PLAYER_SEAT) {
                        if (player.cashInHand < (player.blind ? toBet / 2 : toBet)) {
                            getMoney.draw(batch);

                            if (autoPack) {
                                packOn.draw(batch);
                            } else {
                                packOff.draw(batch);
                            }


                        } else {
                            if (autoChaal) {
                                chaalOn.draw(batch);

                            } else {
                                chaalOff.draw(batch);
                            }


                            // No auto double is offered in NO_LIMIT, where a double has to go
                            // through the raise pop.
                            if ((player.cashInHand >= (player.blind ? toBet : toBet * 2)) && mode != TeenPattiMode.NO_LIMIT) {

                                if (autoDouble) {
                                    doubleOn.draw(batch);

                                } else {
                                    doubleOff.draw(batch);
                                }
                            }

                            if (autoPack) {
                                packOn.draw(batch);

                            } else {
                                packOff.draw(batch);
                            }


                            if (canShow) {
                                if (autoShow) {
                                    showOn.draw(batch);

                                } else {
                                    showOff.draw(batch);
                                }

                            } else if (canSideShow) {
                                if (autoSideShow) {
                                    sideShowOn.draw(batch);

                                } else {
                                    sideShowOff.draw(batch);
                                }
                            }
                        }

                    } else {
                        if (player.cashInHand < (player.blind ? toBet / 2 : toBet)) {
                            getMoney.draw(batch);
                            pack.draw(batch);

                        } else {
                            pack.draw(batch);
                            chaal.draw(batch);

                            // NO_LIMIT shows RAISE once cash is above the stake; LIMIT shows
                            // DOUBLE once cash covers twice the stake. This test must stay the
                            // same as the one in touchUp so only visible buttons respond.
                            if (player.cashInHand >= (mode == TeenPattiMode.NO_LIMIT ? (player.blind ? toBet / 2 + 1 : toBet + 1) : (player.blind ? toBet : toBet * 2))) {
                                doubleBet.draw(batch);
                            }
                            if (canShow) {
                                showButton.draw(batch);

                            } else {
                                if (canSideShow) {
                                    sideShowButton.draw(batch);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shortens chip counts with one decimal using thresholds 1e3 K, 1e5 L, 1e7 Cr, 1e9 Ar, 1e11 Kh
     * and 1e13 N: 1500 gives "1.5K" and 2500000 gives "25L". The division is done in float, so
     * large values lose precision.
     */
    public String getInKorMorB(long num) {
        tempStr = "";

        if (format == null) {
            format = new DecimalFormat("#.#");
        }

        if (num >= 10000000000000L) {
            tempStr = format.format(num / 1e13f) + "N";

        } else if (num >= 100000000000L) {
            tempStr = format.format(num / 1e11f) + "Kh";

        } else if (num >= 1000000000L) {
            tempStr = format.format(num / 1e9f) + "Ar";

        } else if (num >= 10000000L) {
            tempStr = format.format(num / 1e7f) + "Cr";

        } else if (num >= 100000L) {
            tempStr = format.format(num / 100000.0f) + "L";

        } else if (num >= 1000L) {
            tempStr = format.format(num / (1000.0f)) + "K";

        } else {
            tempStr = "" + num;
        }

        return tempStr;
    }

    /**
     * Shows the hand name centred at x 100 above the bar, then the fill for the hand code.
     */
    private void drawHSM(SpriteBatch batch) {
        hsmBar.draw(batch);

        smallFont.draw(batch, player.getHandName(), 100 - MFont.getWidth(smallFont, player.getHandName()) / 2, 40);

        drawHSMFill(player.hand, batch);
    }

    /**
     * The fill width is per percent of the bar, and its colour runs from red to green: at 70
     * percent the fill is 133 of 190 pixels, coloured 0.3 red and 0.7 green.
     */
    private void drawStrength(SpriteBatch batch, int part, float per) {
        hsmFill.setSize(hsmBar.getWidth() * per / 100f, hsmBar.getHeight());
        hsmFill.setColor((1 - (per / 100f)), (per / 100f), 0.0f, 0.8f);
        hsmFill.draw(batch);
    }

    /**
     * Each hand code maps to a fixed strength from 100 for a trail down to 60 for a pair; a high
     * card gives 50, 40, 30 or 20 by whether the hand holds an ace, a king, a queen or none.
     */
    private void drawHSMFill(int handRank, SpriteBatch batch) {
        switch (handRank) {
            case TeenPattiHands.TRAIL:
                drawStrength(batch, 1, 100);
                break;
            case TeenPattiHands.PURE_SEQUENCE:
                drawStrength(batch, 2, 90);
                break;
            case TeenPattiHands.SEQUENCE:
                drawStrength(batch, 3, 80);
                break;
            case TeenPattiHands.COLOR:
                drawStrength(batch, 4, 70);
                break;
            case TeenPattiHands.PAIR:
                drawStrength(batch, 5, 60);
                break;
            case TeenPattiHands.HIGHCARD:
                TeenPattiPlayer player = getPlayer();
                if (player != null) {
                    // The card search runs once and is cached in the haveAce, haveKing and
                    // haveQueen flags until cardsNotKnown is set again.
                    if (player.cardsNotKnown) {
                        if (player.contains(new int[]{1})) {
                            player.haveAce = true;
                        }
                        if (player.contains(new int[]{13})) {
                            player.haveKing = true;
                        }
                        if (player.contains(new int[]{12})) {
                            player.haveQueen = true;
                        }
                        player.cardsNotKnown = false;
                    }
                    if (player.haveAce) {
                        drawStrength(batch, 6, 50);

                    } else if (player.haveKing) {
                        drawStrength(batch, 6, 40);

                    } else if (player.haveQueen) {
                        drawStrength(batch, 6, 30);

                    } else {
                        drawStrength(batch, 6, 20);

                    }
                }
                break;
        }
    }

    /**
     * Draws the pot and, in LIMIT, ends the round with a full showdown once the pot reaches
     * potLimit; a 5000 table ends at 51200. This check runs during drawing, every frame.
     */
    private void drawTotalBet(SpriteBatch batch) {

        if (distributed && startGame) {
            long totalBet = getTotalBet();
            if (totalBet >= potLimit && mode == TeenPattiMode.LIMIT) {
                showAllAndMakeDecision();
            }
            view.drawTotalBetOnTable(totalBet, chip, batch);
        }
    }

    /**
     * Reveals every unpacked hand, ranks them, marks every rank 1 player a winner, splits the pot
     * and starts the result pause.
     */
    private void showAllAndMakeDecision() {
        startGame = false;
        openPlayersCards();
        assignRanks();
        setWinners();
        distributeMoney(players);
        resetTimer.start();
    }

    /**
     * Every rank 1 player wins, so tied best hands share the pot through distributeMoney;
     * winingHand ends up as the hand code of the last winner found.
     */
    private void setWinners() {
        for (int i = 0; i < players.size(); i++) {
            System.out.println("Rank=" + players.get(i).rank + ", Hand=" + players.get(i).hand);
            if (players.get(i).rank == 1) {
                players.get(i).win = true;
                giveWinningChips(players.get(i).seatNo);
                winingHand = players.get(i).hand;
            }
        }
    }

    /**
     * Walks the buckets from hand code 1 upward, the strongest first, giving ranks that count up
     * from 1. A bucket holding one player gives it the next rank, and a bucket holding several is
     * ordered by TeenPattiHands.sort, which receives the rank so far and returns the new one;
     * bucket 0 is not read.
     */
    private void assignRanks() {
        int ranking = 0;

        for (int i = 1; i < teenPattiHands.length; i++) {
            if (teenPattiHands[i].getSize() > 1) {
                ranking = teenPattiHands[i].sort(players, cards, i, ranking);
            } else if (teenPattiHands[i].getSize() > 0) {
                ranking++;
                players.get(teenPattiHands[i].indexes.get(0).intValue()).rank = ranking;
            }
        }
    }

    /**
     * Moves the current player up past earlier unpacked players it beats: a better hand code, or
     * an equal code that wins on pair or cards, swaps ranks when the current rank is the larger,
     * and the walk steps back. A tie copies the earlier rank and stops, a loss stops, and so does
     * reaching the start of the list.
     */
    private void assignRankComparingSameHands(int currentPlayerIndex, int oldPlayerIndex) {
        while (true) {
            if (players.get(currentPlayerIndex).hand <= players.get(oldPlayerIndex).hand) {
                System.out.println("c " + currentPlayerIndex + ", " + oldPlayerIndex);
                if (players.get(currentPlayerIndex).hand < players.get(oldPlayerIndex).hand) {
                    System.out.println("c " + currentPlayerIndex + ", " + oldPlayerIndex + " in diff hand");

                    if (players.get(currentPlayerIndex).rank > players.get(oldPlayerIndex).rank) {
                        int temp = players.get(currentPlayerIndex).rank;
                        players.get(currentPlayerIndex).rank = players.get(oldPlayerIndex).rank;
                        players.get(oldPlayerIndex).rank = temp;
                    }

                    oldPlayerIndex = getPreviousPlayerIndex(oldPlayerIndex);

                    if (oldPlayerIndex == -1) {
                        break;
                    }

                } else {
                    System.out.println("c " + currentPlayerIndex + ", " + oldPlayerIndex + " in same hand");
                    if (players.get(currentPlayerIndex).hand == TeenPattiHands.PAIR) {
                        switch (comparePair(currentPlayerIndex, oldPlayerIndex)) {
                            case 0:
                                players.get(currentPlayerIndex).rank = players.get(oldPlayerIndex).rank;
                                return;

                            case 1:
                                if (players.get(currentPlayerIndex).rank > players.get(oldPlayerIndex).rank) {
                                    int temp = players.get(currentPlayerIndex).rank;
                                    players.get(currentPlayerIndex).rank = players.get(oldPlayerIndex).rank;
                                    players.get(oldPlayerIndex).rank = temp;
                                }
                                oldPlayerIndex = getPreviousPlayerIndex(oldPlayerIndex);
                                break;

                            default:
                                return;
                        }
                    }
                    switch (compareCard(currentPlayerIndex, oldPlayerIndex)) {
                        case 0:
                            System.out.println("Tie");
                            players.get(currentPlayerIndex).rank = players.get(oldPlayerIndex).rank;
                            return;

                        case 1:
                            System.out.println(currentPlayerIndex + " Wins");
                            if (players.get(currentPlayerIndex).rank > players.get(oldPlayerIndex).rank) {
                                int temp = players.get(currentPlayerIndex).rank;
                                players.get(currentPlayerIndex).rank = players.get(oldPlayerIndex).rank;
                                players.get(oldPlayerIndex).rank = temp;
                            }
                            oldPlayerIndex = getPreviousPlayerIndex(oldPlayerIndex);
                            if (oldPlayerIndex == -1) {
                                return;
                            }
                            break;

                        default:
                            return;
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Finds the nearest earlier unpacked index without wrapping round, or -1 at the start of the
     * list; getIndexOfPreviousPlayer wraps instead.
     */
    private int getPreviousPlayerIndex(int i) {
        for (int j = i - 1; j >= 0; j--) {
            if (!players.get(j).packed) {
                return j;
            }
        }
        return -1;
    }

    /**
     * The pot is the sum of every seat's onBet, counting packed seats, whose bets stay in the pot.
     */
    private long getTotalBet() {
        long toReturn = 0;
        for (int i = 0; i < players.size(); i++) {
            toReturn += players.get(i).onBet;
        }
        return toReturn;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {

        return false;
    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        return false;
    }

    @Override
    public boolean scrolled(int amount) {

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        return false;
    }

    /**
     * Drags only move the raise pop's slider, and the event is always reported as handled.
     */
    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        if (enable) {
            if (raisePop != null)
                raisePop.handleDrag(y);
        }
        return true;
    }

    /**
     * A touch goes to the first open layer in this order: connection pop, profile, the help and
     * info screens (which any touch closes), the chip pops, the exit pops, the raise pop, the help
     * and info buttons, the side-show pop and the avatars. Only then does it reach the table
     * buttons, which are just marked clicked here for handleClicks.
     */
    @Override
    public boolean touchUp(Vector3 vector3) {
        if (enable) {
            // While the connection pop is open every touch is swallowed, and the pop itself gets
            // none of them.
            if (connectionPop == null) {
                if (profile != null) {
                    profile.handleTouch(vector3.x, vector3.y);
                    return true;
                }
                if (showHand) {
                    showHand = false;
                    return true;
                }
                if (showInfo) {
                    showInfo = false;
                    return true;
                }

                if (videoRewardPop != null) {
                    videoRewardPop.handleTouch(vector3);
                    return true;
                }

                if (freeChipsPop != null) {
                    freeChipsPop.handleTouch(vector3);
                    return true;
                }

                if (buyChipsPop != null) {
                    buyChipsPop.handleTouch(vector3);
                    return true;
                }
                if (noChipsPop != null) {
                    noChipsPop.handleTouch(vector3);
                    return true;
                }
                if (confirmationPop != null) {
                    confirmationPop.handleTouch(vector3.x, vector3.y);
                    return true;
                }
                if (exitPop != null) {
                    exitPop.handleTouch(vector3.x, vector3.y);
                    return true;
                }
                if (raisePop != null) {
                    // With the raise pop open the double button still responds, because its second
                    // press confirms the raise.
                    if (doubleBet.contains(vector3)) {
                        doubleBet.setClicked();
                    } else {
                        raisePop.handleTouch(vector3.x, vector3.y);
                    }
                    return true;
                }

                if (helpButton.contains(vector3)) {
                    helpButton.setClicked();
                    return true;
                } else if (infoButton.contains(vector3) && mode == TeenPattiMode.LIMIT) {
                    infoButton.setClicked();
                    return true;
                }
                if (sideShowPop != null) {
                    sideShowPop.handleTouch(vector3);
                    return true;
                }
                if (players.size() > 0) {
                    if (playerClicked(vector3)) {
                        return true;
                    }
                }
                if (turn < players.size()) {
                    // The action bar is drawn only while a round is live.
                    if (startGame && players.get(turn).seatNo == PLAYER_SEAT) {
                        if (player.cashInHand < (player.blind ? toBet / 2 : toBet)) {
                            if (getMoney.contains(vector3)) {
                                getMoney.setClicked();

                            } else if (pack.contains(vector3)) {
                                pack.setClicked();

                            }
                        } else if (chaal.contains(vector3)) {
                            chaal.setClicked();

                        } else if (pack.contains(vector3)) {
                            pack.setClicked();

                        } else if (player.cashInHand >= (mode == TeenPattiMode.NO_LIMIT ? (player.blind ? toBet / 2 + 1 : toBet + 1) : (player.blind ? toBet : toBet * 2))
                                && doubleBet.contains(vector3)) {
                            doubleBet.setClicked();

                        } else if (canShow && showButton.contains(vector3)) {
                            showButton.setClicked();

                        } else if (canSideShow && sideShowButton.contains(vector3)) {
                            sideShowButton.setClicked();
                        }
                    }
                    if (player != null) {
                        // On another seat's turn the same spots toggle the auto moves that
                        // changeTurn plays later.
                        if (players.get(turn).seatNo != PLAYER_SEAT) {
                            if (player.cashInHand < (player.blind ? toBet / 2 : toBet)) {
                                if (getMoney.contains(vector3)) {
                                    getMoney.setClicked();

                                } else if (pack.contains(vector3)) {
                                    autoPack = !autoPack;

                                }
                            } else if (chaal.contains(vector3)) {
                                autoChaal = !autoChaal;

                            } else if (pack.contains(vector3)) {
                                autoPack = !autoPack;

                            } else if ((player.cashInHand >= (player.blind ? toBet : toBet * 2)) && mode != TeenPattiMode.NO_LIMIT
                                    && doubleBet.contains(vector3)) {
                                autoDouble = !autoDouble;

                            } else if (canShow && showButton.contains(vector3)) {
                                autoShow = !autoShow;

                            } else if (canSideShow && sideShowButton.contains(vector3)) {
                                autoSideShow = !autoSideShow;

                            }
                        }
                        if (player.blind) {
                            if (seeCards.contains(vector3)) {
                                seeCards.setClicked();
                            }
                        }
                    } else {
                        if (join.contains(vector3)) {
                            join.setClicked();
                        }
                    }
                }
                // Returns false when no layer or button used the touch.
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Avatars can be tapped only in online mode, and only on computer seats; the first avatar
     * whose 36-pixel circle holds the touch opens a profile.
     */
    private boolean playerClicked(Vector3 vector3) {
        if (!CasinoStore.getInstance().online) {
            return false;
        }
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).seatNo != PLAYER_SEAT) {
                circle.setPosition(GameView.avaPos[players.get(i).seatNo]);
                if (circle.contains(vector3.x, vector3.y)) {
                    openProfile(players.get(i));
                    return true;
                }
            }
        }
        return false;
    }

    private void openProfile(TeenPattiPlayer player) {
        if (profile == null) {
            profile = new ProfilePop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    profile = null;
                }
            }, player.avatarIndex, player.seatNo, false);
        }
    }

    @Override
    public void enable() {
        enable = true;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    /**
     * The tick sound is stopped before enable is cleared, because stopSound does nothing while
     * disabled.
     */
    @Override
    public void disable() {
        stopSound(0);
        enable = false;
    }

    private void stopSound(int typ) {
        if (isEnable())
            switch (typ) {
                case 0:
                    CasinoSound.getInstance().stopTikTok();
                    break;
            }
    }

    @Override
    public String getName() {
        return "3 PATTI";
    }

    /**
     * The back action closes the topmost overlay in this order, and opens the exit pop only when
     * none of these overlays is open.
     */
    @Override
    public void openExitPop() {
        if (showHand) {
            showHand = false;
        } else if (profile != null) {
            profile.cancel();
        } else if (freeChipsPop != null) {
            freeChipsPop.handleExit();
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
    public void openConfirmationPop(boolean toClose) {
        if (confirmationPop == null) {
            confirmationPop = new ConfirmExitPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    confirmationPop = null;
                }
            }, this, toClose);
        }
    }

    /**
     * Returns the local player's cashInHand to the wallet before leaving; chips already bet in the
     * current round are not returned.
     */
    @Override
    public void exitToLobby() {
        if (player != null) {
            DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + player.cashInHand, CasinoStore.getInstance().online);
        }
        screen.updateData();
        screen.startGame(this, new GameChooser(screen, casino));
    }

    /**
     * Settles the wallet the same way as exitToLobby, then asks the screen to close this tab.
     */
    @Override
    public void closeTab() {
        if (player != null) {
            DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + player.cashInHand, CasinoStore.getInstance().online);
        }
        screen.updateData();
        screen.closeTab(this);

    }


    @Override
    public void startVideo() {
        casino.playAd(this);
    }

    @Override
    public void openBuyChips() {
        if (buyChipsPop == null) {
            buyChipsPop = new BuyChipsPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    buyChipsPop = null;
                }
            }, casino, this);
        }
    }

    /**
     * The free-chips pop uses the shared stage and is given the screen's input multiplexer.
     */
    @Override
    public void openFreeChips() {
        if (freeChipsPop == null) {
            freeChipsPop = new FreeChips(CasinoStore.getInstance().getStage(), null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    freeChipsPop = null;
                }
            }, casino, this);
            freeChipsPop.setMultiplexer(screen.multiplexer);
        }
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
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
        return false;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    /**
     * True only when the index at turn is valid and holds PLAYER_SEAT.
     */
    public boolean isPlayerTurn() {
        if (players.size() > 0 && turn < players.size()) {
            if (players.get(turn).seatNo == PLAYER_SEAT) {

                return true;

            } else {

                return false;
            }
        }
        return false;
    }

    public Color getColor() {
        return timerColor;
    }

    /**
     * A positive amount adds to the wallet and a negative one takes from it; the screen is told
     * the same change.
     */
    @Override
    public void updateBalance(long amount) {
        DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + amount, CasinoStore.getInstance().online);
        screen.updateBalance(amount);
    }

    @Override
    public void showConnectionError() {
        if (connectionPop == null) {
            connectionPop = new ConnectionErrorPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    connectionPop = null;
                }
            });
        }
    }

    @Override
    public void closeConnectionError() {
        if (connectionPop != null) {
            connectionPop.cancel();
        }
    }

    /**
     * Mirrors render for the secondary view, with one difference in the side-show block: no
     * refusal is decided in advance, and when the timer expires the pair is always compared after
     * setting a new wait of 0 to 4.
     */
    @Override
    public void renderSmall(float delta) {
        secondaryBatch.begin();
        bg1.draw(secondaryBatch);

        helpButton.draw(secondaryBatch);
        if (mode == TeenPattiMode.LIMIT) {
            infoButton.draw(secondaryBatch);
        }
        if (distributeTimer.isTimerStarted()) {
            dealerCount = 2;
        }
        if (distributeTimer.isTimeOver()) {
            distributeTimer.reset();
            dealerCount = 1;
        }

        drawTotalBet(secondaryBatch);

        if (distributing) {
            closedCard1.draw(secondaryBatch);
            dealer[dealerCount].draw(secondaryBatch);

        } else {
            if (distributed) {
                dealer[0].draw(secondaryBatch);
            } else {
                dealer[1].draw(secondaryBatch);
            }
        }

        drawButtons(secondaryBatch);
        drawPlayers(secondaryBatch);
        // The turn clock advances here as well, so it keeps running when only the secondary view
        // is drawn.
        drawTimer(secondaryBatch, secondaryCamera);
        drawChats(secondaryBatch);
        drawJoinButton(secondaryBatch);
        drawBets(secondaryBatch);
        drawPlayerCards(secondaryBatch);

        TeenPattiPlayer player = getPlayer();

        if (player != null) {
            if (!player.packed && player.blind && startGame) {
                seeCards.draw(secondaryBatch);
            }
        }

        drawCardAnimation(secondaryBatch);
        drawWiningHand(secondaryBatch);
        drawSideShow(secondaryBatch);
        drawFoldAnimation(secondaryBatch);
        drawChipsAnimation(secondaryBatch);
        drawWinChipsAnimation(secondaryBatch);
        drawStarsAnimation(secondaryBatch);
        drawHandRanking(secondaryBatch);
        drawInfo(secondaryBatch);

        secondaryBatch.end();

        if (sideShowPop != null) {
            sideShowPop.render(delta, secondaryBatch);
        }

        if (profile != null) {
            profile.render(delta, secondaryBatch);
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

        if (raisePop != null) {
            raisePop.render(delta, secondaryBatch);
        }
        if (exitPop != null) {
            exitPop.render(delta, secondaryBatch);
        }

        if (confirmationPop != null) {
            confirmationPop.render(delta, secondaryBatch);
        }

        if (connectionPop != null) {
            secondaryBatch.begin();
            bg1.draw(secondaryBatch);
            secondaryBatch.end();
            connectionPop.render(delta, secondaryBatch);
        }

        manageGame();
        resetGame();
        startGame();
        handleClicks();
        if (!distributed) {
            distributeCards();
        }

        if (throwingAnimation.size() > 0) {
            for (int i = 0; i < throwingAnimation.size(); i++) {
                if (!throwingAnimation.get(i).animating) {
                    throwingAnimation.get(i).animating = true;
                    throughChips(throwingAnimation.get(i));
                }
            }
        }
        if (winningAnimation.size() > 0) {
            for (int i = 0; i < winningAnimation.size(); i++) {
                if (!winningAnimation.get(i).animating) {
                    winningAnimation.get(i).animating = true;
                    throughWinningChips(winningAnimation.get(i));
                }
            }
        }

        keepAddingPlayers();
        showVideoRewardPop();

        if (sideShow) {
            if (!sideShowTimer.isTimerStarted()) {
                sideShowTimer.start();
                players.get(turn).sideShow = true;
                int playerBefore = getIndexOfPreviousPlayer(turn);
                players.get(playerBefore).sideShow = true;

                sideShowAvatar1 = new Sprite(players.get(turn).avatar);
                sideShowAvatar2 = new Sprite(players.get(playerBefore).avatar);

                sideShowAvatar1.setSize(50, 50);
                sideShowAvatar2.setSize(50, 50);
            }

            if (sideShowTimer.isTimeOver() && sideShowPop == null) {
                sideShow = false;
                sideShowTimer.reset();
                sideShowTimer.changeTimeLimit(MathUtils.random.nextInt(5), true);
                comparePlayers(turn);
            }
        }
    }

    /**
     * Moves the secondary camera and applies its matrix to secondaryBatch, so renderSmall draws at
     * the new spot.
     */
    @Override
    public void setSecondaryCameraPosition(Vector2 pos) {
        secondaryCamera.position.set(pos, 0);
        secondaryCamera.update();

        secondaryBatch.setProjectionMatrix(secondaryCamera.combined);
    }

    @Override
    public void onFetchCompleted() {
    }

    /**
     * Credits 2500 chips to the wallet and raises the flag that opens the reward pop on the next
     * frame.
     */
    @Override
    public void onVideoCompleted(String adId, boolean rewarded) {
        showVideoRewardPop = true;
        updateBalance(2500);
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onFetchFailed() {
    }

    private void disableAllButtons() {
    }
}
