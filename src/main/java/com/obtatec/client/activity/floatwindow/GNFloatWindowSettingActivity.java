/*
 * Shows a settings screen with one switch that reflects and changes the float-window flag kept by
 * PushUtils, with changes handled by SwitchChangeListener. A quick rightward swipe on the screen
 * closes it the same way as Back. The layout must be set in onCreate before initView so the switch
 * can be found.
 */
package com.obtatec.client.activity.floatwindow;

import android.os.Bundle;
import android.view.MotionEvent;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.push.PushUtils;
import com.obtatec.client.view.widget.CustomSwitch;

public class GNFloatWindowSettingActivity extends BaseFragmentActivity{

    private static final String TAG = "GNFloatWindowSettingActivity";

    private CustomSwitch switchWidget;

    // 点击事件开始位置横坐标
    private float touchStartX;
    // 点击事件开始时间
    private long mStartTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_float_window);

        initView();
    }

    private void initView() {
        this.initTitle();
        this.switchWidget = (CustomSwitch) this.findViewById(R.id.switch_widget);
        this.switchWidget.setChecked(PushUtils.isFloatWindowEnabled(this));
        // The listener keeps this activity so it can use it as the context when saving the flag
        // and logging the event.
        this.switchWidget.setOnCheckedChangeListener(new SwitchChangeListener(this));
    }

    private void initTitle() {
        this.setTitleBarVisible(true);
        this.setBackButtonVisible(true);
        this.getTitleBar().setTitle(R.string.float_window_setting_title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchStartX = event.getX();
            mStartTime = System.currentTimeMillis();
            break;
        case MotionEvent.ACTION_UP:
            // 快速向右滑动时返回
            long endTime = System.currentTimeMillis();
            // For example, a press at x=40 released at x=160 within 150 ms gives 120 > 100 in
            // under 200 ms, so the screen goes back; slower or shorter gestures do nothing here.
            if (endTime - mStartTime < 200 && event.getX() - touchStartX > 100) {
                this.onBackPressed();
            }
            break;
        }
        // The event reaches the superclass whether or not Back was triggered.
        return super.onTouchEvent(event);
    }
}
