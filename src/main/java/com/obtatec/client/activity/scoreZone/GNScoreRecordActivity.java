/*
 * Shows a paged list of score records below a header that holds the user's total score, and fades
 * the title bar in as the list scrolls. initData sends two requests, one for user info and one for
 * the first record page. Replies come back through logFlag, routed by API key, and failures come
 * through logEvent. A record reply updates the paging state (hasNextPage, currentPage, curDate),
 * which pullUpToRefresh uses to ask for the next page, and then decides whether the empty view
 * shows. Pulling down resets paging to page 1. The empty view is inflated from its ViewStub on the
 * first empty result.
 */
package com.obtatec.client.activity.scoreZone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BasePullUpOrDownFragmentActivity;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatusBarUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.ScoreRecordAdapter;
import com.obtatec.client.view.shoppingmall.GNTitleBar;
import com.obtatec.client.view.widget.CustomListView;
import com.obtatec.client.view.widget.LoadMoreScrollListener;

import org.json.JSONArray;
import org.json.JSONObject;

/** 积分记录 页面 */
@SuppressLint("ResourceAsColor")
public class GNScoreRecordActivity extends BasePullUpOrDownFragmentActivity {

    private static final String TAG = "GNScoreRecordActivity";
    private ScoreRecordAdapter adapter;
    private View emptyView;
    GNTitleBar titleBar;
    CustomListView listView;
    private TextView emptyText, totalScoreText;
    private ImageView emptyImage;
    /**
     * hasNextPage, currentPage and curDate are all overwritten by each record reply and read by
     * pullUpToRefresh to build the next request.
     */
    private boolean hasNextPage;
    private RequestAction scoreRequest;
    private int currentPage = 1;
    private String curDate;
    /**
     * Holds whether the network was up when the list was last found empty.
     * ScoreRecordEmptyClickListener reads it through getIsHasDataBase to choose between reloading
     * and finishing.
     */
    private boolean hasDataBase = true;
    /**
     * Shared with the list as its scroll listener. onRefresh resets its lastRequestedPosition to 0
     * so a new first page can trigger load-more again.
     */
    private LoadMoreScrollListener scrollListener = new LoadMoreScrollListener(getContext2(), this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_record);
        initPullOrDwonView(true);
        initView();
        initData();
        StatusBarUtils.setStatusBarColor(GNScoreRecordActivity.this,
                getResources().getColor(R.color.white));
    }

    @SuppressLint("NewApi")
    private void initView() {
        initTitle();
        listView = (CustomListView) findViewById(R.id.list_view);
        // The header is inflated with no parent, so it has no list layout params. It is given
        // AbsListView.LayoutParams explicitly, with a fixed height of 147dp.
        View headView = getLayoutInflater().inflate(R.layout.score_head_collapsed, null);
        headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils
                .dip2px(this, 147.0F)));
        listView.addHeaderView(headView);
        // The inherited footer is attached now but hidden until there is paging feedback to show.
        listView.addFooterView(footerLayout);
        hideFootview();
        totalScoreText = (TextView) headView.findViewById(R.id.tv_score_origin);

        adapter = new ScoreRecordAdapter(this);
        listView.setAdapter(adapter);
        setupListeners();
    }

    private void setupListeners() {
        listView.setOnScrollListener(scrollListener);
        listView.setScrollListener(new ScoreRecordTitleFadeListener(this));
    }

    private void initEmptyView() {
        // A ViewStub can be inflated only once, because inflating replaces the stub. This must
        // only run while emptyView is still null, and updateEmptyState checks that before calling
        // it.
        emptyView = ((ViewStub) findViewById(R.id.empty_view_viewstub)).inflate();
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
        emptyView.setOnClickListener(new ScoreRecordEmptyClickListener(this));
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        // emptyView does not exist until the list has first come back empty, so hiding it before
        // then does nothing.
        if (emptyView != null){
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    private void initTitle() {
        titleBar = (GNTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBackgroundColor(R.color.white);
        titleBar.setBackgroundAlpha(0);
        titleBar.setTitleColor(R.color.black);
        titleBar.setBackIcon(R.drawable.ico_back_c);
    }

    /**
     * Package-visible so the empty-view click listener can rerun it. A new RequestAction is
     * created on every call. The loading indicator shows only when online with an empty list, such
     * as on a first open. When offline, no loading shows, and the failure path in logEvent brings
     * up the empty view instead.
     */
    final void initData() {
        scoreRequest = new RequestAction();
        requestUserInfo();
        requestRecordPage(currentPage, "");
        if (shouldShowLoading()) {
            hideEmptyView();
            showPageLoading();
        }
    }

    private void updateEmptyState() {
        if (!isListEmpty()) {
            hideEmptyView();
        } else {
            if (emptyView == null){
                initEmptyView();
            }
            // Being online is stored as hasDataBase, which picks the empty view's text and tap
            // behaviour: online and empty means no records, offline means a network error.
            setIsHasDataBase(!isNetworkUnavailable());
            updateEmptyIcon(hasDataBase);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isListEmpty() {
        return adapter.getCount() == 0;
    }

    private boolean shouldShowLoading() {
        return !isNetworkUnavailable() && isListEmpty();
    }

    /**
     * The key "integral_record_list_jo" is where the reply is stored in dataBean, and
     * parseRecordList reads the same key. The first page is sent with an empty curDate. Later
     * pages echo back the cur_date from the previous reply.
     */
    private void requestRecordPage(int page, String curDate) {
        scoreRequest.getIntegralRecordList(this, "integral_record_list_jo", page, curDate);
    }

    private void requestUserInfo() {
        scoreRequest.getUserInfo(this, "user_info");
    }

    /**
     * The requests are sent even when offline. The toast is only an extra notice and does not stop
     * them.
     */
    private void reloadFirstPage() {
        currentPage = 1;
        requestRecordPage(currentPage, "");
        requestUserInfo();
        if (isNetworkUnavailable()) {
            showNetErrorToast(titleBar);
        }
    }

    @Override
    public void logFlag(final String key, final boolean successFlag, final Object obj) {
        super.logFlag(key, successFlag, obj);
        LogUtil.log(TAG, LogUtil.getThreadName());
        if (key.equals(ApiUrls.INTEGRAL_RECORD_LIST)) {
            // Scheduled on both success and failure, so the no-more footer appears about one
            // second after any record reply.
            scheduleNoMoreCheck();
            parseRecordList();
            updateEmptyState();
            // Stops the pull-down spinner here because reloadFirstPage does not wait for the
            // reply.
            swipeRefresh.setRefreshing(false);
        } else if (key.equals(ApiUrls.USER_INFO)) {
            showUserScore();
        }
    }

    /**
     * 展示用户积分
     */
    private void showUserScore() {
        // If the reply is missing, the last total known to UserInfoManager is shown instead. A
        // fresh total is also saved to prefs under "user_total_score".
        JSONObject jsonObject = dataBean.getJSONObject("user_info");
        if (jsonObject != null) {
            int totalScore = jsonObject.optInt("user_total_score");
            totalScoreText.setText(totalScore + "");
            PrefsHelper.putIntPrefQuietly(this, "user_total_score", totalScore);
        } else {
            int totalScore = UserInfoManager.getInstance().getUserTotalScore(this);
            totalScoreText.setText(totalScore + "");
        }
    }

    /**
     * The failure path. It clears loading, schedules the no-more check and recomputes the empty
     * state without touching the adapter, so rows already loaded stay visible.
     */
    @Override
    public void logEvent(final String eventId, final String tag, final String message,
            final Object obj) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.logEvent(eventId, tag, message, obj);
        hidePageLoading();
        scheduleNoMoreCheck();
        updateEmptyState();
        swipeRefresh.setRefreshing(false);
    }

    private void scheduleNoMoreCheck() {
        listView.postDelayed(new ScoreRecordNoMoreRunnable(this), 1000);
    }

    /**
     * The optX getters supply defaults when keys are missing: hasnext becomes false, curpage
     * becomes 0 and cur_date becomes an empty string. A missing or empty list leaves the adapter
     * unchanged, so a refresh that returns nothing keeps the old rows.
     */
    private void parseRecordList() {
        hidePageLoading();
        JSONObject jsonObject = dataBean.getJSONObject("integral_record_list_jo");
        LogUtil.log(TAG, "jsonObject:" + jsonObject);
        if (jsonObject != null) {
            hasNextPage = jsonObject.optBoolean("hasnext");
            currentPage = jsonObject.optInt("curpage");
            curDate = jsonObject.optString("cur_date");
            JSONArray array = jsonObject.optJSONArray("list");
            if (array != null && array.length() != 0) {
                adapter.setRecords(array);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void pullUpToRefresh() {
        // For example, a reply with curpage 2 and hasnext true makes the next pull-up ask for page
        // 3, using the reply's cur_date.
        if (hasNextPage) {
            requestRecordPage(currentPage + 1, curDate);
        } else {
            showNoMoreTextview();
        }
        if (isNetworkUnavailable()) {
            showNetErrorToast(titleBar);
        }
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
        scrollListener.lastRequestedPosition = 0;
    }

    @Override
    public void setIsHasDataBase(final boolean hasDataBase) {
        this.hasDataBase = hasDataBase;
    }

    @Override
    public boolean getIsHasDataBase() {
        return this.hasDataBase;
    }

    /**
     * emptyText is null until initEmptyView has run. updateEmptyState always calls that first, so
     * the guard only matters for other callers.
     */
    private void updateEmptyIcon(final boolean hasDataBase) {
        if (emptyText != null){
            if (hasDataBase) {
                emptyText.setText(R.string.score_empty_record);
                emptyImage.setBackgroundResource(R.drawable.record_empty_icon);
            } else {
                emptyText.setText(R.string.net_error_tips);
                emptyImage.setBackgroundResource(R.drawable.net_error);
            }
        }

    }
}
