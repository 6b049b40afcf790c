package com.zaltavia.statistics.core.listener;

/**
 * Told the new row count of a table after rows were added or removed.
 */
public interface StoreListener {

    void addCount(int count);

    void subtractCount(int count);
}
