package com.obtatec.account.sdk.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

/**
 * Toasts of the SDK, shown on the main thread: ToastEnumUtil.builder.displayShort(resId).
 */
public enum ToastEnumUtil {
    builder;

    public void displayShort(int resId) {
        display(resId, Toast.LENGTH_SHORT);
    }

    public void displayLong(int resId) {
        display(resId, Toast.LENGTH_LONG);
    }

    private void display(final int resId, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(GNAccountSDKApplication.getInstance().getContext(), resId, duration).show();
            }
        });
    }
}
