/*
 * Holds one tab's fragment class and the argument bundle that its fragment is created with.
 */
package com.obtatec.client.activity.myfavorites;

import android.os.Bundle;

final class TabInfo {
    final Class<?> mClass;
    final Bundle mArgs;

    TabInfo(Class<?> mClass, Bundle mArgs) {
        this.mClass = mClass;
        this.mArgs = mArgs;
    }
}
