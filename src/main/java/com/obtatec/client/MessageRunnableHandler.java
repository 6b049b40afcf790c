/*
 * Main-looper handler for GNApplication that runs a Runnable carried in a message's obj; messages
 * without one are ignored.
 */
package com.obtatec.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageRunnableHandler extends Handler {

    MessageRunnableHandler(Looper looper) {
        super(looper);
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof Runnable) {
            Runnable r = (Runnable) msg.obj;
            r.run();
        }
    }
}
