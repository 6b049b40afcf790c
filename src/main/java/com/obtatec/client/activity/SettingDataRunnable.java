/*
 * Runnable that logs the name of the thread it runs on and then loads the settings for the setting
 * activity through DataHelper.
 */
package com.obtatec.client.activity;

import com.obtatec.client.business.util.DataHelper;
import com.obtatec.client.business.util.LogUtil;

class SettingDataRunnable
  implements Runnable
{
  final GNSettingActivity activity;

  SettingDataRunnable(GNSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    String tag = "GNSettingActivity";
    String threadName = LogUtil.getThreadName();
    LogUtil.log(tag, threadName);
    DataHelper.loadSettings(activity);
  }
}
