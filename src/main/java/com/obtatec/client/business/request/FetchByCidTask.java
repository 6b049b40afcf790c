/*
 * Runnable that builds a GET request to ApiUrls.CID_URL carrying the "cid" parameter and hands it
 * to the OperationManager singleton, tagged with the caller's position. Request settings travel as
 * reserved "_@" keys in the same params bean as the query values. Any exception while building or
 * dispatching is printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class FetchByCidTask implements Runnable {

    final ContextHost user;

    final String path;

    final int cid;

    final int position;

    final RequestAction api;

    FetchByCidTask(RequestAction api, ContextHost user, String path, int cid, int position) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.cid = cid;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            final JsonRequest r = new JsonRequest(ApiUrls.CID_URL, user, path);
            final MyBean p = r.getParams();
            p.put("_@cacheType", CacheType.ShowCacheAndNet);
            p.put("_@method", "GET");
            p.put("cid", cid);
            // The position from the constructor is passed unchanged as execute's second argument,
            // where the plain fetch tasks pass 0.
            OperationManager.getInstance().execute(r, position);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
