/*
 * Switch listener for the setting screen. A change stores the new state as the push Wi-Fi switch
 * and records an upgrade_autodownload statistics event; a toggle only logs the thread name.
 */
package com.obtatec.client.activity;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.push.PushUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.SwitchStateListener;

class SettingToggleListener
  implements SwitchStateListener
{
  final GNSettingActivity activity;

  SettingToggleListener(GNSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onChange(boolean isOn)
  {
    String tag = "GNSettingActivity";
    String threadName = LogUtil.getThreadName();
    LogUtil.log(tag, threadName);
    PushUtils.setWifiSwitch(activity, isOn);
    // The event label is fixed, so turning it on and turning it off are counted together.
    StatService.onEvent(activity, "upgrade_autodownload", "upgrade_autodownload");
  }

  @Override
  public void onToggled(boolean isOn)
  {
    String tag = "GNSettingActivity";
    String threadName = LogUtil.getThreadName();
    LogUtil.log(tag, threadName);
  }
}
