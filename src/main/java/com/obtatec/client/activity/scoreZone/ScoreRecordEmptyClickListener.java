/*
 * Handles taps on the score record empty view. If the network was up when the list came back
 * empty, it reruns initData. Otherwise it sets result code 2001 and finishes the activity through
 * CommonUtils.
 */
package com.obtatec.client.activity.scoreZone;

import android.view.View;

import com.obtatec.client.business.util.CommonUtils;

/** 积分记录 页面 emptyView 监听 */
class ScoreRecordEmptyClickListener implements View.OnClickListener {
    final GNScoreRecordActivity scoreRecordActivity;

    ScoreRecordEmptyClickListener(final GNScoreRecordActivity scoreRecordActivity) {
        this.scoreRecordActivity = scoreRecordActivity;
    }

    @Override
    public void onClick(final View v) {
        if (scoreRecordActivity.getIsHasDataBase()) {
            scoreRecordActivity.initData();// 重新加载当前页面
        } else {
            scoreRecordActivity.setResult(2001);
            CommonUtils.finishActivity(scoreRecordActivity);
        }
    }
}
