package com.obtatec.client.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil2;
import com.obtatec.framework.cache.ContextHost;

/**
 * The base of the app's screens: the host of their requests (ContextHost) and the loading
 * progress shown while a request runs.
 */
public class BaseFragmentActivity extends FragmentActivity implements ContextHost {
    private static final String TAG = "BaseFragmentActivity";

    private ProgressDialog loadingProgress;

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void putValue(String key, Object value) {
    }

    /** A request answered; screens override this to read their data. */
    @Override
    public void logFlag(String flagName, boolean result, Object errorMsg) {
        LogUtil2.log(TAG, LogUtil2.getThreadName() + flagName);
    }

    /** A request failed; screens override this to show it. */
    @Override
    public void logEvent(String UMKey, String EventKey, String value, Object extObj) {
        LogUtil2.log(TAG, LogUtil2.getThreadName() + UMKey + " " + value);
    }

    public void showLoadingProgress() {
        if (isFinishing()) {
            return;
        }
        if (loadingProgress == null) {
            loadingProgress = new ProgressDialog(this);
            loadingProgress.setMessage(getString(R.string.loading));
            loadingProgress.setCancelable(true);
        }
        loadingProgress.show();
    }

    public void hideLoadingProgress() {
        if (loadingProgress != null && loadingProgress.isShowing()) {
            loadingProgress.dismiss();
        }
    }
}
