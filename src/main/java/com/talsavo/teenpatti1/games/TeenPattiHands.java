/*
 * Ranks Teen Patti players who hold the same hand category, with the same insertion scheme as the
 * poker ranking. Indexes into the TeenPattiPlayer vector are added first. sort then gives
 * consecutive ranks from prevRank+1, moves stronger players up, lets ties share a rank, and
 * returns the last rank used. Pairs compare by pair value, then by kicker; every other category
 * compares the three values from getHighestCardVal in order.
 */
package com.talsavo.teenpatti1.games;

import java.util.Vector;

class TeenPattiHands {

	public static final int TRAIL = 1;
	public static final int PURE_SEQUENCE = 2;
	public static final int SEQUENCE = 3;
	public static final int COLOR = 4;
	public static final int PAIR = 5;
	public static final int HIGHCARD = 6;

	/**
	 * Positions into the TeenPattiPlayer vector; sort reorders them so stronger hands come first.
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

	public int sort(Vector<TeenPattiPlayer> p, Vector<Cards> commonCards, int hand, int prevRank){

		System.out.println("GameHands.sort()"+hand);

		int currentRank=prevRank+1;

		//Assigning rank to First player
		p.get(indexes.get(0)).rank=currentRank;

		// Unlike the poker ranking, no category skips comparison, so TRAIL hands are compared card
		// by card as well.
		for(int i=1;i<indexes.size();i++){
			currentRank++;
			p.get(indexes.get(i)).rank= currentRank;
			Decision dec= compare(p,hand,i);
			if(dec ==Decision.CHANGE){
				int j=i;
				while(j>0){
					dec=compare(p,hand,j);
					if(dec==Decision.CHANGE){
						p.get(indexes.get(j)).rank=p.get(indexes.get(j-1)).rank;
						p.get(indexes.get(j-1)).rank=p.get(indexes.get(j)).rank+1;
						// Swap idiom: the inner set returns the old occupant of j-1, which the
						// outer set writes into j.
						indexes.set(j, indexes.set(j-1, indexes.get(j)));
						j--;
					}else if(dec==Decision.EQUAL){
						// The tie shares the rank above, so the players below move back up one
						// and the rank just used is given back.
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
				p.get(indexes.get(i)).rank=p.get(indexes.get(i-1)).rank;
				currentRank--;
			}
		}

		return currentRank;
	}

	private static enum Decision{
		CHANGE, NO_CHANGE, EQUAL
	}

	/**
	 * Every category other than PAIR, TRAIL included, is settled by compareCard; the decision is
	 * also printed.
	 */
	private Decision compare(Vector<TeenPattiPlayer> p, int hand, int i){

		if(hand!=PAIR){
			Decision dec= compareCard(p, indexes.get(i), indexes.get(i-1));
			System.out.println(dec);
			return dec;
		}else{
			Decision dec= comparePair(p, indexes.get(i), indexes.get(i-1));
			System.out.println(dec);
			return dec;
		}

	}

	/**
	 * The pair value decides first; the unpaired card (getKickerVal) breaks a tie.
	 */
	private Decision comparePair(Vector<TeenPattiPlayer> p, int index1, int index2) {
		System.out.println("Comparing Pair"+index1+" and "+index2);

		if(p.get(index1).getPairVal()>p.get(index2).getPairVal()){
			return Decision.CHANGE;
		}else if(p.get(index1).getPairVal()==p.get(index2).getPairVal()){
			if(p.get(index1).getKickerVal()>p.get(index2).getKickerVal()){
				return Decision.CHANGE;
			}else if(p.get(index1).getKickerVal()<p.get(index2).getKickerVal()){
				return Decision.NO_CHANGE;
			}else if(p.get(index1).getKickerVal()==p.get(index2).getKickerVal()){
				return Decision.EQUAL;

			}
		}else if(p.get(index1).getPairVal()<p.get(index2).getPairVal()){
			return Decision.NO_CHANGE;
		}
		return Decision.EQUAL;
	}

	/**
	 * Compares getHighestCardVal(0), (1) and (2) of both players in turn, and the first difference
	 * decides. Example: values 12, 9, 4 against 12, 9, 3 give CHANGE at the third step, and equal
	 * values at all three give EQUAL.
	 */
	private Decision compareCard(Vector<TeenPattiPlayer> p, int index1, int index2) {
		System.out.println("Comparing "+index1+" and "+index2);
		for(int i=0;i<3;i++){
			if(p.get(index1).getHighestCardVal(i)>p.get(index2).getHighestCardVal(i)){
				return Decision.CHANGE;
			}else if(p.get(index1).getHighestCardVal(i)<p.get(index2).getHighestCardVal(i)){
				return Decision.NO_CHANGE;
			}
		}
		return Decision.EQUAL;
	}

}
