/*
 * Persists configuration in a private SharedPreferences file as one JSON string under a single
 * key. saveConfig writes the groups of any ConfigSource as a JSON object of objects. loadConfig
 * parses that same shape back into a ConfigData, so the two calls round-trip the group map.
 */
package com.alibaba.nb.android.trade.service.config.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.nb.android.trade.AliTradeContext;
import com.alibaba.nb.android.trade.utils.log.AliTradeLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存和读取配置, 利用本地sharedpreference做持久化
 */
public class ConfigPersistence {

    private final String tag = ConfigPersistence.class.getSimpleName();
    /**
     * Read when the object is constructed, so AliTradeContext.context must already be set when an
     * instance is created.
     */
    private SharedPreferences prefs  = AliTradeContext.context.getSharedPreferences("aliTradeConfigSP",Context.MODE_PRIVATE);

    /**
     * 从本地缓存读取配置
     */
    public ConfigData loadConfig() {
        String cacheInfo = prefs.getString("aliTradeConfigSP", null);
        ConfigData cacheConfig = null;
        // Returns null both when nothing has been saved and when the stored text is not valid
        // JSON, so callers must handle null.
        if (cacheInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject(cacheInfo);

                cacheConfig = new ConfigData();
                cacheConfig.fromJson(jsonObject);

            } catch (JSONException e) {
                AliTradeLog.error(tag, "拼接json出错" + e.getMessage());
            }
        }

        return cacheConfig;
    }

    public void saveConfig(ConfigSource source) {
        SharedPreferences.Editor editor = prefs.edit();
        JSONObject join = new JSONObject();
        for(String group : source.getGroups().keySet()) {
            try {
                Map<String,String> item = source.getGroups().get(group);
                // A group that fails to convert is logged and left out, and the remaining groups
                // are still saved.
                JSONObject jsonObject = new JSONObject(item);
                join.put(group, jsonObject);
            } catch (JSONException e) {
                AliTradeLog.error(tag, "拼接json出错" + e.getMessage());
            }
        }

        // The whole stored string is replaced, so groups absent from source are dropped from the
        // cache. commit writes synchronously.
        editor.putString("aliTradeConfigSP", join.toString());
        editor.commit();
    }

}
