/*
 * Builds and submits one GET request to ApiUrls.UNCACHED_LOAD_URL with cache type noneCache. The
 * constructor only stores the owner, listener and tag, and run does the sending.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class UncachedLoadTask implements Runnable {

    final RequestAction owner;
    final ContextHost listener;
    final String tag;

    UncachedLoadTask( RequestAction owner, ContextHost listener, String tag){
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void run(){
        try {
            // A new request is created per run, so running twice sends two requests.
            JsonRequest request = new JsonRequest(ApiUrls.UNCACHED_LOAD_URL,
                    listener, tag);
            MyBean param = request.getParams();
            param.put("_@cacheType", CacheType.noneCache);
            param.put("_@method", "GET");
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            // Any failure is printed and swallowed, and the caller is not told.
            e.printStackTrace();
        }
    }

}
