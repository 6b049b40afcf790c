/*
 * Stand-in for the QQ SDK's callback (com.tencent.tauth), which is not served: how a QQ or Qzone
 * share ends.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
