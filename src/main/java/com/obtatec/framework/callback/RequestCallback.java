package com.obtatec.framework.callback;

import android.content.Context;

import com.obtatec.framework.cache.ContextHost;

/**
 * ContextHost under the names of the newer screens: the framework's calls reach onSucceed,
 * onErrorResult and getSelfContext.
 */
public interface RequestCallback extends ContextHost {

    void onSucceed(String name, boolean fromCache, Object tag);

    void onErrorResult(String name, String code, String message, Object tag);

    Context getSelfContext();

    @Override
    default void logFlag(String flagName, boolean result, Object errorMsg) {
        onSucceed(flagName, result, errorMsg);
    }

    @Override
    default void logEvent(String UMKey, String EventKey, String value, Object extObj) {
        onErrorResult(UMKey, EventKey, value, extObj);
    }

    @Override
    default Context getContext2() {
        return getSelfContext();
    }

    @Override
    default void putValue(String key, Object value) {
    }
}
