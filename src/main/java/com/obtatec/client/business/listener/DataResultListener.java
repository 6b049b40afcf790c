package com.obtatec.client.business.listener;

/**
 * Receives the result of a background data operation, on the worker thread: the operation's code
 * and its result object (null when it failed).
 */
public interface DataResultListener {
    void onResult(int resultCode, Object result);
}
