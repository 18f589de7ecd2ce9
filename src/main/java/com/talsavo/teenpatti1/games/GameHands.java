/*
 * Ranks players whose best hands fall in the same poker category. A caller adds indexes into the
 * player vector with add, then calls sort with the category constant and the last rank already
 * handed out. sort numbers players from prevRank+1 in insertion order and moves each newcomer up
 * past weaker hands. To do this it uses compare, which routes to one comparator per category that
 * reads the players' fiveCards or mainCards. Equal hands share one rank. sort reorders indexes in
 * place so stronger hands come first, and clear empties the list for reuse.
 */
package com.talsavo.teenpatti1.games;

import java.util.Vector;

public class GameHands{

	public static final int ROYAL_FLUSH=0;
	public static final int STRAIGHT_FLUSH = 1;
	public static final int FOUR_OF_A_KIND = 2;
	public static final int FULL_HOUSE = 3;
	public static final int FLUSH = 4;
	public static final int STRAIGHT = 5;
	public static final int THREE_OF_A_KIND = 6;
	public static final int TWO_PAIR = 7;
	public static final int PAIR = 8;
	public static final int HIGH_CARD = 9;
	public static final int FOLD = 10;

	/**
	 * Positions of this category's players in the vector given to sort; sort swaps entries so
	 * stronger hands move ahead, while tied hands keep their insertion order.
	 */
	Vector<Integer> indexes = new Vector<Integer>();

	public void add(int i) {
		indexes.add(i);
	}

	public int getSize() {
		return indexes.size();
	}

	public void clear() {
		indexes.clear();
	}

	/**
	 * Insertion-sorts the players in indexes and writes each one's rank; indexes must hold at
	 * least one entry, since position 0 is read unconditionally, and commonCards is not read.
	 * Example with prevRank 2 and A, B, C added in order, A and B tied, C strongest: A gets 3; B
	 * gets 4, ties A and drops to 3; C gets 4, beats B and then A, swapping up each time, so ranks
	 * end C 3, A 4, B 4 and 4 is returned.
	 */
	public int sort(Vector<Player> p, Vector<Cards> commonCards, int hand, int prevRank){
		System.out.println("GameHands.sort()"+hand);
		int currentRank=prevRank+1;

		//Assigning rank to First player
		p.get(indexes.get(0)).rank= currentRank;

		//Assigning rank to rest of players
		//Comparing current player with the previous player if they've the same hand
		for(int i=1;i<indexes.size();i++){
			// Royal flushes all tie, so every one of these players shares the first rank and no
			// comparison runs.
			if(hand==ROYAL_FLUSH){
				p.get(indexes.get(i)).rank= currentRank;
			}else{
				currentRank++;
				p.get(indexes.get(i)).rank= currentRank;
				// Each newcomer starts one rank below the last and is first compared with the
				// player directly above it, at i-1.
				Decision dec= compare(p,hand,i);
				if(dec ==Decision.CHANGE){
					int j=i;
					// Bubbles the newcomer up: at each step j it is compared with the player at
					// j-1, takes that player's rank, and pushes that player one below it.
					while(j>0){
						dec=compare(p,hand,j);
						if(dec==Decision.CHANGE){
							p.get(indexes.get(j)).rank=p.get(indexes.get(j-1)).rank;
							// Reads the rank just copied into position j, so the displaced player
							// lands exactly one rank lower than the newcomer.
							p.get(indexes.get(j-1)).rank=p.get(indexes.get(j)).rank+1;
							// Swaps the two entries: set on j-1 stores the newcomer there and
							// returns the old occupant, which the outer set writes into j.
							indexes.set(j, indexes.set(j-1, indexes.get(j)));
							j--;
						}else if(dec==Decision.EQUAL){
							// The tie shares the rank above, so the players below move back up
							// one and the rank just used is given back.
							p.get(indexes.get(j)).rank=p.get(indexes.get(j-1)).rank;
							for(int k=j+1;k<=i;k++){
								p.get(indexes.get(k)).rank--;
							}
							currentRank--;
							break;
						}else{
							break;
						}
					}
				}else if(dec ==Decision.EQUAL){
					// A tie with the player above shares that rank and hands back the one just
					// taken, so the next newcomer reuses it.
					p.get(indexes.get(i)).rank=p.get(indexes.get(i-1)).rank;
					currentRank--;
				}
			}
		}
		// The last rank used; passing it as prevRank to a later call keeps the numbering
		// continuous across categories.
		return currentRank;
	}

	/**
	 * CHANGE means the hand at position i beats the one at i-1, NO_CHANGE that it loses, EQUAL
	 * that they tie.
	 */
	private static enum Decision{
		CHANGE, NO_CHANGE, EQUAL
	}

	/**
	 * Picks the comparator for the category; ROYAL_FLUSH, FOLD and any other value return null,
	 * which sort treats like NO_CHANGE because neither of its branches matches.
	 */
	private Decision compare(Vector<Player> p, int hand, int i){
		if(hand==STRAIGHT_FLUSH){
			return compareStraightFlush(p, hand, i);
		}
		else if(hand==FOUR_OF_A_KIND){
			return compareFourOfAKind(p, hand, i);
		}
		else if(hand==FULL_HOUSE){
			return compareFullHouse(p, hand, i);
		}
		else if(hand==FLUSH){
			return compareFlush(p, hand, i);
		}
		else if(hand==STRAIGHT){
			return compareStraight(p, hand, i);
		}
		else if(hand==THREE_OF_A_KIND){
			return compareThreeOfAKind(p, hand, i);
		}
		else if(hand==TWO_PAIR){
			return compareTwoPairs(p, hand, i);
		}
		else if(hand==PAIR){
			return comparePair(p, hand, i);
		}
		else if(hand==HIGH_CARD){
			return compareHighCard(p, hand, i);
		}
		return null;
	}

	/**
	 * Compares positions 0 through 4 with Player.val(..., true), the ace-high valuation, and the
	 * first position that differs decides; five equal values tie.
	 */
	private Decision compareHighCard(Vector<Player> p, int hand, int i) {
		for(int j=0;j<5;j++){
			//to determine which one is bigger (1 or 14)?
			if(Player.val(p.get(indexes.get(i)).fiveCards.get(j).val,true)
			 > Player.val(p.get(indexes.get(i-1)).fiveCards.get(j).val,true)){
				return Decision.CHANGE;
			}else if(Player.val(p.get(indexes.get(i)).fiveCards.get(j).val,true)
			 < Player.val(p.get(indexes.get(i-1)).fiveCards.get(j).val,true)){
				return Decision.NO_CHANGE;
			}
		}
		return Decision.EQUAL;
	}

	/**
	 * Position 0 is compared as the pair; if those match, positions 2 to 4 break the tie in order,
	 * and position 1 is never read.
	 */
	private Decision comparePair(Vector<Player> p, int hand, int i) {
		if(Player.val(p.get(indexes.get(i)).fiveCards.get(0).val,true)
		 > Player.val(p.get(indexes.get(i-1)).fiveCards.get(0).val,true)){
			return Decision.CHANGE;
		}else if(Player.val(p.get(indexes.get(i)).fiveCards.get(0).val,true) 
		== Player.val(p.get(indexes.get(i-1)).fiveCards.get(0).val,true)){
			for(int j=2;j<5;j++){
				if(Player.val(p.get(indexes.get(i)).fiveCards.get(j).val,true)
				 > Player.val(p.get(indexes.get(i-1)).fiveCards.get(j).val,true)){
					return Decision.CHANGE;
				}else if(Player.val(p.get(indexes.get(i)).fiveCards.get(j).val,true)
				 < Player.val(p.get(indexes.get(i-1)).fiveCards.get(j).val,true)){
					return Decision.NO_CHANGE;
				}
			}
		}else if( Player.val(p.get(indexes.get(i)).fiveCards.get(0).val,true)
		 < Player.val(p.get(indexes.get(i-1)).fiveCards.get(0).val,true)){
			return Decision.NO_CHANGE;
		}
		return Decision.EQUAL;
	}

	/**
	 * Compares position 0, then position 2, then the last card, stopping at the first difference;
	 * a lower value at any step falls through to NO_CHANGE, and only equality at all three gives
	 * EQUAL. Each outcome is logged with both seat numbers.
	 */
	private Decision compareTwoPairs(Vector<Player> p, int hand, int i) {
		if(Player.val(p.get(indexes.get(i)).fiveCards.get(0).val,true)
		 > Player.val(p.get(indexes.get(i-1)).fiveCards.get(0).val,true)){
			System.out.println("1> Comparing "+p.get(indexes.get(i)).seatNo+" and "+p.get(indexes.get(i-1)).seatNo);
			return Decision.CHANGE;
		}else if(Player.val(p.get(indexes.get(i)).fiveCards.get(0).val,true) 
		== Player.val(p.get(indexes.get(i-1)).fiveCards.get(0).val,true)){
			if(Player.val(p.get(indexes.get(i)).fiveCards.get(2).val,true)
			 > Player.val(p.get(indexes.get(i-1)).fiveCards.get(2).val,true)){
				System.out.println("2> Comparing "+p.get(indexes.get(i)).seatNo+" and "+p.get(indexes.get(i-1)).seatNo);
				return Decision.CHANGE;
			}else if(Player.val(p.get(indexes.get(i)).fiveCards.get(2).val,true)
			 == Player.val(p.get(indexes.get(i-1)).fiveCards.get(2).val,true)){
					if(Player.val(p.get(indexes.get(i)).fiveCards.lastElement().val,true)
					 > Player.val(p.get(indexes.get(i-1)).fiveCards.lastElement().val,true)){
						System.out.println("3> Comparing "+p.get(indexes.get(i)).seatNo+" and "+p.get(indexes.get(i-1)).seatNo);
						return Decision.CHANGE;
					}else if(Player.val(p.get(indexes.get(i)).fiveCards.lastElement().val,true)
					 == Player.val(p.get(indexes.get(i-1)).fiveCards.lastElement().val,true)){
								System.out.println("4> Comparing "+p.get(indexes.get(i)).seatNo+" and "+p.get(indexes.get(i-1)).seatNo);
						
						return Decision.EQUAL;
					}
			}
		}
		System.out.println("5> Comparing "+p.get(indexes.get(i)).seatNo+" and "+p.get(indexes.get(i-1)).seatNo);
		return Decision.NO_CHANGE;
	}

	/**
	 * Position 0 decides first; on equal values positions 3 and 4 break the tie, and positions 1
	 * and 2 are not read.
	 */
	private Decision compareThreeOfAKind(Vector<Player> p, int hand, int i) {
		if(Player.val(p.get(indexes.get(i)).fiveCards.get(0).val,true)
		 > Player.val(p.get(indexes.get(i-1)).fiveCards.get(0).val,true)){
			return Decision.CHANGE;
		}else if(Player.val(p.get(indexes.get(i)).fiveCards.get(0).val,true) 
		== Player.val(p.get(indexes.get(i-1)).fiveCards.get(0).val,true)){
			for(int j=3;j<5;j++){
				if(Player.val(p.get(indexes.get(i)).fiveCards.get(j).val,true)
				 > Player.val(p.get(indexes.get(i-1)).fiveCards.get(j).val,true)){
					return Decision.CHANGE;
				}else if(Player.val(p.get(indexes.get(i)).fiveCards.get(j).val,true)
				 < Player.val(p.get(indexes.get(i-1)).fiveCards.get(j).val,true)){
					return Decision.NO_CHANGE;
				}
			}
		}else if( Player.val(p.get(indexes.get(i)).fiveCards.get(0).val,true)
		 < Player.val(p.get(indexes.get(i-1)).fiveCards.get(0).val,true)){
			return Decision.NO_CHANGE;
		}
		return Decision.EQUAL;
	}

	/**
	 * Walks from the last card back to the first, valuing each hand with its own player's aceIsOne
	 * setting, so the ace of a wheel counts as 1.
	 */
	private Decision compareStraight(Vector<Player> p, int hand, int i) {

		// The loop length comes from the newcomer's hand, so the other player's fiveCards must
		// hold at least as many cards.
		for(int j=p.get(indexes.get(i)).fiveCards.size()-1;j>=0;j--){
			if(Player.val(p.get(indexes.get(i)).fiveCards.get(j).val,!p.get(indexes.get(i)).aceIsOne)
			 > Player.val(p.get(indexes.get(i-1)).fiveCards.get(j).val,!p.get(indexes.get(i-1)).aceIsOne)){
				return Decision.CHANGE;
			}else if(Player.val(p.get(indexes.get(i)).fiveCards.get(j).val,!p.get(indexes.get(i)).aceIsOne)
			 < Player.val(p.get(indexes.get(i-1)).fiveCards.get(j).val,!p.get(indexes.get(i-1)).aceIsOne)){
				return Decision.NO_CHANGE;
			}
		}
		return Decision.EQUAL;

	}

	/**
	 * Compares card values with the ace high, as flush sorts them, from the last (highest) card
	 * back to the first.
	 */
	private Decision compareFlush(Vector<Player> p, int hand, int i) {

		for(int j=p.get(indexes.get(i)).fiveCards.size()-1;j>=0;j--){
			if(Player.val(p.get(indexes.get(i)).fiveCards.get(j).val,true) > Player.val(p.get(indexes.get(i-1)).fiveCards.get(j).val,true)){
				return Decision.CHANGE;
			}else if(Player.val(p.get(indexes.get(i)).fiveCards.get(j).val,true) < Player.val(p.get(indexes.get(i-1)).fiveCards.get(j).val,true)){
				return Decision.NO_CHANGE;
			}
		}
		return Decision.EQUAL;
	}

	/**
	 * Reads mainCards rather than fiveCards: the first card is compared, then the last, and a
	 * lower value at either step falls through to NO_CHANGE.
	 */
	private Decision compareFullHouse(Vector<Player> p, int hand, int i) {

		if(Player.val(p.get(indexes.get(i)).mainCards.get(0).val,true)
		 > Player.val(p.get(indexes.get(i-1)).mainCards.get(0).val,true)){
			return Decision.CHANGE;
		}else if(Player.val(p.get(indexes.get(i)).mainCards.get(0).val,true)
		 == Player.val(p.get(indexes.get(i-1)).mainCards.get(0).val,true)){
			if(Player.val(p.get(indexes.get(i)).mainCards.lastElement().val,true)
			 > Player.val(p.get(indexes.get(i-1)).mainCards.lastElement().val,true)){
				return Decision.CHANGE;
			}else if(Player.val(p.get(indexes.get(i)).mainCards.lastElement().val,true)
			 == Player.val(p.get(indexes.get(i-1)).mainCards.lastElement().val,true)){
				return Decision.EQUAL;
			}
		}
		return Decision.NO_CHANGE;
	}

	/**
	 * Compares the first card of mainCards, then the last card of fiveCards; a lower value at
	 * either step falls through to NO_CHANGE.
	 */
	private Decision compareFourOfAKind(Vector<Player> p, int hand, int i) {
		if(Player.val(p.get(indexes.get(i)).mainCards.get(0).val,true)
		 > Player.val(p.get(indexes.get(i-1)).mainCards.get(0).val,true)){
			return Decision.CHANGE;
		}else if(Player.val(p.get(indexes.get(i)).mainCards.get(0).val,true)
		 == Player.val(p.get(indexes.get(i-1)).mainCards.get(0).val,true)){
			if(Player.val(p.get(indexes.get(i)).fiveCards.lastElement().val,true)
			 > Player.val(p.get(indexes.get(i-1)).fiveCards.lastElement().val,true)){
				return Decision.CHANGE;
			}else if(Player.val(p.get(indexes.get(i)).fiveCards.lastElement().val,true)
			 == Player.val(p.get(indexes.get(i-1)).fiveCards.lastElement().val,true)){
				return Decision.EQUAL;
			}
		}
		return Decision.NO_CHANGE;
	}

	/**
	 * Compares raw values from the last (lowest) card back to the first, so the ace of a five-high
	 * straight flush counts as 1.
	 */
	private Decision compareStraightFlush(Vector<Player> p, int hand, int i) {
		// Example: a hand whose last card is the ace loses at the very first step to one whose
		// last card is a 2, since 1 is less than 2.
		for(int j=p.get(indexes.get(i)).fiveCards.size()-1;j>=0;j--){
			if(p.get(indexes.get(i)).fiveCards.get(j).val > p.get(indexes.get(i-1)).fiveCards.get(j).val){
				return Decision.CHANGE;
			}else if(p.get(indexes.get(i)).fiveCards.get(j).val < p.get(indexes.get(i-1)).fiveCards.get(j).val){
				return Decision.NO_CHANGE;
			}
		}
		return Decision.EQUAL;
	}

	/**
	 * Maps the category constants 0 to 9 to display names; FOLD and any other value give null.
	 */
	public static String getHandName(int hand){
		switch(hand){
		case 0:	return "ROYAL FLUSH";
		case 1:	return "STRAIGHT FLUSH";
		case 2:	return "FOUR OF A KIND";
		case 3:	return "FULL HOUSE";
		case 4:	return "FLUSH";
		case 5:	return "STRAIGHT";
		case 6:	return "THREE OF A KIND";
		case 7:	return "TWO PAIRS";
		case 8:	return "PAIR";
		case 9:	return "HIGH CARDS";
		}
		return null;
	}

}
