/*
 * Sends a GET JSON request to ApiUrls.ID_FETCH_URL with the noneCache mode and one numeric
 * parameter, "id". The callback and tag stored by the constructor are passed into the request,
 * which OperationManager executes with 0 as its second argument.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class IdFetchTask2 implements Runnable {
    final ContextHost callback;
    final String tag;
    final int id;
    final RequestAction manager;
    
    IdFetchTask2(RequestAction manager, ContextHost callback, String tag, int id) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            JsonRequest request = new JsonRequest(ApiUrls.ID_FETCH_URL, callback, tag);
            MyBean params = request.getParams();
            params.put("_@cacheType", CacheType.noneCache);
            params.put("_@method", "GET");
            // The int field is autoboxed to an Integer before it is stored under "id".
            params.put("id", id);
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
