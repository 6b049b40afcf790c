/*
 * Sends a GET JSON request to ApiUrls.GET_URL using the noneCache mode and no extra parameters.
 * The stored callback and tag go into the request, and OperationManager gets it with 0 as the
 * second argument.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class GetTask implements Runnable {
    final ContextHost callback;
    final String tag;
    final RequestAction manager;
    
    GetTask(RequestAction manager, ContextHost callback, String tag) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            JsonRequest request = new JsonRequest(ApiUrls.GET_URL, callback, tag);
            MyBean params = request.getParams();
            params.put("_@cacheType", CacheType.noneCache);
            params.put("_@method", "GET");
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
