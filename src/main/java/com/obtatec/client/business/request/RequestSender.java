/*
 * Base class whose protected helpers wrap a URL, a ContextHost and a path, plus a cache flag and
 * optionally a position or a MyBean, into a Runnable task. Each helper hands that task to
 * MultipleExecutor.executeIoTask. Every helper passes this as the task's first constructor
 * argument. Subclasses call these helpers instead of building tasks themselves.
 */
package com.obtatec.client.business.request;

import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;

public class RequestSender {

    protected void sendRequestCached(String url, ContextHost host, String path) {
        // Shorthand for sendRequest with cached fixed to true.
        sendRequest(url, host, path, true);
    }

    protected void sendRequest(String url, ContextHost host, String path, final boolean cached) {
        MultipleExecutor.executeIoTask(new ConditionalCacheTask(this, cached, url, host, path));
    }

    protected void sendRequestAtPosition(String url, ContextHost host, String path, final boolean cached, int position) {
        // Like sendRequest, but the task also receives a position value.
        MultipleExecutor.executeIoTask(new SessionCacheTask(this, cached, url, host, path, position));
    }

    protected void sendRequestWithBean(String url, ContextHost host, String path, boolean cached, MyBean myBean) {
        // Like sendRequest, but the task also receives the caller's MyBean.
        MultipleExecutor.executeIoTask(new CachedExtrasTask(this, cached, url, host, path, myBean));
    }

}
