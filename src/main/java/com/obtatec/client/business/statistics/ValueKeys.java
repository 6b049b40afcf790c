package com.obtatec.client.business.statistics;

/**
 * Holds the two String constants w and w1.
 */
public final class ValueKeys {

	public static final String W_KEY = "w";
	public static final String W1_KEY = "w1";
}
