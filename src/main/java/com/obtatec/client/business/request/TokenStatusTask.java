/*
 * Sends the stored token to ApiUrls.TOKEN_STATUS_URL as a GET request with cache type noneCache.
 * The request has the same shape as the token fetch task apart from the endpoint.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class TokenStatusTask implements Runnable {

    final RequestAction owner;
    final ContextHost listener;
    final String tag;
    final String token;

    TokenStatusTask(RequestAction owner, ContextHost listener, String tag, String token){
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
        this.token = token;
    }

    @Override
    public void run(){
        try {
            // A fresh request is built per run, so repeated runs stay independent.
            JsonRequest request = new JsonRequest(ApiUrls.TOKEN_STATUS_URL,
                    listener, tag);
            MyBean param = request.getParams();
            param.put("_@cacheType", CacheType.noneCache);
            param.put("_@method", "GET");
            // The token is passed through unvalidated under key token.
            param.put("token", token);
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers get no error signal.
            e.printStackTrace();
        }
    }

}
