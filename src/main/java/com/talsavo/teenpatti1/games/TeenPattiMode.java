/*
 * Names two Teen Patti mode constants, in declaration order.
 */
package com.talsavo.teenpatti1.games;

public enum TeenPattiMode {
	
	LIMIT, NO_LIMIT;

}
