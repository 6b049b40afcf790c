/*
 * Runnable that logs its thread name and then makes the setting activity load its update data.
 */
package com.obtatec.client.activity;

import com.obtatec.client.business.util.LogUtil;

class SettingUpdateRunnable
  implements Runnable
{
  final GNSettingActivity activity;

  SettingUpdateRunnable(GNSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    String tag = "GNSettingActivity";
    String threadName = LogUtil.getThreadName();
    LogUtil.log(tag, threadName);
    activity.loadUpdateData();
  }
}
