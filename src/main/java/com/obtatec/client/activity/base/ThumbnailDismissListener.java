/*
 * Frees a thumbnail bitmap when a dialog closes: the view's tag is read as a MyBean, and its
 * "thump" entry, if present, is passed to BitmapRecycler.
 */
package com.obtatec.client.activity.base;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.image.BitmapRecycler;

class ThumbnailDismissListener implements DialogInterface.OnDismissListener {
    final BaseFragmentActivity activity;
    final View view;

    ThumbnailDismissListener(BaseFragmentActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // Any failure, such as a tag that is not a MyBean or a value that is not a Bitmap, is
        // printed and ignored rather than propagated from the dismiss callback.
        try {
            LogUtil.log("BaseFragmentActivity", LogUtil.getThreadName());
            MyBean bean = (MyBean) this.view.getTag();
            if (bean != null) {
                Bitmap thumb = (Bitmap) bean.get("thump");
                if (thumb != null) {
                    BitmapRecycler.recycle(thumb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
