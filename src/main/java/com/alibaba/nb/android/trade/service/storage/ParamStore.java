/*
 * A lazily created, process-wide store that keeps values in memory in nested hash maps, keyed by
 * group name and then by key. put and getOrDefault synchronize on the single instance, so their
 * map reads and writes never interleave. get and tryPut check their arguments for null and then
 * delegate to those two methods. This class never removes entries.
 */
package com.alibaba.nb.android.trade.service.storage;

import android.content.Context;

import com.alibaba.nb.android.trade.AliTradeContext;

import java.util.HashMap;
import java.util.Map;

public class ParamStore {
    private static String defaultGroup = "group1";
    private Map<String, Map<String, Object>> groups = new HashMap<String, Map<String, Object>>();
    /**
     * Being volatile lets the double-checked creation in getInstance hand other threads a fully
     * built instance.
     */
    private static volatile ParamStore instance;
    /**
     * Read once at construction from AliTradeContext.context, so it stays null if that was null
     * when the store was first created.
     */
    private Context context = getContext();

    ParamStore() {
    }

    public static ParamStore getInstance() {
        if (instance == null) {
            synchronized (ParamStore.class) {
                if (instance == null)
                    instance = new ParamStore();
            }
        }
        return instance;
    }

    private Context getContext() {
        return AliTradeContext.context;
    }


    /**
     * A null group or key returns null without touching the maps, and a missing group or key also
     * gives null.
     */
    public Object get(String group, String key) {
        Object retObj = null;

        if (group == null || key == null) {
            return retObj;
        }
        return getOrDefault(group, key, retObj);
    }

    public synchronized void put(String group, String key, Object b) {
        Map<String, Object> data = groups.get(group);
        if (data == null) {
            data = new HashMap<String, Object>();
            groups.put(group, data);
        }
        data.put(key, b);
    }

    /**
     * A key stored with a null value, which put allows, is treated as absent and returns
     * defaultObj.
     */
    public synchronized Object getOrDefault(String group, String key, Object defaultObj) {
        Map<String, Object> data = groups.get(group);
        if (data != null) {
            if (data.get(key) != null) {
                return data.get(key);
            } else {
                return defaultObj;
            }
        }
        return defaultObj;
    }

    /**
     * @param group
     * @param key
     * @param obj
     * @return true=成功，false=失败(group、key、封装的结果为null都会返回false)
     */
    public boolean tryPut(String group, String key, Object obj) {
        // Nothing is stored when any argument is null, so a false result leaves the maps
        // unchanged.
        boolean suc = false;
        if (group != null && key != null && obj != null) {
            put(group, key, obj);
            suc = true;
        }
        return suc;
    }


}
