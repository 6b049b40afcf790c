package com.obtatec.framework.operation.image;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits a JSONArray in place: insert, append, remove and clear.
 */
public class JsonArrayEditor {
    private final JSONArray array;

    public JsonArrayEditor(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public void append(JSONObject item) {
        array.put(item);
    }

    /** Puts item at index, moving the items from there one place on. */
    public void insert(int index, JSONObject item) {
        try {
            for (int i = array.length(); i > index; i--) {
                array.put(i, array.get(i - 1));
            }
            array.put(index, item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void remove(int index) {
        array.remove(index);
    }

    public void clear() {
        while (array.length() > 0) {
            array.remove(array.length() - 1);
        }
    }
}
