package com.obtatec.client.business.util;

import android.widget.Toast;

import com.obtatec.client.GNApplication;

/**
 * Short toasts of string resources shown through the application context, for callers that hold
 * no activity.
 */
public class ToastUtil {

    public static void showToast(int resId) {
        Toast.makeText(GNApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
