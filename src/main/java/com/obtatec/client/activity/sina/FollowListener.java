package com.obtatec.client.activity.sina;

import android.view.View;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.business.sina.FollowApi;

/**
 * The answer to the follow request (sent on sign-in and by the retry button): success hides the button, failure
 * offers it again.
 */
class FollowListener implements FollowApi.Listener {

    private final WeiboAuthActivity activity;

    FollowListener(WeiboAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        activity.retryButton.setVisibility(View.GONE);
        activity.resultText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        activity.retryButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, R.string.net_status_error, Toast.LENGTH_SHORT).show();
    }
}
