/*
 * Sends a POST JSON request to ApiUrls.PROFILE_UPDATE_URL with the noneCache mode, carrying a
 * nickname and a token and, when present, an avatar URL. The constructor stores the values and run
 * builds and submits the request, passing 0 to OperationManager as the second argument.
 */
package com.obtatec.client.business.request;

import android.text.TextUtils;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class ProfileUpdateTask implements Runnable {
    final ContextHost callback;
    final String tag;
    final String avatarUrl;
    final String nickname;
    final String token;
    final RequestAction manager;
    
    ProfileUpdateTask(RequestAction manager, ContextHost callback, String tag, String avatarUrl, String nickname, String token) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            JsonRequest request = new JsonRequest(ApiUrls.PROFILE_UPDATE_URL, callback, tag);
            MyBean params = request.getParams();
            params.put("_@cacheType", CacheType.noneCache);
            params.put("_@method", "POST");
            // TextUtils.isEmpty is true for null or "", so in either case "img_avatar" is left out
            // of the parameters entirely.
            if (!TextUtils.isEmpty(avatarUrl)) {
                params.put("img_avatar", avatarUrl);
            }
            // Unlike the avatar, nickname and token are always put, even when null or empty.
            params.put("nickname", nickname);
            params.put("token", token);
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
