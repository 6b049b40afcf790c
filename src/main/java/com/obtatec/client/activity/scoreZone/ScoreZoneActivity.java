/*
 * Hosts ScoreZoneFragment in fl_content and passes most work on to it. onCreate adds the fragment,
 * or reuses one already registered under its tag, and stores the sign_in_click extra for
 * getGoinFromSignClick. Any click other than the back icon goes to the fragment's handleClick.
 * Back first closes the fragment's rule layout and only then finishes. onActivityResult maps
 * request codes 1022 to 1027 onto fragment refresh and navigation calls. Except for finishTask
 * under 1022, these run only when UserInfoManager reports isAmigoReady.
 */
package com.obtatec.client.activity.scoreZone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatusBarUtils;
import com.obtatec.client.view.shoppingmall.GNTitleBar;

/** 积分首页面 */
public class ScoreZoneActivity extends BaseFragmentActivity implements View.OnClickListener {

    private final String TAG = "ScoreZoneActivity";

    private final static String ZONE_FRAGMENT_TAG = "ScoreZoneFragment";
    private ScoreZoneFragment zoneFragment;
    private FragmentManager mFragmentManager;
    public GNTitleBar titleBar;

    /**
     * Boxed Boolean, false by default. It is set from the launching intent in onCreate.
     */
    private Boolean goinFromSignClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(TAG, LogUtil.getThreadName());
        setContentView(R.layout.score_zone_activity);
        mFragmentManager = getSupportFragmentManager();
        addZoneFragment();
        goinFromSignClick = getIntent().getBooleanExtra("sign_in_click", false);
        LogUtil.log(TAG, LogUtil.getThreadName() + "   mGoinFromClickSign" + goinFromSignClick);
        StatusBarUtils.setStatusBarColor(ScoreZoneActivity.this,
                getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(final View v) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                onBackPressed();
                break;
            default:
                // Every id except the back icon is passed to the fragment, so new clickable views
                // there need no change here.
                zoneFragment.handleClick(v.getId());
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // super is not called, so the back stack entry added in addFragment is not popped here.
        // The page closes only through CommonUtils.finishActivity, and only once the rule layout
        // is already hidden.
        if (zoneFragment.isRuleLayoutVisible()) {
            zoneFragment.setRuleLayoutVisible(false);
        } else CommonUtils.finishActivity(this);
    }

    private void addZoneFragment() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // After recreation the FragmentManager may already hold the fragment under
        // ZONE_FRAGMENT_TAG. It is reused, and a new one is created only when the lookup finds
        // none.
        if (zoneFragment == null) {
            zoneFragment = (ScoreZoneFragment) mFragmentManager.findFragmentByTag(ZONE_FRAGMENT_TAG);
        }
        if (zoneFragment == null
                || mFragmentManager.findFragmentByTag(ZONE_FRAGMENT_TAG) == null) {
            zoneFragment = new ScoreZoneFragment();
            addFragment(zoneFragment, ZONE_FRAGMENT_TAG);
        }
    }

    private void addFragment(final Fragment fragment, final String tag) {
        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fl_content, fragment, tag);
            transaction.addToBackStack(tag);
            // commitAllowingStateLoss does not throw when state has already been saved. Any other
            // exception from the transaction is only printed.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Boolean getGoinFromSignClick() {
        return goinFromSignClick;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(TAG, LogUtil.getThreadName() + " requestCode = " + requestCode
                + ", resultCode = " + resultCode);
        switch (requestCode) {
            // 1022 does nothing when no result data comes back. finishTask(false) runs whenever
            // has_full_open_web is true, even if isAmigoReady is false.
            case 1022: {
                if (data != null) {
                    Boolean mAddScoreSuccess = data.getBooleanExtra("has_full_open_web", false);
                    String taskid = data.getStringExtra("web_task_id");
                    LogUtil.log(TAG, LogUtil.getThreadName() + "mAddScoreSuccess =  "
                            + mAddScoreSuccess + "   taskid=" + taskid);
                    if (mAddScoreSuccess) {
                        zoneFragment.finishTask(false);
                    }
                    if(UserInfoManager.getInstance().isAmigoReady()){
                        zoneFragment.refreshAll();
                        zoneFragment.updateUserHead(false);
                    }
                }
                break;
            }
            case 1023: {
                // Codes 1023, 1024, 1025 and 1027 return early without a fragment. Once ready,
                // they open the daily task, request sign-in, open the record page or finish with a
                // result, respectively.
                if (zoneFragment == null) {
                    return;
                }
                if(UserInfoManager.getInstance().isAmigoReady()){
                    zoneFragment.updateUserHead(false);
                    zoneFragment.refreshAll();
                    zoneFragment.openDailyTask();
                }
                break;
            }
            case 1024: {
                if (zoneFragment == null) {
                    return;
                }
                if(UserInfoManager.getInstance().isAmigoReady()){
                    zoneFragment.updateUserHead(false);
                    zoneFragment.refreshAll();
                    zoneFragment.requestSignIn();
                }
                break;
            }
            case 1025: {
                if (zoneFragment == null) {
                    return;
                }
                if(UserInfoManager.getInstance().isAmigoReady()){
                    zoneFragment.updateUserHead(false);
                    zoneFragment.refreshAll();
                    zoneFragment.openRecordPage();
                }
                break;
            }
            // This case has no break and continues into default, which does nothing.
            case 1027: {
                if (zoneFragment == null) {
                    return;
                }
                if(UserInfoManager.getInstance().isAmigoReady()){
                    zoneFragment.updateUserHead(false);
                    zoneFragment.finishWithResult(true);
                }
            }
            default: //Do Nothing
        }
    }
}
