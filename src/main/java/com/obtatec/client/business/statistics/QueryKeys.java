/*
 * Holds String constants q1 to q4, t1, r1, r2 and s, each matching its constant name in lowercase.
 */
package com.obtatec.client.business.statistics;

public final class QueryKeys {

	public static final String Q1_KEY = "q1";
	public static final String Q2_KEY = "q2";
	public static final String Q3_KEY = "q3";
	public static final String Q4_KEY = "q4";
	public static final String T1_KEY = "t1";
	public static final String R1_KEY = "r1";

	public static final String R2_KEY = "r2";
	public static final String S_KEY = "s";
}
