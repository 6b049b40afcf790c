/*
 * Receives data results for the browse-history activity, logs the thread name with the result
 * code, and hands each non-null result to a ResultRunnable on the UI thread; a null result is only
 * logged.
 */
package com.obtatec.client.activity.history;

import com.obtatec.client.business.listener.DataResultListener;
import com.obtatec.client.business.util.LogUtil;

class ResultCallback implements DataResultListener {
    final GnBrowseHistoryActivity activity;

    ResultCallback(GnBrowseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        LogUtil.log("GnBrowseHistory_Activity", LogUtil.getThreadName() + resultCode);
        if (result != null) {
            activity.runOnUiThread(new ResultRunnable(this, resultCode, result));
        }
    }
}
