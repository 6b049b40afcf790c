/*
 * Sends a GET JSON request to ApiUrls.CACHED_FETCH_URL with the ShowCacheAndNet cache mode and no
 * other parameters. The callback and tag given to the constructor go straight into the request,
 * and OperationManager receives it with 0 as the second argument.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class CachedFetchTask2 implements Runnable {
    final ContextHost callback;
    final String tag;
    final RequestAction manager;
    
    CachedFetchTask2(RequestAction manager, ContextHost callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            JsonRequest request = new JsonRequest(ApiUrls.CACHED_FETCH_URL, callback, tag);
            MyBean params = request.getParams();
            params.put("_@cacheType", CacheType.ShowCacheAndNet);
            params.put("_@method", "GET");
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
