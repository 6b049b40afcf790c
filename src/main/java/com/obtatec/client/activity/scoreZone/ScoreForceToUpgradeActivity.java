/*
 * Screen shown when the score feature needs a newer app version. onCreate binds the views, creates
 * an UpgradeController and a RequestAction, and requests the force-update config. The reply
 * arrives through logFlag, and parseUpgradeConfig puts the server's message into the text view and
 * keeps the required version name. If there is no network at start, a net-error toast is posted
 * after 200 ms. onUpgradeClick either shows that toast or resumes the upgrade dialog. A quick
 * rightward swipe acts like the back key.
 */
package com.obtatec.client.activity.scoreZone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.upgrade.UpgradeController;

import org.json.JSONObject;

/** 强制升级页面 */
public class ScoreForceToUpgradeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = "ScoreForceToUpgradeActivity";
    private Button retryButton;
    private UpgradeController upgradeDialog;
    private RequestAction scoreRequest;
    private String requireText;
    private TextView messageText;
    private String mVersionName;
    /**
     * downX and mStartTime are set on ACTION_DOWN and compared on ACTION_UP to detect a fast right
     * swipe.
     */
    private float downX;
    private long mStartTime;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(TAG, LogUtil.getThreadName());
        setContentView(R.layout.upgrade_index);
        initView();
        initData();
    }

    private void initView() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        retryButton = (Button) findViewById(R.id.retry_button);
        messageText = (TextView) findViewById(R.id.message_text);
    }

    private void initData() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        upgradeDialog = new UpgradeController(this, false);

        if (scoreRequest == null) {
            scoreRequest = new RequestAction();
        }

        // The toast is posted through retryButton, so initView must run before initData or
        // retryButton would still be null.
        if (isNoNetwork()) {
            scheduleNetErrorCheck();
        }
        // The config request is sent even when offline. The delayed toast is only a notice.
        requestUpgradeConfig();
    }

    private void requestUpgradeConfig() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        scoreRequest.getForceUpdateConfig(this, "force_update_config_jo");
    }

    private void parseUpgradeConfig() {
        JSONObject jsonObject = dataBean.getJSONObject("force_update_config_jo");
        LogUtil.log(TAG, "jsonObject:" + jsonObject);
        // If the reply is missing, or its text is empty, the message from the layout stays in
        // place.
        if (jsonObject != null) {
            requireText = jsonObject.optString("score_version_require_text");
            mVersionName = jsonObject.optString("score_version_require");
            LogUtil.log(TAG, "versionName==" + mVersionName);
            if (!TextUtils.isEmpty(requireText)) {
                messageText.setText(requireText);
            }
        }
    }

    private void scheduleNetErrorCheck() {
        retryButton.postDelayed(new ScoreForceUpgradeErrorRunnable(this), 200);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.retry_button:
                onUpgradeClick();
                com.baidu.mobstat.StatService.onEvent(getContext2(), "point_a", "upgrade_m");
                break;
        }
    }

    public void onUpgradeClick() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // The toast appears only when the controller is idle and the device is offline. In every
        // other case, including offline while an upgrade is already under way, the dialog is
        // resumed.
        if (upgradeDialog.idle && isNoNetwork()) {
            showNetErrorToast(findViewById(R.id.root_view));
        } else {
            upgradeDialog.resumeUpgradeDialog();
        }
    }

    private boolean isNoNetwork() {
        // A network type of 0 from CommonUtils is taken to mean no connection.
        return CommonUtils.getNetworkType(this) == 0;
    }

    @Override
    public void logFlag(final String key, final boolean successFlag, final Object obj) {
        super.logFlag(key, successFlag, obj);
        LogUtil.log(TAG, LogUtil.getThreadName());
        if (key == ApiUrls.FORCE_UPDATE_CONFIG) {
            parseUpgradeConfig();
        }
    }

    @Override
    public void logEvent(final String eventId, final String tag, final String message,
            final Object obj) {
        super.logEvent(eventId, tag, message, obj);
        LogUtil.log(TAG, LogUtil.getThreadName());
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                mStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long endTime = System.currentTimeMillis();
                // For example, touching down at x=50 and lifting at x=180 after 150 ms gives 130
                // px in under 200 ms, which triggers back. The event is passed to super in every
                // case.
                if (endTime - mStartTime < 200 && event.getX() - downX > 100) {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

}
