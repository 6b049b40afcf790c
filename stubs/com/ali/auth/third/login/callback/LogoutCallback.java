// Stand-in for the Alibaba auth SDK (com.ali.auth.third, not served on Maven Central): logout result callback.
package com.ali.auth.third.login.callback;

public interface LogoutCallback {
    void onFailure(int code, String msg);

    void onSuccess();
}
