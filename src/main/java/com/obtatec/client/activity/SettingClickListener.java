/*
 * On any click this logs the current thread name, then resets the setting state and refreshes the
 * switch views and the cache view before starting the refresh state.
 */
package com.obtatec.client.activity;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class SettingClickListener
  implements View.OnClickListener
{
  final GNSettingActivity activity;

  SettingClickListener(GNSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    String tag = "GNSettingActivity";
    String threadName = LogUtil.getThreadName();
    LogUtil.log(tag, threadName);
    activity.resetSettingState();
    activity.refreshSwitchViews();
    activity.refreshCacheView();
    activity.startRefreshState();
  }
}
