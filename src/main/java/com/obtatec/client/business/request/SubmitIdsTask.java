/*
 * Runnable that POSTs a JSON array of ids, serialized with toString(), to ApiUrls.IDS_URL with the
 * noneCache cache type. Like SubmitIdTask, it passes the params bean as execute's second argument.
 * It is the only task here whose request is built without a path.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

import org.json.JSONArray;

class SubmitIdsTask implements Runnable {

    final ContextHost user;

    final JSONArray ids;

    final RequestAction api;

    SubmitIdsTask(final RequestAction api, final ContextHost user, final JSONArray ids) {
        this.api = api;
        this.user = user;
        this.ids = ids;
    }

    @Override
    public void run() {
        try {
            final JsonRequest r = new JsonRequest(ApiUrls.IDS_URL, user);
            final MyBean p = r.getParams();
            p.put("_@cacheType", CacheType.noneCache);
            // JSONArray.toString() gives compact JSON text, for example ["a","b"] for two string
            // ids. A null ids field throws at this line and ends in the catch block.
            p.put("ids", ids.toString());
            p.put("_@method", "POST");
            OperationManager.getInstance().execute(r, p);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
