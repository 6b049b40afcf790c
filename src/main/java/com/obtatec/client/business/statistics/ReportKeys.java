/*
 * Holds String constants y and z1 to z5, each matching its constant name in lowercase.
 */
package com.obtatec.client.business.statistics;

public final class ReportKeys {

	
	public static final String Y_KEY = "y";
	public static final String Z1_KEY = "z1";
	public static final String Z2_KEY = "z2";
	
	public static final String Z3_KEY = "z3";
	
	public static final String Z4_KEY = "z4";
	public static final String Z5_KEY = "z5";
}
