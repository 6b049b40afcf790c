/*
 * Fades in the score record title bar as the list scrolls. Each callback makes the bar visible and
 * sets its background alpha from the scroll offset, reaching full opacity after 100dp of
 * scrolling.
 */
package com.obtatec.client.activity.scoreZone;

import android.view.View;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.widget.SelectionCallback;

/** 积分記錄页面 titleBar渐变监听 */
class ScoreRecordTitleFadeListener implements SelectionCallback {
    final GNScoreRecordActivity scoreRecordActivity;

    ScoreRecordTitleFadeListener(final GNScoreRecordActivity scoreRecordActivity) {
        this.scoreRecordActivity = scoreRecordActivity;
    }

    @Override
    public void onSelected(final int scrollOffset) {
        // For example, if 100dp converts to 200 px, an offset of 100 gives 0.5 and an alpha of
        // 127. An offset of 300 gives 1.5, which falls outside 0 to 1, so alpha is 255, and so is
        // any negative offset.
        float temp = (float) scrollOffset / CommonUtils.dip2px(this.scoreRecordActivity.getContext2(), 100.0F);
        scoreRecordActivity.titleBar.setVisibility(View.VISIBLE);
        if (temp >= 0 && temp <= 1) {
            scoreRecordActivity.titleBar.setBackgroundAlpha((int) (temp * 255));
        } else {
            scoreRecordActivity.titleBar.setBackgroundAlpha(255);
        }
    }
}
