// Stand-in for the obfuscated velbevo ad core (com.velbevo.a.*, not served): resource ids by name.
package com.velbevo.a.a.d;

import android.content.Context;

public class b {
    /** Layout id of the given name in the app's resources, 0 if there is none. */
    public static int a(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /** View id of the given name in the app's resources, 0 if there is none. */
    public static int e(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
