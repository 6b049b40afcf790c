/*
 * Runnable that reports the installed app's identity to ApiUrls.PRODUCT_INFO_URL in a GET with the
 * noneCache cache type. It gathers values from several sources: the channel string resource and
 * package name from the passed Context, the version code through the ContextHost's getContext2(),
 * and a status from ApiUrls. Exceptions, including those from any of these lookups, are printed
 * and swallowed.
 */
package com.obtatec.client.business.request;

import android.content.Context;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class FetchProductInfoTask implements Runnable {

    final ContextHost user;

    final String path;

    final RequestAction api;

    final Context context;

    FetchProductInfoTask(RequestAction api, ContextHost user, String path,
            Context context) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            final JsonRequest r = new JsonRequest(ApiUrls.PRODUCT_INFO_URL, user, path);
            final MyBean p = r.getParams();
            p.put("_@cacheType", CacheType.noneCache);
            p.put("_@method", "GET");
            // The channel comes from the app's string resource R.string.channel, read through the
            // stored Context.
            p.put("channel", context.getString(R.string.channel));
            p.put("product_key", context.getPackageName());
            p.put("version_code",
                    CommonUtils.getAppVersionCode(user.getContext2()));
            // The status is fetched from ApiUrls at run time, not captured when the task is
            // created.
            p.put("status", ApiUrls.getStatus());
            OperationManager.getInstance().execute(r, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
