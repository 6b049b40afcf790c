/*
 * Posted by scheduleNoMoreCheck one second after each record reply or failure. When it runs, it
 * shows the activity's "no more" footer text.
 */
package com.obtatec.client.activity.scoreZone;

/** 积分記錄页面 延时显示没有更多 */
class ScoreRecordNoMoreRunnable implements Runnable {
    final GNScoreRecordActivity scoreRecordActivity;

    ScoreRecordNoMoreRunnable(final GNScoreRecordActivity scoreRecordActivity) {
        this.scoreRecordActivity = scoreRecordActivity;
    }

    @Override
    public void run() {
        this.scoreRecordActivity.showNoMoreTextview();
        int lastVisiblePosition = this.scoreRecordActivity.listView.getLastVisiblePosition()
                - this.scoreRecordActivity.listView.getFirstVisiblePosition();
        int totalCount = this.scoreRecordActivity.listView.getCount() - 2;
        if (totalCount > lastVisiblePosition) {
        }
    }
}
