/*
 * Names seven poker mode constants, in declaration order.
 */
package com.talsavo.teenpatti1.games;

public enum PokerMode {

	Holdem, Sit_N_Go, All_In, Normal, Skip_Poker, All_In_Sit_N_Go, All_In_Holdem;

}
