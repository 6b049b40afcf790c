/*
 * Pairs a fragment class and its arguments with the fragment instance that FaqPagerAdapter creates
 * lazily and caches.
 */
package com.obtatec.client.activity.question;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
    final Bundle mArgs;
    final Class<?> mClass;
    Fragment fragment;

    TabInfo(Class<?> cls, Bundle bundle) {
        this.mClass = cls;
        this.mArgs = bundle;
    }
}
