/*
 * Runs one poker table where the human sits at seat 2 against computer seats, drawing it with
 * libGDX and animating it with the Universal Tween Engine. Each frame, render (or renderSmall,
 * through a zoomed second camera) draws the table and then advances the game: manageGame gets
 * computer actions, makeGameOver settles the pot, resetGame sets up the next hand, and
 * distributeCards and putCardOnDeck deal one card per tween. The players vector, turn, raiseIndex,
 * toBet, cardLength and cards are shared by the frame loop and the tween callbacks, which
 * coordinate through the distributing, distributed, startGame and makeGameOver flags. Touches only
 * mark buttons as clicked, and handleClicks acts on them in the render pass. While a popup is open
 * it takes every touch.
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
import com.talsavo.teenpatti1.popups.RaisePop;
import com.talsavo.teenpatti1.popups.SitNGoRankPop;
import com.talsavo.teenpatti1.popups.VideoRewardPop;
import com.talsavo.teenpatti1.screens.GameChooser;
import com.talsavo.teenpatti1.screens.GameScreen;
import com.talsavo.teenpatti1.sounds.CasinoSound;

import java.util.Vector;

public class PokerGame implements MultiScreen, WatchVideoListener {
    /**
     * Seats are numbered 0 to 4. The players vector never holds more than this many entries and is
     * kept sorted by seatNo, so an index and a seat number differ whenever a seat is empty.
     */
    public static final int PLAYERS_LIMIT = 5;
    /**
     * Code finds the human by comparing seatNo with this value, never by vector index, because
     * indexes shift as seats empty and fill.
     */
    public static final int PLAYER_SEAT = 2;
    private final SpriteBatch secondaryBatch;
    private final OrthographicCamera secondaryCamera;
    /**
     * Paces the computer players who fill empty seats. welcomeNewPlayer rerolls its limit after
     * each arrival.
     */
    private Timer addPlayerTimer = new Timer(4 * 5, true);
    private NotEnoughChipsPop noChipsPop;
    private ConnectionErrorPop connectionPop;
    private BuyChipsPop buyChipsPop;
    private FreeChips freeChipsPop;
    private VideoRewardPop videoRewardPop;
    private boolean showVideoRewardPop;
    /**
     * Used only by Skip_Poker. It is -1 before the first table, then holds the human's chips
     * carried to the next table; 0 means the human has busted and seat 2 stays empty.
     */
    private long playerSkipChips = -1;
    private SpriteBatch batch;
    private boolean enable;
    private Sprite bg1;
    private MyButton helpButton;
    private Sprite star;
    private Sprite starCircle;
    private MyButton nextTable;
    /**
     * closedCard is the card that flies during a deal, closedCard1 is the small static deck at the
     * dealer, and foldCard1 and foldCard2 carry a folded hand back to the deck.
     */
    private Sprite cardBack, closedCard, closedCard1, foldCard1, foldCard2;
    private Sprite hands;
    private Sprite handSprite;
    private MyButton join;
    private boolean showHandRank;
    /**
     * The three chip sprites thrown together for every bet.
     */
    private Sprite[] chips;
    private MyButton foldButton, allinButton, callButton;
    private MyButton raiseButton;
    private Sprite msgBox;
    private Sprite buttonBar;
    private BitmapFont smallFont;
    /**
     * Three dealer frames. While a card flies, dealerCount selects the frame; otherwise frame 0
     * shows once the deal and all due board cards are out, and frame 1 shows until then.
     */
    private Sprite dealer[];
    private int dealerCount;
    private Sprite chip;
    private Sprite frame;
    private Vector<Sprite> allAvatars = new Vector<Sprite>();
    private Sprite balanceSprite;
    /**
     * This is a vector index, not a seat. The blinds sit at the next two indexes, taken modulo
     * players.size().
     */
    private int dealerIndex = MathUtils.random.nextInt(PLAYERS_LIMIT);
    private Sprite hsmBar, hsmFill;
    /**
     * Started for each flying card. While it runs the dealer shows frame 2, and when it expires
     * the frame drops back to 1.
     */
    private Timer distributeTimer = new Timer(2 * 100, false);
    private Sprite winner;
    private TextureRegion[][] allCards;
    public Player player;
    /**
     * Ordered by seatNo. turn, raiseIndex, dealerIndex and distributeTurn all index into this
     * vector, so every insert or removal must keep them in step.
     */
    private Vector<Player> players = new Vector<Player>();
    private boolean foldAnimation;
    private Player foldWinPlayer;
    private boolean distributing;
    private boolean distributed;
    /**
     * Vector index of the seat that gets the next hole card.
     */
    private int distributeTurn;
    public boolean startGame;
    /**
     * The amount every live seat must match this round. It starts at 5% of the table amount as the
     * small blind and is doubled to the big blind once the blinds are posted. A call, all-in or
     * raise can raise it.
     */
    public long toBet;
    /**
     * Vector index of the seat whose action is awaited, whether human or computer.
     */
    private int turn;
    /**
     * Vector index of the seat that closes the betting round. When changeTurn brings turn back to
     * it, checkTurn opens the next street.
     */
    private int raiseIndex;
    /**
     * How many board cards should be out: 0, 3, 4 or 5. render calls putCardOnDeck until
     * cards.size() reaches it.
     */
    private int cardLength;
    /**
     * Counts completed passes of the hole-card deal; the deal ends when it reaches 2.
     */
    protected int cardNo = 0;
    /**
     * The shared board cards, in the order they were dealt.
     */
    private Vector<Cards> cards = new Vector<Cards>();
    private Vector<Chat> chatMsgs = new Vector<Chat>();
    private Circle circle = new Circle();
    /**
     * Draw marks indexed [suit - 1][value - 1], matching new Cards(i + 1, j + 1). setNumDrawn sets
     * every entry to -1 and a drawn board card sets 1. The same array goes to Player.setCards.
     */
    private int[][] numDrawn = new int[4][13];
    /**
     * Per-turn clock. drawTimer starts it on a turn's first frame, and on timeout the seat folds.
     * Every action resets it.
     */
    private Timer playerTimer = new Timer(8, true);
    /**
     * Eleven result buckets filled during showdown scoring. makeGameOver walks them in index
     * order, giving lower indexes better ranks.
     */
    public GameHands[] pokerHands = new GameHands[11];
    /**
     * Runs from settlement to the next hand. The winning hand and stars are drawn while it runs,
     * and resetGame acts when it expires.
     */
    private Timer resetTimer = new Timer(10, true);
    private int temp = 0;
    private GameScreen screen;
    private GameView view;
    private RaisePop raisePop;
    private ExitPop exitPop;
    private SitNGoRankPop sitNGoRankPop;
    /**
     * Raised by checkTurn, changeTurn or the last board card's callback, and consumed once by
     * makeGameOver() on the next frame.
     */
    private boolean makeGameOver;
    /**
     * Set when fewer than two seats can still bet. It freezes turns and the timer while the rest
     * of the board is dealt out.
     */
    private boolean allGameOver;
    /**
     * Set by resetGame when only one seat is left. startGame() deals a new hand once a second seat
     * is filled.
     */
    private boolean startWhenPlayerComes;
    private boolean winsByFold;
    /**
     * Hand index of the rank-1 player, handed to the view for display.
     */
    private int winingHand;
    /**
     * Consecutive hands the human has won. Only the longest streak is stored.
     */
    private int win;
    private boolean rankShown;
    /**
     * The human's showdown rank from the last hand. Sit-n-go adds the folded count to it for the
     * final placing.
     */
    private int sitNGoRank;

    /**
     * view is created before setSprite because setSprite reads view.cardPos. setSprite runs before
     * setPlayers because seating needs allAvatars and the call button.
     */
    public PokerGame(Casino casino, long tableAmount, PokerMode mode, GameScreen screen) {
        this.screen = screen;
        this.casino = casino;
        this.mode = mode;
        this.tableAmount = tableAmount;
        batch = CasinoStore.getInstance().getSpriteBatch();
        view = new GameView();
        // Same 800x480 viewport as the main scene, but zoom 1 + 1.2 = 2.2, so renderSmall draws
        // the whole table at a smaller scale.
        secondaryCamera = new OrthographicCamera();
        secondaryCamera.setToOrtho(false, 800, 480);
        secondaryCamera.zoom += 1.2f;
        secondaryCamera.update();
        secondaryBatch = new SpriteBatch();
        setSprite();
        setFonts();
        setPlayers();
        setCards();
        view.setWinAnimation(star, starCircle);
        // All eleven buckets must exist before the first showdown, where makeGameOver reads each
        // of them.
        for (int i = 0; i < pokerHands.length; i++) {
            pokerHands[i] = new GameHands();
        }
        circle.setRadius(36);
    }

    /**
     * Seating depends on the mode. Hold'em variants open mid-hand with the human folded,
     * Skip_Poker builds a fresh table, and the rest seat all five and deal.
     */
    private void setPlayers() {
        switch (mode) {
            case Holdem:
                setPlayersHoldemStyle();
                break;
            case All_In_Holdem:
                setPlayersAllinHoldemStyle();
                break;
            case Skip_Poker:
                setPlayersSkipStyle();
                break;
            case Normal:
            case Sit_N_Go:
            case All_In:
            case All_In_Sit_N_Go:
                setPlayersNormally();
                break;
        }
        // Sets the CALL/CHECK and RAISE/BET labels for the human's first decision, now that toBet
        // and the blinds are final.
        changeCallButtonText();
    }

    /**
     * Sound codes: 0 check, 1 coins, 2 bell, 3 card, 4 fold, 5 tick-tock, 6 win. Nothing plays
     * while the game is disabled.
     */
    public void playSound(int what) {
        if (isEnable()) {
            switch (what) {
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
                    // drawStarsAnimation calls this every frame of the result display. The flag
                    // limits the win sound to once per hand, and resetGame clears it.
                    if (!player.soundPlayed) {
                        player.soundPlayed = true;
                        CasinoSound.getInstance().playWin();
                    }
                    break;
            }
        }
    }

    /**
     * Only code 0 does anything: it stops the tick-tock. disable and every changeTurn call it.
     */
    private void stopSound(int what) {
        if (isEnable()) {
            switch (what) {
                case 0:
                    CasinoSound.getInstance().stopTikTok();
                    break;
            }
        }
    }

    /**
     * Seats a fresh table with a random dealer. Seat 2 (the human) brings playerSkipChips: -1
     * before the first table means the table amount, and 0 (the human is out) leaves seat 2 empty
     * for the join button. The two players after the dealer post the blinds, going all in when
     * short, the big blind closes the first round and play starts after it. distributed stays
     * false, so render runs the deal.
     */
    private void setPlayersSkipStyle() {
        players.clear();
        player = null;
        // Clears auto-action flags and clicked states left from the previous table, so they can't
        // fire here.
        unclickButtons();
        setNumDrawn(numDrawn);
        // Chosen among all five seats but used modulo players.size(). With four seated and
        // dealerIndex 4, the small blind goes to (4 + 1) % 4 = 1.
        dealerIndex = MathUtils.random.nextInt(PokerGame.PLAYERS_LIMIT);
        // Small blind is 5% of the stake. At a 5000 table that is 250, and the big blind is 500.
        toBet = (long) (tableAmount * .05f);
        for (int i = 0; i < PokerGame.PLAYERS_LIMIT; i++) {
            Player p = new Player(tableAmount);
            p.seatNo = i;
            if (i == PLAYER_SEAT) {
                if (playerSkipChips == 0) {
                    continue;
                }
                if (playerSkipChips > 0) {
                    p.cashInHand = playerSkipChips;
                }
                this.player = p;
            }
            // Uses players.size() rather than i, since seat 2 may have been skipped.
            p.setAvatarsIndex(players, players.size(), allAvatars);
            p.setCards(numDrawn);
            players.add(p);
        }
        for (int i = 0; i < players.size(); i++) {
            if (i == (dealerIndex + 1) % players.size()) {
                // A seat holding exactly the blind or less goes all in instead of posting.
                if (players.get(i).cashInHand <= toBet) {
                    players.get(i).allIn();
                } else {
                    players.get(i).onBet = toBet;
                    players.get(i).cashInHand -= toBet;
                }
            } else if (i == (dealerIndex + 2) % players.size()) {
                if (players.get(i).cashInHand <= toBet * 2) {
                    players.get(i).allIn();
                } else {
                    players.get(i).onBet = toBet * 2;
                    players.get(i).cashInHand -= toBet * 2;
                }
            }
        }
        // toBet still holds the small blind here, which is why the lookup compares against toBet *
        // 2. The seat after the big blind acts first.
        raiseIndex = getBigBlindIndexForSkip();
        turn = (raiseIndex + 1) % players.size();
        toBet *= 2;
    }

    /**
     * Returns the first index whose onBet equals twice toBet. If no seat matches exactly, it
     * returns 0.
     */
    private int getBigBlindIndexForSkip() {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).onBet == toBet*2) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Seats a table already mid-hand for the All-in Hold'em mode. The reroll leaves dealerIndex at
     * 0 or 4, so the blinds fall on seats 1 and 2, or on seats 0 and 1. Computer seats get their
     * two hole cards up front (cardGot 2) and the human sits folded with none.
     */
    private void setPlayersAllinHoldemStyle() {
        dealerIndex = MathUtils.random.nextInt(PokerGame.PLAYERS_LIMIT);
        while (dealerIndex == 1 || dealerIndex == 2 || dealerIndex == 3) {
            dealerIndex = MathUtils.random.nextInt(PokerGame.PLAYERS_LIMIT);
        }
        setNumDrawn(numDrawn);

        toBet = (long) (tableAmount * .05f);
        for (int i = 0; i < PokerGame.PLAYERS_LIMIT; i++) {
            Player p = new Player(tableAmount);
            p.seatNo = i;
            p.setAvatarsIndex(players, players.size(), allAvatars);

            if (i == PLAYER_SEAT) {
                p.folded = true;
                this.player = p;
            } else {
                p.setCards(numDrawn);
                p.cardGot = 2;
            }
            // Every stack starts at exactly the table amount before any blind is posted.
            p.cashInHand = tableAmount;
            if (i == (dealerIndex + 1) % PokerGame.PLAYERS_LIMIT) {
                p.onBet = toBet;
                p.cashInHand -= toBet;
                players.add(p);
            } else if (i == (dealerIndex + 2) % PokerGame.PLAYERS_LIMIT) {
                p.onBet = toBet * 2;
                p.cashInHand -= toBet * 2;
                players.add(p);
            } else {
                players.add(p);
            }
        }
        // The big blind closes the round unless a later random all-in takes that role.
        raiseIndex = (dealerIndex + 2) % PokerGame.PLAYERS_LIMIT;
        toBet *= 2;

        // players.size() is 5 here, so random is 1 or 2. That many seats after the big blind are
        // given an opening action.
        int random = MathUtils.random.nextInt(players.size() / 2) + 1;
        for (int i = dealerIndex + 3; i < dealerIndex + 3 + random; i++) {

            // Seat 2 is passed over because it is already folded. Each other seat flips a coin:
            // all in, which makes it the new raiser, or fold, which drops its cards.
            if (players.get(i % players.size()).seatNo != PLAYER_SEAT) {
                if (MathUtils.random.nextBoolean()) {
                    players.get(i % players.size()).allIn();
                    raiseIndex = i % players.size();
                } else {
                    players.get(i % players.size()).folded = true;
                    players.get(i % players.size()).cardGot = 0;
                    players.get(i % players.size()).cards.clear();
                }
            }
        }
        // Play starts after the pre-played seats. The loop passes folded or all-in seats and calls
        // checkTurn at each step, so reaching raiseIndex can already open the flop.
        turn = (dealerIndex + 3 + random) % players.size();
        while (players.get(turn).folded || players.get(turn).allIn) {
            turn = (turn + 1) % players.size();
            checkTurn();
        }
        // Both flags are set so render skips the deal and manageGame starts asking for actions
        // straight away.
        distributed = true;
        startGame = true;
    }

    /**
     * Like All-in Hold'em, Hold'em opens mid-hand. The table is seated and the blinds posted as in
     * setPlayersNormally, but the other seats already hold their cards (cardGot 2, so the deal is
     * skipped) and seat 2 (the human) sits folded with no cards until the next deal. Play starts
     * at the first unfolded seat after the big blind.
     */
    private void setPlayersHoldemStyle() {
        setPlayersNormally();
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).seatNo == PLAYER_SEAT) {
                players.get(i).folded = true;
                players.get(i).cards.clear();
            } else {
                players.get(i).cardGot = 2;
            }
        }
        // turn can land on folded seat 2, for example when dealerIndex is 4, since 4 + 3 = 7 and 7
        // % 5 = 2. Each step calls checkTurn, in case raiseIndex is passed.
        while (players.get(turn).folded) {
            turn = (turn + 1) % players.size();
            checkTurn();
        }
        distributed = true;
        startGame = true;
    }

    private boolean foldNotAvailable(int size) {
        boolean is = false;
        int count = 0;
        if (size >= 3) {
            for (int i = 0; i < players.size(); i++) {
                if (!players.get(i).folded) {
                    count++;
                }
            }
            if (count < 2) {
                is = true;
            }
        }
        return is;
    }

    /**
     * Seats all five with fresh stacks, gives each one hole cards through setCards, and posts the
     * blinds. distributed is left unchanged, so render runs the deal animation that reveals them.
     * Example: dealerIndex 3 puts the small blind at 4, the big blind at 0, turn at 1 and
     * raiseIndex at 0.
     */
    private void setPlayersNormally() {
        setNumDrawn(numDrawn);
        toBet = (long) (tableAmount * .05f);
        for (int i = 0; i < PokerGame.PLAYERS_LIMIT; i++) {
            Player p = new Player(tableAmount);
            p.seatNo = i;
            if (i == PLAYER_SEAT) {
                this.player = p;
            }
            // Here the vector index equals the seat number, because all five seats are filled in
            // order.
            p.setAvatarsIndex(players, i, allAvatars);

            p.setCards(numDrawn);

            // Fresh stacks always cover both blinds, so there is no all-in check here, unlike the
            // reset and skip paths.
            if (i == ((dealerIndex + 1) % PokerGame.PLAYERS_LIMIT)) {
                p.onBet = toBet;
                p.cashInHand -= toBet;
            }
            if (i == (dealerIndex + 2) % PokerGame.PLAYERS_LIMIT) {
                p.onBet = toBet * 2;
                p.cashInHand -= toBet * 2;
            }

            players.add(p);
        }
        turn = (dealerIndex + 3) % PokerGame.PLAYERS_LIMIT;
        raiseIndex = (dealerIndex + 2) % PokerGame.PLAYERS_LIMIT;
        toBet *= 2;
    }

    /**
     * Sets every entry to -1, marking all 52 cards free for the next deal.
     */
    private void setNumDrawn(int[][] numDrawn) {
        for (int i = 0; i < numDrawn.length; i++) {
            for (int j = 0; j < numDrawn[i].length; j++) {
                numDrawn[i][j] = -1;
            }
        }
    }

    /**
     * Builds every sprite and button from the shared atlas. It reads view.cardPos and
     * GameView.avaPos for placement, so the view must exist first.
     */
    private void setSprite() {
        TextureAtlas atlas = MyAssetManager.getInstance().getGraphics();
        bg1 = atlas.createSprite("table1");
        allAvatars = CasinoStore.getInstance().getAllAvatar(atlas);

        chip = atlas.createSprite("redchip");
        chip.setSize(chip.getWidth() * .45f, chip.getHeight() * .45f);
        chip.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        frame = atlas.createSprite("frame");
        frame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        frame.setColor(Color.GOLD);

        winner = atlas.createSprite("winner");

        // Cuts the card sheet into 126x175 cells. The view picks a card's face from this grid.
        allCards = atlas.createSprite("allcards").split(126, 175);
        for (int i = 0; i < allCards.length; i++) {
            for (TextureRegion r : allCards[i])
                r.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        cardBack = atlas.createSprite("card back");

        closedCard = new Sprite(cardBack);
        closedCard1 = new Sprite(cardBack);

        // The small deck beside the dealer, drawn only while a card flies. Its origin is taken
        // from closedCard, which shares the same region.
        closedCard1.setScale(.125f);
        closedCard1.setOrigin(closedCard.getWidth() / 2, closedCard.getHeight() / 2);
        closedCard1.setPosition(348, 225);

        foldCard1 = new Sprite(cardBack);
        foldCard2 = new Sprite(cardBack);

        // Three chip colours, thrown together as one bet.
        chips = new Sprite[]{atlas.createSprite("redchip"), atlas.createSprite("greenchip"), atlas.createSprite("bluechip")};
        for (Sprite s : chips) {
            s.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        // Action buttons shown on the human's own turn, along the bottom bar.
        foldButton = new MyButton(atlas.createSprite("red"), atlas.createSprite("red selected"), "", true, false);
        allinButton = new MyButton(atlas.createSprite("brown"), atlas.createSprite("brown selected"), "", true, false);
        callButton = new MyButton(atlas.createSprite("green"), atlas.createSprite("green selected"), "", true, false);
        raiseButton = new MyButton(atlas.createSprite("purple"), atlas.createSprite("purple selected"), "", true, false);

        foldButton.setPosition(440, -2);
        allinButton.setPosition(201, -2);
        raiseButton.setPosition(676, -2);
        callButton.setPosition(558, -2);

        foldButton.setText("FOLD", setFont(20, Color.WHITE));
        allinButton.setText("ALL IN", setFont(20, Color.WHITE));
        callButton.setText("CALL", setFont(20, Color.WHITE));
        raiseButton.setText("RAISE", setFont(20, Color.WHITE));

        // Pre-select toggles shown while another seat acts. Each sits at the same spot as its
        // action button: the unfocus sprite when off and the focus sprite when armed.
        foldFocus = new MyButton(atlas.createSprite("red selected"), null, "", true, false);
        allinFocus = new MyButton(atlas.createSprite("brown selected"), null, "", true, false);
        callAnyFocus = new MyButton(atlas.createSprite("purple selected"), null, "", true, false);
        callFocus = new MyButton(atlas.createSprite("green selected"), null, "", true, false);

        foldUnfocus = new MyButton(atlas.createSprite("red"), null, "", true, false);
        allinUnfocus = new MyButton(atlas.createSprite("brown"), null, "", true, false);
        callAnyUnfocus = new MyButton(atlas.createSprite("purple"), null, "", true, false);
        callUnfocus = new MyButton(atlas.createSprite("green"), null, "", true, false);

        callAnyUnfocus.setPosition(676, -2);
        callAnyFocus.setPosition(676, -2);
        callUnfocus.setPosition(558, -2);
        callFocus.setPosition(558, -2);
        foldUnfocus.setPosition(440, -2);
        foldFocus.setPosition(440, -2);
        allinUnfocus.setPosition(201, -2);
        allinFocus.setPosition(201, -2);

        callAnyUnfocus.setText("CALL ANY", setFont(20, Color.WHITE));
        callAnyFocus.setText("CALL ANY", setFont(20, Color.WHITE));
        callUnfocus.setText("CALL", setFont(20, Color.WHITE));
        callFocus.setText("CALL", setFont(20, Color.WHITE));
        foldUnfocus.setText("FOLD", setFont(20, Color.WHITE));
        foldFocus.setText("FOLD", setFont(20, Color.WHITE));
        allinUnfocus.setText("ALL IN", setFont(20, Color.WHITE));
        allinFocus.setText("ALL IN", setFont(20, Color.WHITE));

        balanceSprite = atlas.createSprite("balance");
        balanceSprite.setColor(Color.ROYAL);

        buttonBar = atlas.createSprite("header");
        buttonBar.setSize(800, 48);

        hsmBar = atlas.createSprite("button");
        hsmBar.setBounds(5, 5, 190, 20);
        hsmBar.setColor(new Color(1, 1, 1, .4f));

        hsmFill = atlas.createSprite("button");
        hsmFill.setPosition(6, 6);

        // Dealer art is chosen by stake. At a 25000 table getDealerIndex gives 1, loading
        // dealer10, dealer11 and dealer12.
        dealer = new Sprite[]{atlas.createSprite("dealer" + getDealerIndex() + "0"), atlas.createSprite("dealer" + getDealerIndex() + "1"), atlas.createSprite("dealer" + getDealerIndex() + "2")};
        dealer[0].setScale(.85f);
        dealer[0].setPosition(410 - dealer[0].getWidth() / 2, 315);
        for (int i = 1; i < dealer.length; i++) {
            dealer[i].setScale(.85f);
            dealer[i].setPosition(410 - dealer[i].getWidth() / 2, 290);
        }

        star = atlas.createSprite("star3");
        starCircle = atlas.createSprite("star circle");
        handSprite = atlas.createSprite("handsprite");
        handSprite.setScale(.75f);
        // Places the winning-hand label centred above the first board-card slot.
        handSprite.setPosition(400 - handSprite.getWidth() / 2, view.cardPos[0].y - handSprite.getHeight() * 1.25f);
        join = new MyButton(atlas.createSprite("Spin Button"), null, "", true, false);
        // The JOIN button sits centred on the human's avatar position, which is why it only shows
        // while that seat is empty.
        join.setPosition(GameView.avaPos[PLAYER_SEAT].x - join.getWidth() / 2, GameView.avaPos[PLAYER_SEAT].y - join.getHeight() / 2);
        join.setText("JOIN", setFont(35, Color.GOLDENROD));
        nextTable = new MyButton(atlas.createSprite("balance"), null, "", true, false);
        nextTable.setPosition(790 - nextTable.getWidth(), 3);
        nextTable.setColor(Color.ROYAL);
        nextTable.setText("SKIP", setFont(30, Color.GREEN));

        helpButton = new MyButton(atlas.createSprite("help"), null, "", true, false);
        helpButton.setText("i", setFont(40, Color.GOLDENROD));

        helpButton.setPosition(3, 380);
        hands = atlas.createSprite("hand rank");
        hands.setSize(800, 440);

        msgBox = atlas.createSprite("help");
    }

    /**
     * Maps the nine fixed table stakes to dealer art sets 0 to 8. Any other stake falls back to
     * set 9.
     */
    private int getDealerIndex() {
        if (tableAmount == 5000) {
            return 0;
        } else if (tableAmount == 25000) {
            return 1;
        } else if (tableAmount == 100000) {
            return 2;
        } else if (tableAmount == 500000) {
            return 3;
        } else if (tableAmount == 2500000) {
            return 4;
        } else if (tableAmount == 10000000) {
            return 5;
        } else if (tableAmount == 50000000) {
            return 6;
        } else if (tableAmount == 100000000) {
            return 7;
        } else if (tableAmount == 500000000) {
            return 8;
        }
        return 9;
    }

    /**
     * Each call builds a new font with linear filtering, so every button owns its own font.
     */
    public BitmapFont setFont(int size, Color color) {
        BitmapFont font = CasinoStore.getNewFont(size);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font.setColor(color);
        return font;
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
     * Stopping the tick-tock first keeps it from looping after the table stops drawing.
     */
    @Override
    public void disable() {
        stopSound(0);
        enable = false;
    }

    /**
     * Draws the table in layer order and then advances the game by one frame. Drawing is not free
     * of side effects: drawButtons can fire an armed auto-action and drawTimer can fold a seat on
     * timeout. The state steps run after drawing, so a change is seen on screen one frame later.
     */
    @Override
    public void render(float delta) {
        batch.begin();
        bg1.draw(batch);
        helpButton.draw(batch);
        // Frame 2 shows while the flight timer runs and frame 1 after it expires. Each dealt
        // card's callback sets frame 0.
        if (distributeTimer.isTimerStarted()) {
            dealerCount = 2;
        }
        if (distributeTimer.isTimeOver()) {
            distributeTimer.reset();
            dealerCount = 1;
        }
        drawTotalBet(batch);
        // The dealer settles on frame 0 only when the deal is done and every board card due is
        // out.
        if (distributing) {
            closedCard1.draw(batch);
            dealer[dealerCount].draw(batch);
        } else {
            // Frame 1 shows whenever a card is still owed, including before the deal.
            if (distributed && cards.size() == cardLength) {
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
        drawPlayerCards(batch);
        drawBets(batch);
        drawCardsOnDeck(batch);
        drawCardAnimation(batch);
        drawWiningHand(batch);
        drawFoldAnimation(batch);
        drawChipsAnimation(batch);
        drawStarsAnimation(batch);
        drawHandRanking(batch);
        batch.end();

        // Each popup is rendered after the table batch has ended and receives the batch to draw
        // with. The later a popup appears in this list, the higher it draws.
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

        if (sitNGoRankPop != null) {
            sitNGoRankPop.render(delta, batch);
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
        // The connection popup first repaints the background so nothing of the table shows behind
        // it.
        if (connectionPop != null) {
            batch.begin();
            bg1.draw(batch);
            batch.end();
            connectionPop.render(delta, batch);
        }
        // makeGameOver settles and starts resetTimer; resetGame acts only when that timer expires,
        // so the result stays on screen for the timer's length.
        manageGame();
        makeGameOver();
        resetGame();
        startGame();
        handleClicks();
        // Each call starts at most one flying card, because distributing blocks until that card's
        // tween completes.
        if (!distributed) {
            distributeCards();
        }
        // Board cards are dealt one per tween until cards.size() reaches cardLength.
        if (cards.size() < cardLength) {
            putCardOnDeck();
        }
        // Starts each queued chip throw once; the animating flag keeps it from starting again on
        // later frames. The tween's completion removes it from the queue.
        if (throwingAnimation.size() > 0) {
            for (int i = 0; i < throwingAnimation.size(); i++) {
                if (!throwingAnimation.get(i).animating) {
                    throwingAnimation.get(i).animating = true;
                    throughChips(throwingAnimation.get(i));

                }
            }
        }
        keepAddingPlayers();
        showVideoRewardPop();
    }

    /**
     * Walks from the end and hands the chat vector itself to each Chat's draw.
     */
    private void drawChats(SpriteBatch batch) {
        if (chatMsgs.size() != 0) {
            for (int i = chatMsgs.size() - 1; i >= 0; i--) {
                chatMsgs.get(i).draw(batch, chatMsgs, smallFont);
            }
        }
    }

    /**
     * Moves the second camera and reloads its matrix into secondaryBatch. Call it before
     * renderSmall for the new position to show.
     */
    @Override
    public void setSecondaryCameraPosition(Vector2 vector2) {
        secondaryCamera.position.set(vector2, 0);
        secondaryCamera.update();
        secondaryBatch.setProjectionMatrix(secondaryCamera.combined);
    }

    /**
     * Same as render, but drawn through secondaryBatch and the zoomed camera. It also runs all the
     * game steps, so calling render and renderSmall in the same frame would advance the game
     * twice.
     */
    @Override
    public void renderSmall(float delta) {
        secondaryBatch.begin();
        bg1.draw(secondaryBatch);
        helpButton.draw(secondaryBatch);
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
            if (distributed && cards.size() == cardLength) {
                dealer[0].draw(secondaryBatch);
            } else {
                dealer[1].draw(secondaryBatch);
            }
        }
        drawButtons(secondaryBatch);

        drawPlayers(secondaryBatch);

        drawTimer(secondaryBatch, secondaryCamera);
        drawChats(secondaryBatch);
        drawJoinButton(secondaryBatch);
        drawPlayerCards(secondaryBatch);
        drawBets(secondaryBatch);
        drawCardsOnDeck(secondaryBatch);
        drawCardAnimation(secondaryBatch);
        drawWiningHand(secondaryBatch);
        drawFoldAnimation(secondaryBatch);
        drawChipsAnimation(secondaryBatch);
        drawStarsAnimation(secondaryBatch);
        drawHandRanking(secondaryBatch);
        secondaryBatch.end();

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

        if (sitNGoRankPop != null) {
            sitNGoRankPop.render(delta, secondaryBatch);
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
        // The same state steps as in render, in the same order.
        manageGame();
        makeGameOver();
        resetGame();
        startGame();
        handleClicks();
        if (!distributed) {
            distributeCards();
        }
        if (cards.size() < cardLength) {
            putCardOnDeck();
        }
        if (throwingAnimation.size() > 0) {
            for (int i = 0; i < throwingAnimation.size(); i++) {
                if (!throwingAnimation.get(i).animating) {
                    throwingAnimation.get(i).animating = true;
                    throughChips(throwingAnimation.get(i));

                }
            }
        }
        keepAddingPlayers();
        showVideoRewardPop();
    }

    /**
     * Creates the popup only once. The close callback clears the field so a later error can open a
     * new one.
     */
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

    /**
     * The field itself is cleared by the popup's close callback, not here.
     */
    @Override
    public void closeConnectionError() {
        if (connectionPop != null) {
            connectionPop.cancel();
        }
    }

    private void drawHandRanking(SpriteBatch batch) {
        if (showHandRank) {
            hands.draw(batch);
        }
    }

    /**
     * Only Normal, Holdem, All_In and All_In_Holdem fill empty seats over time. Sit-n-go and
     * Skip_Poker keep the seats they started with.
     */
    private void keepAddingPlayers() {
        if (mode != PokerMode.All_In_Sit_N_Go && mode != PokerMode.Sit_N_Go && mode != PokerMode.Skip_Poker) {
            if (players.size() < PokerGame.PLAYERS_LIMIT && (!(players.size() == 6 && player == null))) {
                welcomeNewPlayer();
            }
        }
    }

    /**
     * Handles the wait after resetGame found only one seat left. Once a second seat is filled,
     * every seat is unfolded, dealt and charged blinds, toBet doubles to the big blind, and
     * clearing distributed starts the deal animation. raiseIndex keeps the value set by resetGame,
     * shifted by any inserts since.
     */
    private void startGame() {
        if (startWhenPlayerComes) {
            if (players.size() > 1) {
                startWhenPlayerComes = false;
                for (int i = 0; i < players.size(); i++) {
                    players.get(i).folded = false;

                    players.get(i).setCards(numDrawn);

                    // Short stacks go all in instead of posting, as in resetGame.
                    if (i == (dealerIndex + 1) % players.size()) {
                        if (players.get(i).cashInHand <= toBet) {
                            players.get(i).allIn();
                        } else {
                            players.get(i).onBet = toBet;
                            players.get(i).cashInHand -= toBet;
                        }
                    } else if (i == (dealerIndex + 2) % players.size()) {
                        if (players.get(i).cashInHand <= toBet * 2) {
                            players.get(i).allIn();
                        } else {
                            players.get(i).onBet = toBet * 2;
                            players.get(i).cashInHand -= toBet * 2;
                        }
                    }
                }
                // Here toBet is still the small blind that resetGame restored, so doubling it
                // gives the big blind.
                toBet *= 2;
                turn = (dealerIndex + 3) % players.size();
                distributed = false;
            }
        }
    }

    /**
     * JOIN shows only while seat 2 is empty. Sit-n-go modes never show it, since a bust there ends
     * the human's run.
     */
    private void drawJoinButton(SpriteBatch batch) {
        if (player == null) {
            if (mode != PokerMode.Sit_N_Go && mode != PokerMode.All_In_Sit_N_Go) {
                join.draw(batch);
            }
        }
    }

    /**
     * Drawn only during the result display after a human win; the win sound plays once per hand.
     */
    private void drawStarsAnimation(SpriteBatch batch) {
        if (player != null && player.win) {
            if (resetTimer.isTimerStarted()) {
                playSound(6);
                view.drawStars(batch);
            }
        }
    }

    /**
     * Draws the winning hand, or the fold winner, for as long as the result is on screen.
     */
    private void drawWiningHand(SpriteBatch batch) {
        if (resetTimer.isTimerStarted()) {
            view.drawWinningHand(winingHand, handSprite, winsByFold, foldWinPlayer, batch);
        }
    }

    /**
     * Runs once, when the result display ends. It records stats, removes busted seats, ends a
     * sit-n-go when one seat remains, then either builds a new Skip_Poker table or rotates the
     * dealer and sets up the next hand at this table.
     */
    private void resetGame() {
        if (resetTimer.isTimeOver()) {
            resetTimer.reset();
            if (this.player != null && this.player.win) {
                if (this.player.allIn) {
                    // An all-in win is counted on top of the plain win count.
                    DataStore.getInstance().setAllinWon(DataStore.getInstance().getAllinWon(CasinoStore.getInstance().online) + 1, CasinoStore.getInstance().online);
                }
                // The streak is held in memory; only a new longest streak is saved.
                win++;
                if (win > DataStore.getInstance().getPokerLongestStreak(CasinoStore.getInstance().online)) {
                    DataStore.getInstance().setPokerLongestStreak(win, CasinoStore.getInstance().online);
                }
                DataStore.getInstance().setPokerWon(DataStore.getInstance().getPokerWon(CasinoStore.getInstance().online) + 1, CasinoStore.getInstance().online);
                addWinPoints();
            } else {
                win = 0;
                addLosePoints();
            }
            if (CasinoStore.getInstance().online) {
                // When online, each computer seat updates its shared record by avatarIndex: a win,
                // by fold or showdown, extends its streak and a loss resets it.
                for (int i = 0; i < players.size(); i++) {
                    if (players.get(i).seatNo != PLAYER_SEAT) {
                        if (players.get(i).win || players.get(i).winByFold) {
                            CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).winStreak++;
                            // A lower hand index is a stronger hand, matching pokerHands order, so
                            // the best hand keeps the smallest index. Fold wins have no hand and
                            // are left out.
                            if (!players.get(i).winByFold && players.get(i).hand < CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).highestHand) {
                                CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).highestHand = players.get(i).hand;
                            }
                        } else {
                            CasinoStore.getInstance().onlinePlayers.get(players.get(i).avatarIndex).winStreak = 0;
                        }
                    }
                }
            }
            // Busted seats go first, so the dealer rotation and blind indexes below fit the
            // smaller vector.
            eliminatePlayers();
            // Sit-n-go ends at one seat: the table is emptied and the rank popup opens unless
            // already shown. The placing is the human's last showdown rank plus the number of
            // folded seats; for example, rank 2 with one folded seat gives 3.
            if (mode == PokerMode.All_In_Sit_N_Go || mode == PokerMode.Sit_N_Go) {
                // Once player is nulled, the rank popup opens here unless it was already shown,
                // and the method returns with an empty table until startSitNGoAgain reseats it.
                if (players.size() == 1) {
                    players.clear();
                    player = null;
                    if (this.player == null && !rankShown) {
                        showSitNGoRank(sitNGoRank + getFoldedPlayers());
                    }
                    return;
                } else if (this.player == null && !rankShown) {
                    showSitNGoRank(sitNGoRank + getFoldedPlayers());
                }
            }
            allGameOver = false;
            cardLength = 0;
            winsByFold = false;
            // toBet goes back to the small blind; it is doubled after the blinds are posted below.
            toBet = (long) (tableAmount * .05f);
            for (GameHands hands : pokerHands) {
                hands.clear();
            }
            // Skip_Poker moves to a new table every hand. eliminatePlayers has already nulled a
            // busted human, so getPlayer finds no seat 2 and playerSkipChips becomes 0, leaving
            // the seat empty.
            if (mode == PokerMode.Skip_Poker) {
                Player player = getPlayer();
                if (player != null) {
                    playerSkipChips = player.cashInHand;
                } else {
                    playerSkipChips = 0;
                }
                cards.clear();
                cardNo = 0;
                distributed = false;
                setPlayersSkipStyle();
                changeCallButtonText();

                return;
            }

            // Dealer moves one index on. With four seats and dealerIndex 3 it becomes 0, the
            // blinds go to indexes 1 and 2, and turn starts at 3.
            dealerIndex = (dealerIndex + 1) % players.size();
            turn = (dealerIndex + 3) % players.size();
            raiseIndex = (dealerIndex + 2) % players.size();

            // The deck is cleared before setCards so new hole cards can't repeat last hand's.
            setNumDrawn(numDrawn);
            unclickButtons();
            for (int i = 0; i < players.size(); i++) {
                players.get(i).cardGot = 0;
                players.get(i).inputTimer.reset();
                players.get(i).hand = 0;
                players.get(i).cards.clear();
                players.get(i).mainCards.clear();
                players.get(i).fiveCards.clear();
                players.get(i).folded = false;
                players.get(i).allIn = false;
                players.get(i).hand = -1;
                players.get(i).rank = 0;
                players.get(i).win = false;
                // Each hand gets a new six-slot counter array.
                players.get(i).raiseCount = new int[6];
                players.get(i).soundPlayed = false;
                players.get(i).onBet = 0;
                // With one seat left there is no deal and no blinds; startWhenPlayerComes, set
                // below, delays the hand until someone joins.
                if (players.size() > 1) {
                    players.get(i).setCards(numDrawn);
                    if (i == (dealerIndex + 1) % players.size()) {
                        if (players.get(i).cashInHand <= toBet) {
                            players.get(i).allIn();
                        } else {
                            players.get(i).onBet = toBet;
                            players.get(i).cashInHand -= toBet;
                        }
                    } else if (i == (dealerIndex + 2) % players.size()) {
                        if (players.get(i).cashInHand <= toBet * 2) {
                            players.get(i).allIn();
                        } else {
                            players.get(i).onBet = toBet * 2;
                            players.get(i).cashInHand -= toBet * 2;
                        }
                    }

                }
            }
            changeCallButtonText();
            cards.clear();
            cardNo = 0;
            // Clearing distributed starts the deal animation in the next render.
            if (players.size() > 1) {
                toBet *= 2;
                distributed = false;
            } else {
                startWhenPlayerComes = true;
            }
            disableAllButtons();
        }
    }

    /**
     * Clears the auto-action flags and every button's clicked state, so a stale click is not acted
     * on by handleClicks.
     */
    private void unclickButtons() {
        autoFold = false;
        autoCallAny = false;
        autoCall = false;
        autoAllin = false;
        callButton.setUnclicked();
        allinButton.setUnclicked();
        foldButton.setUnclicked();
        raiseButton.setUnclicked();

        callAnyUnfocus.setUnclicked();
        callUnfocus.setUnclicked();
        foldUnfocus.setUnclicked();
        allinUnfocus.setUnclicked();

        callAnyFocus.setUnclicked();
        callFocus.setUnclicked();
        foldFocus.setUnclicked();
        allinFocus.setUnclicked();
    }

    /**
     * Two points for each full 5000 of stake: a 25000 table gives 10 for a win. addLosePoints
     * gives half that, 5 here. Points are stored as a string.
     */
    private void addWinPoints() {
        DataStore.getInstance().setPoints("" + (DataStore.getInstance().getPoints(CasinoStore.getInstance().online) + 2 * ((int) (tableAmount / 5000))), CasinoStore.getInstance().online);
    }

    private void addLosePoints() {
        DataStore.getInstance().setPoints("" + (DataStore.getInstance().getPoints(CasinoStore.getInstance().online) + 1 * ((int) (tableAmount / 5000))), CasinoStore.getInstance().online);
    }

    /**
     * Opens the placing popup once; rankShown blocks repeats until startSitNGoAgain.
     */
    private void showSitNGoRank(int rank) {
        if (sitNGoRankPop == null) {
            rankShown = true;
            sitNGoRankPop = new SitNGoRankPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    sitNGoRankPop = null;
                }
            }, rank, this, tableAmount);
        }
    }

    /**
     * Counts folded seats; this is added to the human's showdown rank for the sit-n-go placing.
     */
    private int getFoldedPlayers() {
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).folded) {
                count++;
            }
        }
        return count;
    }

    /**
     * Walks backwards so a removal doesn't skip the next entry. Removing seat 2 nulls player,
     * which brings back the JOIN button and the sit-n-go placing logic.
     */
    private void eliminatePlayers() {
        for (int i = players.size() - 1; i >= 0; i--) {
            if (players.get(i).cashInHand <= 0) {
                if (players.get(i).seatNo == PLAYER_SEAT) {
                    player = null;
                }
                players.remove(i);
            }
        }
    }

    /**
     * The pot shows only after the deal. Bets stay in onBet until settlement, so the sum of onBet
     * is the pot.
     */
    private void drawTotalBet(SpriteBatch batch) {
        if (distributed) {
            view.drawTotalBetOnTable(getTotalBet(), chip, batch);
        }
    }

    private long getTotalBet() {
        long sum = 0;
        for (int i = 0; i < players.size(); i++) {
            sum += players.get(i).onBet;
        }
        return sum;
    }

    /**
     * Settles the hand once per raised flag. A fold win pays the sum of every onBet to the last
     * unfolded seat and leaves onBet for resetGame to clear. A showdown scores live hands, ranks
     * them, flags the winners' board cards and pays out side pots through distributeMoney. Either
     * way resetTimer starts the result display.
     */
    private void makeGameOver() {
        if (makeGameOver) {
            makeGameOver = false;
            long totalBet;
            System.out.println("Poker.makeGameOver()1");
            // foldWinPlayer is the last unfolded seat found.
            if (winsByFold) {
                foldWinPlayer = null;
                totalBet = 0;
                for (int i = 0; i < players.size(); i++) {
                    if (!players.get(i).folded) {
                        foldWinPlayer = players.get(i);
                        foldWinPlayer.win = true;
                    }
                    totalBet += players.get(i).onBet;
                }
                // The whole pot goes to that seat; onBet values are left so the pot stays on
                // screen during the result display.
                if (foldWinPlayer != null)
                    foldWinPlayer.cashInHand += totalBet;

            } else {
                // computeResult receives this game and its index. After these calls, the
                // pokerHands buckets are read to rank the seats.
                for (int i = 0; i < players.size(); i++) {
                    if (!players.get(i).folded) {
                        players.get(i).computeResult(cards, this, i);
                    }
                }
                // Ranks run from 1 up by bucket order. A bucket with one holder gives that seat
                // the next rank, and a bucket with several goes to sort, which orders them and
                // returns the updated count. Folded seats keep rank 0.
                int count = 0;
                for (int i = 0; i < pokerHands.length; i++) {
                    if (pokerHands[i].getSize() > 1) {
                        count = pokerHands[i].sort(players, cards, i, count);
                    } else if (pokerHands[i].getSize() > 0) {
                        count++;
                        players.get(pokerHands[i].indexes.get(0)).rank = count;

                    }
                }
                for (int i = 0; i < players.size(); i++) {
                    for (int k = 0; k < players.get(i).cards.size(); k++) {
                        players.get(i).cards.get(k).open();
                        // Read inside the card loop, so the human's rank is kept only when seat 2
                        // still holds cards.
                        if (players.get(i).seatNo == PLAYER_SEAT) {
                            sitNGoRank = players.get(i).rank;
                        }
                    }
                    // Every rank-1 seat is a winner. Ties share rank 1, so several seats can win.
                    if (players.get(i).rank == 1) {
                        players.get(i).win = true;
                        winingHand = players.get(i).hand;
                        Vector<Cards> five = players.get(i).fiveCards;
                        for (int j = 0; j < players.get(i).fiveCards.size(); j++) {
                            for (int k = 0; k < cards.size(); k++) {
                                // A board card of value 1 also matches a five-card entry of the
                                // same suit with value 20.
                                if (cards.get(k).val == 1) {
                                    if (cards.get(k).suit == five.get(j).suit && (cards.get(k).val == five.get(j).val || five.get(j).val == 20)) {
                                        cards.get(k).win = true;
                                    }
                                } else {
                                    if (cards.get(k).suit == five.get(j).suit && cards.get(k).val == five.get(j).val) {
                                        cards.get(k).win = true;
                                    }
                                }
                            }
                        }
                    }
                }
                distributeMoney(players);
            }
            // Starts the result display. resetGame sets up the next hand when this timer expires.
            resetTimer.start();
        }
    }

    /**
     * Returns the best rank still owed money. Rank 0 (folded or unscored) and -1 (already paid)
     * are skipped, and 0 means none are left. Ranks never exceed the seat count, so they stay
     * below the starting value of 10.
     */
    private int getMinRank(Vector<Player> players) {
        int min = 0;
        int lowest = 10;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).rank != 0 && players.get(i).rank != -1) {
                if (players.get(i).rank < lowest) {
                    lowest = players.get(i).rank;
                }
            }
        }
        if (lowest != 10) {
            min = lowest;
        }
        return min;
    }

    /**
     * The largest onBet among seats holding the given rank, or 0 if none.
     */
    private long getMaxBetOfRankCategory(int rank, Vector<Player> players) {
        long max = 0;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).rank == rank) {
                if (players.get(i).onBet > max) {
                    max = players.get(i).onBet;
                }
            }
        }
        return max;
    }

    /**
     * Pays side pots from best rank down. Example: A rank 1 bets 100, B rank 2 bets 300, C folded
     * bets 50. large is 100, so B gives 100 (keeping 200) and C gives 50, total 150. A has the
     * smallest bet, 100, and gets 100 + 150 back. Next round B is best, but nobody below can pay,
     * so the loop stops and the final loop returns B's 200.
     */
    private void distributeMoney(Vector<Player> players) {
        long distribute = 0;
        long small, large;
        long cashBefore[] = new long[players.size()];
        for (int i = 0; i < cashBefore.length; i++) {
            cashBefore[i] = players.get(i).cashInHand;
        }
        // Each pass pays the best unpaid rank from everything below it, capped per seat by the
        // largest bet in that rank.
        while (true) {
            int minRank = getMinRank(players);
            if (minRank == 0) {
                break;
            } else {
                large = getMaxBetOfRankCategory(minRank, players);
                long totalToGive = 0;
                for (int i = 0; i < players.size(); i++) {
                    // Worse-ranked and folded (rank 0) seats give up to large each; anything above
                    // the cap stays with them for later pots or the final refund.
                    if (players.get(i).rank > minRank || players.get(i).rank == 0) {
                        if (players.get(i).onBet > large) {
                            players.get(i).onBet -= large;
                            totalToGive += large;
                        } else {
                            totalToGive += players.get(i).onBet;
                            players.get(i).onBet = 0;
                        }
                    }
                }
                // Nothing to share means the rest of the money is refunded by the final loop.
                if (totalToGive == 0) {
                    break;
                }
                distribute = totalToGive;
                // Tied winners are paid smallest bet first. Each gets its own bet back plus a
                // share of distribute scaled by small / large and split by the holders left.
                while (distribute > 0) {
                    large = getMaxBetOfRankCategory(minRank, players);
                    small = getMinBetOfRankCategory(minRank, large, players);
                    int winnerCount = getNoOfRankHolders(minRank, players);
                    if (winnerCount == 0) {
                        break;
                    }
                    for (int i = 0; i < players.size(); i++) {
                        winnerCount = getNoOfRankHolders(minRank, players);
                        if (players.get(i).rank == minRank) {
                            // A winner whose whole bet is covered is paid out and marked rank -1,
                            // which removes it from winnerCount and from later passes.
                            if (players.get(i).onBet == small) {
                                long won = (long) (distribute * (((float) small) / large) / winnerCount);
                                players.get(i).cashInHand += small + won;
                                if (players.get(i).seatNo == PLAYER_SEAT) {
                                    DataStore.getInstance().setPokerEarning(DataStore.getInstance().getPokerEarning(CasinoStore.getInstance().online) + won, CasinoStore.getInstance().online);
                                    if (won > DataStore.getInstance().getPokerHighestEarning(CasinoStore.getInstance().online)) {
                                        DataStore.getInstance().setPokerHighestEarning(won, CasinoStore.getInstance().online);
                                    }
                                }
                                players.get(i).onBet = 0;
                                players.get(i).rank = -1;
                            } else {
                                // A winner with a larger bet gets the same share, but only small
                                // comes off its onBet; it stays in the rank for the next inner
                                // pass.
                                players.get(i).cashInHand += small + distribute * (((float) small) / large) / winnerCount;
                                players.get(i).onBet -= small;
                            }
                            // The pool shrinks by each payout as it is paid; when it reaches 0 the
                            // inner loop ends.
                            distribute -= ((float) small) / large * distribute / winnerCount;
                        }
                    }
                }
            }
        }
        // Whatever is left in onBet, such as an uncovered excess or a ranked seat's unmatched
        // remainder, goes back to its owner.
        for (int i = 0; i < players.size(); i++) {
            players.get(i).cashInHand += players.get(i).onBet;
            players.get(i).onBet = 0;
        }
        calculateWinPercentageForAnimation(cashBefore, players);
    }

    /**
     * Turns cashBefore into each seat's net change, then scores winPercentage against the largest
     * gain. If nobody gained, winPercentage is left unchanged.
     */
    private void calculateWinPercentageForAnimation(long[] cashBefore, Vector<Player> players) {
        for (int i = 0; i < cashBefore.length; i++) {
            cashBefore[i] = players.get(i).cashInHand - cashBefore[i];
        }
        long max = getMax(cashBefore);
        if (max != 0) {
            for (int i = 0; i < players.size(); i++) {
                players.get(i).winPercentage = (cashBefore[i] / max) * 10;
            }
        }
    }

    /**
     * The largest positive entry, or 0 if none is above zero.
     */
    private long getMax(long[] cashBefore) {
        long max = 0;
        for (int i = 0; i < cashBefore.length; i++) {
            if (cashBefore[i] > max) {
                max = cashBefore[i];
            }
        }
        return max;
    }

    /**
     * How many seats still hold the rank; paid winners move to -1 and stop counting.
     */
    private int getNoOfRankHolders(int rank, Vector<Player> players) {
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).rank == rank) {
                count++;
            }
        }
        return count;
    }

    /**
     * Starts from the passed cap, the group's largest bet, so the result never exceeds it.
     */
    private long getMinBetOfRankCategory(int rank, long small, Vector<Player> players) {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).rank == rank) {
                if (players.get(i).onBet < small) {
                    small = players.get(i).onBet;
                }
            }
        }
        return small;
    }

    /**
     * Acts on at most one clicked button per frame, checked in this order. touchUp marks the
     * buttons; this method turns them into actions or auto-action flags.
     */
    private void handleClicks() {
        if (foldButton.isClicked()) {
            manageTurn(FOLD, 0);
        } else if (helpButton.isClicked()) {
            showHandRank = true;
        } else if (allinButton.isClicked()) {
            manageTurn(ALLIN, 0);
        } else if (nextTable.isClicked()) {
            startNextSkipPoker();
        } else if (join.isClicked()) {
            joinPlayerBack();
        } else if (callButton.isClicked()) {
            if (players.get(turn).onBet == toBet) {
                manageTurn(CHECK, 0);
            } else {
                manageTurn(CALL, 0);
            }
        } else if (raiseButton.isClicked()) {
            openRaise();
        } else if (foldUnfocus.isClicked()) {
            autoFold = true;
        } else if (allinUnfocus.isClicked()) {
            autoAllin = true;
        } else if (callUnfocus.isClicked()) {
            autoCall = true;
            callAt = toBet;
        } else if (callAnyUnfocus.isClicked()) {
            autoCallAny = true;
        } else if (foldFocus.isClicked()) {
            autoFold = false;
        } else if (allinFocus.isClicked()) {
            autoAllin = false;
        } else if (callFocus.isClicked()) {
            autoCall = false;
        } else if (callAnyFocus.isClicked()) {
            autoCallAny = false;
        }
    }

    /**
     * The human folded in Skip_Poker and moves straight to a new table with their chips, without
     * waiting for the hand or the result display. It resets the same round state as resetGame's
     * skip branch but records no stats.
     */
    private void startNextSkipPoker() {

        startGame = false;
        playerTimer.reset();
        allGameOver = false;
        cardLength = 0;
        winsByFold = false;
        toBet = (long) (tableAmount * .05f);
        autoCallAny = false;
        autoFold = false;
        autoCall = false;
        autoAllin = false;
        for (GameHands hands : pokerHands) {
            hands.clear();
        }
        Player player = getPlayer();
        if (player != null) {
            playerSkipChips = player.cashInHand;
        } else {
            playerSkipChips = 0;
        }
        cards.clear();
        cardNo = 0;
        distributed = false;
        setPlayersSkipStyle();
    }

    /**
     * The first press opens the raise popup and relabels the button CONFIRM. A press while it is
     * open raises by the popup's amount and closes it. On close the label goes back to BET if the
     * human's bet is matched, or RAISE if not.
     */
    private void openRaise() {
        if (raisePop == null) {
            raiseButton.setText("CONFIRM");
            raisePop = new RaisePop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    raisePop = null;
                    raiseButton.setCustomOff();
                    if (player.onBet == toBet) {
                        raiseButton.setText("BET");
                    } else {
                        raiseButton.setText("RAISE");
                    }
                }
            }, this);
        } else {
            // manageTurn runs first so the raise uses the amount chosen before the popup closes.
            manageTurn(RAISE, raisePop.getAmountToRaise());
            if (raisePop != null) {
                raisePop.cancel();
            }
        }
    }

    /**
     * When the timer expires, a computer player takes the lowest free seat other than 2. It sits
     * folded until the next deal and is inserted at its sorted position. The next wait is rerolled
     * from 10 to 19.
     */
    private void welcomeNewPlayer() {
        if (!addPlayerTimer.isTimerStarted()) {
            addPlayerTimer.start();
        }
        if (addPlayerTimer.isTimeOver()) {
            int seat = getVacantSeat();
            if (seat == -1) {
                System.out.println("Poker.welcomeNewPlayer()-1");
                return;
            } else {
                System.out.println("Poker.welcomeNewPlayer()" + seat);
            }
            addPlayerTimer.reset();
            addPlayerTimer.changeTimeLimit(MathUtils.random.nextInt(10) + 10, true);
            Player p = new Player(tableAmount);
            p.seatNo = seat;
            p.setAvatarsIndex(players, players.size(), allAvatars);
            p.folded = true;
            // The seat whose turn it is is read before the insert, then found again by seat
            // number, because the insert can shift its index.
            int no = players.get(turn).seatNo;
            int at = getIndexForPlayer(seat);
            players.add(at, p);
            turn = getIndexOfSeatNo(no);
            // The seats from the new index on move up one, and so do the indexes kept for them
            // (the deal's only until the cards are out; the next deal starts at index 0).
            raiseIndex += raiseIndex >= at ? 1 : 0;
            dealerIndex += dealerIndex >= at ? 1 : 0;
            distributeTurn += !distributed && distributeTurn >= at ? 1 : 0;
        }
    }

    /**
     * Returns the lowest empty seat other than 2, or -1 when all are filled.
     */
    private int getVacantSeat() {
        for (int i = 0; i < PokerGame.PLAYERS_LIMIT; i++) {
            if (i != PLAYER_SEAT) {
                if (!seatOccupied(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean seatOccupied(int seatNo) {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).seatNo == seatNo) {
                return true;
            }
        }
        return false;
    }

    /**
     * Buys the human back in for the table amount from the stored balance. The human sits folded
     * until the next deal and is inserted at seat 2's sorted position, with the index shifts done
     * as in welcomeNewPlayer. If the balance is short, the not-enough-chips popup opens.
     */
    private void joinPlayerBack() {
        if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) >= tableAmount) {
            updateBalance(-tableAmount);
            Player p = new Player(tableAmount);
            p.seatNo = PLAYER_SEAT;
            p.setAvatarsIndex(players, players.size(), allAvatars);
            p.folded = true;
            player = p;
            int no = players.get(turn).seatNo;
            int at = getIndexForPlayer(PLAYER_SEAT);
            players.add(at, p);
            turn = getIndexOfSeatNo(no);
            raiseIndex += raiseIndex >= at ? 1 : 0;
            dealerIndex += dealerIndex >= at ? 1 : 0;
            distributeTurn += !distributed && distributeTurn >= at ? 1 : 0;
        } else {
            openNoChipPop();
        }
    }

    /**
     * Opened once; the callback clears the field on close.
     */
    private void openNoChipPop() {
        if (noChipsPop == null) {
            noChipsPop = new NotEnoughChipsPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    noChipsPop = null;
                }
            }, this, "JOIN THIS TABLE");
        }
    }

    /**
     * Only one buy-chips popup at a time; the callback clears it on close.
     */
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
     * The free-chips popup is built on the shared stage and given the screen's input multiplexer.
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
            // Hands over the screen's input multiplexer so the free-chips popup can receive input.
            freeChipsPop.setMultiplexer(screen.multiplexer);
        }
    }

    /**
     * Plays a video ad with this game as the listener; the reward arrives through
     * onVideoCompleted.
     */
    @Override
    public void startVideo() {
        casino.playAd(this);
    }

    /**
     * Asks the host whether a video can be shown right now.
     */
    @Override
    public boolean canShowAd() {
        return casino.canShowVideo();
    }

    /**
     * Index of the seat in the vector, or 0 when that seat is empty.
     */
    private int getIndexOfSeatNo(int no) {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).seatNo == no) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The index that keeps the vector sorted by seatNo. For seats [0, 1, 3, 4], seat 2 goes in at
     * index 2; for [0, 1], seat 3 goes at the end, index 2.
     */
    private int getIndexForPlayer(int seat) {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).seatNo > seat) {
                return i;
            }
        }
        return players.size();
    }

    /**
     * Draws the bottom bar only while a hand is in play and the human can still act. On another
     * seat's turn it shows the pre-select toggles; on the human's turn it fires an armed
     * auto-action or shows the action buttons.
     */
    private void drawButtons(SpriteBatch batch) {
        if (startGame) {
            if (player == null) {
                player = getPlayer();
            }
            // A folded, all-in or absent human gets no buttons. The one exception is the SKIP
            // button for a folded human in Skip_Poker.
            if (player == null || player.folded || player.allIn) {
                if (player != null && player.folded && mode == PokerMode.Skip_Poker) {
                    nextTable.draw(batch);
                }
                return;
            }
            buttonBar.draw(batch);
            drawHSM(batch);

            // Another seat is acting, so only the pre-select toggles are drawn. All-in modes offer
            // just fold and all in.
            if (players.get(turn).seatNo != PLAYER_SEAT) {
                if (mode == PokerMode.All_In || mode == PokerMode.All_In_Holdem || mode == PokerMode.All_In_Sit_N_Go) {
                    if (autoAllin) {
                        allinFocus.draw(batch);
                    } else {
                        allinUnfocus.draw(batch);
                    }
                    if (autoFold) {
                        foldFocus.draw(batch);
                    } else {
                        foldUnfocus.draw(batch);
                    }
                } else {
                    if (autoAllin) {
                        allinFocus.draw(batch);
                    } else {
                        allinUnfocus.draw(batch);
                    }
                    if (autoFold) {
                        foldFocus.draw(batch);
                    } else {
                        foldUnfocus.draw(batch);
                    }
                    // The call toggle shows the amount owed, or CHECK once matched. Its text is
                    // set only when it changes, which avoids rebuilding the label every frame.
                    if (player.onBet < toBet) {
                        String str = view.getInKorMorB(toBet - player.onBet);
                        if (!callUnfocus.getText().equals("CALL " + str)) {
                            callUnfocus.setText("CALL " + str);
                        }
                        if (!callFocus.getText().equals("CALL " + str)) {
                            callFocus.setText("CALL " + str);
                        }
                    } else {
                        if (!callUnfocus.getText().equals("CHECK")) {
                            callUnfocus.setText("CHECK");
                        }
                        if (!callFocus.getText().equals("CHECK")) {
                            callFocus.setText("CHECK");
                        }
                    }
                    // Auto-call is armed for one amount; if someone raises past it, for example
                    // 500 to 1000, it disarms.
                    if (autoCall) {
                        if (callAt < toBet) {
                            autoCall = false;
                        }
                    }
                    if (autoCall) {
                        callFocus.draw(batch);
                    } else {
                        callUnfocus.draw(batch);
                    }

                    if (autoCallAny) {
                        callAnyFocus.draw(batch);
                    } else {
                        callAnyUnfocus.draw(batch);
                    }
                }

            } else {
                // On the human's turn an armed action fires: fold first, then all in, then call or
                // check. All four flags are cleared after one use.
                if (autoAllin || autoCall || autoCallAny || autoFold) {
                    if (autoFold) {
                        manageTurn(FOLD, 0);
                    } else if (autoAllin) {
                        manageTurn(ALLIN, 0);
                    } else if ((autoCall && callAt == toBet) || autoCallAny) {
                        if (players.get(turn).onBet == toBet) {
                            manageTurn(CHECK, 0);
                        } else {
                            manageTurn(CALL, 0);
                        }
                    }
                    autoCallAny = false;
                    autoFold = false;
                    autoCall = false;
                    autoAllin = false;
                } else {
                    if (mode == PokerMode.All_In || mode == PokerMode.All_In_Holdem || mode == PokerMode.All_In_Sit_N_Go) {
                        foldButton.draw(batch);
                        allinButton.draw(batch);
                    } else {
                        foldButton.draw(batch);
                        allinButton.draw(batch);
                        callButton.draw(batch);
                        // RAISE shows only when the human has more chips than the amount needed to
                        // call.
                        if (player.cashInHand > toBet - player.onBet)
                            raiseButton.draw(batch);
                    }
                }
            }
        }
    }

    private void setFonts() {
        smallFont = setFont(20, Color.GOLDENROD);

    }

    /**
     * Hand-strength meter: a translucent bar, the current hand name from Player.getHandName
     * centred at x 100, and a fill sized by handStrength.
     */
    private void drawHSM(SpriteBatch batch) {
        hsmBar.draw(batch);
        smallFont.draw(batch, player.getHandName(cards), 100.f - MFont.getWidth(smallFont, player.getHandName(cards)) / 2, 40);
        drawHSMFill(player.handStrength, batch);
    }

    /**
     * The fill covers fill% of the bar, and its colour runs from red to green. For example, 75
     * gives a three-quarter bar coloured (0.25, 0.75, 0).
     */
    private void drawStrength(SpriteBatch batch, int key, float fill) {
        hsmFill.setSize(hsmBar.getWidth() * fill / 100, hsmBar.getHeight() - 2);
        hsmFill.setColor(1 - fill / 100, fill / 100, 0, .8f);
        hsmFill.draw(batch);
    }

    /**
     * Maps the strength key to a fill percentage: lower keys get fuller bars, 0 gets 100 and 6
     * gets 60. Keys 7 and 8 depend on how many board cards are out. Key 9 before the flop is
     * judged on the hole cards alone: suited 50, adjacent values 40, holding a 1 or 13 gives 30,
     * anything else 20.
     */
    private void drawHSMFill(int key, SpriteBatch batch) {
        switch (key) {
            case 0:
                drawStrength(batch, 0, 100);
                break;
            case 1:
                drawStrength(batch, 1, 95);
                break;
            case 2:
                drawStrength(batch, 2, 90);
                break;
            case 3:
                drawStrength(batch, 3, 80);
                break;
            case 4:
                drawStrength(batch, 4, 75);
                break;
            case 5:
                drawStrength(batch, 5, 70);
                break;
            case 6:
                drawStrength(batch, 6, 60);
                break;
            case 7:
                if (cards.size() == 3) {
                    drawStrength(batch, 7, 50);
                } else {
                    drawStrength(batch, 7, 40);
                }
                break;
            case 8:
                if (cards.size() > 0) {
                    if (cards.size() == 3) {
                        drawStrength(batch, 8, 30);
                    } else {
                        drawStrength(batch, 8, 15);
                    }
                } else {
                    drawStrength(batch, 8, 70);
                }
                break;
            // With no board yet, only the two hole cards are compared.
            case 9:
                if (cards.size() > 0) {
                    drawStrength(batch, 9, 5);
                } else {
                    if (player.cards.get(0).suit == player.cards.get(1).suit) {
                        drawStrength(batch, 9, 50);
                    } else if ((player.cards.get(0).val + 1) % 13 == player.cards.get(1).val || (player.cards.get(1).val + 1) % 13 == player.cards.get(0).val) {
                        drawStrength(batch, 9, 40);
                    } else if (player.cards.get(0).val == 13 || player.cards.get(0).val == 1 || player.cards.get(1).val == 13 || player.cards.get(1).val == 1) {
                        drawStrength(batch, 9, 30);
                    } else {
                        drawStrength(batch, 9, 20);
                    }
                }
                break;
        }
    }

    /**
     * Computer seats act only when no board card is still owed. manageTurn takes getInput's result
     * directly, so getInput returns one of the action codes below, or -1 while the seat has not
     * decided. The human acts through buttons instead.
     */
    private void manageGame() {
        if (startGame && !allGameOver) {
            int in = -1;
            // While a board card is still due, no seat acts.
            if (cards.size() == cardLength) {
                if (players.get(turn).seatNo != PLAYER_SEAT) {
                    // Folded and all-in seats are passed over here, one per frame.
                    if (players.get(turn).folded || players.get(turn).allIn) {
                        changeTurn();
                        return;
                    }
                    in = players.get(turn).getInput(cards, toBet);
                }
            }
            // All-in modes only allow fold or all in, so the computer's choice is remapped first.
            if (in != -1) {
                if (mode == PokerMode.All_In || mode == PokerMode.All_In_Holdem || mode == PokerMode.All_In_Sit_N_Go) {
                    in = changePlayerInputAllinShootOutStyle(in);
                }
                manageTurn(in, 0);
            }
        }
    }

    /**
     * Call becomes a coin flip between all in and fold, raise or double raise becomes all in, and
     * anything else, check included, becomes fold.
     */
    private int changePlayerInputAllinShootOutStyle(int in) {
        switch (in) {
            case CALL:
                if (MathUtils.random.nextBoolean()) {
                    return ALLIN;
                } else {
                    return FOLD;
                }
            case RAISE:
            case DOUBLERAISE:
                return ALLIN;
            default:
                return FOLD;
        }
    }

    /**
     * Action codes for manageTurn and addChat, also returned by Player.getInput.
     */
    private static final int FOLD = 1;
    private static final int ALLIN = 2;
    private static final int CALL = 3;
    private static final int RAISE = 4;
    private static final int DOUBLERAISE = 5;
    private static final int CHECK = 6;
    /**
     * Queued chip throws. render starts each one once; its tween callback removes it.
     */
    private Vector<ThrowAnimation> throwingAnimation = new Vector<ThrowAnimation>();
    private long tableAmount;
    private PokerMode mode;
    /**
     * Pre-select buttons: the unfocus sprite arms its action and the focus sprite disarms it.
     */
    private MyButton allinFocus, callAnyFocus, callFocus, allinUnfocus, foldUnfocus, callUnfocus, callAnyUnfocus, foldFocus;
    /**
     * Armed pre-selected actions, fired by drawButtons when the human's turn comes.
     */
    private boolean autoFold, autoAllin, autoCall;
    private boolean autoCallAny;
    private Casino casino;

    /**
     * Applies one action for the seat at turn, human or computer, then always hands over with
     * changeTurn. Any action that puts chips in throws chips, and a raise or higher all-in makes
     * that seat the round's closer. amountToRaise is used only by RAISE.
     */
    private void manageTurn(int action, long amountToRaise) {
        // A computer seat's chat bubble is made before the action, so addChat sees the bet as it
        // was.
        if (turn < players.size()) {
            if (players.get(turn).seatNo != PLAYER_SEAT) {
                addChat(action, players.get(turn).seatNo);
            }
        }
        switch (action) {
            case FOLD:
                foldAnimation(turn);
                playerTimer.reset();

                changeTurn();
                break;
            // allIn returns the seat's total bet. Only one above toBet raises the bet and reopens
            // the round.
            case ALLIN:
                throughChips();
                long bet = players.get(turn).allIn();
                if (bet > toBet) {
                    raiseIndex = turn;
                    toBet = bet;
                }
                playerTimer.reset();

                changeTurn();
                break;
            // Chips fly only when money moves; calling an already matched bet plays the check
            // sound.
            case CALL:
                if (players.get(turn).onBet < toBet) {
                    throughChips();
                } else {
                    playSound(0);
                }
                players.get(turn).call(toBet);
                playerTimer.reset();

                changeTurn();
                break;
            // The raiser closes the round: betting goes on until turn comes back to it.
            case RAISE:
                raiseIndex = turn;
                throughChips();
                toBet = players.get(turn).raise(toBet, amountToRaise);
                playerTimer.reset();

                changeTurn();
                break;
            case DOUBLERAISE:
                raiseIndex = turn;
                throughChips();
                toBet = players.get(turn).doubleRaise(toBet);
                playerTimer.reset();

                changeTurn();
                break;
            case CHECK:
                playSound(0);
                playerTimer.reset();
                changeTurn();
                break;
        }
    }

    /**
     * Picks the bubble text from the bet before the action: a raise on a matched bet reads BET,
     * and a check when chips are owed reads CALL.
     */
    private void addChat(int action, int seatNo) {
        switch (action) {
            case FOLD:
                chatMsgs.add(new Chat(msgBox, "FOLD", seatNo, smallFont));
                break;
            case ALLIN:
                chatMsgs.add(new Chat(msgBox, "ALL IN", seatNo, smallFont));
                break;
            case CALL:
                if (players.get(turn).onBet < toBet) {
                    chatMsgs.add(new Chat(msgBox, "CALL", seatNo, smallFont));
                } else {
                    chatMsgs.add(new Chat(msgBox, "CHECK", seatNo, smallFont));
                }
                break;
            case RAISE:
            case DOUBLERAISE:
                if (players.get(turn).onBet < toBet) {
                    chatMsgs.add(new Chat(msgBox, "RAISE", seatNo, smallFont));
                } else {
                    chatMsgs.add(new Chat(msgBox, "BET", seatNo, smallFont));
                }
                break;
            case CHECK:
                if (players.get(turn).onBet < toBet) {
                    chatMsgs.add(new Chat(msgBox, "CALL", seatNo, smallFont));
                } else {
                    chatMsgs.add(new Chat(msgBox, "CHECK", seatNo, smallFont));
                }
                break;
        }
    }

    /**
     * Queues a chip throw from the acting seat; render starts it.
     */
    private void throughChips() {
        throwingAnimation.add(new ThrowAnimation(chips, players.get(turn).seatNo));
    }

    /**
     * Ends the hand, runs out the board, or moves to the next seat. After any action the state is
     * checked in that order.
     */
    private void changeTurn() {
        stopSound(0);
        // One unfolded seat left: it wins the pot without a showdown.
        if (everyOneFolded()) {
            System.out.println("FOLDED");
            startGame = false;
            winsByFold = true;
            makeGameOver = true;
        } else if (everyOneFoldedOrAllin()) {
            System.out.println("ALLIN OR FOLDED");
            if (cardLength < 5) {
                cardLength = 5;
            } else {
                makeGameOver = true;
                startGame = false;
            }
            allGameOver = true;
        } else {
            // Moves one seat, with checkTurn in case the closer is reached. If that seat can't
            // act, it moves one more; further skipping is left to manageGame.
            turn = (turn + 1) % players.size();
            checkTurn();
            // The extra step is taken only while the hand is still running, so a river close that
            // ended the hand does not move turn again.
            if ((players.get(turn).folded || players.get(turn).allIn) && startGame) {
                turn = (turn + 1) % players.size();
                checkTurn();
            }
            // The human's turn rings the bell, vibrates if enabled and refreshes the labels. Any
            // other turn closes an open raise popup.
            if (turn < players.size()) {
                if (players.get(turn).seatNo == PLAYER_SEAT) {
                    playSound(2);
                    if (DataStore.getInstance().isVibration()) {
                        casino.vibrate();
                    }
                    changeCallButtonText();
                } else {
                    if (raisePop != null) {
                        raisePop.cancel();
                    }
                }
            }
        }
    }

    /**
     * Labels follow what the human owes. When matched: CHECK and BET. When owing at least their
     * stack: ALL IN. Otherwise CALL plus the owed amount, so with toBet 1000, onBet 500 and 2000
     * chips the label shows CALL and the formatted 500.
     */
    private void changeCallButtonText() {
        if (player != null) {
            if (player.onBet == toBet) {
                callButton.setText("CHECK");
                raiseButton.setText("BET");
            } else {
                if (toBet - player.onBet >= player.cashInHand) {
                    callButton.setText("ALL IN");
                } else {
                    callButton.setText("CALL " + view.getInKorMorB(toBet - player.onBet));
                }
                raiseButton.setText("RAISE");
            }
        }
    }

    /**
     * Returns false as soon as a live seat still owes chips and can pay. Otherwise it is true when
     * fewer than two seats can still bet. Example: A all in, B matched with chips left, C folded
     * gives count 1, so true.
     */
    private boolean everyOneFoldedOrAllin() {
        boolean is = false;
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            if (!players.get(i).folded && !players.get(i).allIn) {
                if (players.get(i).onBet < toBet) {
                    if (players.get(i).cashInHand > 0) {
                        return false;
                    }
                }
                count++;
            }
        }
        if (count < 2) {
            is = true;
        }
        return is;
    }

    /**
     * True when at most one seat is unfolded. Every call also writes winByFold on the last
     * unfolded seat, or on index 0 if none are left.
     */
    private boolean everyOneFolded() {
        boolean is = false;
        int count = 0;
        int lastFoundAt = 0;
        for (int i = 0; i < players.size(); i++) {
            if (!players.get(i).folded) {
                count++;
                lastFoundAt = i;
            }
        }
        // winByFold is set true only when exactly this seat is left, and false otherwise.
        players.get(lastFoundAt).winByFold = count <= 1;
        if (count <= 1) {
            is = true;
        }
        return is;
    }

    /**
     * The round closes when turn reaches the raiser. The next street then begins: 0 board cards
     * opens 3, 3 opens 4, 4 opens 5, and after 5 the hand goes to showdown.
     */
    private void checkTurn() {
        if (turn == raiseIndex) {
            switch (cards.size()) {
                case 0:
                    cardLength = 3;
                    break;
                case 3:
                    cardLength = 4;
                    break;
                case 4:
                    cardLength = 5;
                    break;
                case 5:
                    startGame = false;
                    makeGameOver = true;
                    break;
            }
        }
    }

    /**
     * Draws only throws whose tween has started.
     */
    private void drawChipsAnimation(SpriteBatch batch) {
        for (int i = 0; i < throwingAnimation.size(); i++) {
            if (throwingAnimation.get(i).animating) {
                throwingAnimation.get(i).draw(batch);
            }
        }
    }

    /**
     * The turn timer starts on the first frame of a turn. On timeout the seat is folded, unless it
     * is all in and keeps its claim to the pot, and the turn moves on through changeTurn, as a fold
     * does.
     */
    private void drawTimer(SpriteBatch batch, OrthographicCamera orthographicCamera) {
        if (startGame && !allGameOver) {
            if (!playerTimer.isTimerStarted()) {
                playerTimer.start();
            } else if (playerTimer.isTimeOver()) {
                if (!players.get(turn).folded && !players.get(turn).allIn) {
                    foldAnimation(turn);
                }
                playerTimer.reset();
                changeTurn();
            } else {
                view.drawTimer(batch, playerTimer.getTimelimit(), playerTimer.getTimeInMillis(), players.get(turn).seatNo, this, orthographicCamera);
            }
        }
    }

    private void drawFoldAnimation(SpriteBatch batch) {
        if (foldAnimation) {
            foldCard1.draw(batch);
            foldCard2.draw(batch);
        }
    }

    private void drawCardAnimation(SpriteBatch batch) {
        if (distributing) {
            closedCard.draw(batch);
        }
    }

    /**
     * Each chip starts invisible under the seat's avatar, rises and fades in with a 0.15 s
     * stagger, then from 0.7 s flies to the pot at (358, 272.5). Seats 0 and 1 use a point 100
     * units further left. When all chips land, the coin sound plays and the throw leaves the
     * queue.
     */
    private void throughChips(final ThrowAnimation animation) {
        Timeline timeline = Timeline.createParallel();
        for (int j = 0; j < animation.chips.length; j++) {
            animation.chips[j].setPosition(GameView.avaPos[animation.seatNo].x + 20 - (animation.seatNo < 2 ? 100 : 0), GameView.avaPos[animation.seatNo].y - 50);
            animation.chips[j].setScale(.2f);
            animation.chips[j].setAlpha(0);
            animation.chips[j].setOrigin(chips[j].getWidth() / 2, chips[j].getHeight() / 2);
            timeline.push(Tween.to(animation.chips[j], SpriteAccessor.POS_XY, .25f).delay(j * .15f).target(GameView.avaPos[animation.seatNo].x + 20 - (animation.seatNo >= 2 ? 0 : 100), GameView.avaPos[animation.seatNo].y - (j * 5)));
            timeline.push(Tween.to(animation.chips[j], SpriteAccessor.SCALE_XY, .25f).delay(j * .15f).target(.35f, .35f));
            timeline.push(Tween.to(animation.chips[j], SpriteAccessor.OPACITY, .25f).delay(j * .15f).target(1));
            // The pot flight starts 0.7 s after each chip's first move, leaving room for the 0.25
            // s rise.
            timeline.push(Tween.to(animation.chips[j], SpriteAccessor.POS_XY, .25f).delay(j * .15f + .7f).target(358, 272.5f));
            timeline.push(Tween.to(animation.chips[j], SpriteAccessor.SCALE_XY, .25f).delay(j * .15f + .7f).target(.45f, .45f));
        }
        // Fires once the whole parallel timeline is done.
        timeline.start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                if (type == TweenCallback.COMPLETE) {
                    playSound(1);
                    temp = (temp + 1) % players.size();
                    throwingAnimation.remove(animation);
                }
            }
        });
    }

    /**
     * Flies one board card from the deck to the next board slot. Its value is drawn only when it
     * lands, and the distributing flag blocks a second card until then.
     */
    private void putCardOnDeck() {
        if (!distributing) {
            distributing = true;
            closedCard.setRotation(0);
            closedCard.setScale(.1f);
            closedCard.setOrigin(closedCard.getWidth() / 2, closedCard.getHeight() / 2);
            closedCard.setPosition(337.5f, 210);
            distributeTimer.start();
            playSound(3);
            // Aims at view.cardPos[cards.size()], the slot of the card about to land.
            Timeline.createParallel().push(Tween.to(closedCard, SpriteAccessor.POS_XY, .5f).target(view.cardPos[cards.size()].x - 60, view.cardPos[cards.size()].y - 97)).push(Tween.to(closedCard, SpriteAccessor.SCALE_XY, .5f).target(.46f, .4225f)).push(Tween.to(closedCard, SpriteAccessor.ROTATION, .5f).target(-180)).start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if (type == TweenCallback.COMPLETE) {
                        if (cards.size() < cardLength) {
                            int i, j;
                            // Draws at random until it finds a card not marked 1. Hole cards reach
                            // the array through Player.setCards.
                            do {
                                i = MathUtils.random.nextInt(4);
                                j = MathUtils.random.nextInt(13);
                            } while (numDrawn[i][j] == 1);
                            cards.add(new Cards(i + 1, j + 1));
                            numDrawn[i][j] = 1;
                            cards.lastElement().open();
                            // During a run-out, the fifth card ends the hand.
                            if (allGameOver) {
                                if (cards.size() == 5) {
                                    makeGameOver = true;
                                    startGame = false;
                                }
                            }
                        }
                        distributing = false;
                    }
                }
            });
        }
    }

    public Cards getCard(int no) {
        switch (no) {
            case 0:
                return new Cards(4, 9);
            case 1:
                return new Cards(1, 10);
            case 2:
                return new Cards(2, 5);
            case 3:
                return new Cards(1, 5);
            case 4:
                return new Cards(2, 1);
        }
        return null;
    }

    /**
     * Only one fold animation runs at a time; a seat that folds while another fold flies is folded
     * without it. Other seats get cardGot reset to 0, while seat 2 keeps its count. The start
     * positions match the dealing offsets.
     */
    private void foldAnimation(int turn) {
        players.get(turn).folded = true;
        if (players.get(turn).seatNo != PLAYER_SEAT) {
            players.get(turn).cardGot = 0;
        }
        if (!foldAnimation) {
            foldAnimation = true;
            foldCard1.setScale(players.get(turn).seatNo == 2 ? .35f : .15f, players.get(turn).seatNo == 2 ? .35f : .15f);
            foldCard1.setRotation(-180);
            foldCard1.setPosition(view.pCardPos[players.get(turn).seatNo].x + (players.get(turn).seatNo < 2 ? 25 : 0) - (players.get(turn).seatNo == 2 ? 45 : 40), view.pCardPos[players.get(turn).seatNo].y - (players.get(turn).seatNo == 2 ? 65 : 85));
            foldCard1.setOrigin(foldCard1.getWidth() / 2, foldCard1.getHeight() / 2);

            foldCard2.setScale(players.get(turn).seatNo == 2 ? .35f : .15f, players.get(turn).seatNo == 2 ? .35f : .15f);
            foldCard2.setRotation(-170);
            foldCard2.setPosition(view.pCardPos[players.get(turn).seatNo].x + (players.get(turn).seatNo < 2 ? 25 : 0) - (players.get(turn).seatNo == 2 ? 30 : 25), view.pCardPos[players.get(turn).seatNo].y - (players.get(turn).seatNo == 2 ? 70 : 85));
            foldCard2.setOrigin(foldCard2.getWidth() / 2, foldCard2.getHeight() / 2);

            playSound(4);
            // Both cards fly to the deck at (330, 225), shrinking to 0.1 and turning back to 0
            // over 0.6 s. The animation clears the flag when it ends.
            Timeline.createParallel().push(Tween.to(foldCard1, SpriteAccessor.POS_XY, .6f).target(330, 225)).push(Tween.to(foldCard2, SpriteAccessor.POS_XY, .6f).target(330, 225)).push(Tween.to(foldCard1, SpriteAccessor.SCALE_XY, .6f).target(.1f, .1f)).push(Tween.to(foldCard2, SpriteAccessor.SCALE_XY, .6f).target(.1f, .1f)).push(Tween.to(foldCard1, SpriteAccessor.ROTATION, .6f).target(0)).push(Tween.to(foldCard2, SpriteAccessor.ROTATION, .6f).target(0)).start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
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
     * Deals one hole card per call. The distributing flag blocks the next call until the tween
     * callback finishes. Cards go round in vector order, skipping folded players. cardNo advances
     * each time the deal wraps round the table, and after the second pass (cardNo 2) the hand
     * starts.
     */
    private void distributeCards() {
        if (!distributing) {
            distributing = true;
            closedCard.setRotation(0);
            closedCard.setScale(.1f);
            closedCard.setOrigin(closedCard.getWidth() / 2, closedCard.getHeight() / 2);
            closedCard.setPosition(337.5f, 210);
            distributeTimer.start();
            playSound(3);
            // Aims at the seat's card spot. Seat 2 cards are drawn larger (scale 0.35 against
            // 0.15), and seats 0 and 1 shift 25 units right. The first card lands a little left of
            // the second, with rotations of -180 and -170.
            Timeline.createParallel().push(Tween.to(closedCard, SpriteAccessor.POS_XY, .3f).target(view.pCardPos[players.get(distributeTurn).seatNo].x + (players.get(distributeTurn).seatNo < 2 ? 25 : 0) - (cardNo == 0 ? (players.get(distributeTurn).seatNo == 2 ? 45 : 40) : (players.get(distributeTurn).seatNo == 2 ? 30 : 25)), view.pCardPos[players.get(distributeTurn).seatNo].y - (cardNo == 0 ? (players.get(distributeTurn).seatNo == 2 ? 65 : 85) : (players.get(distributeTurn).seatNo == 2 ? 70 : 85)))).push(Tween.to(closedCard, SpriteAccessor.SCALE_XY, .3f).target(players.get(distributeTurn).seatNo == 2 ? .35f : .15f, players.get(distributeTurn).seatNo == 2 ? .35f : .15f)).push(Tween.to(closedCard, SpriteAccessor.ROTATION, .3f).target((cardNo == 0 ? -180 : -170))).start(CasinoStore.getInstance().getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    if (type == TweenCallback.COMPLETE) {
                        dealerCount = 0;
                        // cardGot tells the view how many hole cards to draw for that seat: 1
                        // after the first pass, 2 after the second.
                        players.get(distributeTurn).cardGot = cardNo + 1;
                        int dealtTo = distributeTurn;
                        distributeTurn = (distributeTurn + 1) % players.size();
                        while (players.get(distributeTurn).folded) {
                            distributeTurn = (distributeTurn + 1) % players.size();
                        }
                        // Counted on each wrap, even when a folded seat at index 0 is passed over.
                        if (distributeTurn <= dealtTo) {
                            cardNo++;
                        }
                        if (cardNo == 2) {
                            distributed = true;
                            // The next deal starts again from index 0.
                            distributeTurn = 0;
                            // The human's hole cards are turned face up and a played hand is
                            // counted; startGame lets betting begin.
                            Player player = getPlayer();
                            if (player != null) {
                                for (int i = 0; i < player.cards.size(); i++) {
                                    player.cards.get(i).open();
                                }
                            }
                            startGame = true;
                            if (player != null) {
                                System.out.println("Increaaaaaaaaaaaaaaaaaaasing");
                                DataStore.getInstance().setPokerPlayed(DataStore.getInstance().getPokerPlayed(CasinoStore.getInstance().online) + 1, CasinoStore.getInstance().online);
                            }
                        }
                        distributing = false;
                    }
                }
            });
        }
    }

    /**
     * Returns the cached human, or looks for seat 2 in the vector; null when the human isn't
     * seated.
     */
    public Player getPlayer() {
        if (player != null) {
            return player;
        } else {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).seatNo == PLAYER_SEAT) {
                    return players.get(i);
                }
            }
            return null;
        }
    }

    private void drawPlayerCards(SpriteBatch batch) {
        view.drawPlayersCards(players, allCards, cardBack, batch);
    }

    private void drawCardsOnDeck(SpriteBatch batch) {
        view.drawCardsOnDeck(cards, allCards, cardBack, batch);
    }

    /**
     * Seat bets show only while a hand is in play.
     */
    private void drawBets(SpriteBatch batch) {
        if (players.size() == 0 || !startGame) {
            return;
        }
        view.drawBet(players, chip, balanceSprite, batch);
    }

    /**
     * Avatars, frames and the winner badge for every seated player.
     */
    private void drawPlayers(SpriteBatch batch) {
        if (players.size() == 0) {
            return;
        }
        view.drawPokerPlayers(players, frame, winner, batch);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /**
     * Checks each layer in priority order and lets the first one that takes the touch consume it.
     * After that come the raise popup, help, JOIN, avatar profiles, and finally the action buttons
     * or pre-select toggles. Buttons are only marked clicked here; handleClicks acts on them
     * later.
     */
    @Override
    public boolean touchUp(Vector3 touch) {
        System.out.println(touch.x);
        // A disabled table swallows every touch without acting on it.
        if (!enable) {
            return true;
        }
        if (connectionPop != null) {
            return true;
        }
        if (profile != null) {
            profile.handleTouch(touch.x, touch.y);
            return true;
        }
        if (showHandRank) {
            showHandRank = false;
            return true;
        }
        if (videoRewardPop != null) {
            videoRewardPop.handleTouch(touch);
            return true;
        }
        if (freeChipsPop != null) {
            freeChipsPop.handleTouch(touch);
            return true;
        }
        if (buyChipsPop != null) {
            buyChipsPop.handleTouch(touch);
            return true;
        }
        if (noChipsPop != null) {
            noChipsPop.handleTouch(touch);
            return true;
        }
        if (sitNGoRankPop != null) {
            sitNGoRankPop.handleTouch(touch);
            return true;
        }
        if (confirmationPop != null) {
            confirmationPop.handleTouch(touch.x, touch.y);
            return true;
        }
        if (exitPop != null) {
            exitPop.handleTouch(touch.x, touch.y);
            return true;
        }

        // While the raise popup is open, the RAISE button still takes touches so a second press
        // confirms; every other touch goes to the popup.
        if (raisePop != null) {
            if (raiseButton.contains(touch)) {
                raiseButton.setClicked();
                return true;
            }
            raisePop.handleTouch(touch.x, touch.y);
            return true;
        }

        if (helpButton.contains(touch)) {
            helpButton.setClicked();
            return true;
        }

        // A JOIN touch falls through, so other checks below still run this frame.
        if (player == null) {
            if (mode != PokerMode.Sit_N_Go && mode != PokerMode.All_In_Sit_N_Go) {
                if (join.contains(touch)) {
                    join.setClicked();
                }
            }
        }
        // Touches on opponent avatars open profiles before any button is tested.
        if (players.size() > 0) {
            if (playerClicked(touch)) {
                return true;
            }

            // On the human's turn the action buttons are tested. Auto flags are cleared first so a
            // stale pre-selection can't fire as well.
            if (players.get(turn).seatNo == PLAYER_SEAT) {

                if (mode == PokerMode.All_In || mode == PokerMode.All_In_Holdem || mode == PokerMode.All_In_Sit_N_Go) {
                    if (foldButton.contains(touch)) {
                        disableAllButtons();
                        foldButton.setClicked();
                    } else if (allinButton.contains(touch)) {
                        disableAllButtons();
                        allinButton.setClicked();
                    }
                    return true;
                } else {
                    if (foldButton.contains(touch)) {
                        disableAllButtons();
                        foldButton.setClicked();
                    } else if (allinButton.contains(touch)) {
                        disableAllButtons();
                        allinButton.setClicked();
                    } else if (callButton.contains(touch)) {
                        disableAllButtons();
                        callButton.setClicked();
                    } else if (player.cashInHand > toBet - player.onBet) {
                        if (raiseButton.contains(touch)) {
                            disableAllButtons();
                            raiseButton.setClicked();
                        }
                    }
                }
            } else {
                // Off-turn, a folded Skip_Poker human can press SKIP; a live human toggles
                // pre-selections, where arming one clears the others.
                if (player != null) {
                    if (player.folded && mode == PokerMode.Skip_Poker) {
                        if (nextTable.contains(touch)) {
                            nextTable.setClicked();
                            return true;
                        }
                    }
                    if (!player.folded && !player.allIn) {
                        if (mode == PokerMode.All_In || mode == PokerMode.All_In_Holdem || mode == PokerMode.All_In_Sit_N_Go) {
                            if (!autoFold && foldUnfocus.contains(touch)) {
                                disableAllButtons();
                                foldUnfocus.setClicked();
                            } else if (!autoAllin && allinUnfocus.contains(touch)) {
                                disableAllButtons();
                                allinUnfocus.setClicked();
                            } else if (foldFocus.contains(touch)) {
                                disableAllButtons();
                                foldFocus.setClicked();
                            } else if (allinFocus.contains(touch)) {
                                disableAllButtons();
                                allinFocus.setClicked();
                            }
                            return true;
                        } else {
                            if (!autoFold && foldUnfocus.contains(touch)) {
                                disableAllButtons();
                                foldUnfocus.setClicked();
                            } else if (!autoAllin && allinUnfocus.contains(touch)) {
                                disableAllButtons();
                                allinUnfocus.setClicked();
                            } else if (!autoCall && callUnfocus.contains(touch)) {
                                disableAllButtons();
                                callUnfocus.setClicked();
                            } else if (!autoCallAny && callAnyUnfocus.contains(touch)) {
                                disableAllButtons();
                                callAnyUnfocus.setClicked();
                            } else if (foldFocus.contains(touch)) {
                                foldFocus.setClicked();
                            } else if (allinFocus.contains(touch)) {
                                allinFocus.setClicked();
                            } else if (callFocus.contains(touch)) {
                                callFocus.setClicked();
                            } else if (callAnyFocus.contains(touch)) {
                                callAnyFocus.setClicked();
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Clears the four auto flags; the buttons' clicked states stay as they are.
     */
    private void disableAllButtons() {
        autoFold = false;
        autoCallAny = false;
        autoCall = false;
        autoAllin = false;
    }

    /**
     * Online only: a touch within 36 units of a computer seat's avatar centre opens that player's
     * profile.
     */
    private boolean playerClicked(Vector3 touch) {
        if (!CasinoStore.getInstance().online) {
            return false;
        }
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).seatNo != PLAYER_SEAT) {
                circle.setPosition(GameView.avaPos[players.get(i).seatNo]);
                if (circle.contains(touch.x, touch.y)) {
                    openProfile(players.get(i));
                    return true;
                }
            }
        }
        return false;
    }

    private ProfilePop profile;

    /**
     * One profile at a time; it shows the touched seat's avatar.
     */
    private void openProfile(Player player) {
        if (profile == null) {
            profile = new ProfilePop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    profile = null;
                }
            }, player.avatarIndex, player.seatNo, true);
        }
    }

    /**
     * Drags only move the raise popup's control, using the screen y coordinate.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (enable) {
            if (raisePop != null) {
                raisePop.handleDrag(screenY);
            }
        }
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }


    /**
     * Each call closes one layer, checked in this order: the hand-rank sheet, the profile, free
     * chips, buy chips, not enough chips. Only when none of these is open does it open the exit
     * popup.
     */
    @Override
    public void openExitPop() {
        if (showHandRank) {
            showHandRank = false;
        } else if (profile != null) {
            profile.cancel();
        } else {
            if (freeChipsPop != null) {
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
    }

    private ConfirmExitPop confirmationPop;
    private long callAt;

    /**
     * The flag is passed to the confirmation popup as is.
     */
    @Override
    public void openConfirmationPop(boolean game) {
        if (confirmationPop == null) {
            confirmationPop = new ConfirmExitPop(null, null, new DialogCloseInterface() {
                @Override
                public void makeItNull() {
                    confirmationPop = null;
                }
            }, this, game);
        }
    }

    /**
     * Outside sit-n-go, the human's table chips go back to the stored balance before the tab
     * closes.
     */
    @Override
    public void closeTab() {
        if (player != null) {
            if (mode != PokerMode.Sit_N_Go && mode != PokerMode.All_In_Sit_N_Go) {
                System.out.println("Poker.exitToLobby()" + player.cashInHand);
                DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + player.cashInHand, CasinoStore.getInstance().online);
            }
        }
        screen.updateData();
        screen.closeTab(this);
    }

    /**
     * Returns the human's table chips to the balance in every mode, then opens the game chooser.
     */
    @Override
    public void exitToLobby() {
        if (player != null) {
            System.out.println("Poker.exitToLobby()" + player.cashInHand);
            DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + player.cashInHand, CasinoStore.getInstance().online);
        }
        screen.updateData();
        screen.startGame(this, new GameChooser(screen, casino));
    }

    /**
     * Reseats a finished sit-n-go table. Runs only if the stored balance covers the table amount.
     * Hand, board, rank and animation state are cleared, then setPlayersNormally seats five and,
     * with distributed false, render deals.
     */
    public void startSitNGoAgain() {
        if (DataStore.getInstance().getAmount(CasinoStore.getInstance().online) >= tableAmount) {
            for (GameHands hands : pokerHands) {
                hands.clear();
            }
            players.clear();
            cards.clear();
            cardNo = 0;
            startGame = false;
            distributed = false;
            rankShown = false;

            allGameOver = false;
            sitNGoRank = 0;
            cardLength = 0;
            playerTimer.reset();
            throwingAnimation.clear();
            setPlayersNormally();
        }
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
    public String getName() {
        return "POKER";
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

    /**
     * True only when the seat at turn is seat 2; false on an empty table or a turn index beyond
     * the vector.
     */
    public boolean isPlayerTurn() {
        if (players.size() > 0)
            if (turn < players.size()) {
                return players.get(turn).seatNo == PLAYER_SEAT;
            }
        return false;
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    /**
     * Timer colour shared with the view; drawTimer passes this game to view.drawTimer.
     */
    public Color getColor() {
        return timerColor;
    }

    private Color timerColor;

    public void setColor(Color color) {
        this.timerColor = color;
    }

    /**
     * Adds the signed amount to the stored balance, so a negative value removes chips, and tells
     * the screen about the change.
     */
    @Override
    public void updateBalance(long remove) {
        DataStore.getInstance().setAmount(DataStore.getInstance().getAmount(CasinoStore.getInstance().online) + remove, CasinoStore.getInstance().online);
        screen.updateBalance(remove);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onVideoStarted() {

    }

    /**
     * Credits 2500 chips and flags the reward popup, which showVideoRewardPop creates in the next
     * render pass.
     */
    @Override
    public void onVideoCompleted(String rewardType, boolean rewarded) {
        showVideoRewardPop = true;
        updateBalance(2500);
    }

    /**
     * Consumes the flag once and opens the popup only if none is showing.
     */
    private void showVideoRewardPop() {
        if (showVideoRewardPop) {
            showVideoRewardPop = false;
            if (videoRewardPop == null) {
                videoRewardPop = new VideoRewardPop(null, null, new DialogCloseInterface() {
                    @Override
                    public void makeItNull() {
                        videoRewardPop = null;
                    }
                }, this);
            }
        }
    }

    @Override
    public void onFetchFailed() {

    }

    @Override
    public void onFetchCompleted() {

    }

    private void setCards() {
    }
}
