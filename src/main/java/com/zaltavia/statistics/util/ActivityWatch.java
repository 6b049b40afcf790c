package com.zaltavia.statistics.util;

/**
 * Whether sessions are followed through the activity lifecycle of the activities declared in the
 * manifest.
 */
public final class ActivityWatch {

    private static volatile boolean enabled = true;

    private ActivityWatch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
