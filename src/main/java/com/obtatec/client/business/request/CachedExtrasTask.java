/*
 * Builds one JSON request for a caller-given URL, sets its cache mode from useCache, merges the
 * caller's extras into its parameters and submits it through the shared OperationManager with 0 as
 * the second argument. The constructor only stores values, and run reads each stored field except
 * client when it does the work. Any exception raised while the request is built or submitted is
 * caught inside run.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class CachedExtrasTask implements Runnable {
    final ContextHost callback;
    final String tag;
    final boolean useCache;
    final MyBean extras;
    final String url;
    final RequestSender client;
    
    CachedExtrasTask(RequestSender client, boolean useCache, String url, ContextHost callback, String tag, MyBean extras) {
        this.client = client;
        this.useCache = useCache;
        this.url = url;
        this.callback = callback;
        this.tag = tag;
        this.extras = extras;
    }

    @Override
    public void run() {
        try {
            JsonRequest request;
            MyBean params;
            // The two branches differ only in the constant: true writes ShowCacheAndNet and false
            // writes noneCache.
            if (useCache) {
                request = new JsonRequest(url, callback, tag);
                params = request.getParams();
                params.put("_@cacheType", CacheType.ShowCacheAndNet);
                params.putAll(extras);
            } else {
                request = new JsonRequest(url, callback, tag);
                params = request.getParams();
                params.put("_@cacheType", CacheType.noneCache);
                params.putAll(extras);
            }
            // This is written after the extras are merged, so "GET" is the last value stored under
            // "_@method".
            params.put("_@method", "GET");
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
