/*
 * Holds four String constants, x1 to x4, each matching its constant name in lowercase.
 */
package com.obtatec.client.business.statistics;

public final class ExtraKeys {
	public static final String X1_KEY = "x1";
	public static final String X2_KEY = "x2";
	
	public static final String X3_KEY = "x3";
	
	public static final String X4_KEY = "x4";
}
