package com.obtatec.client.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tip bar across the window, placed the given number of pixels from the top of the anchor's
 * window. It closes itself after 3 seconds.
 */
public class TipPopup {
    static final long SHOW_TIME_MS = 3000;
    private final Activity activity;
    private final TextView tipView;
    private final PopupWindow popupWindow;
    private Runnable pendingDismiss;

    public TipPopup(Activity activity) {
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        tipView = new TextView(activity);
        int pad = (int) (8 * density);
        tipView.setPadding(pad, pad, pad, pad);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0xCC333333);
        popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setTip(int resId) {
        tipView.setText(resId);
    }

    public void show(View anchor, int offsetY) {
        if (anchor == null || activity.isFinishing()) {
            return;
        }
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offsetY);
        tipView.removeCallbacks(pendingDismiss);
        pendingDismiss = new Runnable() {
            @Override
            public void run() {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        };
        tipView.postDelayed(pendingDismiss, SHOW_TIME_MS);
    }
}
