/*
 * Requests ApiUrls.MESSAGES_FIRST_LEVEL_URL for one type value, using a GET request with cache
 * type ShowCacheAndNet.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class TypedFetchTask implements Runnable {

    final RequestAction owner;
    final ContextHost listener;
    final String tag;
    final int type;

    TypedFetchTask(RequestAction owner, ContextHost listener, String tag, int type){
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
        this.type = type;
    }

    @Override
    public void run(){
        try {
            JsonRequest request = new JsonRequest(ApiUrls.MESSAGES_FIRST_LEVEL_URL,
                    listener, tag);
            MyBean param = request.getParams();
            param.put("_@cacheType", CacheType.ShowCacheAndNet);
            param.put("_@method", "GET");
            // The type is used twice: as the type parameter and as execute's second argument,
            // which every sibling task sets to 0. Type 2, for example, sends type 2 and calls
            // execute(request, 2).
            param.put("type", type);
            OperationManager.getInstance().execute(request, type);
        } catch (Exception e) {
            // Failures are printed and swallowed, and run returns normally.
            e.printStackTrace();
        }
    }

}
