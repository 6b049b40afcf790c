/*
 * Sends a GET JSON request to a caller-given URL, choosing ShowCacheAndNet or noneCache from
 * useCache. The stored session value is passed to OperationManager as the second argument of
 * execute. The constructor only stores values, and run reads each stored field except client when
 * it does the work.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class SessionCacheTask implements Runnable {
    final ContextHost callback;
    final String tag;
    final boolean useCache;
    final int session;
    final String url;
    final RequestSender client;
    
    SessionCacheTask(RequestSender client, boolean useCache, String url, ContextHost callback, String tag, int session) {
        this.client = client;
        this.useCache = useCache;
        this.url = url;
        this.callback = callback;
        this.tag = tag;
        this.session = session;
    }

    @Override
    public void run() {
        try {
            JsonRequest request;
            MyBean params;
            // The branches build the same request and differ only in the cache constant written.
            if (useCache) {
                request = new JsonRequest(url, callback, tag);
                params = request.getParams();
                params.put("_@cacheType", CacheType.ShowCacheAndNet);
            } else {
                request = new JsonRequest(url, callback, tag);
                params = request.getParams();
                params.put("_@cacheType", CacheType.noneCache);
            }
            params.put("_@method", "GET");
            // The second argument is the caller's session value here, where many other tasks in
            // the package pass 0.
            OperationManager.getInstance().execute(request, session);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
