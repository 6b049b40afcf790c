/*
 * Shows one category's page: a header grid of sub-category titles above a paged grid of
 * recommended goods, inside a swipe-refresh layout. Both lists are requested through RequestAction
 * under cache keys that end in categoryId. Results come back through logFlag on success or
 * logEvent on failure, and the binding methods read the stored JSON from bean into the two
 * adapters. Data is first requested only once the views exist and the fragment is visible. The
 * loading flag holds back pulls and load-more until a goods response arrives, and two posted
 * runnables end the refresh animation.
 */
package com.obtatec.client.activity.category;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.SwipeRefreshListFragment;
import com.obtatec.client.activity.shopcart.GridViewWithHeaderAndFooter;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.CategoryListAdapter;
import com.obtatec.client.view.adapter.GoodsListAdapter;
import com.obtatec.client.view.widget.LoadMoreScrollListener;
import com.obtatec.client.view.widget.MyGridView;
import com.obtatec.client.view.widget.OprationTitleBar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 品类_category
 */
public class SubCategoryFragment extends SwipeRefreshListFragment implements
        View.OnClickListener {
    /** 推荐商品列表，如果不足这个数目，就不显示加载更多 */
    private static final int MIN_RECOMMEND_COUNT = 4;

    /** 第一页 */
    private static final int FIRST_PAGE = 1;
    /**
     * These fill the x, y and meta-state arguments of the synthetic ACTION_CANCEL event built in
     * scrollToTop.
     */
    private static final int INITIAL_OFFSET = 0;
    private static final float TOUCH_X = 0.0f;
    private static final float TOUCH_Y = 0.0f;

    private static final int INITIAL_SELECTION = 0;

    private static final long SCROLL_DELAY_MS = 300;

    /**
     * Wait after any goods response before stopRefreshTask stops the spinner; with SCROLL_DELAY_MS
     * added, reloadTask runs about 1800 ms after the response.
     */
    private static final long REFRESH_DONE_DELAY_MS = 1500;

    /** 标题点击相关的Key */
    private String titleRequestKey;

    private String categoryId;

    private String categoryName;

    private CategoryListAdapter titleAdapter;

    private GoodsListAdapter goodsAdapter;

    /**
     * Set in bindViews; setUserVisibleHint can be called before the views exist and does nothing
     * until this is true.
     */
    private boolean viewCreated = false;

    /**
     * True after a successful goods response and false after a failed one; decides whether
     * becoming visible rebinds the stored JSON or sends new requests.
     */
    private boolean dataLoaded = false;

    /**
     * Set by showLoadingProgress and reloadData and cleared only by a goods response; while true,
     * refreshData and pullUpToRefresh send nothing.
     */
    private boolean loading = false;

    private RequestAction dataManager = new RequestAction();

    private MyGridView titleGrid;

    private GridViewWithHeaderAndFooter recommendGrid;

    private OprationTitleBar operationTitleBar;

    private LoadMoreScrollListener scrollListener;

    private ImageView backToTopButton;

    private View headerView;

    /** 当前页码 */
    private int currentPage = FIRST_PAGE;

    /** 是否有下一页 */
    private boolean hasNextPage = false;

    /** 是否正在滚动中 */
    private boolean scrolling = false;

    /**
     * The values go into the fields for immediate use and into the arguments, which the framework
     * keeps when it recreates the fragment through the empty constructor.
     */
    public SubCategoryFragment(final String cateogryId, final String categoryName,
                                final String titleRequestKey) {
        this.categoryId = cateogryId;
        this.categoryName = categoryName;
        this.titleRequestKey = titleRequestKey;
        final Bundle args = new Bundle();
        args.putString("categoryId", cateogryId);
        args.putString("categoryName", categoryName);
        args.putString("titleRequestKey", titleRequestKey);
        setArguments(args);
    }

    public SubCategoryFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // rootView is built once, so views, adapters and listeners are set up a single time and
        // later calls reuse them.
        if (rootView == null) {
            // A fragment the system recreated through the empty constructor gets its category
            // back from the arguments.
            if (getArguments() != null) {
                categoryId = getArguments().getString("categoryId");
                categoryName = getArguments().getString("categoryName");
                titleRequestKey = getArguments().getString("titleRequestKey");
            }
            rootView = inflater.inflate(
                    R.layout.shoppingmall_category_grid_layout_fragment, null,
                    false);
            setAltColorScheme(true);
            initViews(rootView, true);
            randomizeProgressColor();
            // bindViews must run before setupAdapters, which uses the grids and header it finds,
            // and setupAdapters before setupListeners, which registers both adapters as item click
            // listeners.
            bindViews(rootView);
            setupAdapters();
            setupListeners();
        } else {
            // A reused root may still sit in its previous container, and a view can have only one
            // parent, so it is detached first.
            final ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void bindViews(final View rootView) {
        viewCreated = true;
        recommendGrid = (GridViewWithHeaderAndFooter)rootView
                .findViewById(R.id.grid_view_recom_product);
        backToTopButton = (ImageView)rootView.findViewById(R.id.back_to_top);

        headerView = getActivity().getLayoutInflater().inflate(
                R.layout.shoppingmall_category_header_titlegrid, null);
        titleGrid = (MyGridView)headerView.findViewById(R.id.grid_view_title);
        operationTitleBar = (OprationTitleBar)headerView.findViewById(
                R.id.opration_titlebar);
        operationTitleBar.setVisibility(View.GONE); // 推荐商品时显示title
    }

    private void setupAdapters() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            goodsAdapter = new GoodsListAdapter(activity);
            titleAdapter = new CategoryListAdapter(activity);

            recommendGrid.addHeaderView(headerView);
            recommendGrid.addFooterView(footerView);

            titleGrid.setAdapter(titleAdapter);
            recommendGrid.setAdapter(goodsAdapter);
        }
    }

    private void setupListeners() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // The fragment itself is passed as the LoadMoreListener that receives the base
            // listener's callbacks.
            scrollListener = new ScrollStateListener(this, activity, this);
        }
        titleGrid.setOnItemClickListener(titleAdapter);
        recommendGrid.setOnScrollListener(scrollListener);
        recommendGrid.setOnItemClickListener(goodsAdapter);
        backToTopButton.setOnClickListener(this);
        swipeRefreshLayout
                .setOnTouchListener(new CategoryTouchListener(this));
    }

    // 第一项可见时隐藏返回顶部按钮，否则显示
    void updateBackToTopVisibility(final AbsListView view) {
        final int firstCompletelyVisibleItem = view
                .getFirstVisiblePosition();
        final int visibility = backToTopButton.getVisibility();
        // Visibility changes only when it disagrees with the position. For example, first visible
        // 7 with the button GONE sets VISIBLE, and 0 with VISIBLE sets GONE; matching pairs are
        // left alone.
        if (!(firstCompletelyVisibleItem == 0 && visibility == View.GONE)
                && !(firstCompletelyVisibleItem != 0 && visibility == View.VISIBLE)) {
            final int newVisibility = firstCompletelyVisibleItem == 0 ? View.GONE
                    : View.VISIBLE;
            backToTopButton.setVisibility(newVisibility);
        }
    }

    final void updateScrollingState(final int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                scrolling = false;
                break;
            }
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                scrolling = true;
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment already visible loads here, and one that becomes visible later loads from
        // setUserVisibleHint instead.
        if (getUserVisibleHint()) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            // After a successful load, showing the page again only rebinds the stored JSON and
            // updates the empty view, with no new request.
            if (dataLoaded) {
                bindTitleList();
                bindRecommendGoods();
                updateEmptyState();
            } else {
                initData();
            }
        }
    }

    /***
     * 初次加载数据
     */
    private void initData() {
        loadTitleList();
        loadRecommendGoods(currentPage);
        // The full loading view shows only when the network is available and both adapters are
        // empty, as on a first load.
        if (shouldShowLoading()) {
            showLoadingProgress();
        }
    }

    private boolean shouldShowLoading() {
        return !isNoNetwork() && isDataEmpty();
    }

    /** 请求标题列表 */
    private void loadTitleList() {
        // This key must match the one bindTitleList reads from bean, as the goods key below must
        // match bindRecommendGoods; logFlag and logEvent spot title responses by titleRequestKey.
        dataManager.requestTitleList(this,
                "sub_category_json_title_list" + categoryId,
                titleRequestKey, categoryId);
    }

    private void loadRecommendGoods(final int page) {
        dataManager.requestRecommendGoods(this,
                "sub_category_json_recom_goods_list" + categoryId,
                page, categoryId);
    }

    private void showLoadingProgress() {
        loading = true;
        swipeRefreshLayout.setEnabled(false);
        showContent();
        showLoading();
        recommendGrid.setVisibility(View.GONE);
    }

    private void hideLoadingProgress() {
        hideLoading();
        recommendGrid.setVisibility(View.VISIBLE);
    }

    private void bindTitleList() {
        final JSONObject jsonObject = bean
                .getJSONObject("sub_category_json_title_list" + categoryId);
        if (jsonObject != null) {
            final JSONArray rJArray = jsonObject.optJSONArray("data");
            // A missing or empty "data" array clears the adapter and hides the title grid; if no
            // JSON is stored under the key, nothing changes.
            if (rJArray == null || rJArray.length() <= 0) {
                titleAdapter.setData(null, null);
                titleGrid.setVisibility(View.GONE);
            } else {
                titleAdapter.setData(rJArray, categoryName);
                titleGrid.setVisibility(View.VISIBLE);
                if (goodsAdapter.getCount() > 0) {
                    goodsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /** 绑定推荐商品数据 */
    private void bindRecommendGoods() {
        final JSONObject jsonObject = bean
                .getJSONObject("sub_category_json_recom_goods_list" + categoryId);
        if (jsonObject != null) {
            final JSONArray rJArray = jsonObject.optJSONArray("list");
            if (rJArray == null || rJArray.length() <= 0) {
                goodsAdapter.setData(null, null);
                operationTitleBar.setVisibility(View.GONE);
            } else {
                if (operationTitleBar.getVisibility() == View.GONE) {
                    operationTitleBar.setVisibility(View.VISIBLE);
                }
                goodsAdapter.setData(rJArray, categoryName);
            }

            // Paging state comes from the response: if "hasnext" is true but "curpage" is missing,
            // currentPage becomes 0 and the next load-more asks for page 1.
            hasNextPage = jsonObject.optBoolean("hasnext");
            currentPage = jsonObject.optInt("curpage");

            // The no-more text is hidden only when a next page exists and more than 4 items came
            // back, so 5 items with hasnext true hide it. Otherwise page 1 hides the whole footer,
            // and later pages leave the footer unchanged.
            if (hasNextPage && rJArray != null
                    && rJArray.length() > MIN_RECOMMEND_COUNT) {
                hideNoMoreTextview();
            } else if (currentPage == FIRST_PAGE) {
                hideFootview();
            }
        }
    }

    /**
     * A title response rebinds the title grid but leaves loading set. A goods response clears it,
     * and the binding comes before updateEmptyState because the empty check reads both adapters'
     * counts.
     */
    @Override
    public void logFlag(final String key, final boolean pFlag, final Object obj) {
        super.logFlag(key, pFlag, obj);
        if (titleRequestKey != null && titleRequestKey.equals(key)) {
            hideFootview();
            bindTitleList();
        }

        if (ApiUrls.RECOMMEND_GOODS_URL.equals(key)) {
            loading = false;
            dataLoaded = true;
            swipeRefreshLayout.setEnabled(true);
            bindRecommendGoods();
            hideLoadingProgress();
            updateEmptyState();
            scheduleStopRefresh();
        }
    }

    private void scheduleStopRefresh() {
        GNApplication.getMainHandler().postDelayed(stopRefreshTask,
                REFRESH_DONE_DELAY_MS);
    }

    final void scheduleReload() {
        GNApplication.getMainHandler().postDelayed(reloadTask,
                SCROLL_DELAY_MS);
    }

    /**
     * Nothing is rebound here, so the adapters keep earlier data and the empty view appears only
     * if both are empty; dataLoaded false makes the next visible call request again.
     */
    @Override
    public void logEvent(final String key, final String msg,
            final String interfaceName, final Object obj) {
        super.logEvent(key, msg, interfaceName, obj);
        if (titleRequestKey != null && titleRequestKey.equals(key)) {
            hideFootview();
        }

        if (ApiUrls.RECOMMEND_GOODS_URL.equals(key)) {
            loading = false;
            dataLoaded = false;
            swipeRefreshLayout.setEnabled(true);
            scheduleStopRefresh();
            hideLoadingProgress();
            updateEmptyState();
        }
    }

    /** 根据数据，更新“data view”和“empty view”的显示 */
    private void updateEmptyState() {
        // Before the no-data view is shown, setIsHasDataBase records whether the network was
        // missing; the retry button in onClick calls reloadData only when getIsHasDataBase is
        // true.
        if (!isDataEmpty()) {
            showContent();
        } else {
            setIsHasDataBase(isNoNetwork());
            recommendGrid.setVisibility(View.GONE);
            swipeRefreshLayout.setEnabled(false);
            showNoDataView(
                    GNApplication.getAppContext().getResources()
                            .getDimension(R.dimen.cms_network_err_img_top_padding),
                    GNApplication.getAppContext().getResources()
                            .getString(R.string.data_load_fail));
        }
    }

    private void showContent() {
        swipeRefreshLayout.setEnabled(true);
        hideNoDataView();
        recommendGrid.setVisibility(View.VISIBLE);
    }

    private boolean isDataEmpty() {
        return titleAdapter.getCount() == 0 && goodsAdapter.getCount() == 0;
    }

    /**
     * Unlike refreshData, this re-requests currentPage rather than the first page, and it sets
     * loading so that pulls and load-more wait.
     */
    private void reloadData() {
        loading = true;
        swipeRefreshLayout.setEnabled(false);
        if (shouldShowLoading()) {
            showContent();
            showLoading();
        }
        loadTitleList();
        loadRecommendGoods(currentPage);
    }

    @Override
    public void onRefresh() {
        refreshData();
        // The list restarts from page 1, so the scroll listener's lastRequestedPosition goes back
        // to 0.
        scrollListener.lastRequestedPosition = 0;
    }

    private void refreshData() {
        // A pull sends nothing while a load runs, and the pull does not set loading itself.
        if (!loading) {
            loadTitleList();
            loadRecommendGoods(FIRST_PAGE);
        }
    }

    @Override
    public void pullUpToRefresh() {
        // Otherwise the next page after the server's current one is requested, e.g. curpage 2
        // gives page 3, or the no-more text shows when there is none.
        if (isNoNetwork() || loading) {
            return;
        }

        if (hasNextPage) {
            loadRecommendGoods(currentPage + 1);
        } else {
            showNoMoreTextview();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both runnables hold this fragment and touch its views, so pending posts are removed
        // here.
        GNApplication.getMainHandler().removeCallbacks(stopRefreshTask);
        GNApplication.getMainHandler().removeCallbacks(reloadTask);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.back_to_top: {
                scrollToTop();
                break;
            }
            case R.id.error_retry_btn: {
                if (getIsHasDataBase()) {
                    reloadData();
                }
                break;
            }
        }
    }

    // 返回顶部
    @SuppressLint("Recycle")
    private void scrollToTop() {
        // While the grid is in a touch scroll or fling, a synthetic ACTION_CANCEL at (0,0) is
        // dispatched to end that gesture before the jump to position 0.
        recommendGrid.requestFocusFromTouch();
        if (scrolling) {
            recommendGrid.dispatchTouchEvent(MotionEvent.obtain(
                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, TOUCH_X, TOUCH_Y,
                    INITIAL_OFFSET));
        }

        recommendGrid
                .setSelection(INITIAL_SELECTION);

        backToTopButton.setVisibility(View.GONE);
    }

    /**
     * Single instances kept in fields, so the posts in scheduleStopRefresh and scheduleReload and
     * the removals in onDestroy refer to the same objects.
     */
    private Runnable stopRefreshTask = new StopRefreshTask(this);
    private Runnable reloadTask = new ReloadTask(this);

}
