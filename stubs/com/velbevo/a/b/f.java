// Stand-in for the obfuscated velbevo ad core (com.velbevo.a.*, not served): request callback.
package com.velbevo.a.b;

import android.content.Context;

public interface f {
    Context getSelfContext();

    void onSucceed(String requestTag, boolean cached, Object tag);

    void onErrorResult(String errorCode, String msg, String requestTag, Object tag);

    void onCancel(String requestTag, Object tag);
}
