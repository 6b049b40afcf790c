/*
 * Runnable that ends the setting screen's loading display: it hides the progress view, shows the
 * scrolling content and enables the confirm text.
 */
package com.obtatec.client.activity;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class SettingProgressRunnable
  implements Runnable
{
  final GNSettingActivity activity;

  SettingProgressRunnable(GNSettingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    String tag = "GNSettingActivity";
    String threadName = LogUtil.getThreadName();
    LogUtil.log(tag, threadName);
    // These calls change views, so this runnable must run on the main thread.
    activity.contentProgress.setVisibility(View.GONE);
    activity.containScrollView.setVisibility(View.VISIBLE);
    activity.confirmText.setEnabled(true);
  }
}
