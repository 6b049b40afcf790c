/*
 * Submits one GET request to ApiUrls.CHANNEL_URL for the stored channel id, with cache type
 * noneCache, when run is called. The listener and tag passed in go straight into the request.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class ChannelNoCacheTask implements Runnable {

    final RequestAction owner;

    final ContextHost listener;
    final String tag;
    final String channelId;

    ChannelNoCacheTask( RequestAction owner, ContextHost listener, String tag, String channelId){
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
        this.channelId = channelId;
    }

    @Override
    public void run(){
        try {
            JsonRequest request = new JsonRequest(ApiUrls.CHANNEL_URL,
                    listener, tag);
            MyBean param = request.getParams();
            param.put("_@cacheType", CacheType.noneCache);
            param.put("_@method", "GET");
            // The channel id is the only request-specific parameter. The two other keys are the
            // same ones the sibling tasks set.
            param.put("channel_id", channelId);
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so the caller sees no failure.
            e.printStackTrace();
        }
    }

}
