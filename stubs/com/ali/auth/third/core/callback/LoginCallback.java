// Stand-in for the Alibaba auth SDK (com.ali.auth.third, not served on Maven Central): login result callback.
package com.ali.auth.third.core.callback;

import com.ali.auth.third.core.model.Session;

public interface LoginCallback {
    void onFailure(int code, String msg);

    void onSuccess(Session session);
}
