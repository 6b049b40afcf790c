/*
 * Shows a full-width message popup at the top of a parent view and hides it five seconds later.
 * The constructor inflates the layout into a CustomViewFlipper and wraps it in a new PopupWindow.
 * That popup is kept in a static field shared by all instances, and any popup an earlier instance
 * left showing is closed first. setMessage fills the text. show toggles the popup and schedules
 * ToastDismissTask on the application's main handler, and dismiss closes it.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;

public class CustomToast {
  private final static String TAG = "CustomToast";
  private static final long DISMISS_DELAY_MS = 5000;
  static PopupWindow popupWindow;
  private Runnable dismissRunnable = new ToastDismissTask(this); // 消息提示框消息任务（在5秒后执行）
  private ViewFlipper flipper; // 翻页视图
  private TextView messageView; // 显示的消息

  public CustomToast(Context context) {
    LogUtil.log(TAG, LogUtil.getThreadName());

    // With a null context no views or popup are built. setMessage then does nothing, and show
    // returns early because flipper stays null.
    if (context != null) {
      Context nonDespatchingContext = context.getApplicationContext();

      flipper = new CustomViewFlipper(nonDespatchingContext);

      // 自定义xml布局
      View view = LayoutInflater.from(nonDespatchingContext).inflate(R.layout.popup_window, null);
      flipper.addView(view);
      flipper.setFlipInterval(1000000);
      messageView = (TextView) view.findViewById(R.id.status_text);

      // The static field may still hold an earlier instance's popup, so closing it first leaves
      // only one popup on screen.
      if (popupWindow != null && popupWindow.isShowing()) {
        popupWindow.dismiss();
      }
      popupWindow = new PopupWindow(flipper, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
      popupWindow.setFocusable(true);
      popupWindow.update();
    }
  }

  public void setMessage(int resId) { // 分开了单独调用所用的重载setMessage方法
    LogUtil.log(TAG, LogUtil.getThreadName());
    if (messageView != null) {
      messageView.setText(resId);
    }
  }

  public void setMessage(String message) { // 分开了单独调用所用的重载setMessage方法
    LogUtil.log(TAG, LogUtil.getThreadName());
    if (messageView != null) {
      messageView.setText(message);
    }
  }

  // 显示5秒消息框并把提示文字显示出来的方法
  public void show(View parent, int yOffset) {
    LogUtil.log(TAG, LogUtil.getThreadName());

    // 非法判断
    if (popupWindow == null || flipper == null || !parent.isShown()) {
      return;
    }

    // 已经显示弹出框则隐藏
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
    } else { // 没有弹出框则显示
      popupWindow.getContentView().setEnabled(true);
      popupWindow.showAtLocation(parent, Gravity.TOP, 0, yOffset);
      flipper.startFlipping();
      // Dropping any pending dismiss before posting again keeps a single timer and restarts the
      // five seconds from now.
      GNApplication.getMainHandler().removeCallbacks(dismissRunnable); // 超时定位
      scheduleDismiss();
    }
  }

  // 超时处理
  private void scheduleDismiss() {
    GNApplication.getMainHandler().postDelayed(dismissRunnable, DISMISS_DELAY_MS);
  }

  // 消息框隐藏事件
  public void dismiss() {
    LogUtil.log(TAG, LogUtil.getThreadName());

    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
  }
}
