/*
 * Pairs a wall-clock time in milliseconds with a nanosecond reading; only the nanosecond value has
 * an accessor here.
 */
package com.zaltavia.statistics.core;

public class Timestamps {

    protected long millis;
    protected long nanos;

    public Timestamps(long millis, long nanos) {
        this.millis = millis;
        this.nanos = nanos;
    }

    public long nanos() {
        return nanos;
    }
}
