/*
 * Runnable that marks one guide as done: it reads and parses the guide flags file, sets the named
 * key to true and writes the object back. If the file is missing or does not parse, it writes the
 * five default guides as false instead, and that call does not mark the named guide.
 */
package com.obtatec.client.business.core;

import com.obtatec.framework.operation.image.JsonFileStore;

import org.json.JSONException;
import org.json.JSONObject;

class UserGuideUpdater implements Runnable {
    
    final ConfigManager owner;
    final String name;

    UserGuideUpdater(ConfigManager configManager, String s) {
        owner = configManager;
        name = s;
    }

    @Override
    public void run() {
        String userGuide = JsonFileStore.readJson("/GN_GOU/", "userGuide");
        JSONObject jsonObject = null;
        if(userGuide != null) {
        	try {
				jsonObject = new JSONObject(userGuide);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        if(jsonObject != null) {
        	try {
				jsonObject.put(name, true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        } else {
        	jsonObject = new JSONObject();
        	try {
				jsonObject.put("guide_add_attention", false);
				jsonObject.put("guide_add_favor", false);
				jsonObject.put("guide_favor", false);
				jsonObject.put("guide_product_contrast", false);
				jsonObject.put("guide_webview", false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        // The write runs on both paths, so a missing or unparsable file is replaced.
        JsonFileStore.writeJson("/GN_GOU/", "userGuide", jsonObject);
    }
}
