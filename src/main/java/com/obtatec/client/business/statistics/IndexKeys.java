/*
 * Holds the digits 0 to 7 as String constants, each INDEX_n equal to the text of n, for code that
 * needs these indexes as Strings.
 */
package com.obtatec.client.business.statistics;

public final class IndexKeys {

	public static final String INDEX_0 = "0";
	public static final String INDEX_1 = "1";
	public static final String INDEX_2 = "2";
	public static final String INDEX_3 = "3";
	public static final String INDEX_4 = "4";
	public static final String INDEX_5 = "5";
	public static final String INDEX_6 = "6";
	public static final String INDEX_7 = "7";
	
}
