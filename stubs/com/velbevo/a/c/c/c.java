// Stand-in for the obfuscated velbevo ad core (com.velbevo.a.*, not served): string key/value data
// (request parameters, or a store of responses by request tag).
package com.velbevo.a.c.c;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class c {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public synchronized void put(String key, String value) {
        values.put(key, value);
    }

    /** The value under key parsed as a JSON object; null when missing or not JSON. */
    public synchronized JSONObject z(String key) {
        String value = values.get(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized Map<String, String> all() {
        return new LinkedHashMap<String, String>(values);
    }
}
