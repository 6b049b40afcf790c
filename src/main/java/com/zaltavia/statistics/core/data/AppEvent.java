package com.zaltavia.statistics.core.data;

import android.content.Context;

import com.zaltavia.statistics.core.event.EventFactory;

import org.json.JSONObject;

import java.util.Map;

/**
 * What the app passed to onEvent; turned into a stored event on the worker thread.
 */
public class AppEvent implements EventFactory {

    private String id;
    private String label;
    private Map<String, Object> attributes;
    private long timeMillis;

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    @Override
    public com.zaltavia.statistics.core.event.AppEvent create(Context context) {
        String json = attributes == null ? null : new JSONObject(attributes).toString();
        return new com.zaltavia.statistics.core.event.AppEvent(id, label, json, timeMillis);
    }
}
