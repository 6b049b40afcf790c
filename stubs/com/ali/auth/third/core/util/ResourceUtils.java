// Stand-in for the Alibaba auth SDK (com.ali.auth.third, not served on Maven Central): string lookup by name.
package com.ali.auth.third.core.util;

import android.content.Context;

import com.ali.auth.third.core.AuthContext;

public class ResourceUtils {

    /** Looks the string up by name in the app's resources; returns the name itself when it is not there. */
    public static String getString(String name) {
        Context context = AuthContext.getContext();
        if (context == null) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
