/*
 * Holds String constants whose values are the lowercase constant name without _KEY, grouped in a,
 * i, b, e and h numbered series plus single-letter keys.
 */
package com.obtatec.client.business.statistics;

public final class MetricKeys {

    public static final String A1_KEY="a1";

	public static final String A2_KEY="a2";
	
	public static final String A3_KEY="a3";
	
	public static final String I1_KEY="i1";
	
	public static final String I2_KEY="i2";
	
	public static final String I3_KEY="i3";
	
	public static final String I4_KEY="i4";
	
	public static final String I5_KEY="i5";
	
	public static final String I6_KEY="i6";
	
	public static final String B1_KEY="b1";
	
	public static final String B2_KEY="b2";
	
	/**
	 * C_KEY, D_KEY, F_KEY and G_KEY carry a bare letter with no digit, unlike the numbered series
	 * around them.
	 */
	public static final String C_KEY="c";
	
	public static final String D_KEY="d";

	public static final String E1_KEY="e1";

	public static final String E2_KEY="e2";
	
	public static final String E3_KEY="e3";

	public static final String E4_KEY="e4";

	public static final String F_KEY="f";
	
	public static final String G_KEY="g";
	
	public static final String H1_KEY="h1";
	
	public static final String H2_KEY="h2";
	
	public static final String H3_KEY="h3";
	
	public static final String H4_KEY="h4";
	
	public static final String H5_KEY="h5";
	
	public static final String H6_KEY="h6";

	public static final String B3_KEY="b3";
}
