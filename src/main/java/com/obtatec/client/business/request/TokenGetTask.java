/*
 * Sends a GET JSON request to ApiUrls.TOKEN_GET_URL with the noneCache mode and the stored token
 * as the "token" parameter. The constructor stores the callback and tag, run puts them into the
 * request, and OperationManager gets the request with 0 as its second argument.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class TokenGetTask implements Runnable {
    final ContextHost callback;
    final String tag;
    final String token;
    final RequestAction manager;
    
    TokenGetTask(RequestAction manager, ContextHost callback, String tag, String token) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            JsonRequest request = new JsonRequest(ApiUrls.TOKEN_GET_URL, callback, tag);
            MyBean params = request.getParams();
            params.put("_@cacheType", CacheType.noneCache);
            params.put("_@method", "GET");
            // The token is passed through unchecked, so a null or empty value reaches the
            // parameters unchanged.
            params.put("token", token);
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
