/*
 * Shows the welcome pager, either one large page or three swipeable pages as
 * CommonUtils.isMultiPageWelcome decides, and then moves on to GnHomeActivity. onCreate builds the
 * pager and installs WelcomePageChangeListener. It posts a first-page selection and, on a first
 * launch, an agreement check. That check finishes setup at once or shows a dialog whose skip
 * listener finishes it. Finishing setup requests loading info unless it was already loaded today,
 * and stores the version name. Request results come back through logFlag.
 */
package com.obtatec.client.activity.welcome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.core.ActivityStack;
import com.obtatec.client.business.core.AttentionStore;
import com.obtatec.client.business.download.InstallManager;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatusBarUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.widget.WelcomePageIndicatorView;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class GNWelcomeActivity extends FragmentActivity implements View.OnClickListener, ContextHost {
    protected static final String TAG = "GNWelcomeActivity";

    public static final int SINGLE_PAGE_COUNT = 1;//单页大图展示
    public static final int MULTI_PAGE_COUNT = 3;//多页展示

    ViewPager mPager;
    private WelcomePageIndicatorView pageIndicator;
    private WelcomePagerAdapter pagerAdapter;
    private Button enterButton;

    /**
     * Index last passed to selectPage; reset() reads it before it is updated.
     */
    private int currentPage;
    /**
     * Written by WelcomePageChangeListener; true once the pager entered its settling state since
     * the last drag began.
     */
    boolean isSettling;

    private Dialog mDialog;
    private int pageCount = 0;
    /**
     * Saved across recreation; a restored true value keeps isFirstLaunch false.
     */
    private boolean isLoadingShown = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_page);
        StatusBarUtils.applyTransparentStatusBar(this);
        ActivityStack.getInstance().pushActivity(this);

        mPager = (ViewPager) findViewById(R.id.pager);
        pageIndicator = (WelcomePageIndicatorView) findViewById(R.id.pageIndicatorView);
        pageCount = 0;
        if (CommonUtils.isMultiPageWelcome()) {
            pageCount = MULTI_PAGE_COUNT;
        } else {
            pageCount = SINGLE_PAGE_COUNT;
        }

        pageIndicator.setPageCount(pageCount);
        pageIndicator.setCurrentPage(0);

        enterButton = (Button) findViewById(R.id.enterButton);

        if (!StatusBarUtils.needsStatusBarTint(this)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) enterButton.getLayoutParams();
            lp.topMargin = CommonUtils.dip2px(this, 8);
            enterButton.setLayoutParams(lp);
        }

        pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager());

        // An offscreen limit equal to the page count keeps every page alive while swiping.
        mPager.setOffscreenPageLimit(pageCount);
        mPager.setAdapter(pagerAdapter);
        // Runs after setAdapter; it fills the adapter's list and notifies the pager, whose count
        // is 0 until then.
        pagerAdapter.initFragments();
        mPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
        mPager.setCurrentItem(0);
        // After 600 ms page 0 gets the same indicator update and onShown call that swiped-to pages
        // get from the listener.
        mPager.postDelayed(new WelcomeShowFirstPageTask(this), 600);

        // A first launch defers to the agreement check after 100 ms; any other start does at once
        // what finishWelcomeSetup does.
        if (isFirstLaunch(savedInstanceState)) {
            scheduleLoadingCheck();
        } else {
            requestLoadingInfo();
            PrefsHelper.putStringPref(this, "opened_app_version_name", CommonUtils.getAppVersionName(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("is_loading_shown", isLoadingShown);
        super.onSaveInstanceState(outState);
    }

    /**
     * Defaults to false for a fresh start or a missing key, and stores the result before returning
     * it.
     */
    private boolean restoreLoadingShown(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            isLoadingShown = false;
        } else {
            isLoadingShown = savedInstanceState.getBoolean("is_loading_shown", false);
        }
        return isLoadingShown;
    }

    private boolean isFirstLaunch(Bundle savedInstanceState) {
        // True only when no saved state says loading was shown and the launch count is 0.
        if (!restoreLoadingShown(savedInstanceState) && CommonUtils.getLaunchCount(this) == 0) {
            return true;
        }
        return false;
    }

    private void scheduleLoadingCheck() {
        WelcomeLoadingCheckTask resumeTask = new WelcomeLoadingCheckTask(this);
        mPager.postDelayed(resumeTask, 100);
    }

    /**
     * Called by WelcomeLoadingCheckTask; without agreement, setup waits for the dialog's skip
     * button.
     */
    final void proceedOrShowDialog() {
        if (CommonUtils.isUserAgreed()) {
            finishWelcomeSetup();
        } else {
            mDialog = DialogFactory.createWelcomeDialog(this, new WelcomeSkipClickListener(this));
            mDialog.show();
        }
    }

    final void finishWelcomeSetup() {
        requestLoadingInfo();
        PrefsHelper.putStringPref(this, "opened_app_version_name", CommonUtils.getAppVersionName(this));
    }

    /**
     * The indicator is hidden with a single page and on the last of several; with three pages,
     * positions 0 and 1 show it and 2 hides it.
     */
    final void selectPage(int position) {
        pageIndicator.setCurrentPage(position);
        reset();

        // In single-page mode getItem returns the one fragment for any position.
        WelcomePageFragment current = (WelcomePageFragment) pagerAdapter.getItem(position);
        current.onShown();
        currentPage = position;

        if (pageCount == 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(position == pageCount - 1 ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Resets the page just before currentPage, which still holds the previous selection here; with
     * currentPage 2 that is page 1, and with 0 nothing is reset.
     */
    private void reset() {
        if (currentPage > 0) {
            WelcomePageFragment lastPage = (WelcomePageFragment) pagerAdapter.getItem(currentPage - 1);
            lastPage.reset();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slideThreeFooter:
            case R.id.enterButton:
                openActivity(GnHomeActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Also records the current version name as the opened version, as finishWelcomeSetup does.
     */
    public <T> void openActivity(Class<T> cls) {
        Intent intent = new Intent();
        intent.setClass(GNWelcomeActivity.this, cls);
        startActivity(intent);
        PrefsHelper.putStringPref(this, "opened_app_version_name", CommonUtils.getAppVersionName(this));
        CommonUtils.afterStartActivity(this);
    }


    @Override
    public void putValue(String reqName, Object result) {
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void logEvent(String eventId, String key, String value, Object obj) {
        CommonUtils.showToast(this, value);
    }

    /**
     * doNothing runs on every call; the request, with screen width and height parameters, is sent
     * only when the stored loading-info date is not today.
     */
    private void requestLoadingInfo() {
        RequestAction requestAction = new RequestAction();
        requestAction.doNothing(this);
        if (!isLoadedToday()) {
            LogUtil.log("start_page", LogUtil.getFunctionName());
            requestAction.requestLoadingInfo(this, "loading_info", CommonUtils.getScreenWidthParam(this), CommonUtils.getScreenHeightParam(this));
        }
    }

    private boolean isLoadedToday() {
        LogUtil.log("start_page", LogUtil.getFunctionName());
        String loadingInfoJo = AttentionStore.getLoadingInfoDate(this);
        return CommonUtils.isDateToday(loadingInfoJo);
    }

    @Override
    public void logFlag(String reqName, boolean isToday, Object result) {
        if (reqName.equals(ApiUrls.LOADING_INFO_URL)) {
            final MyBean bean = ConfigLoader.getBean(getClass().getName());
            if (bean != null) {
                AttentionStore.saveLoadingInfo(this, bean.getJSONObject("loading_info"));
            }
        }
        if (reqName.equals(ApiUrls.INSTALL_INFO_URL)) {
            LogUtil.log("InstallManager", ((JSONObject) result).toString());
            InstallManager.getInstance(getApplicationContext()).handleInstallInfo(result);
        }
    }
}
