/*
 * Title-bar click callback for the comparison screen that logs the current thread name and shows
 * the dialog given at construction.
 */
package com.obtatec.client.activity.contrast;

import android.app.Dialog;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.ClickCallback;

/**
 * 显示对话框的监听器。
 */
class ShowDialogListener implements ClickCallback {

    final GNGoodsContrastActivity activity;
    final Dialog dialog;

    ShowDialogListener(final GNGoodsContrastActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        LogUtil.log("GNGoodsContrastActivity", LogUtil.getThreadName());

        // With a null dialog the click only logs.
        if (dialog != null) {
            dialog.show();
        }
    }

}
