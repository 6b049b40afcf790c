/*
 * Base class for the app's fragments. It reloads a configuration bean, keyed by the host
 * activity's class name, at several lifecycle points. It inflates the subclass layout, hands it to
 * ViewInjector and reports request errors through a TipWindow anchored at getTipAnchorView. The
 * loading and no-data overlays are inflated once, cached in fields and re-added to rootView (or to
 * a given RelativeLayout) on each show, which requires rootView to be a ViewGroup. First-entry
 * flags live in FirstEntryStore under the class name or a caller key, and isFastClick lets through
 * at most one click per 500 ms.
 */
package com.obtatec.client.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.inject.ViewInjector;
import com.obtatec.client.business.preferences.FirstEntryStore;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LinkOpener;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.NetworkChecker;
import com.obtatec.client.view.widget.TipWindow;
import com.obtatec.framework.callback.RequestCallback;
import com.obtatec.framework.operation.config.ConfigLoader;
import com.obtatec.framework.model.bean.MyBean;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, RequestCallback {
    /**
     * Looked up by the host activity's class name, so every fragment in one activity gets the same
     * bean; refreshed in onAttach, onCreate, onActivityCreated and onResume.
     */
    protected MyBean bean;
    protected View rootView;
    protected RelativeLayout contentContainer;
    protected TipWindow tipWindow;
    protected View loadingView;
    private View noDataView;
    private TextView noDataText;
    private ImageView noDataIcon;
    private RelativeLayout noDataAboveLayout;
    /**
     * Time of the last click that isFastClick accepted; it starts at 0, so the first click always
     * passes.
     */
    private long lastClickTime;
    /**
     * Changed only through setUserVisibleFlag. Both no-data show methods pass it to
     * updateNoDataView as isNoNetwork, so true selects the no-network text and icon.
     */
    private boolean userVisibleFlag = false;
    /**
     * Read and written only through getIsHasDataBase and setIsHasDataBase; hasDataBase() never
     * consults it and checks the network instead.
     */
    private boolean hasDataBase = true;

    @Override
    public void onSucceed(String selfTag, boolean isSucceed, Object resultObj) {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
    }

    @Override
    public void onErrorResult(String selfTag, String errorCode, String errorMessage, Object obj) {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
        // Default error handling shows the message as a tip; a subclass that overrides this loses
        // the tip unless it calls super.
        showTip(errorMessage);
    }

    @Override
    public Context getSelfContext() {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
        // Returns null before attach and after detach, like any Fragment.getActivity call.
        return getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
        bean = ConfigLoader.getBean(getActivity().getClass().getName());
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
        super.onCreate(savedInstanceState);
        bean = ConfigLoader.getBean(getActivity().getClass().getName());

        // One TipWindow per fragment, shared by showTip and showNoNetTipAt; it exists only after
        // onCreate has run.
        tipWindow = new TipWindow(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
        // createContentView returns null when getLayoutId is 0; then rootView is null,
        // showNoDataView returns early and showLoading skips adding its view.
        rootView = createContentView(inflater);
        ViewInjector.getInstance().injectView(this, rootView);
        return rootView;
    }

    protected View createContentView(LayoutInflater inflater) {

        int layoutId = getLayoutId();
        // 0 means the subclass supplies no layout; BasePullUpOrDownFragment returns 0 by default.
        if (layoutId == 0) {
            return null;
        }
        // Inflated without a parent, so the root element's layout_ attributes only take effect
        // once the container attaches the view.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
        super.onActivityCreated(savedInstanceState);
        bean = ConfigLoader.getBean(getActivity().getClass().getName());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Layout resource for this fragment, or 0 for no view.
     */
    protected abstract int getLayoutId();

    /**
     * 用户进入当前fragment之后显示
     */
    public void onUserVisible() {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
    }

    /**
     * Called from setUserVisibleHint(false); the base version only logs.
     */
    public void onUserInvisible() {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
    }

    public void setUserVisibleFlag(boolean userVisibleFlag) {
        this.userVisibleFlag = userVisibleFlag;
    }


    public boolean getUserVisibleFlag() {
        return userVisibleFlag;
    }

    @Override
    public void onResume() {
        super.onResume();
        bean = ConfigLoader.getBean(getActivity().getClass().getName());
    }

    /**
     * Not called anywhere in this class; a hook whose default only logs.
     */
    public void onVisibilityChanged(boolean visible) {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
    }



    private void showTip(String errorMessage) {
        // Nothing is shown for an empty message or when the fragment has no activity, which the dp
        // conversion below needs.
        if (TextUtils.isEmpty(errorMessage) || getActivity() == null) {
            return;
        }

        try {
            // NetworkChecker decides, message by message, whether to show it. The 110 dp offset is
            // converted for the screen density, e.g. 330 px at density 3.
            if (NetworkChecker.shouldShowMessage(errorMessage)) {
                tipWindow.setMessage(errorMessage);
                int marginWidth = CommonUtils.dip2px(getActivity(), 110.0F);
                tipWindow.show(getTipAnchorView(), marginWidth);
            }
        } catch (Exception e) {
            // Any exception from the check, the anchor or the tip window is printed and swallowed,
            // so an error callback cannot crash the fragment.
            e.printStackTrace();
        }
    }

    /**
     * View that showTip positions the error tip against; BasePullUpOrDownFragment returns null
     * here.
     */
    public abstract View getTipAnchorView();

    protected void showNoNetTip(final View anchor) {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
        // Fixed 74 dp offset, smaller than the 110 dp that showTip uses.
        showNoNetTipAt(anchor, CommonUtils.dip2px(getActivity(), 74.0F));
    }

    protected void showNoNetTipAt(final View anchor, int offsetX) {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
        // Unlike showTip, this has no try/catch and no attached check, so it needs an attached
        // fragment (getString throws otherwise) and the TipWindow from onCreate.
        tipWindow.setMessage(getString(R.string.upgrade_no_net));
        tipWindow.show(anchor, offsetX);
    }

    protected void showToast(final String msg, boolean isSuccess) {
        LinkOpener.showToast((Context) getActivity(), msg, isSuccess);
    }


    protected void showToastOnActivity(final String msg, boolean isSuccess) {
        LinkOpener.showToastOnActivity(getActivity(), msg, isSuccess);
    }










    /**
     * Builds the shared no-data view only once, so the marginTop of the first call stays in effect
     * for every later show. Without an activity nothing is built and noDataView stays null, which
     * the show methods check.
     */
    private void initNoDataView(final float marginTop) {
        final FragmentActivity activity = getActivity();
        if (noDataView == null && activity != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            noDataView = inflater.inflate(R.layout.no_date_layout, null);
            noDataView.setId(R.id.base_fragment_nodata_view_id);
            noDataText = (TextView) noDataView.findViewById(R.id.message);
            noDataIcon = (ImageView) noDataView.findViewById(R.id.amigo_icon);
            noDataAboveLayout = (RelativeLayout) noDataView.findViewById(R.id.above_layout);
            // The margin goes on the inner above_layout, moving the message down while the outer
            // view fills the container. The float is truncated, e.g. 120.7 becomes 120.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noDataAboveLayout.getLayoutParams();
            layoutParams.topMargin = (int) marginTop;
            noDataAboveLayout.setLayoutParams(layoutParams);
            // Taps on the empty page reach this fragment's onClick, so a subclass override sees
            // them.
            noDataView.setOnClickListener(this);
        }
    }

    public void showNoDataViewIn(final float marginTop, String str, RelativeLayout relativeLayout) {
        if (relativeLayout == null) {
            return;
        }
        initNoDataView(marginTop);
        if (noDataView != null) {
            // Removing first makes a repeat show work, because addView throws when the child
            // already has a parent. Only this container is checked, so the view must not sit in a
            // different parent such as rootView.
            relativeLayout.removeView(noDataView);
            updateNoDataView(userVisibleFlag, str);
            // RelativeLayout converts these FrameLayout params to its own type and keeps
            // MATCH_PARENT in both directions.
            relativeLayout.addView(noDataView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // A previous hide leaves the view GONE, so it is made visible again here.
            if (noDataView.getVisibility() == View.GONE) {
                noDataView.setVisibility(View.VISIBLE);
            }
            // The container itself is shown because hideNoDataViewIn sets it to GONE.
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showNoDataView(final float marginTop, String str) {
        if (rootView == null) {
            return;
        }
        // Same steps as showNoDataViewIn, but on rootView, and the container's own visibility is
        // left unchanged.
        initNoDataView(marginTop);
        if (noDataView != null) {
            ((ViewGroup) rootView).removeView(noDataView);
            updateNoDataView(userVisibleFlag, str);
            ((ViewGroup) rootView).addView(noDataView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (noDataView.getVisibility() == View.GONE) {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideNoDataView() {
        if (noDataView != null) {
            // If the view currently sits in some container other than rootView, this GONE is what
            // hides it, because the removal below only affects rootView.
            noDataView.setVisibility(View.GONE);
            if (rootView != null) {
                ((ViewGroup) rootView).removeView(noDataView);
            }
        }
    }

    public void hideNoDataViewIn(RelativeLayout relativeLayout) {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
            if (relativeLayout != null) {
                relativeLayout.removeView(noDataView);
                // Hides the whole container as well, which showNoDataViewIn undoes.
                relativeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the first argument is true, str is ignored and the no_comment string shows with the
     * no-net background; when false, str shows with the no-data background. Does nothing if the
     * view was never built.
     */
    private void updateNoDataView(boolean isNoNetwork, String str) {
        if (noDataText != null) {
            if (isNoNetwork) {
                noDataText.setText(R.string.no_comment);
                noDataIcon.setBackgroundResource(R.drawable.no_net_back);
            } else {
                noDataText.setText(str);
                noDataIcon.setBackgroundResource(R.drawable.no_data_back);
            }
        }
    }

    public void showLoading() {
        try {
            // Cancels a removal still pending from hideLoading, so a show that comes shortly after
            // a hide is not undone 50 ms later.
            GNApplication.getMainHandler().removeCallbacks(hideLoadingRunnable);
            if (loadingView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Inflated on first use and reused afterwards; with no activity
                // LayoutInflater.from throws and the catch below absorbs it.
                loadingView = inflater.inflate(R.layout.page_loading_view, null);
            }
            if (rootView != null) {
                ((ViewGroup) rootView).removeView(loadingView);
                // The view may still belong to another parent, so it is detached from that parent
                // before it is added as the last child of rootView.
                ViewParent parent = loadingView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(loadingView);
                }
                ((ViewGroup) rootView).addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                if (loadingView.getVisibility() == View.GONE) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消除首次进入标记
     */
    public void clearFirstEntry() {
        // The concrete subclass's name is the key, so each fragment type keeps its own flag.
        String fragmentClazzName = getClass().getName();
        clearFirstEntry(fragmentClazzName);
    }

    /** The same for one page of a class that shows several (its own key). */
    public void clearFirstEntry(String key) {
        // After this, isFirstEntry returns false for the same key.
        FirstEntryStore.putBoolean(key, false);
    }

    /**
     * 判断是否第一次进入
     */
    public boolean isFirstEntry() {
        String fragmentClazzName = getClass().getName();
        return isFirstEntry(fragmentClazzName);
    }

    public boolean isFirstEntry(String key) {
        // Defaults to true when nothing is stored, so a key counts as first entry until it is
        // cleared.
        return FirstEntryStore.getBoolean(key, true);
    }

    public void hideLoading() {
        try {
            if (loadingView != null) {
                // The view is hidden at once and removed from rootView 50 ms later on the main
                // handler; a showLoading call before then cancels the removal.
                loadingView.setVisibility(View.GONE);
                GNApplication.getMainHandler().postDelayed(hideLoadingRunnable, 50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One shared instance, so removeCallbacks in showLoading can cancel exactly this pending post.
     */
    Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (rootView != null) {
                ((ViewGroup) rootView).removeView(loadingView);
                GNApplication.getMainHandler().removeCallbacks(hideLoadingRunnable);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.log("BaseFragment", LogUtil.getFunctionName());
        // Neither hook checks the previous value, so repeated calls with the same value fire the
        // same hook again.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    protected void adjustTitleBarMargin(View rootView) {
        try {
            // The title bar gets a 15 dp top margin only when the status bar is translucent. Any
            // error, e.g. no top_title_bar view or params of another type, is printed and ignored.
            if (CommonUtils.isTranslucentStatus()) {
                RelativeLayout topTitleLayout = (RelativeLayout) rootView.findViewById(R.id.top_title_bar);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topTitleLayout.getLayoutParams();
                layoutParams.topMargin = CommonUtils.dip2px(getActivity(), 15.0F);
                topTitleLayout.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether an empty page means "no data" (true) or "no network" (false). */
    public boolean getIsHasDataBase() {
        return hasDataBase;
    }

    public void setIsHasDataBase(boolean hasDataBase) {
        this.hasDataBase = hasDataBase;
    }

    /** A connection is up, so an empty answer is real "no data". */
    public boolean hasDataBase() {
        // True whenever the network type is not 0; the hasDataBase field plays no part.
        return !isNoNetwork();
    }

    /** Opens url in the app's web page; the result goes to the host activity (request code 1015). */
    public void gotoWebPage(String url, boolean isShowFootBar) {
        Activity activity = getActivity();
        // Does nothing when the fragment is detached or the url is empty.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, ThirdPartyWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("is_show_footbar", isShowFootBar);
        activity.startActivityForResult(intent, BaseFragmentActivity.WEB_PAGE_REQUEST_CODE);
        CommonUtils.afterStartActivity(activity);
    }

    protected boolean isNoNetwork() {
        // A network type of 0 counts as no connection; the application context lets this work
        // while the fragment is detached.
        return CommonUtils.getNetworkType(GNApplication.getAppContext()) == 0;
    }

    /**
     * 500毫秒内的重复点击视为快速点击
     */
    protected boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Example: a click at t=1000 passes and is stored; one at t=1300 returns true without
        // updating the time; one at t=1600 is 600 ms after 1000 and passes.
        if (currentTime - lastClickTime < 500) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

}
