/*
 * Sends a GET JSON request to a caller-supplied URL and passes the stored string id under the
 * parameter name "cid", with the noneCache mode. The URL, callback and tag all come from the
 * constructor, and OperationManager receives the request with 0 as its second argument.
 */
package com.obtatec.client.business.request;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class IdGetTask implements Runnable {
    final ContextHost callback;
    final String tag;
    final String id;
    final String url;
    final RequestAction manager;
    
    IdGetTask(RequestAction manager, String url, ContextHost callback, String tag, String id) {
        this.manager = manager;
        this.url = url;
        this.callback = callback;
        this.tag = tag;
        this.id = id;
    }

    @Override
    public void run() {
        try {
            JsonRequest request = new JsonRequest(url, callback, tag);
            MyBean params = request.getParams();
            // The key is "cid" even though the field is named id, and a null id is stored
            // unchanged.
            params.put("cid", id);
            params.put("_@cacheType", CacheType.noneCache);
            params.put("_@method", "GET");
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
