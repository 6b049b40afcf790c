/*
 * Invalidates its CustomPushSwitch when run, so a redraw can be requested through any
 * Runnable-based call.
 */
package com.obtatec.client.view.widget;

// 推送开关重绘任务类
class PushSwitchRedrawTask implements Runnable {
  final CustomPushSwitch pushSwitch;

  PushSwitchRedrawTask(final CustomPushSwitch pushSwitch) {
    this.pushSwitch = pushSwitch;
  }

  @Override
  public void run() {
    pushSwitch.invalidate();
  }
}
