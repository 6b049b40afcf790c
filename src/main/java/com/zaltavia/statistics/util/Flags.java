package com.zaltavia.statistics.util;

/**
 * Switches of the SDK build.
 */
public final class Flags {

    /**
     * When true, uploads also need the user's consent to the user improvement programme, asked
     * from the customer service app through com.obtatec.statistics.aidl (see OptOutChecker).
     */
    public static volatile boolean userImprovement = false;

    private Flags() {
    }
}
