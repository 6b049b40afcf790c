package com.thirdparty.sdk;

import android.content.Context;

import com.obtatec.framework.operation.transfer.ImageLoaderManager;

/**
 * Starts the outside libraries the whole app shares, once, from Application.onCreate: the image
 * loader (Universal Image Loader) that every list and page draws its pictures with. Screens that
 * call ImageLoaderManager.init again find it ready.
 */
public class SdkInitializer {
    private static boolean initialized;

    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }
        ImageLoaderManager.getInstance().init(context.getApplicationContext());
        initialized = true;
    }
}
