package com.obtatec.client.view.widget;

import com.obtatec.client.business.util.LogUtil2;

// 消息提示框隐藏任务类
class ToastDismissTask implements Runnable {
  final CustomToast toast;

  ToastDismissTask(final CustomToast toast) {
    this.toast = toast;
  }

  @Override
  public void run() {
    LogUtil2.log("CustomToast", LogUtil2.getThreadName() + "dismiss popup window");
    try {
      // Dismisses the shared static window, not the toast field; any exception, such as a null
      // window, is logged and swallowed.
      CustomToast.popupWindow.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil2.loge("CustomToast", LogUtil2.getFunctionName() + ":" + e);
    }
  }
}
