package com.zaltavia.statistics.core;

import com.zaltavia.statistics.core.listener.StoreListener;

/**
 * Uploads once enough custom events are waiting.
 */
class ManagerStoreListener implements StoreListener {

    static final int UPLOAD_THRESHOLD = 50;

    private final StatisticsManager manager;

    ManagerStoreListener(StatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public void addCount(int count) {
        if (count >= UPLOAD_THRESHOLD) {
            manager.uploadIfNeeded();
        }
    }

    @Override
    public void subtractCount(int count) {
    }
}
