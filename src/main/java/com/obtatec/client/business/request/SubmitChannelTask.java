/*
 * Runnable that POSTs a channel id, as "channel_id", to ApiUrls.CHANNEL_URL with the noneCache
 * cache type. It hands the request to OperationManager with 0 as the second argument. Errors while
 * building or sending are printed and swallowed, so the caller gets no failure signal from run().
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class SubmitChannelTask implements Runnable {

    final ContextHost user;

    final String path;

    final String channelId;

    final RequestAction api;

    SubmitChannelTask(final RequestAction api, final ContextHost user,
            final String path, final String channelId) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        try {
            final JsonRequest r = new JsonRequest(ApiUrls.CHANNEL_URL, user, path);
            final MyBean p = r.getParams();
            p.put("_@cacheType", CacheType.noneCache);
            // POST is chosen through the "_@method" control key, which sits in the same params
            // bean that carries channel_id.
            p.put("_@method", "POST");
            p.put("channel_id", channelId);
            OperationManager.getInstance().execute(r, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
