package com.obtatec.account.sdk.core.manager;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes command results to the Handler of the screen that sent the command, by screen name. A
 * result that arrives while the screen is paused is kept (the last one per screen) and handed over
 * when it resumes.
 */
public class HandlerManager {
    private static final Map<String, Handler> HANDLERS = new HashMap<String, Handler>();
    private static final Map<String, Message> LAST_MESSAGES = new HashMap<String, Message>();

    public static synchronized void addHandler(String activityName, Handler handler) {
        if (activityName != null && handler != null) {
            HANDLERS.put(activityName, handler);
        }
    }

    public static synchronized void removeHandler(String activityName) {
        HANDLERS.remove(activityName);
    }

    public static synchronized Message getLastMessage(String activityName) {
        return LAST_MESSAGES.remove(activityName);
    }

    public static synchronized void sendMessage(String activityName, Message msg) {
        Handler handler = HANDLERS.get(activityName);
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            LAST_MESSAGES.put(activityName, msg);
        }
    }
}
