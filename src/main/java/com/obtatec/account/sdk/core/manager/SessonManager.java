package com.obtatec.account.sdk.core.manager;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

/**
 * Keeps the session of the last one-key registration, so its result can be asked again later.
 */
public class SessonManager {
    private static final String KEY_SESSION = "registerSession";

    public static void saveSesson(String session) {
        GNAccountSDKApplication.getSp().edit().putString(KEY_SESSION, session).commit();
    }
}
