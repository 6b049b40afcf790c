package com.obtatec.client.view.adapter;

import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

/**
 * Sends the adapters' own uncached POST requests (deleting favourites, collecting goods): the
 * answer reaches host.logFlag/logEvent under the url.
 */
final class AdapterRequests {

    private AdapterRequests() {
    }

    /** pairs: name, value, name, value ... (null values are left out). */
    static void post(ContextHost host, String url, String key, Object... pairs) {
        JsonRequest request = new JsonRequest(url, host, key);
        MyBean params = request.getParams();
        params.put("_@cacheType", CacheType.noneCache);
        params.put("_@method", "POST");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
        }
        OperationManager.getInstance().execute(request, 0);
    }
}
