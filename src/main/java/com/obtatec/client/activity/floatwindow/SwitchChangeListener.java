package com.obtatec.client.activity.floatwindow;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.push.PushUtils;
import com.obtatec.client.business.util.LogUtil2;
import com.obtatec.client.view.widget.SwitchStateListener;

class SwitchChangeListener implements SwitchStateListener {

    private static final String TAG = "GNFloatWindowSettingActivity";

    final GNFloatWindowSettingActivity activity;

    SwitchChangeListener(GNFloatWindowSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onToggled(boolean on) {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
    }
    @Override
    public void onChange(boolean on) {
        LogUtil2.log(TAG, LogUtil2.getThreadName());
        PushUtils.setFloatWindowFlag(activity, on);
        if (on) {
            StatService.onEvent(activity, "widget", "true");
        } else {
            StatService.onEvent(activity, "widget", "false");
        }
    }
}
