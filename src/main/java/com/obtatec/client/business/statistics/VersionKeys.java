package com.obtatec.client.business.statistics;

/**
 * Holds a single String constant whose value is v.
 */
public final class VersionKeys {
    public static final String V_KEY="v";
}
