/*
 * Saves the float-window switch state through PushUtils whenever the switch reports a change, and
 * records a "widget" event with "true" or "false" through the Baidu statistics service.
 */
package com.obtatec.client.activity.floatwindow;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.push.PushUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.SwitchStateListener;

class SwitchChangeListener implements SwitchStateListener {

    private static final String TAG = "GNFloatWindowSettingActivity";

    final GNFloatWindowSettingActivity activity;

    SwitchChangeListener(GNFloatWindowSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onToggled(boolean on) {
        LogUtil.log(TAG, LogUtil.getThreadName());
    }
    @Override
    public void onChange(boolean on) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        PushUtils.setFloatWindowFlag(activity, on);
        if (on) {
            StatService.onEvent(activity, "widget", "true");
        } else {
            StatService.onEvent(activity, "widget", "false");
        }
    }
}
