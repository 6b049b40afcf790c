package com.obtatec.client.business.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stored state of the "attention" (followed shop platforms) page, of the splash loading info and of
 * the cached home blocks.
 * <ul>
 * <li>Followed platforms: a JSON array of platform objects, one per "name"; names the user removed
 * are kept apart so that server lists do not bring them back.</li>
 * <li>Loading info: the server's "loading_info" object (img_url, url) and the day it was saved.</li>
 * <li>Cached blocks: a block's JSON is kept under its key once its image has loaded.</li>
 * </ul>
 */
public class AttentionStore {
    private static final String TAG = "AttentionStore";
    private static final String PREFS_NAME = "attention";
    private static final String KEY_LIST = "attention_list";
    private static final String KEY_DELETED = "deleted_names";
    private static final String KEY_LOADING_INFO = "loading_info";
    private static final String KEY_LOADING_DATE = "loading_info_date";
    private static final String KEY_CACHED_KEYS = "cached_keys";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static JSONArray readArray(SharedPreferences prefs, String key) {
        try {
            return new JSONArray(prefs.getString(key, "[]"));
        } catch (JSONException e) {
            LogUtil.loge(TAG, "bad " + key, e);
            return new JSONArray();
        }
    }

    private static int indexOfName(JSONArray array, String name) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            String itemName = item != null ? item.optString("name") : array.optString(i);
            if (name.equals(itemName)) {
                return i;
            }
        }
        return -1;
    }

    // ---- followed platforms --------------------------------------------------------------------

    /** The followed platforms, in the order they were added. */
    public static synchronized JSONArray getAttentionList(Context context) {
        return readArray(prefs(context), KEY_LIST);
    }

    /** Follows the platform; one already followed under its name is left as it is. */
    public static synchronized void addAttention(Context context, JSONObject platform) {
        JSONArray list = getAttentionList(context);
        if (indexOfName(list, platform.optString("name")) < 0) {
            list.put(platform);
            prefs(context).edit().putString(KEY_LIST, list.toString()).apply();
        }
    }

    public static synchronized boolean hasAttention(Context context, JSONObject platform) {
        return indexOfName(getAttentionList(context), platform.optString("name")) >= 0;
    }

    /** Replaces the followed platform of the same name with this one (e.g. its new "flag"). */
    public static synchronized void updateAttention(Context context, JSONObject platform) {
        JSONArray list = getAttentionList(context);
        int index = indexOfName(list, platform.optString("name"));
        if (index >= 0) {
            try {
                list.put(index, platform);
            } catch (JSONException e) {
                LogUtil.loge(TAG, "update", e);
            }
            prefs(context).edit().putString(KEY_LIST, list.toString()).apply();
        }
    }

    public static synchronized boolean isDeleted(Context context, String name) {
        return indexOfName(readArray(prefs(context), KEY_DELETED), name) >= 0;
    }

    public static synchronized void markDeleted(Context context, String name) {
        JSONArray deleted = readArray(prefs(context), KEY_DELETED);
        if (indexOfName(deleted, name) < 0) {
            deleted.put(name);
            prefs(context).edit().putString(KEY_DELETED, deleted.toString()).apply();
        }
    }

    public static synchronized void unmarkDeleted(Context context, String name) {
        JSONArray deleted = readArray(prefs(context), KEY_DELETED);
        int index = indexOfName(deleted, name);
        if (index >= 0) {
            deleted.remove(index);
            prefs(context).edit().putString(KEY_DELETED, deleted.toString()).apply();
        }
    }

    // ---- splash loading info -------------------------------------------------------------------

    /** Keeps the server's loading info and the day it came; a null info keeps nothing. */
    public static void saveLoadingInfo(Context context, JSONObject info) {
        if (info == null) {
            return;
        }
        prefs(context).edit().putString(KEY_LOADING_INFO, info.toString())
                .putString(KEY_LOADING_DATE, CommonUtils.getTodayDate()).apply();
    }

    /** The day ("yyyy-MM-dd") the loading info was saved; "" before the first. */
    public static String getLoadingInfoDate(Context context) {
        return prefs(context).getString(KEY_LOADING_DATE, "");
    }

    private static JSONObject getLoadingInfo(Context context) {
        try {
            return new JSONObject(prefs(context).getString(KEY_LOADING_INFO, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The splash image of the loading info; "" when there is none. */
    public static String getSplashImageUrl(Context context) {
        return getLoadingInfo(context).optString("img_url");
    }

    /** The page the splash image opens; "" when there is none. */
    public static String getSplashJumpUrl(Context context) {
        return getLoadingInfo(context).optString("url");
    }

    // ---- cached blocks -------------------------------------------------------------------------

    /** Records key among the cached blocks of these preferences. */
    public static void saveListDataToSP(String key, SharedPreferences preferences) {
        JSONArray keys = readArray(preferences, KEY_CACHED_KEYS);
        if (indexOfName(keys, key) < 0) {
            keys.put(key);
            preferences.edit().putString(KEY_CACHED_KEYS, keys.toString()).apply();
        }
    }

    /** Drops the block's "body" when no copy of it is stored yet (its image has not loaded). */
    public static void removeBodyIfImageLoadFail(JSONObject data, String key, SharedPreferences preferences) {
        if (data != null && preferences.getString(key, null) == null) {
            data.remove("body");
        }
    }

    /** Marks the block as loaded now. */
    public static void updateCacheData(String key, SharedPreferences preferences, JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            data.put("cache_time", System.currentTimeMillis());
        } catch (JSONException e) {
            LogUtil.loge(TAG, "cache " + key, e);
        }
    }

    /** Stores the block under key. */
    public static void saveDataToSP(Context context, String key, SharedPreferences preferences, JSONObject data) {
        if (data != null) {
            preferences.edit().putString(key, data.toString()).apply();
            saveListDataToSP(key, preferences);
        }
    }
}
