/*
 * Sends one GET request to a caller-supplied URL and picks the cache type from a flag fixed at
 * construction: ShowCacheAndNet when useCache is true, noneCache otherwise. Its owner is a
 * RequestSender rather than the RequestAction the sibling tasks hold.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class ConditionalCacheTask implements Runnable {

    final RequestSender owner;
    final boolean useCache;
    final String url;
    final ContextHost listener;
    final String tag;

    ConditionalCacheTask(RequestSender owner, boolean useCache, String url, ContextHost listener, String tag){
        this.owner = owner;
        this.useCache = useCache;
        this.url = url;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void run(){
        try {

            JsonRequest request = null;
            MyBean param = null;
            // Both branches build the same request and differ only in cache type. For example,
            // useCache false puts CacheType.noneCache.
            if(useCache){
                request = new JsonRequest(url,
                        listener, tag);
                param = request.getParams();
                param.put("_@cacheType", CacheType.ShowCacheAndNet);
            }else {
                request = new JsonRequest(url,
                        listener, tag);
                param = request.getParams();
                param.put("_@cacheType", CacheType.noneCache);
            }
            // This is set after the branch so GET applies whichever cache type was chosen. param
            // is non-null here because both branches assign it.
            param.put("_@method", "GET");
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            // Failures are printed only, and run still returns normally.
            e.printStackTrace();
        }
    }


}
