/*
 * Describes one pager tab: its Fragment class, its creation arguments, and the instance once the
 * pager creates it.
 */
package com.obtatec.client.activity.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
    final Class<?> mClass;
    final Bundle mArgs;
    Fragment fragment;

    TabInfo(Class<?> clss, Bundle args) {
        this.mClass = clss;
        this.mArgs = args;
    }
}
