package com.obtatec.client.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.app.FragmentActivity;

import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.core.ActivityStack;
import com.obtatec.client.business.share.ShareConstants;
import com.obtatec.client.business.share.ShareType;
import com.obtatec.client.business.share.ShareUIShellActivity;
import com.obtatec.client.business.share.WeixinShareManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatusBarUtils;
import com.obtatec.client.view.shoppingmall.GNTitleBar;
import com.obtatec.client.view.widget.ActionSheetDialog;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

/**
 * The base of the app's screens: the host of their requests (ContextHost), the data those
 * requests deliver (dataBean, the ConfigLoader bean keyed by the screen's class name), a title
 * bar above the screen's own layout, the page loading and no-data views, network checks, web
 * page navigation and sharing.
 */
public class BaseFragmentActivity extends FragmentActivity implements ContextHost, View.OnClickListener {
    private static final String TAG = "BaseFragmentActivity";
    /** Request code of the web pages and sub pages the screens start. */
    public static final int WEB_PAGE_REQUEST_CODE = 1015;
    private static final long FAST_CLICK_INTERVAL = 500;

    public MyBean dataBean;
    protected GNTitleBar mTitleBar;
    protected View loadingView;
    public ActionSheetDialog shareDialog;
    View guideView;
    IWeiboShareAPI weiboShareApi;

    private FrameLayout contentLayout;
    private View titleShadow;
    private View bottomBar;
    private View noDataView;
    private TextView noDataText;
    private ImageView noDataIcon;
    private ProgressDialog loadingProgress;
    private boolean firstBoot = true;
    protected boolean hasDataBase = true;
    private long lastClickTime;
    private boolean gestureBackEnabled = true;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBean = ConfigLoader.getBean(getClass().getName());
        ActivityStack.getInstance().pushActivity(this);
        gestureDetector = new GestureDetector(this, new BackGestureListener());
    }

    @Override
    protected void onDestroy() {
        hideLoadingProgress();
        closeShareDialog();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** The screen's layout goes below the base title bar, which is hidden until asked for. */
    @Override
    public void setContentView(int layoutResID) {
        initBaseLayout();
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
    }

    @Override
    public void setContentView(View view) {
        initBaseLayout();
        contentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void initBaseLayout() {
        super.setContentView(R.layout.base_fragment_activity);
        contentLayout = (FrameLayout) findViewById(R.id.base_content);
        mTitleBar = (GNTitleBar) findViewById(R.id.base_title_bar);
        titleShadow = findViewById(R.id.base_title_shadow);
        bottomBar = findViewById(R.id.base_bottom_bar);
    }

    // ---- request host (ContextHost) ------------------------------------------------------------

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
        LogUtil.log(TAG, LogUtil.getThreadName() + flagName);
        dataBean = ConfigLoader.getBean(getClass().getName());
    }

    /** A request failed; screens override this to show it. */
    @Override
    public void logEvent(String UMKey, String EventKey, String value, Object extObj) {
        LogUtil.log(TAG, LogUtil.getThreadName() + UMKey + " " + value);
    }

    /** Clicks of the base views (the no-data view); screens override it. */
    @Override
    public void onClick(View v) {
    }

    // ---- title bar -----------------------------------------------------------------------------

    public GNTitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setTitleBarVisible(boolean visible) {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBackButtonVisible(boolean visible) {
        if (mTitleBar != null) {
            mTitleBar.getBackButton().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showTitleRightButton(boolean visible) {
        if (mTitleBar != null) {
            mTitleBar.setRightButtonVisible(visible);
        }
    }

    /** The shadow line under the title bar. */
    public void showShadow(boolean visible) {
        if (titleShadow != null) {
            titleShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The divider line at the bottom of the screen. */
    public void showBottomBar(boolean visible) {
        if (bottomBar != null) {
            bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusColor() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.base_color));
    }

    // ---- loading -------------------------------------------------------------------------------

    /** Covers the content with the loading page; taps on it are consumed. */
    public void showPageLoading() {
        if (contentLayout == null) {
            return;
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.page_loading_view, null);
            loadingView.setOnClickListener(new EmptyClickListener(this));
        }
        contentLayout.removeView(loadingView);
        contentLayout.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hidePageLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            if (contentLayout != null) {
                contentLayout.removeView(loadingView);
            }
        }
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

    /** True until the screen's first data has arrived (resetFistBoot). */
    public boolean isFirstBoot() {
        return firstBoot;
    }

    public void resetFistBoot() {
        firstBoot = false;
    }

    // ---- no-data view and network --------------------------------------------------------------

    /** Whether an empty screen means "no data" (true) or "no network" (false). */
    public boolean getIsHasDataBase() {
        return hasDataBase;
    }

    public void setIsHasDataBase(boolean hasDataBase) {
        this.hasDataBase = hasDataBase;
    }

    /** A connection is up, so an empty answer is real "no data". */
    public boolean hasDataBase() {
        return !isNetworkUnavailable();
    }

    public boolean isNetworkUnavailable() {
        return CommonUtils.getNetworkType(this) == 0;
    }

    /**
     * Shows the no-data view over the content: the message with the no-data picture, or, when the
     * screen has no network (getIsHasDataBase false) or isNoNetwork is set, the network error text.
     * Tapping it goes to the screen's onClick (its retry).
     */
    public void showBaseActiviyNoDataView(boolean isNoNetwork, String message) {
        if (contentLayout == null) {
            return;
        }
        if (noDataView == null) {
            noDataView = LayoutInflater.from(this).inflate(R.layout.no_date_layout, null);
            noDataView.setId(R.id.base_activity_nodata_view_id);
            noDataText = (TextView) noDataView.findViewById(R.id.message);
            noDataIcon = (ImageView) noDataView.findViewById(R.id.amigo_icon);
            noDataView.setOnClickListener(this);
        }
        if (isNoNetwork || !hasDataBase) {
            noDataText.setText(R.string.net_error_tips);
            noDataIcon.setBackgroundResource(R.drawable.no_net_back);
        } else {
            noDataText.setText(message);
            noDataIcon.setBackgroundResource(R.drawable.no_data_back);
        }
        contentLayout.removeView(noDataView);
        contentLayout.addView(noDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        noDataView.setVisibility(View.VISIBLE);
    }

    public void hideBaseActiviyNoDataView() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
            if (contentLayout != null) {
                contentLayout.removeView(noDataView);
            }
        }
    }

    public void showNetErrorToast() {
        Toast.makeText(this, R.string.net_status_error, Toast.LENGTH_SHORT).show();
    }

    /** The network error toast just below the anchor (a title bar or a header). */
    public void showNetErrorToast(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            runOnUiThread(new NetErrorToastTask(this));
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Toast toast = Toast.makeText(this, R.string.net_status_error, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + anchor.getHeight());
        toast.show();
    }

    // ---- navigation ----------------------------------------------------------------------------

    /** Opens url in the app's web page; the result comes back with request code 1015. */
    public void gotoWebPageForResult(String url, boolean isShowFootBar) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("is_show_footbar", isShowFootBar);
        intent.setClass(this, ThirdPartyWebActivity.class);
        startActivityForResult(intent, WEB_PAGE_REQUEST_CODE);
        CommonUtils.afterStartActivity(this);
    }

    public void gotoActivityWithOutParams(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
        CommonUtils.afterStartActivity(this);
    }

    public void exitActivity() {
        finish();
        CommonUtils.playExitAnimation(this);
    }

    /** Repeated taps within 500 ms count as one. */
    public boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** A swipe to the right leaves the screen unless this is switched off. */
    public void setGestureBackEnabled(boolean enabled) {
        gestureBackEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureBackEnabled && gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private class BackGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            float dx = e2.getX() - e1.getX();
            float dy = Math.abs(e2.getY() - e1.getY());
            int width = getResources().getDisplayMetrics().widthPixels;
            if (dx > width / 3 && dy < dx / 2 && !CommonUtils.isGestureBackBlocked(BaseFragmentActivity.this)) {
                onBackPressed();
                CommonUtils.playExitAnimation(BaseFragmentActivity.this);
                return true;
            }
            return false;
        }
    }

    // ---- sharing -------------------------------------------------------------------------------

    /**
     * The share sheet (WeChat friends, moments, Weibo, QQ, copy link); its buttons go to listener.
     * A MyBean tag on anchor holding a "thump" bitmap is recycled when the sheet closes.
     */
    public void showShareDialog(View anchor, View.OnClickListener listener) {
        closeShareDialog();
        shareDialog = new ActionSheetDialog(this);
        shareDialog.setTitle(R.string.menu_share);
        View content = LayoutInflater.from(this).inflate(R.layout.base_share_dialog, null);
        int[] ids = {R.id.share_frends, R.id.share_frends_circle, R.id.share_sina, R.id.share_qq, R.id.share_copy_link};
        for (int id : ids) {
            View button = content.findViewById(id);
            button.setTag(anchor.getTag());
            button.setOnClickListener(listener);
        }
        shareDialog.setContentView(content);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnDismissListener(new ThumbnailDismissListener(this, anchor));
        shareDialog.show();
    }

    public void closeShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /** WeChat web page share: to moments when timeline is set, else to a chat. */
    public void shareToWeixin(boolean timeline, String title, String description, String imageUrl, String url) {
        WeixinShareManager.getInstance(this).shareWebpage(timeline, title, description, url);
    }

    /** The screens' share buttons name Weibo 2 and QQ 3: Weibo posts here, QQ goes through ShareUIShellActivity. */
    public void shareToPlatform(int platform, String title, String description, String imageUrl, String url) {
        if (platform == 2) {
            shareWithBitmap(title, description, null, url);
            return;
        }
        Intent intent = new Intent(this, ShareUIShellActivity.class);
        intent.putExtra(ShareConstants.PLATFORM, ShareType.TYPE_QQ);
        intent.putExtra("title", title);
        intent.putExtra("summary", description);
        intent.putExtra("targetUrl", url);
        intent.putExtra("imageUrl", imageUrl);
        startActivity(intent);
    }

    /** Weibo web page share with a thumbnail. */
    public void shareWithBitmap(String title, String description, Bitmap thumbnail, String url) {
        runOnUiThread(new WeiboShareTask(this, title, description, thumbnail, url));
    }
}
