/*
 * Interface for a host that supplies a Context, accepts key-value entries and records events and
 * flag results.
 */
package com.obtatec.framework.cache;

import android.content.Context;

/**
 * 外部作为参数的context应该实现这个接口
 * 
 *
 */
public interface ContextHost {
    public Context getContext2();

    public void putValue(String key, Object value);

    void logEvent(String UMKey, String EventKey, String value, Object extObj);

    void logFlag(String flagName, boolean result, Object errorMsg);
}
