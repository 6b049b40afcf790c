package com.obtatec.account.sdk.core.utils;

import android.content.Context;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

/**
 * Finds the SDK's resources by name in the app that carries it (the SDK has no R class of its
 * own). Unknown names give 0.
 */
public class ResourceUtil {

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static Context context() {
        return GNAccountSDKApplication.getInstance().getContext();
    }

    public static int getStringId(String name) {
        return get(context(), name, "string");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getId(String name) {
        return get(context(), name, "id");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(String name) {
        return get(context(), name, "layout");
    }

    public static int getStyleId(String name) {
        return get(context(), name, "style");
    }
}
