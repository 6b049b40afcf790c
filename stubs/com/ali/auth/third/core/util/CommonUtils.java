// Stand-in for the Alibaba auth SDK (com.ali.auth.third, not served on Maven Central): network check.
package com.ali.auth.third.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ali.auth.third.core.AuthContext;

public class CommonUtils {

    /** True when the context given at init sees a connected network; false before init. */
    public static boolean isNetworkAvailable() {
        Context context = AuthContext.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
