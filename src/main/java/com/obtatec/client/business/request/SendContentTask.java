/*
 * Runnable that sends a piece of user content to ApiUrls.CONTENT_URL by GET with the noneCache
 * cache type, together with a "sign" value. The sign is Md5Helper.getMD5String applied to the
 * client uid followed by a fixed string constant, so it depends on the uid and not on the content.
 * The request is dispatched through OperationManager under the session string given to the
 * constructor. Exceptions are printed and swallowed.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.business.statistics.util.ClientUtil;
import com.obtatec.client.business.statistics.crypto.Md5Helper;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class SendContentTask implements Runnable {

    final ContextHost user;

    final String path;

    final String content;

    final String session;

    final RequestAction api;

    SendContentTask(final RequestAction api, final ContextHost user, final String path,
            final String content, final String session) {
        this.api = api;
        this.user = user;
        this.path = path;
        this.content = content;
        this.session = session;
    }

    @Override
    public void run() {
        try {
            // The StringBuilder is used only to assemble the sign input.
            final StringBuilder sb = new StringBuilder();
            final JsonRequest r = new JsonRequest(ApiUrls.CONTENT_URL, user, path);
            final MyBean p = r.getParams();
            p.put("_@cacheType", CacheType.noneCache);
            p.put("_@method", "GET");
            p.put("content", content);
            // The builder holds the uid, then the constant. For example, a uid "42" yields "42"
            // directly followed by the constant, and the content is not part of this input.
            sb.append(ClientUtil.getUid(user.getContext2())).append("NTQzY2JmMzJhYTg2N2RvY3Mva2V5");
            p.put("sign", Md5Helper.getMD5String(sb.toString()));
            // The session string takes the place of the int that the fetch tasks pass as execute's
            // second argument.
            OperationManager.getInstance().execute(r, session);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
