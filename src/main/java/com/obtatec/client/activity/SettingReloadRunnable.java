/*
 * Runnable that logs its thread name and then calls the setting activity's reloadSetting.
 */
package com.obtatec.client.activity;

import com.obtatec.client.business.util.LogUtil;

class SettingReloadRunnable
  implements Runnable
{
  final GNSettingActivity activity;

  SettingReloadRunnable(GNSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    String tag = "GNSettingActivity";
    String threadName = LogUtil.getThreadName();
    LogUtil.log(tag, threadName);
    activity.reloadSetting();
  }
}
