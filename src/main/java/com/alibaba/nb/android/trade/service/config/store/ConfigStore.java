/*
 * Keeps configuration values in memory by group and key, and every method is synchronized on the
 * store. load copies string groups from a ConfigSource through put, skipping keys registered by
 * exclude. get looks values up and falls back to a supplied default.
 */
package com.alibaba.nb.android.trade.service.config.store;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 按分组保存配置项
 */
public class ConfigStore {
    private Map<String,Map<String,Object>> groups = new HashMap<String, Map<String, Object>>();

    private Set<String> excludedKeys = new HashSet<String>();

    public synchronized void load(ConfigSource cfgSource){

        Map<String,Map<String,String>> map = cfgSource.getGroups();
        if(map == null)return;
        for(String key : map.keySet()){

            for(Map.Entry<String,String> item : map.get(key).entrySet()){
                // Excluded keys are skipped only inside the albbTradeConfig group, and the same
                // key in any other group is still loaded. exclude must be called before load to
                // take effect.
                if(excludedKeys.contains(item.getKey()) && key.equals("albbTradeConfig")){
                    continue;
                }
                put(key,item.getKey(),item.getValue());
            }
        }
    }

    public synchronized void exclude(String key){
        excludedKeys.add(key);
    }

    public synchronized void put(String group, String key, Object value){

        Map<String, Object> groupCfg = groups.get(group);
        if(groupCfg == null) {
            groupCfg = new HashMap<String, Object>();
            groups.put(group, groupCfg);
        }
        groupCfg.put(key,value);
    }

    public synchronized Object get(String group, String key, Object defaultValue){
        Map<String, Object> groupCfg = groups.get(group);
        // A key mapped to null counts as missing, so the default is returned for it.
        if(groupCfg != null && groupCfg.get(key) != null)return groupCfg.get(key);
        return defaultValue;
    }
}
