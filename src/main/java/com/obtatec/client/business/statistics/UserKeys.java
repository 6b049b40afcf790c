/*
 * Holds five String constants, u1 to u5, each matching its constant name in lowercase.
 */
package com.obtatec.client.business.statistics;

public final class UserKeys {
    public static final String U1_KEY="u1";
    public static final String U2_KEY="u2";
    public static final String U3_KEY="u3";
    public static final String U4_KEY="u4";
	public static final String U5_KEY="u5";
}
