/*
 * Holds String constants whose values are the lowercase form of their names without the _KEY
 * suffix, in j, k and l numbered series plus m1.
 */
package com.obtatec.client.business.statistics;

/**
 * The class is final and has only static constants, so nothing needs to construct or extend it.
 */
public final class ConfigKeys {

	public static final String J1_KEY="j1";
	public static final String J2_KEY="j2";
	public static final String J3_KEY="j3";
	public static final String K1_KEY="k1";
	public static final String K2_KEY="k2";
	public static final String K3_KEY="k3";
	
	public static final String K4_KEY="k4";
	public static final String K5_KEY="k5";
	public static final String K6_KEY="k6";
	public static final String K7_KEY="k7";
	
	public static final String L1_KEY="l1";
	public static final String L2_KEY="l2";
	public static final String L3_KEY="l3";
	
	public static final String L4_KEY="l4";
	public static final String L5_KEY="l5";
	public static final String L6_KEY="l6";
	public static final String L7_KEY="l7";
	public static final String M1_KEY="m1";

}
