/*
 * Sends a GET JSON request to ApiUrls.ID_TYPE_URL with the noneCache mode and two numeric
 * parameters, "id" and "type". Both come straight from the constructor without any range check.
 * The request is handed to OperationManager with 0 as the second argument.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class IdTypeTask implements Runnable {
    final ContextHost callback;
    final String tag;
    final int id;
    final int type;
    final RequestAction manager;
    
    IdTypeTask(RequestAction manager, ContextHost callback, String tag, int id, int type) {
        this.manager = manager;
        this.callback = callback;
        this.tag = tag;
        this.id = id;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            JsonRequest request = new JsonRequest(ApiUrls.ID_TYPE_URL, callback, tag);
            MyBean params = request.getParams();
            params.put("_@cacheType", CacheType.noneCache);
            params.put("_@method", "GET");
            // Both ints are autoboxed before being stored, so for example id 7 and type 2 are
            // stored as Integer values 7 and 2.
            params.put("id", id);
            params.put("type", type);
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
