/*
 * Sends the stored version string to ApiUrls.VERSION_URL in a GET request with cache type
 * noneCache when run is called. Results go to the given listener under the given tag.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class VersionFetchTask implements Runnable {

    final RequestAction owner;
    final ContextHost listener;
    final String tag;
    final String version;

    VersionFetchTask(RequestAction owner, ContextHost listener, String tag, String version){
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
        this.version = version;
    }

    @Override
    public void run(){
        try {
            // The request is created per run, so the same task can submit the version again.
            JsonRequest request = new JsonRequest(ApiUrls.VERSION_URL,
                    listener, tag);
            MyBean param = request.getParams();
            // version is sent unchanged under key version, and nothing here compares or validates
            // it.
            param.put("version", version);
            param.put("_@cacheType", CacheType.noneCache);
            param.put("_@method", "GET");
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            // Exceptions are printed only, so the caller sees no failure.
            e.printStackTrace();
        }
    }

}
