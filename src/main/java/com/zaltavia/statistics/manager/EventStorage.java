package com.zaltavia.statistics.manager;

import android.content.ContentValues;

import com.zaltavia.statistics.core.event.Event;
import com.zaltavia.statistics.core.listener.StoreListener;

import java.util.List;

/**
 * Where events are kept until they are uploaded. Types are EventTypes.
 */
public interface EventStorage {

    void clearAll();

    void updateLast(int type, ContentValues values);

    void setListener(int type, StoreListener listener);

    void insert(Event event);

    int countRecords(int type);

    boolean deleteUploaded(int type, long lastRowID);

    Event loadLast(int type);

    List<Event> loadAll(int type);
}
