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
 * Short message shown in a small window under an anchor view, moved right by the given offset. It
 * closes itself after 3 seconds or on a touch outside.
 */
public class TipWindow {
    static final long SHOW_TIME_MS = 3000;
    private final Activity activity;
    private final TextView messageView;
    private final PopupWindow popupWindow;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public TipWindow(Activity activity) {
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        messageView = new TextView(activity);
        int pad = (int) (10 * density);
        messageView.setPadding(pad, pad / 2, pad, pad / 2);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setBackgroundColor(0xCC333333);
        popupWindow = new PopupWindow(messageView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    public void show(View anchor, int offsetX) {
        if (anchor == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        popupWindow.showAsDropDown(anchor, offsetX, 0);
        messageView.postDelayed(dismissTask, SHOW_TIME_MS);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        messageView.removeCallbacks(dismissTask);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
