package com.zaltavia.statistics.core.event;

import android.content.ContentValues;

/**
 * A row of one of the statistics tables.
 */
public interface Event {

    /**
     * Column values to store, without _id.
     */
    ContentValues toValues();

    /**
     * One of EventTypes.
     */
    int getType();
}
