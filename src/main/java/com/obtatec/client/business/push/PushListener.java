/*
 * Callbacks a listener implements to receive push registration, message and error events.
 */
package com.obtatec.client.business.push;

public interface PushListener {
    public void onRegistered(String rid);
    public void onUnregistered(String rid);
    public void onMessage(String msg);
    public void onError(String err);
}
