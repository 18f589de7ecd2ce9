/*
 * Keeps one seat's state in a Teen Patti game: its avatar and name, its three dealt cards, the
 * hand they make, and its chip accounting. setAvatarsIndex picks a picture and name for the seat.
 * setCards deals three cards from a 4x13 table shared by all seats and sorts them by value.
 * computeHand classifies the cards once and caches the result in hand. getInput returns -1 until
 * its timer runs out, then returns an action code chosen from the blind state, the show options
 * and the seat's playing style. chaal, blind, doubleBet and raise move chips from cashInHand to
 * onBet and record lastBet.
 */
package com.talsavo.teenpatti1.games;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.Timer;

import java.util.Vector;

public class TeenPattiPlayer {

    /**
     * Action codes that getInput returns; -1 from getInput means no decision yet.
     */
    public static final int BLIND = 7, SHOW = 8, SIDE_SHOW = 9, PACK = 6, CHAAL = 5, DOUBLE_BET = 4,RAISE = 10,DENIED = 11;
    public Sprite avatar;
    /**
     * avatarIndex is -1 until an avatar is picked, and setAvatarsIndex loops while it is still -1.
     */
    public int   avatarIndex = -1, cardGot;
    /**
     * blind starts true; getInput and openCards clear it once the seat stops betting blind.
     */
    public boolean win,packed,show,sideShow,blind = true;
    public boolean winByPack;
    private int playingStyle;
    /**
     * chaalCount and showCount count side show and show chances and are checked against the limits
     * in whetherToShowOrSideShow. blindCount is the number of blind turns for a computer seat (0–3
     * from setCards), and a running count of blind bets for the local seat.
     */
    public int chaalCount,showCount,blindCount,blindLimit = 4;
    /**
     * Counts getInput decisions made while blind, and goes back to 0 when the seat leaves blind.
     */
    private int blindCounter;
    // luck,bluffing,opponent fold on pressuer,braver opponent
    private static final int LUCK_STYLE  = 0,BLUFF_STYLE = 1,FOLD_STYLE = 2,BRAVE_STYLE = 3;
    /**
     * Delays each decision in getInput: a random limit of 1–5 at first, then 1–4 after every
     * decision.
     */
    private Timer inputTimer;
    /**
     * The three dealt cards, kept in ascending order of val by setCards.
     */
    public Vector<Cards> cards = new Vector<Cards>() ;
    public String name;
    public int rank,seatNo;
    public boolean soundPlayed,haveAce,haveQueen,haveKing,cardsNotKnown = true;
    public float winPercentage;
    /**
     * The starting stack, and also the amount getInput adds when a bet is larger than the cash
     * left.
     */
    private long tableAmount;
    /**
     * onBet is the total this seat has staked so far; lastBet is its latest single stake.
     */
    public long cashInHand,lastBet,onBet;

    public TeenPattiPlayer(long tableAmount) {
        inputTimer = new Timer(1+ MathUtils.random.nextInt(5),true);
        this.tableAmount = tableAmount;
        this.cashInHand = tableAmount;
    }

    /**
     * index is this seat's position in players, and only seats 0..index-1 are checked for clashing
     * avatars, so seats must be set in order. Offline, sr needs sprites up to index 51.
     */
    public void setAvatarsIndex(Vector<TeenPattiPlayer> players, int index, Vector<Sprite>sr) {

        // The local seat uses the online picture when one exists, or else the avatar stored as
        // selected.
        if (seatNo == TeenPatti.PLAYER_SEAT) {

            if (CasinoStore.getInstance().online && CasinoStore.getInstance().onlinePic != null) {
                avatar = new Sprite(CasinoStore.getInstance().onlinePic);
                avatar.setSize(128,128);
            } else {
                avatarIndex = DataStore.getInstance().getSelectedAvatar();
                avatar = new Sprite(sr.get(avatarIndex));
            }
            name = DataStore.getInstance().getName(CasinoStore.getInstance().online);
        } else {
            if (CasinoStore.getInstance().online) {
                int count=0;
                // The online pool is searched only when picSet is at least 10; otherwise
                // avatarIndex stays -1 and the fallback below is used.
                while ((avatarIndex == -1)  && CasinoStore.getInstance().picSet >= 10) {
                    count++;
                    boolean done = true;
                    // avatar index
                    avatarIndex = MathUtils.random.nextInt(CasinoStore.getInstance().picSet);
                    //checking is the index selected free or not
                    if (count < 20) {
                        if (!CasinoStore.getInstance().onlinePlayers.get(avatarIndex).isUsed) {
                            // Marking the entry used and starting its timer reserves it. A used
                            // entry can be taken again once its timer runs out, which restarts the
                            // timer.
                            CasinoStore.getInstance().onlinePlayers.get(avatarIndex).timer.start();
                            CasinoStore.getInstance().onlinePlayers.get(avatarIndex).isUsed = true;
                        } else {
                            if ( CasinoStore.getInstance().onlinePlayers.get(avatarIndex).timer.isTimeOver()) {
                                CasinoStore.getInstance().onlinePlayers.get(avatarIndex).timer.reset();
                                CasinoStore.getInstance().onlinePlayers.get(avatarIndex).timer.start();
                            } else {
                                done = false;
                            }
                        }
                    }
                    if (done) {
                        // Rejects an index that an earlier seat already holds, so the loop draws
                        // again.
                        for (int a = index - 1; a >= 0; a--) {

                            if (players.get(a).avatarIndex == avatarIndex) {
                                done = false;
                                break;
                            }
                        }
                    }
                    if (!done) {
                        avatarIndex = -1;
                    }

                }
                // Fallback avatars come from the first 20 sprites, with names from avatarNames.
                if (avatarIndex == -1) {
                    avatarIndex = MathUtils.random.nextInt(20);
                    avatar = new Sprite(sr.get(avatarIndex));
                    name = CasinoStore.avatarNames[avatarIndex];
                } else {
                    avatar = new Sprite(CasinoStore.getInstance().onlinePlayers.get(avatarIndex).avatar) ;
                    name = CasinoStore.getInstance().onlinePlayers.get(avatarIndex).name;
                }

            } else {
                // normal game avatar set randomly
                while (avatarIndex == -1) {
                    boolean done = true;
                    // Offline avatars come from indices 20–51. The draw is repeated if it matches
                    // the local player's avatar or an earlier seat's.
                    avatarIndex = MathUtils.random.nextInt(32) + 20;
                    if (avatarIndex != DataStore.getInstance().getSelectedAvatar()) {
                        for (int a = index - 1; a >= 0; a--) {

                            if (players.get(a).avatarIndex == avatarIndex) {
                                done = false;
                                break;
                            }
                        }
                    } else {
                        done = false;
                    }
                    if (!done) {
                        avatarIndex = -1;
                    }
                }
                avatar = new Sprite(sr.get(avatarIndex));
                name = CasinoStore.avatarNames[avatarIndex];
            }
        }
    }

    /**
     * cardsValue marks dealt cards with 1. Each card is drawn at random until it lands on an
     * unmarked slot, and that slot is then marked, so seats dealt from the same table never share
     * a card. Cards are stored 1-based: suit 1–4 and value 1–13, with the ace as 1.
     */
    public void setCards(int cardsValue[][]) {
        cards.clear();
        int suit,value;
        do {
            suit = MathUtils.random.nextInt(4);
            value = MathUtils.random.nextInt(13);
        }while (cardsValue[suit][value] == 1);
        cards.add(new Cards(suit+1,value+1));
        cardsValue[suit][value] = 1;
        do {
            suit = MathUtils.random.nextInt(4);
            value = MathUtils.random.nextInt(13);
        }while (cardsValue[suit][value] == 1);
        cards.add(new Cards(suit+1,value+1));
        cardsValue[suit][value] = 1;
        do {
            suit = MathUtils.random.nextInt(4);
            value = MathUtils.random.nextInt(13);
        }while (cardsValue[suit][value] == 1);
        cards.add(new Cards(suit+1,value+1));
        cardsValue[suit][value] = 1;
        // pick one of the four playing styles (0 to 3)
        playingStyle = MathUtils.random.nextInt(4);
        if (seatNo != TeenPatti.PLAYER_SEAT) {
            // Computer seats get 0–3 blind turns. The local seat's blindCount is instead counted
            // up by blind and doubleBet.
            blindCount = MathUtils.random.nextInt(4);
        }
        // Sorting is needed because containInOrder, getKickerVal and getHighestCardVal all expect
        // ascending values.
        insertionSort();
    }


    /**
     * Sorts cards by val in ascending order. Each card is moved left while it is smaller than its
     * neighbour. Example [9,3,5]: a=1 swaps to [3,9,5]; a=2 swaps 5 past 9 to [3,5,9], then stops
     * because 5 is not below 3.
     */
    private void insertionSort() {
        for (int a=1;a<cards.size();a++) {
            int valToSort = cards.get(a).val;
            if (valToSort < cards.get(a-1).val) {
                for (int b=a;b>0;b--) {
                    if (valToSort < cards.get(b-1).val) {
                        // set returns the element it replaced, so the old card at b-1 is written
                        // to b; this swaps the two cards in one line.
                        cards.set(b,cards.set(b-1,cards.get(b)));
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * The hand is classified on first use. An unknown hand code gives an empty name.
     */
    public String getHandName() {
        if (hand == 0) {
            computeHand();
        }
        return getNameOfHand(hand);
    }

    /**
     * Returns -1 until the turn timer expires, which gives the AI a visible thinking delay.
     * Otherwise it returns one of the action codes. showOnly is set when only two seats are left,
     * so a show can be asked; sideShowPresent when the previous seat has seen, so a side show can.
     */
    public int  getInput(long lastBet,boolean showOnly, boolean sideShowPresent) {
        // The first call only starts the timer, so the seat never acts on the same call that
        // begins its turn.
        if (!inputTimer.isTimerStarted()) {
            inputTimer.start();
            return -1;
        }
        if (!inputTimer.isTimeOver()){
            return -1;
        }
        // A new 1–4 limit is set after each decision so that the next decision pauses again.
        inputTimer.reset();
        inputTimer.changeTimeLimit(1+MathUtils.random.nextInt(4),true);
        // While blindCounter is below blindCount, the seat stays blind through style1Input.
        // Example blindCount 3: decisions 1 and 2 stay blind, and decision 3 resets the counter,
        // clears blind and falls through. With blindCount 0 or 1, the first decision already
        // leaves blind.
        if (blind) {
            blindCounter++;
            if (blindCounter < blindCount) {
                return style1Input(lastBet,showOnly,sideShowPresent);
            } else {
                blindCounter = 0;
                blind = false;
            }
        }
        if (showOnly)   {
            if (sideShowPresent) {
                // With a show available, a short stack asks for it. The threshold is 4x lastBet
                // when sideShowPresent and 8x otherwise. For example, lastBet 100 and cash 700
                // gives 800 > 700, so SHOW.
                if (lastBet*2*2 > cashInHand) {
                    return SHOW;
                }
            } else {
                // With no side show possible, the threshold is 8x lastBet, so lastBet 100 asks for
                // a show once cash drops below 800.
                if (lastBet*2*4 > cashInHand) {
                       return SHOW;
                }
            }
        }
        // A stack that cannot cover lastBet is topped up once by tableAmount; the new total can
        // still fall short.
        if (lastBet > cashInHand) {
            cashInHand += tableAmount;
        }
        // Only LUCK_STYLE goes through style1Input, and the other three styles use style2Input.
        // The trailing return covers only values outside 0–3, which setCards never produces.
        switch (playingStyle) {
            case BLUFF_STYLE : return style2Input(lastBet,showOnly,sideShowPresent);
            case BRAVE_STYLE : return style2Input(lastBet,showOnly,sideShowPresent);
            case FOLD_STYLE : return style2Input(lastBet, showOnly, sideShowPresent);
            case LUCK_STYLE : return style1Input(lastBet,showOnly, sideShowPresent);
        }
        return style2Input(lastBet,showOnly, sideShowPresent);
    }


    private int style4Input(long lastBet, boolean showOnly, boolean sideShowPresent) {
        if (blind) {
            seeCards();
        }
        if (hand == 0) {
            computeHand();
        }
        switch (hand) {
            case TeenPattiHands.TRAIL:
                if (sideShowPresent && !showOnly) {
                    if (++chaalCount > 15) {
                        return SIDE_SHOW;
                    }
                }
                return DOUBLE_BET;
            case TeenPattiHands.PURE_SEQUENCE:
                if (sideShowPresent && !showOnly){
                    chaalCount++;
                    if (chaalCount > 10) {
                        return SIDE_SHOW;
                    }
                }
                return DOUBLE_BET;
            case TeenPattiHands.SEQUENCE:
                if (sideShowPresent && !showOnly){
                    chaalCount++;
                    if (chaalCount > 7) {
                        return SIDE_SHOW;
                    }
                }
                return DOUBLE_BET;
            case TeenPattiHands.COLOR:
                if (sideShowPresent && !showOnly){
                    chaalCount++;
                    if (chaalCount > 5) {
                        return SIDE_SHOW;
                    }
                }
                return CHAAL;
            case TeenPattiHands.PAIR:
                if (sideShowPresent && !showOnly) {
                    return SIDE_SHOW;
                }
                return CHAAL;
            case TeenPattiHands.HIGHCARD:
                if (sideShowPresent && !showOnly) {
                    return SIDE_SHOW;
                }
                if (contains(new int[] {1})) {
                    if (MathUtils.random.nextInt(10) == 1) {
                        return PACK;
                    }
                    return CHAAL;
                } else if (contains(new int[] {13})) {
                    if (MathUtils.random.nextInt(5) == 1) {
                        return PACK;
                    }
                    return CHAAL;
                } else if (contains(new int[] {12})) {
                    if (MathUtils.random.nextInt(4) == 1) {
                        return PACK;
                    }
                    return CHAAL;
                } else if (contains(new int[] {11})) {
                    if (MathUtils.random.nextInt(3) == 1) {
                        return PACK;
                    }
                    return CHAAL;
                } else {
                    return (MathUtils.random.nextBoolean()) ? CHAAL : PACK;
                }
            default: return CHAAL;
        }

    }

    private int style3Input(long lastBet,boolean showOnly, boolean sideShowPresent) {
        if (blind) {
            seeCards();
        }
        if (hand == 0) {
            computeHand();
        }
        switch (hand) {
            case TeenPattiHands.TRAIL:
                if (sideShowPresent && !showOnly) {
                    if (++chaalCount > 15) {
                        return SIDE_SHOW;
                    }
                }
                return DOUBLE_BET;
            case TeenPattiHands.PURE_SEQUENCE:
                if (sideShowPresent && !showOnly){
                    chaalCount++;
                    if (chaalCount > 9) {
                        return SIDE_SHOW;
                    }
                }
                return DOUBLE_BET;
            case TeenPattiHands.SEQUENCE:
                if (sideShowPresent && !showOnly){
                    chaalCount++;
                    if (chaalCount > 7) {
                        return SIDE_SHOW;
                    }
                }
                return DOUBLE_BET;
            case TeenPattiHands.COLOR:
                if (sideShowPresent && !showOnly){
                    chaalCount++;
                    if (chaalCount > 5) {
                        return SIDE_SHOW;
                    }
                }
                return CHAAL;
            case TeenPattiHands.PAIR:
                if (sideShowPresent && !showOnly){
                    chaalCount++;
                    if (chaalCount > 3) {
                        return SIDE_SHOW;
                    }
                }
                return CHAAL;
            case TeenPattiHands.HIGHCARD:
                if (sideShowPresent && !showOnly) {
                    return SIDE_SHOW;
                }
                if (contains(new int[] {1})) {
                    if (MathUtils.random.nextInt(10) == 1) {
                        return PACK;
                    }
                    return CHAAL;
                } else {
                    return PACK;
                }
            default: return CHAAL;
        }
    }

    /**
     * Strong hands double the bet and weaker ones chaal. A side show or show is asked once its
     * counter passes the limits given for that hand. Example PAIR with limits 3 and 1: the fourth
     * side show chance returns SIDE_SHOW, and the second show chance returns SHOW.
     */
    private int style2Input(long lastBet,boolean showOnly, boolean sideShowPresent) {
        if (blind) {
            seeCards();
        }
        if (hand == 0) {
            computeHand();
        }

        switch (hand) {
                case TeenPattiHands.TRAIL:
                    {
                        int a = whetherToShowOrSideShow(sideShowPresent, showOnly, 15, 10);
                        if (a != -1) {
                            return a;
                        }
                    }
                    return DOUBLE_BET;
                case TeenPattiHands.PURE_SEQUENCE:
                    {
                        int a = whetherToShowOrSideShow(sideShowPresent, showOnly, 10, 10);
                        if (a != -1) {
                            return a;
                        }
                    }
                    return  DOUBLE_BET;
                case TeenPattiHands.SEQUENCE:
                    {
                        int a = whetherToShowOrSideShow(sideShowPresent, showOnly, 7, 7);
                        if (a != -1) {
                            return  a;
                        }
                    }
                    return DOUBLE_BET;
                case TeenPattiHands.COLOR:
                    {

                        int a = whetherToShowOrSideShow(sideShowPresent, showOnly, 5, 5);
                        return (a == -1) ? CHAAL : a;
                    }
                case TeenPattiHands.PAIR:
                    {
                        int a = whetherToShowOrSideShow(sideShowPresent, showOnly, 3, 1);
                        return (a == -1) ? CHAAL : a;
                    }
                case TeenPattiHands.HIGHCARD:
                    // Without an ace, the limits are -1, so any side show or show chance is taken
                    // at once because the counters are at least 0. Otherwise DOUBLE_BET, CHAAL and
                    // PACK each have a one in three chance.
                    if (!contains(new int[]{1})) {
                        int a = whetherToShowOrSideShow( sideShowPresent,  showOnly, -1, -1);

                        if (a != -1) {
                            return a;
                        }
                        switch (MathUtils.random.nextInt(3)) {
                            case 0 : return DOUBLE_BET;
                            case 1 : return CHAAL;
                            case 2:return PACK;
                            default: return CHAAL;

                        }
                    } else {
                        // With an ace, the seat packs one time in ten. Otherwise limits of 0 make
                        // the first chance at a side show or show succeed.
                        if (MathUtils.random.nextInt(10) == 2) {
                            return PACK;
                        }
                        int a = whetherToShowOrSideShow(sideShowPresent,showOnly,0,0);
                        return (a == -1) ? CHAAL : a;
                    }
                default: return CHAAL;
            }

    }

    /**
     * A side show is considered only when a show is not possible. Each chance increments its own
     * counter, and the counters carry over between calls on this player. Returns -1 when neither
     * option applies or the limit has not been passed.
     */
    private int whetherToShowOrSideShow(boolean sideShowPresent,boolean showOnly,int lim1, int lim2) {
        if (sideShowPresent && !showOnly) {
            chaalCount++;
            if (chaalCount > lim1) {
                return SIDE_SHOW;
            }
        } else if (showOnly){
            showCount++;
            if (showCount > lim2) {
                return SHOW;
            }
        }
        return -1;
    }

    /**
     * Acts blind while blind is still set; once the seat has left blind, it plays like
     * style2Input.
     */
    private int style1Input(long lastBet,boolean showOnly, boolean sideShowPresent) {
        if (blind) {
            // A blind player only ever bets blind, or asks for a show when a show is
            // available.
            return (showOnly)?SHOW:BLIND;
        }
        return style2Input(lastBet,showOnly,sideShowPresent);
    }

    /**
     * Also true for a trail, so computeHand must test trail first.
     */
    private boolean pair() {
        return cards.get(0).val == cards.get(1).val || cards.get(1).val == cards.get(2).val || cards.get(2).val == cards.get(0).val;
    }

    private boolean color() {
        return cards.get(0).suit == cards.get(1).suit && cards.get(1).suit == cards.get(2).suit;
    }

    /**
     * The ace is val 1, so it sorts first. A-2-3 sorts to [1,2,3] and containInOrder finds it, but
     * Q-K-A sorts to [1,12,13] and needs the explicit check.
     */
    private boolean sequence() {
        //Ace also closes the Q K A pattern
        if (contains(new int[] {1})) {
            return contains(new int[]{12,13}) || containInOrder();
        }
        return containInOrder();
    }

    /**
     * A pure sequence is a sequence whose three cards share one suit.
     */
    private boolean pureSequence() {
        if (color()) {
            return sequence();
        }
        return false;
    }

    private boolean trail() {
        return cards.get(0).val == cards.get(1).val && cards.get(1).val == cards.get(2).val;
    }

    /**
     * Checks that each card is exactly one more than the card before it, which works only on the
     * sorted hand.
     */
    private boolean containInOrder() {
        for (int a=cards.size()-1;a>0;a--) {
            if (cards.get(a).val != cards.get(a-1).val + 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when every requested value appears among the cards. Each entry of val is
     * matched on its own, so [1,12,13] with {12,13} counts 2 of 2 and returns true.
     */
    public boolean contains(int[] val) {
        int count = 0;
        for (int a=0;a<val.length;a++) {
            for (int b=0;b<cards.size();b++) {
                if (cards.get(b).val == val[a]) {
                    count++;
                    break;
                }
            }
        }
        return count == val.length;
    }

    /**
     * 0 means not yet classified. computeHand fills it in only while it is not above 0, so the
     * first result stays cached.
     */
    public int hand;

    /**
     * Moves amount from cash to the stake and makes it the latest bet.
     */
    public void chaal(long amount) {
        this.onBet += amount;
        this.cashInHand -= amount;
        lastBet= amount;
    }

    /**
     * A blind bet is half of tableAmount, so tableAmount 100 stakes 50. In LIMIT mode the local
     * seat's fourth blind bet opens its cards.
     */
    public void blind(long tableAmount, TeenPattiMode mode) {
        this.onBet += tableAmount / 2;
        this.cashInHand -= tableAmount / 2;
        this.lastBet = tableAmount / 2;
        if (seatNo == TeenPatti.PLAYER_SEAT && mode == TeenPattiMode.LIMIT) {
            blindCount++;
            if (blindCount == 4) {
                openCards();
            }
        }
    }

    /**
     * Blind, the stake equals lastBetAmount; seen, it is doubled, so 50 stakes 50 blind or 100
     * seen. The local seat's blind double bets count toward the same four-bet opening limit as
     * blind().
     */
    public void doubleBet(long lastBetAmount) {
        if(blind){
            this.onBet += lastBetAmount;
            this.cashInHand -= lastBetAmount;
            lastBet = lastBetAmount;
            if (seatNo == TeenPatti.PLAYER_SEAT) {
                blindCount++;
                if (blindCount == 4) {
                    openCards();
                }
            }
        } else {
            this.onBet += lastBetAmount * 2;
            this.cashInHand -= lastBetAmount * 2;
            lastBet = lastBetAmount * 2;
        }
    }


    /**
     * cardIndex 0 is the highest card, then 1 and 2 in decreasing order, with aces valued 20.
     */
    public int getHighestCardVal(int cardIndex) {
        // Aces sort first and count as 20, so they come first; the other cards follow read
        // mirrored from the end. Index 0 of [3,7,11] gives 11, and [1,5,9] reads 20, 9, 5.
        int aces = 0;
        while (aces < cards.size() && cards.get(aces).val == 1) {
            aces++;
        }
        return getAceValue(cardIndex < aces ? cards.get(cardIndex).val : cards.get(cards.size() - (cardIndex - aces + 1)).val);
    }

    /**
     * The unpaired card of a pair, ace as 20. The hand is sorted, so it is the first card unless
     * the first two make the pair.
     */
    public int getKickerVal() {
        return getAceValue(cards.get(0).val == cards.get(1).val ? cards.get(2).val : cards.get(0).val);
    }

    /**
     * Returns the paired value (ace as 20), found by testing each card against the other two, or 0
     * when no two cards match.
     */
    public int getPairVal() {
        if (cards.get(0).val == cards.get(1).val || cards.get(0).val == cards.get(2).val) {
            return getAceValue(cards.get(0).val);
        } else if (cards.get(1).val == cards.get(0).val || cards.get(1).val == cards.get(2).val) {
            return getAceValue(cards.get(1).val);
        } else if (cards.get(2).val == cards.get(0).val || cards.get(2).val == cards.get(1).val) {
            return getAceValue(cards.get(2).val);
        }
        return 0;
    }

    /**
     * Acts only while blind, so the cards are opened once.
     */
    public void openCards() {
        if (blind) {
            blind = false;
            for (int a=0;a<cards.size();a++) {
                cards.get(a).open();
            }
        }
    }

    /**
     * The order of the tests matters: pair() is also true for a trail, and sequence() and color()
     * are also true for a pure sequence. Nothing is done unless exactly three cards are held and
     * no hand is cached yet.
     */
    public void computeHand() {
        if (hand > 0 || cards.size() != 3) {
            return;
        }
        if (trail()) {
            hand = TeenPattiHands.TRAIL;
        } else if (pureSequence()) {
            hand = TeenPattiHands.PURE_SEQUENCE;
        } else if (sequence()) {
            hand = TeenPattiHands.SEQUENCE;
        } else if (color()) {
            hand = TeenPattiHands.COLOR;
        } else if (pair()) {
            hand = TeenPattiHands.PAIR;
        } else {
            hand = TeenPattiHands.HIGHCARD;
        }
    }

    public long raise(long amount) {
        // The local player puts amount on the table, but the returned stake is doubled while
        // blind.
        if (seatNo == TeenPatti.PLAYER_SEAT) {
            lastBet = amount;
            cashInHand -= amount;
            onBet += amount;
            if (!blind) {
                return amount;
            }
            return amount * 2;
        }
        // A computer seat adds 20–39% of its cash. Example: amount 100, cash 1000 and a draw of 5
        // give 25%, so 100 + 250 = 350.
        amount = (long) ( amount + (cashInHand *((MathUtils.random.nextInt(20)+20)/100f)));
        cashInHand -= amount;
        onBet += amount;
        lastBet = amount;
        return amount;
    }

    /**
     * Ranks the ace above the king (13) by counting it as 20.
     */
    private int getAceValue(int val) {
        return (val == 1) ? 20 : val;
    }

    /**
     * Display names of the hand codes; any other value, including 0, gives an empty string.
     */
    private String getNameOfHand(int val) {
        switch (val) {
            case TeenPattiHands.TRAIL : return "TRAIL";
            case TeenPattiHands.PURE_SEQUENCE : return "PURE SEQUENCE";
            case TeenPattiHands.SEQUENCE : return "SEQUENCE";
            case TeenPattiHands.COLOR : return "COLOR";
            case TeenPattiHands.PAIR : return "PAIR";
            case TeenPattiHands.HIGHCARD : return "HIGH CARD";
        }
        return "";
    }

    private void seeCards(){

    }
}
