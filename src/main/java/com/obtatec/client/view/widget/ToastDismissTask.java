/*
 * Runnable that CustomToast posts to run five seconds after show. It closes the popup and logs any
 * exception instead of letting it escape.
 */
package com.obtatec.client.view.widget;

import com.obtatec.client.business.util.LogUtil;

// 消息提示框隐藏任务类
class ToastDismissTask implements Runnable {
  final CustomToast toast;

  ToastDismissTask(final CustomToast toast) {
    this.toast = toast;
  }

  @Override
  public void run() {
    LogUtil.log("CustomToast", LogUtil.getThreadName() + "dismiss popup window");
    try {
      // Reads the static field, so it closes whatever popup the most recent CustomToast created
      // rather than one tied to the toast field.
      CustomToast.popupWindow.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.loge("CustomToast", LogUtil.getFunctionName() + ":" + e);
    }
  }
}
