/*
 * Shows msg as a short toast using SdkUtils' shared context when run.
 */
package com.obtatec.sdk.ad.asdkBase.common.util;

import android.widget.Toast;

final class ToastTask implements Runnable {
    final String msg;

    ToastTask(String msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(SdkUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
