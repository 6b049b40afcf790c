/*
 * Run 200 ms after ScoreForceToUpgradeActivity starts without a network. It looks up root_view
 * when it runs and shows the activity's net-error toast anchored to that view.
 */
package com.obtatec.client.activity.scoreZone;

import com.obtatec.client.R;

/** 积分 强制升级 延时提示网络错误 */
class ScoreForceUpgradeErrorRunnable implements Runnable {
    final ScoreForceToUpgradeActivity upgradeActivity;

    ScoreForceUpgradeErrorRunnable(final ScoreForceToUpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public void run() {
        this.upgradeActivity.showNetErrorToast(this.upgradeActivity.findViewById(R.id.root_view));
    }
}
