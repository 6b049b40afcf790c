/*
 * Runnable that loads the guide flags file into ConfigManager.userGuide, or creates the file with
 * five guides set to false when it is absent. When it creates the file, userGuide stays null, so
 * every guide reads as false until a later load.
 */
package com.obtatec.client.business.core;

import com.obtatec.framework.operation.image.JsonFileStore;

import org.json.JSONException;
import org.json.JSONObject;

class UserGuideLoader implements Runnable {
    final ConfigManager owner;

    UserGuideLoader(ConfigManager configManager) {
        owner = configManager;
    }

    @Override
    public void run() {
        String jsonString = JsonFileStore.readJson("/GN_GOU/", "userGuide");
        if(jsonString != null) {
        	try {
				ConfigManager.userGuide = new JSONObject(jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        } else {
        	JSONObject object = new JSONObject();
        	try {
				object.put("guide_add_attention", false);
				object.put("guide_add_favor", false);
				object.put("guide_favor", false);
				object.put("guide_product_contrast", false);
				object.put("guide_webview", false);
				JsonFileStore.writeJson("/GN_GOU/", "userGuide", object);
			} catch (JSONException e) {
				// On a put failure the object is still written with the keys it received before
				// the failure.
				JsonFileStore.writeJson("/GN_GOU/", "userGuide", object);
				e.printStackTrace();
			}
        }
    }
}
