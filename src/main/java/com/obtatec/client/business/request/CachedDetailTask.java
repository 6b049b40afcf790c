/*
 * Builds and submits one GET request to ApiUrls.CACHED_DETAIL_URL with cache type ShowCacheAndNet.
 * The constructor only stores its arguments, and nothing is sent until run is called.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class CachedDetailTask implements Runnable {

    final RequestAction owner;
    final ContextHost listener;
    final String tag;

    CachedDetailTask(RequestAction owner, ContextHost listener, String tag){
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void run(){
        try {
            // Each run builds a new request, so running the task twice submits two separate
            // requests.
            JsonRequest request = new JsonRequest(ApiUrls.CACHED_DETAIL_URL,
                    listener, tag);
            MyBean param = request.getParams();
            param.put("_@cacheType", CacheType.ShowCacheAndNet);
            param.put("_@method", "GET");

            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            // Failures are only printed. run still returns normally, and this code does not notify
            // the listener.
            e.printStackTrace();
        }
    }

}
