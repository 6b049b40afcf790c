// Stand-in for the Alibaba auth SDK (com.ali.auth.third, not served on Maven Central): init result callback.
package com.ali.auth.third.core.callback;

public interface InitResultCallback {
    void onFailure(int code, String msg);

    void onSuccess();
}
