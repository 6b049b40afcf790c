/*
 * Runnable that POSTs an id and an int solve value to ApiUrls.SOLVE_URL with the noneCache cache
 * type. Like FetchByCidTask, it forwards a caller-supplied position to OperationManager.execute
 * instead of 0. Exceptions are printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class SubmitSolveTask implements Runnable {

    final ContextHost user;

    final String path;

    final String id;

    final int solve;

    final RequestAction api;

    final int position;

    SubmitSolveTask(final RequestAction api, final ContextHost user, final String path,
            final String id, final int solve, final int position) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.id = id;
        this.solve = solve;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            final JsonRequest r = new JsonRequest(ApiUrls.SOLVE_URL, user, path);
            final MyBean p = r.getParams();
            p.put("_@cacheType", CacheType.noneCache);
            p.put("id", id);
            // solve is put as an int, with no conversion to a String.
            p.put("solve", solve);
            p.put("_@method", "POST");
            // The position is passed through unchanged, so the value the caller gave reaches
            // execute as-is.
            OperationManager.getInstance().execute(r, position);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
