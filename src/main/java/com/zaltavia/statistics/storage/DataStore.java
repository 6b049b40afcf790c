package com.zaltavia.statistics.storage;

import android.content.Context;

import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.core.data.ActivityRecord;
import com.zaltavia.statistics.core.event.Event;
import com.zaltavia.statistics.core.listener.StoreListener;
import com.zaltavia.statistics.database.StatisticsStore;
import com.zaltavia.statistics.manager.EventStorage;

/**
 * Process-wide access to the statistics database.
 */
public final class DataStore {

    private static volatile DataStore instance;
    private final EventStorage storage;

    private DataStore(Context context) {
        storage = new StatisticsStore(context);
    }

    public static synchronized DataStore getInstance(Context context) {
        if (instance == null) {
            instance = new DataStore(context);
        }
        return instance;
    }

    public EventStorage getStorage() {
        return storage;
    }

    public void registerListener(int type, StoreListener listener) {
        storage.setListener(type, listener);
    }

    public void insert(Event event) {
        storage.insert(event);
    }

    /**
     * Writes the record over the newest activity row, which is the one inserted at its start.
     */
    public void save(ActivityRecord record) {
        storage.updateLast(EventTypes.ACTIVITY, record.toValues());
    }
}
