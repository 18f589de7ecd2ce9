/*
 * Models one seat at a poker table: its chips, its bet, two hole cards, an avatar and, for
 * computer seats, a betting decision. A caller deals with setCards, polls getInput until it
 * returns an action code other than -1, then applies that action with call, raise, doubleRaise or
 * allIn, each of which moves chips from cashInHand into onBet. The hand tests share fiveCards and
 * mainCards as output: each appends the cards that form its hand, and a failed test clears at
 * least fiveCards. computeResult clears both lists, tests from the strongest hand down and leaves
 * them filled for getSum and getMainCardsSum.
 */
package com.talsavo.teenpatti1.games;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.talsavo.teenpatti1.CasinoStore;
import com.talsavo.teenpatti1.DataStore;
import com.talsavo.teenpatti1.Timer;

import java.util.Vector;

public  class Player {
	
	/**
	 * Seat 2 gets special handling throughout: the stored user avatar and name, its own raise
	 * amounts in raise, and hand counters saved in computeResult.
	 */
	public  int seatNo;
	/**
	 * Chips not yet committed; every betting method takes from here, and any path that empties it
	 * sets allIn.
	 */
	public long cashInHand;
	/**
	 * Chips committed in the current betting; onBet equal to cardToCall means this seat owes
	 * nothing.
	 */
	public  long onBet;

	protected  int cardGot;
	public  boolean win;
	public int rank;
	public  boolean folded;
	public  boolean winByFold;
	public  boolean allIn;
	/**
	 * Pulsed between roughly 0.2 and 0.99 by getAlpha.
	 */
	public float alpha = 1f;
	Sprite avatar;
	/**
	 * Stays -1 until setAvatarsIndex accepts a pick; later seats compare against it to avoid
	 * repeats.
	 */
	public int avatarIndex = -1;
	public Vector<Cards> cards = new Vector<Cards>();
	public boolean soundPlayed;
	public float winPercentage;
	public	String name="Temp";
	/**
	 * Direction of the getAlpha pulse; false at start, so alpha first falls from 1.
	 */
	private boolean increaseAlpha;
	/**
	 * getAlpha steps alpha only on calls where this timer reports its time as over.
	 */
	private Timer increaseAlphaTimer =new Timer(500,false);
	/**
	 * Picked in setAvatarsIndex and used by checkAllCards to choose a style method; seat 2 returns
	 * early there, so it keeps 0.
	 */
	private int playingStyle;
	/**
	 * Starting cash fixed at construction; the 5% and 10% all-in limits and the 500000 style
	 * cutoff are measured against it, not against the current cash.
	 */
	private float tableAmount;
	/**
	 * Table-card count for which handStrength was last computed; -1 makes the first getHandName
	 * call always compute.
	 */
	private int deckCards =-1;


	// Action codes returned by getInput
	static final int FOLD = 1;
	static final int ALL_IN = 2;
	static final int CALL = 3;
	static final int RAISE = 4;
	static final int DOUBLE_RAISE = 5;
	public static final int CHECK = 6;
	
	/**
	 * Cards forming the found hand plus its kickers. The tests append without clearing first, so
	 * callers clear it before a fresh evaluation, as computeResult does.
	 */
	Vector<Cards> fiveCards = new Vector<Cards>();
	
	
	/**
	 * Set when a straight other than ace-high is found with five table cards, and cleared by
	 * computeResult. compareStraight, getSum and getMainCardsSum then count an ace as 1 instead of
	 * 20.
	 */
	boolean aceIsOne;
	/**
	 * Hand code last stored by computeResult.
	 */
	int hand;
	/**
	 * Cached result for getHandName, valid while the table-card count equals deckCards.
	 */
	int handStrength;
	/**
	 * Delay before a computer decision; the first limit is 1 to 4 from nextInt(4)+1, later ones
	 * are set in getInput.
	 */
	Timer inputTimer = new Timer(MathUtils.random.nextInt(4) + 1, true);
	/**
	 * Only the cards that make the pair, trips, quads or full house, without kickers; read by
	 * getMainCardsSum.
	 */
	Vector<Cards> mainCards = new Vector<Cards>();
	/**
	 * Raises made per betting round, indexed by the number of table cards, so 6 slots cover counts
	 * 0 to 5.
	 */
	int[] raiseCount = new int[6];
	
	/**
	 * The cash is stored twice so tableAmount keeps the starting value while cashInHand moves.
	 */
	public Player(long pCashInHand) {
		this.tableAmount = pCashInHand;
		this.cashInHand = pCashInHand;
	}
	/**
	 * Assumes players before index already have their avatarIndex set, since only those are
	 * checked for repeats. Seat 2 takes the online photo or the selected avatar and returns before
	 * playingStyle is chosen.
	 */
	public void setAvatarsIndex(Vector<Player> players,int index,Vector<Sprite> avatars){
		if(seatNo==2){
			if(CasinoStore.getInstance().online&&CasinoStore.getInstance().onlinePic!=null){
				avatar=new Sprite(CasinoStore.getInstance().onlinePic);
				avatar.setSize(avatars.get(0).getWidth(),avatars.get(0).getHeight());
			}
			else{
				avatarIndex=DataStore.getInstance().getSelectedAvatar();
				avatar=new Sprite(avatars.get(avatarIndex));

			}
			name=DataStore.getInstance().getName(CasinoStore.getInstance().online);
			return;
		}
		else{
			if(CasinoStore.getInstance().online){
				int count =0;
				// Draws among picSet online profiles until one is accepted; with picSet below 10
				// the loop is skipped and the fallback below is used.
				while(avatarIndex==-1&&CasinoStore.getInstance().picSet>=10 ){
					count++;
					int tempVal=MathUtils.random.nextInt(CasinoStore.getInstance().picSet);
					// count rises before this test, so the first 19 draws honour the profiles'
					// isUsed and timer reservation; from the 20th draw only repeats among earlier
					// seats are rejected.
					if(count<20){
						if(!CasinoStore.getInstance().onlinePlayers.get(tempVal).isUsed){
							CasinoStore.getInstance().onlinePlayers.get(tempVal).timer.start();
							CasinoStore.getInstance().onlinePlayers.get(tempVal).isUsed=true;
						}
						else{
							// A profile already in use becomes usable again once its timer is
							// over, and the timer is restarted for this seat.
							if(CasinoStore.getInstance().onlinePlayers.get(tempVal).timer.isTimeOver()){
								CasinoStore.getInstance().onlinePlayers.get(tempVal).timer.reset();
								CasinoStore.getInstance().onlinePlayers.get(tempVal).timer.start();
							}
							else{
								tempVal=-1;
							}
						}
					}

					if(tempVal!=-1){
						// Only seats before this one are compared, because later seats have not
						// picked yet.
						for(int i=index-1;i>=0;i--){
							if(players.get(i).avatarIndex==tempVal)
							{
								tempVal=-1;
								break;
							}
						}
						if(tempVal!=-1){
							avatarIndex=tempVal;
						}
					}
				}
				// The loop above exits only once a pick is accepted, so -1 here means picSet was
				// below 10; a bundled avatar 0 to 19 is then chosen without the repeat check.
				if(avatarIndex==-1){
					avatarIndex=MathUtils.random.nextInt(20);
					avatar=new Sprite(avatars.get(avatarIndex));
					name=CasinoStore.avatarNames[avatarIndex];
				}
				else{
					// Here avatarIndex indexes onlinePlayers rather than avatars, and the photo is
					// resized to the bundled avatar size so all seats draw alike.
					avatar=new Sprite(CasinoStore.getInstance().onlinePlayers.get(avatarIndex).avatar);
					avatar.setSize(avatars.get(0).getWidth(),avatars.get(0).getHeight());
					name=CasinoStore.getInstance().onlinePlayers.get(avatarIndex).name;
				}
			}
			else{
				while(avatarIndex==-1){
					// Offline picks come from 20 to 51; the user's selected avatar and earlier
					// seats' picks are rejected and the draw repeats until one passes.
					int tempVal=MathUtils.random.nextInt(32)+20;
					if(tempVal!=DataStore.getInstance().getSelectedAvatar()){
						for(int i=index-1;i>=0;i--){
							if(players.get(i).avatarIndex==tempVal)
							{
								tempVal=-1;
								break;
							}
						}
						if(tempVal!=-1){
							avatarIndex=tempVal;
						}
					}
					else{
						tempVal=-1;
					}
				}
				avatar=new Sprite(avatars.get(avatarIndex));
				name=CasinoStore.avatarNames[avatarIndex];
			}
		}
		// Online seats pick from all six styles 0 to 5; offline tables that start above 500000
		// pick from 0 to 3, which leaves out styleFivePlayInput and styleSixPlayInput.
		if(CasinoStore.getInstance().online){
			playingStyle=MathUtils.random.nextInt(6);
		}
		else{
			if(tableAmount>500000f){
				playingStyle=MathUtils.random.nextInt(4);

			}
			else{
				playingStyle=MathUtils.random.nextInt(6);

			}
		}
	}
	/**
	 * cardChart[suit][value] marks dealt cards with 1. Each draw repeats until an unmarked slot is
	 * found, then marks it, so at least two slots must be free or the loop never ends. Indices
	 * become 1-based: slot [0][0] is stored as Cards(1, 1), an ace.
	 */
	public void setCards(int[][] cardChart){
		cards.clear();
		int suit;
		int cardVal;
		do{
			suit=MathUtils.random.nextInt(4);
			cardVal=MathUtils.random.nextInt(13);
		}while(cardChart[suit][cardVal]==1);
		cards.add(new Cards(suit+1, cardVal+1));
		cardChart[suit][cardVal]=1;
		do{
			suit=MathUtils.random.nextInt(4);
			cardVal=MathUtils.random.nextInt(13);
		}while(cardChart[suit][cardVal]==1);
		cards.add(new Cards(suit+1, cardVal+1));
		cardChart[suit][cardVal]=1;

	}

	// Deals a fixed pair of cards for the given preset
	public void setCards(int[][] cardChart, int preset) {
	
		// Unlike the random version, this neither clears cards first nor marks cardChart, and a
		// preset outside 0 to 6 adds nothing.
		switch (preset) {


		case 0:
			cards.add(new Cards(1, 12));
			cards.add(new Cards(1, 8));
			break;
		case 1:
			cards.add(new Cards(1, 1));
			cards.add(new Cards(2, 2));
			break;
		case 2:
			cards.add(new Cards(4, 10));
			cards.add(new Cards(4, 13));
			break;
		case 3:
			cards.add(new Cards(2, 11));
			cards.add(new Cards(3, 8));
			break;
		case 4:
			cards.add(new Cards(4, 11));
			cards.add(new Cards(3, 2));
			break;
		case 5:
			cards.add(new Cards(3, 6));
			cards.add(new Cards(3, 9));
			break;
		case 6:
			cards.add(new Cards(2, 4));
			cards.add(new Cards(3, 13));
			break;

		}

	}
	/**
	 * Returns -1 until the think timer runs out, so callers poll it each frame. The first call
	 * only starts the timer; when it is over, the timer is reset with a new limit of 1 to 8 online
	 * or 1 to 3 offline, and one decision is made. With no table cards only the two hole cards are
	 * judged.
	 */
	public int getInput(Vector<Cards> cardsOnTable,long cardToCall){
		if(!inputTimer.isTimerStarted()){
			inputTimer.start();
		}
		else{
			if(inputTimer.isTimeOver()){
				inputTimer.reset();
				inputTimer.changeTimeLimit(MathUtils.random.nextInt(CasinoStore.getInstance().online?8:3)+1, true);
				int ans =-1;
				if(cardsOnTable.size()==0){
					ans =checkTwoGivenCards();
				}
				else{
					ans =checkAllCards(cardsOnTable,cardToCall);	
				}

				// Limit the number of raises per betting round
				raiseCount[cardsOnTable.size()]+=(ans==DOUBLE_RAISE||ans==RAISE)?1:0;
				// Trace for one round: raises one and two count 1 and 2 and pass; the third makes
				// 3 and is turned into CALL; the next line then resets the counter to 0, so a
				// fourth raise counts 1 again.
				if((ans==DOUBLE_RAISE||ans==RAISE)&&raiseCount[cardsOnTable.size()]>2){
					ans = CALL;
				}
				raiseCount[cardsOnTable.size()] = (raiseCount[cardsOnTable.size()]>2)? 0 : raiseCount[cardsOnTable.size()];
				return ans;
			}
		}

		return -1;
	}
	/**
	 * Preflop rule: a pair raises; cards one or two values apart raise when suited and call
	 * otherwise; other suited cards call; other offsuit cards call or fold on a coin flip. Fewer
	 * than two cards folds.
	 */
	private int checkTwoGivenCards() {
		if(cards!=null&&cards.size()>=2){
			if(cards.get(0).val==cards.get(1).val){
				return RAISE;
			}
			// Values run 1 to 13 with 1 as the ace, and the modulo lets king and ace count as
			// neighbours: 13%13+1 is 1. At a gap of two, (13+1)%13+1 gives 2, so king and two
			// match.
			if(cards.get(0).val%13+1==cards.get(1).val
					||cards.get(1).val%13+1==cards.get(0).val){
				if(cards.get(0).suit==cards.get(1).suit){
					return RAISE;
				}
				else{
					return CALL;
				}
			}
			else if((cards.get(0).val+1)%13+1==cards.get(1).val
					||(cards.get(1).val+1)%13+1==cards.get(0).val){
				// Gap-of-two trace: 5 and 7 gives (5+1)%13+1 = 7, a match.
				if(cards.get(0).suit==cards.get(1).suit){
					return RAISE;
				}
				else{
					return CALL;
				}
			}
			else{
				if(cards.get(0).suit==cards.get(1).suit){
					return CALL;
				}
				else{
					if(MathUtils.randomBoolean()){
						return CALL;

					}
					else{
						return FOLD;

					}
				}
			}

		}
		else{
			return FOLD;
		}
	}
	/**
	 * Chooses the decision method from playingStyle; values 6 and above go to styleSuperMad and
	 * styleRandom.
	 */
	private int checkAllCards(Vector<Cards> cardsOnTable,long cardToCall) {

		if(cards!=null&&cards.size()>=2){
			switch(playingStyle){
			case 0:
				return styleOnePlayInput(cardsOnTable,cardToCall);
			case 1:
				return styleTwoPlayInput(cardsOnTable,cardToCall);
			case 2:
				return styleThreePlayInput(cardsOnTable,cardToCall);
			case 3:
				return styleFourPlayInput(cardsOnTable,cardToCall);
			case 4:
				return styleFivePlayInput(cardsOnTable,cardToCall);
			case 5:
				return styleSixPlayInput(cardsOnTable,cardToCall);
			case 6:
				return styleSuperMad();
			default:
				return styleRandom(cardToCall);

			}

		}
		else{
			return FOLD;
		}

	}
	/**
	 * Returns 9 for a royal flush down to 0 for nothing, the reverse of the 0-is-royal scale
	 * getNameOfHand reads. The order matters because a weaker test can also match a stronger hand,
	 * and each test appends to fiveCards as it runs.
	 */
	private int getHandRank(Vector<Cards> cardsOnTable){


		if(royalFlush(cardsOnTable)){
			return 9;
		}
		if(straightFlush(cardsOnTable)){
			return 8;
		}
		if(fourOfAKind(cardsOnTable)){
			return 7;
		}
		if(fullHouse(cardsOnTable)){
			return 6;
		}
		if(flush(cardsOnTable)){
			return 5;
		}
		if(straight(cardsOnTable)){
			return 4;
		}
		if(threeOfAKind(cardsOnTable)){
			return 3;
		}
		if(twoPair(cardsOnTable)){
			return 2;
		}
		if(pair(cardsOnTable)){
			return 1;
		}
		return 0;
	} 
	/**
	 * Aces are value 1 and sort to the front, while getNumWhichHaveOccurence scans from the top,
	 * so a pair of aces is tested first. Either way the pair goes into both lists and three
	 * kickers are added to fiveCards.
	 */
	private boolean pair(Vector<Cards> cardsOnTable) {
		Cards[]allCardsIntoOrder =getAllCardsIntoOrder(cardsOnTable);
		if(occurenceOf(allCardsIntoOrder,1)==2){
			for(int i=0;i<allCardsIntoOrder.length;i++){
				if(allCardsIntoOrder[i].val==1){
					fiveCards.add(allCardsIntoOrder[i]);
					mainCards.add(allCardsIntoOrder[i]);

				}
			}
			for(int i=0;i<3;i++){
				fiveCards.add(getHighestCardNotAdded(allCardsIntoOrder));

			}
			return true;
		}
		else{
			int pair = getNumWhichHaveOccurence(allCardsIntoOrder,2,-1);
			if(pair!=-1){
				for(int i=0;i<allCardsIntoOrder.length;i++){
					if(allCardsIntoOrder[i].val==pair){
						fiveCards.add(allCardsIntoOrder[i]);
						mainCards.add(allCardsIntoOrder[i]);
					}
				}

				for(int i=0;i<3;i++){
					fiveCards.add(getHighestCardNotAdded(allCardsIntoOrder));

				}
				return true;
			}
		}
		fiveCards.clear();
		mainCards.clear();
		return false;
	} 
	/**
	 * Two aces form the first pair when present; the second pair is then the highest other value.
	 * Otherwise it takes the highest pair, then the highest pair excluding that value, then one
	 * kicker.
	 */
	private boolean twoPair(Vector<Cards> cardsOnTable) {
		Cards[]allCardsIntoOrder =getAllCardsIntoOrder(cardsOnTable);
		if(occurenceOf(allCardsIntoOrder,1)==2){
			for(int i=0;i<allCardsIntoOrder.length;i++){
				if(allCardsIntoOrder[i].val==1){
					fiveCards.add(allCardsIntoOrder[i]);
					mainCards.add(allCardsIntoOrder[i]);

				}
			}
			int num = getNumWhichHaveOccurence(allCardsIntoOrder,2,1);
			if(num!=-1){
				for(int i=0;i<allCardsIntoOrder.length;i++){
					if(allCardsIntoOrder[i].val==num){
						fiveCards.add(allCardsIntoOrder[i]);
						mainCards.add(allCardsIntoOrder[i]);

					}
				}

				fiveCards.add(getHighestCardNotAdded(allCardsIntoOrder));
				return true;
			}
		}
		int pair = getNumWhichHaveOccurence(allCardsIntoOrder,2,-1);
		if(pair!=-1){
			for(int i=0;i<allCardsIntoOrder.length;i++){
				if(allCardsIntoOrder[i].val==pair){
					fiveCards.add(allCardsIntoOrder[i]);
					mainCards.add(allCardsIntoOrder[i]);

				}
			}
			int pair2 = getNumWhichHaveOccurence(allCardsIntoOrder,2,pair);
			if(pair2!=-1){
				for(int i=0;i<allCardsIntoOrder.length;i++){
					if(allCardsIntoOrder[i].val==pair2){
						fiveCards.add(allCardsIntoOrder[i]);
						mainCards.add(allCardsIntoOrder[i]);

					}
				}

				fiveCards.add(getHighestCardNotAdded(allCardsIntoOrder));
				return true;
			}
		}
		fiveCards.clear();
		mainCards.clear();
		return false;
	}
	/**
	 * Three aces are tested first for the same sort-order reason as in pair; two kickers complete
	 * the five.
	 */
	private boolean threeOfAKind(Vector<Cards> cardsOnTable) {

		Cards[]allCardsIntoOrder =getAllCardsIntoOrder(cardsOnTable);
		if(occurenceOf(allCardsIntoOrder,1)==3){
			for(int i=0;i<allCardsIntoOrder.length;i++){
				if(allCardsIntoOrder[i].val==1){
					fiveCards.add(allCardsIntoOrder[i]);
					mainCards.add(allCardsIntoOrder[i]);

				}
			}
			fiveCards.add(getHighestCardNotAdded(allCardsIntoOrder));
			fiveCards.add(getHighestCardNotAdded(allCardsIntoOrder));
			return true;
		}
		else{
			int trips = getNumWhichHaveOccurence(allCardsIntoOrder,3,-1);
			if(trips!=-1){
				for(int i=0;i<allCardsIntoOrder.length;i++){
					if(allCardsIntoOrder[i].val==trips){
						fiveCards.add(allCardsIntoOrder[i]);
						mainCards.add(allCardsIntoOrder[i]);
					}
				}
				fiveCards.add(getHighestCardNotAdded(allCardsIntoOrder));
				fiveCards.add(getHighestCardNotAdded(allCardsIntoOrder));
				return true;
			}
		}
		fiveCards.clear();
		mainCards.clear();
		return false;
	}
	/**
	 * With an ace and a king, the ace-high form is tried first; otherwise containAnyFiveInOrder
	 * works on raw values, where the ace is 1. aceIsOne is set only when all five table cards are
	 * out. A failure clears fiveCards but not mainCards.
	 */
	private boolean straight(Vector<Cards> cardsOnTable) {
		Cards[] allCardsIntoOrder =getAllCardsIntoOrder(cardsOnTable);
		if(arrayContains(allCardsIntoOrder,new int[]{1})){
			if(arrayContains(allCardsIntoOrder,new int[]{13})){
				// The sorted array starts with the ace and ends with the king here, which
				// gotAto10Straight requires.
				if(gotAto10Straight(allCardsIntoOrder)){
					return true;
				}
				else if(containAnyFiveInOrder(allCardsIntoOrder)){
					if(cardsOnTable.size()==5){
						aceIsOne=true;
					}
					return true;

				}
			}
			else{
				if(containAnyFiveInOrder(allCardsIntoOrder)){
					if(cardsOnTable.size()==5){
						aceIsOne=true;
					}
					return true;

				}
			}

		}
		else{
			if(containAnyFiveInOrder(allCardsIntoOrder)){
				if(cardsOnTable.size()==5){
					aceIsOne=true;
				}
				return true;

			}
		}
		fiveCards.clear();
		return false;
	}
	/**
	 * The ace of the flush suit goes in first, then that suit's cards from the highest down until
	 * five are held. Trace with spade values A,K,9,6,4,2: A then K,9,6,4, sorted to 4,6,9,K,A.
	 */
	private boolean flush(Vector<Cards> cardsOnTable) {
		Cards[] allCardsIntoOrder =getAllCardsIntoOrder(cardsOnTable);
		int suit = gotFiveOfSameSuit(allCardsIntoOrder);
		if(suit!=-1){
			Cards ace = containsAceOfSuit(allCardsIntoOrder,suit);
			if(ace!=null){
				fiveCards.add(ace);
			}
			if(ace!=null){
				for(int i=allCardsIntoOrder.length-1;i>=0;i--){
					if(allCardsIntoOrder[i].suit==suit){
						if(allCardsIntoOrder[i].val!=1)
							fiveCards.add(allCardsIntoOrder[i]);

					}
					if(fiveCards.size()==5){
						break;
					}
				}
			}
			else{
				for(int i=allCardsIntoOrder.length-1;i>=0;i--){
					if(allCardsIntoOrder[i].suit==suit){
						fiveCards.add(allCardsIntoOrder[i]);
					}
					if(fiveCards.size()==5){
						break;
					}
				}
			}
			sortFiveCards(true);
			return true;
		}
		fiveCards.clear();
		return false;
	}
	/**
	 * Insertion sort of fiveCards, ascending by val(), so with aceHigh an ace sorts last as 20.
	 */
	private void sortFiveCards(boolean aceHigh) {
		for(int i=1;i<fiveCards.size();i++){
			if(val(fiveCards.get(i).val,aceHigh)<val(fiveCards.get(i-1).val,aceHigh)){
				for(int j=i;j>0;j--){
					if(val(fiveCards.get(j).val,aceHigh)<val(fiveCards.get(j-1).val,aceHigh)){
						// Vector.set returns the element it replaced, so this one statement swaps
						// positions j-1 and j.
						fiveCards.set(j, fiveCards.set(j-1, fiveCards.get(j)));
					}
					else{
						break;
					}
				}
			}
		}

	}
	private Cards containsAceOfSuit(Cards[] allCardsIntoOrder, int suit) {
		for(int i=0;i<allCardsIntoOrder.length;i++){
			if(allCardsIntoOrder[i].val==1&&allCardsIntoOrder[i].suit==suit){
				return allCardsIntoOrder[i];
			}
		}

		return null;
	}
	/**
	 * Three aces with the highest other pair are tested first. Otherwise the highest set of three
	 * is used, and any other value seen at least twice, a second set of three included, fills the
	 * pair.
	 */
	private boolean fullHouse(Vector<Cards> cardsOnTable) {
		Cards[]allCardsIntoOrder =getAllCardsIntoOrder(cardsOnTable);
		if(occurenceOf(allCardsIntoOrder,1)==3){
			for(int i=0;i<allCardsIntoOrder.length;i++){
				if(allCardsIntoOrder[i].val==1){
					fiveCards.add(allCardsIntoOrder[i]);
					mainCards.add(allCardsIntoOrder[i]);
				}
			}
			int num = getNumWhichHaveOccurence(allCardsIntoOrder,2,1);
			if(num!=-1){
				for(int i=0;i<allCardsIntoOrder.length;i++){
					if(allCardsIntoOrder[i].val==num){
						fiveCards.add(allCardsIntoOrder[i]);
						mainCards.add(allCardsIntoOrder[i]);

					}
				}
				return true;
			}
		}
		int trips = getNumWhichHaveOccurence(allCardsIntoOrder,3,-1);
		if(trips!=-1){
			for(int i=0;i<allCardsIntoOrder.length;i++){
				if(allCardsIntoOrder[i].val==trips){
					fiveCards.add(allCardsIntoOrder[i]);
					mainCards.add(allCardsIntoOrder[i]);

				}
			}
			// A pair of aces is the best pair; aces sort first, so they are tested before the
			// search, which would reach them last.
			int num = occurenceOf(allCardsIntoOrder,1)==2?1:getNumWhichHaveOccurence(allCardsIntoOrder,2,trips);
			if(num!=-1){
				for(int i=0;i<allCardsIntoOrder.length;i++){
					if(allCardsIntoOrder[i].val==num){
						fiveCards.add(allCardsIntoOrder[i]);
						mainCards.add(allCardsIntoOrder[i]);

					}
				}
				return true;
			}
		}
		fiveCards.clear();
		mainCards.clear();
		return false;
	}
	/**
	 * getNumWhichHaveOccurence also finds four aces, since all four sit at the front and the count
	 * reaches 4 from the fourth; one kicker completes the five.
	 */
	private boolean fourOfAKind(Vector<Cards> cardsOnTable) {
		Cards[]allCardsIntoOrder =getAllCardsIntoOrder(cardsOnTable);
		int quads = getNumWhichHaveOccurence(allCardsIntoOrder,4,-1);
		if(quads!=-1){
			for(int i=0;i<allCardsIntoOrder.length;i++){
				if(allCardsIntoOrder[i].val==quads){
					fiveCards.add(allCardsIntoOrder[i]);
					mainCards.add(allCardsIntoOrder[i]);
				}
			}
			fiveCards.add(getHighestCardNotAdded(allCardsIntoOrder));
			return true;
		}
		fiveCards.clear();
		mainCards.clear();
		return false;
	}
	/**
	 * Aces rank highest, so any ace not yet in fiveCards is returned first; otherwise the scan
	 * runs from the top value down. Returns null when every card is already in fiveCards.
	 */
	private Cards getHighestCardNotAdded(Cards[] allCardsIntoOrder) {
		if(occurenceOf(allCardsIntoOrder, 1)>0){
			for(int i=0;i<allCardsIntoOrder.length;i++){
				if(allCardsIntoOrder[i].val==1){
					if(!vectorContains(fiveCards, allCardsIntoOrder[i]))
						return allCardsIntoOrder[i];

				}

			}
		}
		for(int i=allCardsIntoOrder.length-1;i>=0;i--){
			if(!vectorContains(fiveCards, allCardsIntoOrder[i])){
				return allCardsIntoOrder[i];
			}

		}
		return null;
	}
	/**
	 * Matches on suit and value rather than identity, because getAllCardsIntoOrder builds new
	 * objects for the hole cards on every call.
	 */
	private boolean vectorContains(Vector<Cards> vector, Cards card) {
		for(int i=0;i<vector.size();i++){
			if(vector.get(i).val==card.val&&vector.get(i).suit==card.suit){
				return true;
			}

		}
		return false;
	}
	private int occurenceOf(Cards[] allCardsIntoOrder, int val) {
		int count =0;
		for(Cards card:allCardsIntoOrder){
			if(card.val==val){
				count++;
			}
		}
		return count;
	}
	/**
	 * Returns the highest value, other than excepted, held at least occurence times. Trace for
	 * values 3,5,5,9 with occurence 2: 9 finds no match below it; the upper 5 finds the lower 5,
	 * the count reaches 2, and 5 is returned. A set of three also satisfies occurence 2.
	 */
	private int getNumWhichHaveOccurence(Cards[] allCardsIntoOrder, int occurence, int excepted) {
		for(int i=allCardsIntoOrder.length-1;i>=0;i--){
			if(allCardsIntoOrder[i].val!=excepted){
				int occurenceSum = 1;
				for(int j=i-1;j>=0;j--){
					if(allCardsIntoOrder[j].val==allCardsIntoOrder[i].val){
						occurenceSum++;
					}
					if(occurenceSum>=occurence)
						return allCardsIntoOrder[i].val;

				}

			}
		}

		return -1;
	}
	/**
	 * Restricts the search to cards of the five-card suit, so the run found is all one suit.
	 */
	private boolean straightFlush(Vector<Cards> cardsOnTable) {
		Cards[] allCardsIntoOrder =getAllCardsIntoOrder(cardsOnTable);
		int suit = gotFiveOfSameSuit(allCardsIntoOrder);
		if(suit!=-1){
			Cards [] cardsOfSameSuit = getAllCardsOfSameSuit(allCardsIntoOrder, suit);
			if(containAnyFiveInOrder(cardsOfSameSuit)){
				return true;
			}

		}
		fiveCards.clear();
		return false;
	}
	/**
	 * Starts from each card at index 4 or above, highest first, and walks down collecting each
	 * card exactly one value lower. Equal values are skipped without being added; any other gap
	 * abandons that start. Trace for 2,3,4,5,6,9: starting at 9 breaks on 6; starting at 6
	 * collects 5,4,3,2 and succeeds. An ace as 1 completes A-2-3-4-5 because 2 is 1+1.
	 */
	private boolean containAnyFiveInOrder(Cards[] cardsOfSameSuit) {
		for(int i=cardsOfSameSuit.length-1;i>3;i--){
			fiveCards.add(cardsOfSameSuit[i]);
			for(int j=i;j>0;j--){
				if(cardsOfSameSuit[j].val==cardsOfSameSuit[j-1].val+1){
					fiveCards.add(cardsOfSameSuit[j-1]);
					if(fiveCards.size()==5){
						return true;
					}
				}
				else if(cardsOfSameSuit[j].val!=cardsOfSameSuit[j-1].val){
					break;
				}
			}
			fiveCards.clear();
		}
		return false;
	}
	/**
	 * The ace check is only a quick exit; gotAto10Straight then demands the ace and the ten
	 * through king within the flush suit itself.
	 */
	private boolean royalFlush(Vector<Cards> cardsOnTable) {
		Cards[] allCardsIntoOrder =getAllCardsIntoOrder(cardsOnTable);
		if(arrayContains(allCardsIntoOrder,new int[]{1})){
			int suit = gotFiveOfSameSuit(allCardsIntoOrder);
			if(suit!=-1){
				Cards [] cardsOfSameSuit = getAllCardsOfSameSuit(allCardsIntoOrder, suit);
				if(gotAto10Straight(cardsOfSameSuit)){
					return true;
				}

			}
		}
		fiveCards.clear();
		return false;
	}
	/**
	 * Keeps the ascending order of the input, which containAnyFiveInOrder and gotAto10Straight
	 * rely on.
	 */
	private Cards[] getAllCardsOfSameSuit(Cards[] allCardsIntoOrder,
			int suit) {
		Vector<Cards> cardsOfSameSuit = new Vector<Cards>();
		for(int i=0;i<allCardsIntoOrder.length;i++){
			if(allCardsIntoOrder[i].suit==suit){
				cardsOfSameSuit.add(allCardsIntoOrder[i]);
			}
		}
		Cards[] allCardsOfSameSuit =new Cards[cardsOfSameSuit.size()];
		for(int i=0;i<allCardsOfSameSuit.length;i++){
			allCardsOfSameSuit[i]=cardsOfSameSuit.get(i);
		}
		return allCardsOfSameSuit;
	}
	/**
	 * Requires the array sorted ascending with an ace first and a king last. The ace is added as a
	 * card newly built by getCard rather than the one in the array: same suit, value 20.
	 */
	private boolean gotAto10Straight(Cards[] cardsOfSameSuit) { 
		// fiveCards is filled from the top down: ace as 20, then king, queen, jack and ten.
		if(cardsOfSameSuit[0].val==1&&cardsOfSameSuit[cardsOfSameSuit.length-1].val==13){
			if(arrayContains(cardsOfSameSuit,new int[]{10,11,12})){
				fiveCards.add(getCard(cardsOfSameSuit,20));
				fiveCards.add(getCard(cardsOfSameSuit,13));
				fiveCards.add(getCard(cardsOfSameSuit,12));
				fiveCards.add(getCard(cardsOfSameSuit,11));
				fiveCards.add(getCard(cardsOfSameSuit,10));
				return true;
			}
		}
		return false;
	}
	// A value of 20 requests the ace of the given cards
	private Cards getCard(Cards[] cardsOfSameSuit, int val) {
		// Returns null when no card has the value; gotAto10Straight tests the values with
		// arrayContains before asking for them.
		for(int i=0;i<cardsOfSameSuit.length;i++){
			if(val==20){
				if(cardsOfSameSuit[i].val==1){
					return new Cards(cardsOfSameSuit[i].suit,20);
				}
			}
			else{
				if(cardsOfSameSuit[i].val==val){
					return cardsOfSameSuit[i];
				}
			}

		}
		return null;
	}
	/**
	 * Suits 1 to 4 are checked in order and the first with five or more is returned; with seven
	 * cards at most one suit can reach five.
	 */
	private int gotFiveOfSameSuit(Cards[] allCardsIntoOrder) {
		for(int i=1;i<=4;i++){
			int count =0;
			for(Cards card:allCardsIntoOrder){
				if(card.suit==i){
					count++;
				}
			}
			if(count>=5){
				return i;
			}
		}
		return -1;
	}
	/**
	 * Each requested value counts once, however many cards carry it, so the result is true only
	 * when every value in is appears.
	 */
	private boolean arrayContains(Cards[] allCardsIntoOrder,
			int[] is) {
		int count =0; 
		for(int val:is){
			for(Cards card:allCardsIntoOrder){
				if(card.val==val){
					count++;
					break;
				}
			}
		}
		return count==is.length;
	}
	// Combines the own two cards with the table cards, sorted by value
	private Cards[] getAllCardsIntoOrder(Vector<Cards> cardsOnTable) {
		// Hole cards are copied while table cards are shared. Needs at least two hole cards;
		// sorting by raw value puts aces first.
		Cards[] allCardsIntoOrder = new Cards[2+cardsOnTable.size()];
		allCardsIntoOrder[0]=new Cards(cards.get(0).suit, cards.get(0).val);
		allCardsIntoOrder[1]=new Cards(cards.get(1).suit, cards.get(1).val);
		for(int i=0;i<cardsOnTable.size();i++){
			allCardsIntoOrder[i+2] = cardsOnTable.get(i);
		}
		return insertionSort(allCardsIntoOrder);
	}
	/**
	 * Sorts in place and returns the same array; equal values keep their order.
	 */
	private Cards[] insertionSort(Cards[] allCardsIntoOrder) {
		for(int i=1;i<allCardsIntoOrder.length;i++){
			if(allCardsIntoOrder[i].val<allCardsIntoOrder[i-1].val){
				for(int j=i;j>0;j--){
					if(allCardsIntoOrder[j].val<allCardsIntoOrder[j-1].val){
						Cards temp=allCardsIntoOrder[j-1];
						allCardsIntoOrder[j-1]=allCardsIntoOrder[j];
						allCardsIntoOrder[j]=temp;
					}
					else{
						break;
					}
				}
			}
		}	

		return allCardsIntoOrder;
	}
	/**
	 * Both branches pick evenly among call, raise, double raise and all in, whether or not
	 * anything is owed.
	 */
	private int styleRandom(long cardToCall) {
		if(onBet==cardToCall){
			switch(MathUtils.random.nextInt(4)){
			case 0:
				return CALL;
			case 1:
				return RAISE;
			case 2:
				return DOUBLE_RAISE;
			case 3:
				return ALL_IN;
			}
		}
		else{
			switch(MathUtils.random.nextInt(4)){
			case 0:
				return CALL;
			case 1:
				return RAISE;
			case 2:
				return DOUBLE_RAISE;
			case 3:
				return ALL_IN;
			}
		}

		return FOLD;
	}
	private int styleSixPlayInput(Vector<Cards> cardsOnTable,long cardToCall) {
		// Trace: with tableAmount 10000 the limit is 1000, so 999 in hand goes all in at once.
		if(cashInHand<(int)(tableAmount*0.1f)){
			return ALL_IN;
		}

		// A straight or better skips this block and reaches the final all in.
		if(!royalFlush(cardsOnTable)&&!straightFlush(cardsOnTable)&&!fourOfAKind(cardsOnTable)&&!fullHouse(cardsOnTable)&&!flush(cardsOnTable)&&!straight(cardsOnTable)){
			if(!threeOfAKind(cardsOnTable)){
				if(!twoPair(cardsOnTable)){
					// highCard makes any hole ace count like a pair here. With nothing owed it
					// calls; when the amount owed exceeds the cash it folds; otherwise raise, call
					// and fold are equally likely.
					if(pair(cardsOnTable)||highCard()){
						if(onBet==cardToCall){
							return CALL;
						}
						else{
							if(cashInHand<cardToCall-onBet){
								return FOLD;
							}
							else{
								switch(MathUtils.random.nextInt(3)){
								case 0:
									return RAISE;
								case 1:
									return CALL;
								case 2:
									return FOLD;
								}
							}
						}
					}
					// Calls whenever nothing is owed, otherwise on a coin flip.
					if(MathUtils.randomBoolean()||onBet==cardToCall ){
						return CALL;		
					}
					else{
						return FOLD;
					}
				}
				else{					
					return DOUBLE_RAISE;
				}
			}
			else{
				return ALL_IN;
			}

		}
		return ALL_IN;
	}
	/**
	 * True when either hole card is an ace; the style methods treat this like a pair.
	 */
	private boolean highCard() {
		return cards.get(0).val==1||cards.get(1).val==1;
	}
	/**
	 * Same ladder as styleFourPlayInput, except that most results become ALL_IN once cash falls
	 * below 5% of tableAmount; with tableAmount 20000 that limit is 1000.
	 */
	private int styleFivePlayInput(Vector<Cards> cardsOnTable,long cardToCall) {
		if(royalFlush(cardsOnTable)||straightFlush(cardsOnTable)||fourOfAKind(cardsOnTable)||fullHouse(cardsOnTable)||flush(cardsOnTable)){
			if(cardsOnTable.size()==3){
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
			}
			else if(cardsOnTable.size()==4){
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:DOUBLE_RAISE;
			}
			else{
				return ALL_IN;

			}
		}

		if(straight(cardsOnTable)||threeOfAKind(cardsOnTable)){
			switch(cardsOnTable.size()){
			case 3:
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
			case 4:
				if(MathUtils.random.nextBoolean()){
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
				}
				else{
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:DOUBLE_RAISE;
				}
			default:
				if(MathUtils.random.nextBoolean()){
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:DOUBLE_RAISE;
				}
				else{
					return ALL_IN;
				}
			}

		}
		if(twoPair(cardsOnTable)){
			if(onBet==cardToCall){
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
			}
			else{
				if(cashInHand<cardToCall-onBet){
					int rand = MathUtils.random.nextInt(3);
					if(rand==1){
						return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:FOLD;
						
					}
					else{
						return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;
					}
				}
				else{
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;
				}
			}

		}
		if(pair(cardsOnTable)||highCard()){
			if(onBet==cardToCall){
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;
			}
			else{
				if(cashInHand<cardToCall-onBet){
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:FOLD;
				}
				else{					

					switch(MathUtils.random.nextInt(3)){
					case 0:
						return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
					case 1:
						return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;
					case 2:
						return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:FOLD;
					}
				}
			}	

		}
		if(MathUtils.randomBoolean()||onBet==cardToCall){
			return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;

		}
		return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:FOLD;
	}
	private int styleFourPlayInput(Vector<Cards> cardsOnTable,
			long cardToCall) {
		// Strong hands bet harder as the board fills: RAISE with three table cards, DOUBLE_RAISE
		// with four, ALL_IN with five.
		if(royalFlush(cardsOnTable)||straightFlush(cardsOnTable)||fourOfAKind(cardsOnTable)||fullHouse(cardsOnTable)||flush(cardsOnTable)){
			if(cardsOnTable.size()==3){
				return RAISE;
			}
			else if(cardsOnTable.size()==4){
				return DOUBLE_RAISE;
			}
			else{
				return ALL_IN;

			}
		}

		if(straight(cardsOnTable)||threeOfAKind(cardsOnTable)){
			switch(cardsOnTable.size()){
			case 3:
				return RAISE;
			case 4:
				if(MathUtils.random.nextBoolean()){
					return RAISE;
				}
				else{
					return DOUBLE_RAISE;
				}
			default:
				if(MathUtils.random.nextBoolean()){
					return DOUBLE_RAISE;
				}
				else{
					return ALL_IN;
				}
			}

		}
		if(twoPair(cardsOnTable)){
			if(onBet==cardToCall){
				return RAISE;
			}
			else{
				// When the amount owed exceeds the cash, two pair still calls two times in three.
				if(cashInHand<cardToCall-onBet){
					int rand = MathUtils.random.nextInt(3);
					if(rand==1){
						return FOLD;
					}
					else{
						return CALL;
					}
				}
				else{
					return CALL;
				}
			}

		}
		if(pair(cardsOnTable)||highCard()){
			if(onBet==cardToCall){
				return CALL;
			}
			else{
				if(cashInHand<cardToCall-onBet){
					return FOLD;
				}
				else{					

					switch(MathUtils.random.nextInt(3)){
					case 0:
						return RAISE;
					case 1:
						return CALL;
					case 2:
						return FOLD;
					}
				}
			}	

		}
		if(MathUtils.randomBoolean()||onBet==cardToCall){
			return CALL;

		}
		return FOLD;
	}
	private int styleThreePlayInput(Vector<Cards> cardsOnTable,
			long cardToCall) {
		// Like styleFivePlayInput, but two pair always raises and a pair or hole ace never folds
		// when nothing is owed.
		if(royalFlush(cardsOnTable)||straightFlush(cardsOnTable)||fourOfAKind(cardsOnTable)||fullHouse(cardsOnTable)||flush(cardsOnTable)){
			if(cardsOnTable.size()==3){
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
			}
			else if(cardsOnTable.size()==4){
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:DOUBLE_RAISE;
			}
			else{
				return ALL_IN;

			}
		}

		if(straight(cardsOnTable)||threeOfAKind(cardsOnTable)){
			switch(cardsOnTable.size()){
			case 3:
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
			case 4:
				if(MathUtils.random.nextBoolean()){
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
				}
				else{
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:DOUBLE_RAISE;
				}
			default:
				if(MathUtils.random.nextBoolean()){
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:DOUBLE_RAISE;
				}
				else{
					return ALL_IN;
				}
			}

		}
		if(twoPair(cardsOnTable)){
			if(cardsOnTable.size()!=3){
				if(MathUtils.random.nextBoolean()){
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
				}
				else{
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:DOUBLE_RAISE;
				}
			}
			else{
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
			}
		}
		if(pair(cardsOnTable)||highCard()){
			if(onBet==cardToCall){
				if(MathUtils.random.nextBoolean()){
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;
				}
				else{
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
				}
			}
			else{					
				switch(MathUtils.random.nextInt(3)){
				case 0:
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
				case 1:
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;
				case 2:
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:FOLD;
				}
			}	

		}
		if(MathUtils.randomBoolean()||onBet==cardToCall){
			return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;

		}
		return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:FOLD;
	}
	private int styleTwoPlayInput(Vector<Cards> cardsOnTable,
			long cardToCall) {
		// Flush or better always goes all in; a straight or three of a kind doubles the raise on a
		// coin flip if cash is at least 5% of tableAmount, else goes all in.
		if(royalFlush(cardsOnTable)||straightFlush(cardsOnTable)||fourOfAKind(cardsOnTable)||fullHouse(cardsOnTable)||flush(cardsOnTable)){
			return ALL_IN;
		}

		if(straight(cardsOnTable)||threeOfAKind(cardsOnTable)){
			if(MathUtils.random.nextBoolean()&&cashInHand>=(int)(tableAmount*0.05f)){
				return DOUBLE_RAISE;
			}
			return ALL_IN;

		}
		if(twoPair(cardsOnTable)){
			if(MathUtils.random.nextBoolean()){
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:DOUBLE_RAISE;

			}
			else{
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
			}

		}
		if(pair(cardsOnTable)||highCard()){
			if(onBet==cardToCall){
				if(MathUtils.random.nextBoolean()){
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;
				}
				else{
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
				}
			}
			else{					
				switch(MathUtils.random.nextInt(3)){
				case 0:
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
				case 1:
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;
				case 2:
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:FOLD;
				}
			}	

		}
		if(MathUtils.randomBoolean()||onBet==cardToCall){
			return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;

		}
		return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:FOLD;
	}
	private int styleOnePlayInput(Vector<Cards> cardsOnTable,
			long cardToCall) {
		// The mildest ladder: strong hands double raise, middle hands raise, and a pair or hole
		// ace calls, or folds half the time when something is owed.
		if(royalFlush(cardsOnTable)||straightFlush(cardsOnTable)||fourOfAKind(cardsOnTable)||fullHouse(cardsOnTable)||flush(cardsOnTable)){
			return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:DOUBLE_RAISE;
		}

		if(straight(cardsOnTable)||threeOfAKind(cardsOnTable)||twoPair(cardsOnTable)){
			return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:RAISE;
		}
		if(pair(cardsOnTable)||highCard()){
			if(onBet==cardToCall){
				return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;
			}
			else{					
				if(MathUtils.randomBoolean()){
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;
				}
				else{
					return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:FOLD;
				}
			}	

		}
		if(MathUtils.randomBoolean()||onBet==cardToCall){
			return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:CALL;

		}
		return cashInHand<(int)(tableAmount*0.05f)?ALL_IN:FOLD;
	}

	/**
	 * Does nothing when the seat already matches or exceeds cardToCall. Trace: onBet 100,
	 * cardToCall 300, cash 150; 150 is at most the 200 owed, so onBet becomes 250 with allIn set.
	 */
	public void call(long cardToCall) {
		if(cardToCall<=onBet){
			return;
		}

		if(cashInHand<=cardToCall-onBet){
			onBet+=cashInHand;
			allIn=true;
			cashInHand=0;
		}
		else{
			cashInHand-=(cardToCall-onBet);
			onBet=cardToCall;
		}
	}

	/**
	 * Returns the new highest bet. When nothing is owed it adds 10% of cash, or all cash at 100 or
	 * less. When something is owed it adds the owed amount plus 10% of cash, or all cash if that
	 * does not exceed the owed amount plus 100. Trace: cash 1000, onBet 100, cardToCall 300 adds
	 * 200+100, so onBet 400, cash 700, returns 400.
	 */
	public long raise(long cardToCall,long amount) {
		if(onBet==cardToCall){
			if(this.seatNo==2&&amount!=0){
				onBet+=amount;
				cashInHand-=amount;
			}
			else{
				if(cashInHand>100){
					onBet+=(int)(0.1f*cashInHand);
					cashInHand-=(int)(0.1f*cashInHand);
				}
				else{
					onBet+=cashInHand;
					cashInHand=0;
					allIn=true;
				}
			}
		}
		else{
			if(cashInHand<cardToCall-onBet){
				onBet+=cashInHand;
				cashInHand=0;
				allIn=true;
			}
			else{
				if(cashInHand<=cardToCall+100-onBet){
					onBet+=cashInHand;
					cashInHand=0;
					allIn=true;
				}
				else{
					// For seat 2, amount is the total added: an amount equal to the owed sum means
					// the standard 10% raise on top, any other amount is added as given.
					if(this.seatNo==2){
						long toCall=cardToCall-onBet;
						if(amount==toCall){
							onBet+=(int)(0.1f*cashInHand)+toCall;
							cashInHand-=(int)(0.1f*cashInHand)+toCall;
						}
						else{
							onBet+=amount;
							cashInHand-=amount;
						}
					}
					else{
						long toCall=cardToCall-onBet;
						onBet+=(int)(0.1f*cashInHand)+toCall;
						cashInHand-=(int)(0.1f*cashInHand)+toCall;
					}

				}

			}
		}
		// Catches the paths above that can leave exactly zero without setting the flag.
		if(cashInHand==0){
			allIn=true;
		}
		return onBet>cardToCall?onBet:cardToCall;
	}

	public long allIn(){
		onBet+=cashInHand;
		cashInHand=0;
		allIn=true;
		return onBet;
	}
	/**
	 * Same structure as raise with a 25% step, and the all-in cutoff applies when cash is not
	 * above the owed amount plus 100. Trace: cash 1000 with nothing owed adds 250, so onBet rises
	 * by 250 and cash drops to 750.
	 */
	public long doubleRaise(long cardToCall) {
		if(onBet==cardToCall){
			if(cashInHand>100){
				onBet+=(int)(0.25f*cashInHand);
				cashInHand-=(int)(0.25f*cashInHand);
			}
			else{
				onBet+=cashInHand;
				cashInHand=0;
				allIn=true;
			}
		}
		else{
			if(cashInHand<cardToCall-onBet){
				onBet+=cashInHand;
				cashInHand=0;
				allIn=true;
			}
			else{
				if(cashInHand>100+cardToCall-onBet){
					long toCall=cardToCall-onBet;
					onBet+=(int)(0.25f*cashInHand)+toCall;
					cashInHand-=(int)(0.25f*cashInHand)+toCall;
				}
				else{
					onBet+=cashInHand;
					cashInHand=0;
					allIn=true;
				}

			}
		}
		return onBet>cardToCall?onBet:cardToCall;
	}
	public void computeResult(Vector<Cards> cardsOnTable,PokerGame game, int index) {

		// Both lists and aceIsOne are cleared so the hand tests start clean. pokerHands slot 0
		// holds the best hand, and index is stored in the slot matched. For seat 2, a straight or
		// better also bumps the saved counter.
		fiveCards.clear();
		mainCards.clear();
		aceIsOne=false;
		// Tests run strongest first because a weaker test also matches a stronger hand, for
		// example a full house also holds a pair.
		if(royalFlush(cardsOnTable)){
			game.pokerHands[GameHands.ROYAL_FLUSH].add(index);
			hand=GameHands.ROYAL_FLUSH;
			if(seatNo==2)
				DataStore.getInstance().setRoyalFlush((DataStore.getInstance().getRoyalFlush(CasinoStore.getInstance().online)+1),CasinoStore.getInstance().online);
		}
		else if(straightFlush(cardsOnTable)){
			game.pokerHands[GameHands.STRAIGHT_FLUSH].add(index);
			hand=GameHands.STRAIGHT_FLUSH;
			if(seatNo==2)
				DataStore.getInstance().setStraightFlush((DataStore.getInstance().getStraightFlush(CasinoStore.getInstance().online)+1),CasinoStore.getInstance().online);

		}
		else if(fourOfAKind(cardsOnTable)){
			game.pokerHands[GameHands.FOUR_OF_A_KIND].add(index);
			hand=GameHands.FOUR_OF_A_KIND;
			if(seatNo==2)
				DataStore.getInstance().setFourOfAKind((DataStore.getInstance().getFourOfAKind(CasinoStore.getInstance().online)+1),CasinoStore.getInstance().online);

		}
		else if(fullHouse(cardsOnTable)){
			game.pokerHands[GameHands.FULL_HOUSE].add(index);
			hand=GameHands.FULL_HOUSE;
			if(seatNo==2)
				DataStore.getInstance().setFullHouse((DataStore.getInstance().getFullHouse(CasinoStore.getInstance().online)+1),CasinoStore.getInstance().online);

		}
		else if(flush(cardsOnTable)){
			game.pokerHands[GameHands.FLUSH].add(index);
			hand=GameHands.FLUSH;
			if(seatNo==2)
				DataStore.getInstance().setFlush((DataStore.getInstance().getFlush(CasinoStore.getInstance().online)+1),CasinoStore.getInstance().online);

		}
		else if(straight(cardsOnTable)){
			game.pokerHands[GameHands.STRAIGHT].add(index);
			hand=GameHands.STRAIGHT;
			if(seatNo==2)
				DataStore.getInstance().setStraight((DataStore.getInstance().getStraight(CasinoStore.getInstance().online)+1),CasinoStore.getInstance().online);

		}
		else if(threeOfAKind(cardsOnTable)){
			game.pokerHands[GameHands.THREE_OF_A_KIND].add(index);
			hand=GameHands.THREE_OF_A_KIND;
		}
		else if(twoPair(cardsOnTable)){
			game.pokerHands[GameHands.TWO_PAIR].add(index);
			hand=GameHands.TWO_PAIR;
		}
		else if(pair(cardsOnTable)){
			game.pokerHands[GameHands.PAIR].add(index);
			hand=GameHands.PAIR;
		}
		else{
			// No test matched, so fiveCards gets the five highest cards, ace first, and mainCards
			// stays empty, making getMainCardsSum 0.
			getFiveMaxCards(cardsOnTable);
			game.pokerHands[GameHands.HIGH_CARD].add(index);
			hand=GameHands.HIGH_CARD;
		}
	}
	/**
	 * Each pick skips cards already in fiveCards; with A,Q,9,7,5,3,2 it yields A,Q,9,7,5.
	 */
	private void getFiveMaxCards(Vector<Cards> cardsOnTable) {

		Cards[]allCardsIntoOrder =getAllCardsIntoOrder(cardsOnTable);
		for(int i=0;i<5;i++){
			fiveCards.add(getHighestCardNotAdded(allCardsIntoOrder));
		}

	}
	/**
	 * val(1, true) is 20 and val(1, false) is 1; all other values pass through.
	 */
	public static int val(int val,boolean aceHigh){
		if(val==1&&aceHigh){
			return 20;
		}
		return val;
	}
	/**
	 * Sums fiveCards with an ace as 20, or 1 when aceIsOne. A royal flush ace already has value 20
	 * and counts 20. Trace: flush A,K,9,6,4 sums 20+13+9+6+4 = 52.
	 */
	public int getSum() {
		int sum =0; 
		for(int i=0;i<fiveCards.size();i++){
			if(fiveCards.get(i).val!=1)
			{
				sum+=fiveCards.get(i).val;
			}
			else{
				if (aceIsOne) {
					sum++;

				}
				else{

					sum+=20;
				}
			}
		}
		return sum;
	}
	
	/**
	 * Same ace rule over mainCards: a pair of eights gives 16, a pair of aces 40; cardVal is not
	 * read.
	 */
	public int getMainCardsSum(int cardVal) {

		int sum =0; 
		for(int i=0;i<mainCards.size();i++){
			if(mainCards.get(i).val!=1)
			{
				sum+=mainCards.get(i).val;
			}
			else{
				if (aceIsOne) {
					sum++;

				}
				else{

					sum+=20;
				}
			}
		}
		return sum;
	}
	public String getHandName(Vector<Cards> cardsOnTable) {
		// Recomputes only when the table-card count changes, so repeated calls within one street
		// cost one evaluation.
		if(deckCards==cardsOnTable.size()){
			return getNameOfHand(handStrength);
		}
		deckCards=cardsOnTable.size();
		// With no table cards only a hole pair or a high card is possible.
		if(deckCards==0){
			if(cards.get(0).val==cards.get(1).val){
				handStrength=GameHands.PAIR;
			}
			else{
				handStrength=GameHands.HIGH_CARD;
			}
		}
		else{
			if(royalFlush(cardsOnTable)){
				handStrength=GameHands.ROYAL_FLUSH;
			}
			else if(straightFlush(cardsOnTable)){
				handStrength=GameHands.STRAIGHT_FLUSH;

			}
			else if(fourOfAKind(cardsOnTable)){
				handStrength=GameHands.FOUR_OF_A_KIND;

			}
			else if(fullHouse(cardsOnTable)){
				handStrength=GameHands.FULL_HOUSE;

			}
			else if(flush(cardsOnTable)){
				handStrength=GameHands.FLUSH;

			}
			else if(straight(cardsOnTable)){
				handStrength=GameHands.STRAIGHT;

			}
			else if(threeOfAKind(cardsOnTable)){
				handStrength=GameHands.THREE_OF_A_KIND;

			}
			else if(twoPair(cardsOnTable)){
				handStrength=GameHands.TWO_PAIR;

			}
			else if(pair(cardsOnTable)){
				handStrength=GameHands.PAIR;

			}
			else{
				handStrength=GameHands.HIGH_CARD;

			}
		}

		// getNameOfHand reads 0 as royal flush up to 9 as high card and returns null for any other
		// value.
		return getNameOfHand(handStrength);

	}
	
	/**
	 * Moves alpha by 0.005 per call between 0.2 and 0.99, so one sweep takes about 158 calls.
	 */
	public float getAlpha() {
		if(!increaseAlphaTimer.isTimerStarted()){
			increaseAlphaTimer.start();
		}
		else{
			if(increaseAlphaTimer.isTimeOver()){
				if(increaseAlpha){
					alpha+=0.005f;
					if(alpha>=0.99f){
						increaseAlpha=false;
					}
				}
				else{
					alpha-=0.005f;
					if(alpha<=0.2f){
						increaseAlpha=true;
					}
				}
			}
		}
		return alpha;
	}
	
	private String getNameOfHand(int strength) {
		switch(strength){
		case 0:
			return "ROYAL FLUSH";
		case 1:
			return "STRAIGHT FLUSH";
		case 2:
			return "FOUR OF A KIND";
		case 3:
			return "FULL HOUSE";
		case 4:
			return "FLUSH";
		case 5:
			return "STRAIGHT";
		case 6:
			return "THREE OF A KIND";
		case 7:
			return "TWO PAIRS";
		case 8:
			return "PAIR";
		case 9:
			return "HIGH CARD";
		}
		return null;
	}
	/**
	 * Always ALL_IN, whatever the cards.
	 */
	private int styleSuperMad() {
		return ALL_IN;
	}

}
