/*
 * Holds configuration as named groups of string key/value pairs. fromJson fills the groups from a
 * two-level JSON object, and getGroups exposes them so ConfigPersistence and ConfigStore can read
 * them. The group named group0 can be taken out with extractDefaultGroup and put back with
 * restoreDefaultGroup. restoreDefaultGroup only has something to put back after
 * extractDefaultGroup has found group0.
 */
package com.alibaba.nb.android.trade.service.config.store;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigData implements ConfigSource {

    private Map<String, String> defaultGroup;
    public Map<String,Map<String,String>> groups = new HashMap<String, Map<String, String>>();

    @Override
    public Map<String,Map<String,String>> getGroups(){
        return this.groups;
    }

    /**
     * Each top-level key becomes a group, and each of its members is stored with getString. An
     * existing group with the same name is replaced, and other groups are kept. A JSONException
     * stops the loop but leaves the groups read so far in place.
     */
    public void fromJson(JSONObject jsonObject) {
        try {

            Iterator<String> groups0It = jsonObject.keys();

            while (groups0It.hasNext()) {
                Map<String,String> group = new HashMap<String, String>();
                String g = groups0It.next();
                JSONObject groupObject = jsonObject.getJSONObject(g);

               Iterator<String> groupIt =  groupObject.keys();
                while(groupIt.hasNext()){
                    String groupKey = groupIt.next();
                    group.put(groupKey, groupObject.getString(groupKey));
                }
                groups.put(g,group);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever groups exists, even if there was no group0. In that case defaultGroup
     * becomes null and restoreDefaultGroup does nothing.
     */
    public boolean extractDefaultGroup() {
        if (groups != null) {
            defaultGroup = groups.get("group0");
            if (defaultGroup != null) {
                groups.remove("group0");
            }
            return true;
        } else {
            return false;
        }


    }

    public void restoreDefaultGroup() {
        if (defaultGroup != null && groups != null) {
            groups.put("group0", defaultGroup);
        }
    }
}
