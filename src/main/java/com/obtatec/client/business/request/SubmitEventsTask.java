/*
 * Runnable that POSTs a batch of event ids, a source and a story status to ApiUrls.EVENTS_URL with
 * the noneCache cache type, plus a "sign" value. The sign input is eventIds, then the client token
 * read through the stored Context, then a fixed string constant, concatenated in that order and
 * passed to Md5Helper.getMD5String. Because the event ids are part of that input, the sign depends
 * on them, unlike SendContentTask, whose sign ignores its content.
 */
package com.obtatec.client.business.request;

import android.content.Context;

import com.obtatec.client.business.statistics.util.ClientUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;
import com.obtatec.client.business.statistics.crypto.Md5Helper;

class SubmitEventsTask implements Runnable {

    final ContextHost user;

    final String path;

    final String eventIds;

    final String source;

    final String storyStat;

    final RequestAction api;

    final Context context;

    SubmitEventsTask(final RequestAction api, final ContextHost user,
            final String path, final String eventIds, final String source,
            final String storyStat, final Context context) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.eventIds = eventIds;
        this.source = source;
        this.storyStat = storyStat;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            final JsonRequest r = new JsonRequest(ApiUrls.EVENTS_URL, user, path);
            final MyBean p = r.getParams();
            p.put("_@cacheType", CacheType.noneCache);
            p.put("_@method", "POST");
            p.put("eventIds", eventIds);
            p.put("source", source);
            // storyStat is sent under the key "story_stat" and is not part of the sign input.
            p.put("story_stat", storyStat);
            // Order of concatenation matters: with eventIds "7" and token "t", the hashed input is
            // "7t" directly followed by the constant, and swapping the parts would give a
            // different input.
            p.put("sign", Md5Helper.getMD5String(eventIds
                    + ClientUtil.getClientToken(context) + "NTQzY2JmMzJhYTg2N2RvY3Mva2V5"));
            OperationManager.getInstance().execute(r, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
