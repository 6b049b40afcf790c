package com.obtatec.framework.model.bean;

import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The parameter and result bean of the framework: a map of names to values with typed getters.
 * A getter whose value is missing or of another type gives the type's empty value.
 */
public class MyBean extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public MyBean(int initialCapacity) {
		super(initialCapacity);
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	public String getString(String key, String defaultValue) {
		String value = getString(key);
		return value == null ? defaultValue : value;
	}

	public int getInt(String key) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return value == null ? 0 : Integer.parseInt(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public long getLong(String key) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return value == null ? 0L : Long.parseLong(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	/** A stored JSONObject, or one parsed from stored JSON text; null otherwise. */
	public JSONObject getJSONObject(String key) {
		Object value = get(key);
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		if (value instanceof String) {
			try {
				return new JSONObject((String) value);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/** The cache type stored under key; noneCache when there is none. */
	public CacheType getCacheType(String key) {
		Object value = get(key);
		if (value instanceof CacheType) {
			return (CacheType) value;
		}
		if (value instanceof String) {
			try {
				return CacheType.valueOf((String) value);
			} catch (IllegalArgumentException e) {
				return CacheType.noneCache;
			}
		}
		return CacheType.noneCache;
	}
}
