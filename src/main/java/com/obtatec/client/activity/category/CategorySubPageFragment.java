/*
 * Shows one category tab's sub-page: a header grid of sub-category tabs above a paged list of
 * recommended goods, which can also expand a "whole category" section folded back by a floating
 * bar. Setup waits until the page is visible and its view exists: onCreateView and
 * setUserVisibleHint can both call initFragment, and viewInitialized makes it run once. Requests
 * go through ApiRequest; results come back via onSucceed and onErrorResult keyed by a method
 * string, and are read from the inherited bean under keys that include categoryId. The scroll
 * listener moves the whole-category bar, toggles the go-top button and drives paging through
 * pullUpToRefresh, while onRefresh reloads page 1; the flags loading, dataLoaded, hasNext and
 * currentPage keep these paths from overlapping.
 */
package com.obtatec.client.activity.category;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BasePullUpOrDownFragment;
import com.obtatec.client.business.request.ApiRequest;
import com.obtatec.client.business.util.GoodsListParser;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.business.util.ToastUtil;
import com.obtatec.client.model.ActionNames;
import com.obtatec.client.model.RecommendGoodsRowItem;
import com.obtatec.client.model.ShoppingGoods;
import com.obtatec.client.model.SubCategory;
import com.obtatec.client.model.WholeCategoryItem;
import com.obtatec.client.view.adapter.CategoryRecommendAdapter;
import com.obtatec.client.view.adapter.CategoryTabListAdapter;
import com.obtatec.client.view.widget.MyGridView;
import com.obtatec.client.view.widget.PageScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分类页码tab点开子页面, 包含上下两个部分：分类icon和推荐商品(详见：CategoryRecommendAdapter)
 */
public class CategorySubPageFragment extends BasePullUpOrDownFragment implements View.OnClickListener {

    /**
     * Read from arguments in onCreate; categoryId suffixes every bean key, and linkUrl is both the
     * title request link and the method name matched in the callbacks.
     */
    private String categoryName, categoryId, linkUrl;
    private ListView subCategoryListView;
    private CategoryTabListAdapter tabListAdapter;
    private CategoryRecommendAdapter recommendAdapter;
    private ApiRequest dataManager;
    /**
     * Last page number the server reported in "curpage"; pull-up asks for currentPage + 1, and
     * retryLoad asks for this page again.
     */
    private int currentPage = 1;
    private boolean hasNext = false;
    /**
     * dataLoaded turns true only after a goods response succeeds, so a failed first load is
     * retried the next time the page becomes visible; loading blocks refresh and paging while a
     * request is out.
     */
    private boolean viewInitialized = false, dataLoaded = false, loading = false;
    private PageScrollListener scrollListener;
    private ImageView goTopView;
    private RelativeLayout wholeCateLayout;
    private TextView wholeCateText;
    private MyGridView tabGridView;
    /**
     * Key handed over by the tab adapter on a whole-category click; it serves as the request key,
     * the callback method name and the bean key for that response.
     */
    private String wholeCateKey;
    private View headerView;
    /**
     * Stays null until the first title response, which is why a fold click with no list sends a
     * new title request.
     */
    private List<SubCategory> titleList;
    private List<WholeCategoryItem> wholeCateList;
    /**
     * True during a touch scroll or fling; scrollToTop uses it to cancel a fling before jumping.
     */
    private boolean scrolling = false;
    /**
     * Goods rows gathered across pages; replaced when a page of 1 or less arrives, and the adapter
     * gets a new list copied from it each time.
     */
    private List<RecommendGoodsRowItem> loadedGoods = new ArrayList<RecommendGoodsRowItem>();

    // 停止刷新
    private Runnable stopRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 1500 ms after a goods response, then chains loadRunnable.
            swipeRefreshLayout.setRefreshing(false);
            postLoad();
        }
    };

    private Runnable loadRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs 300 ms after the refresh indicator stops, giving the next pull a new progress
            // color.
            setRandomProgressColor();
        }
    };

    public CategorySubPageFragment() {
        // Created once per fragment instance, so it outlives view recreation.
        dataManager = new ApiRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept for the fragment's lifetime; when it is reused, it is first
        // detached from its old parent, because a view may have only one parent and adding it
        // again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sub_category_fragment, null, false);
            // A page built while hidden is initialized later from setUserVisibleHint.
            if (getUserVisibleHint() && !viewInitialized) {
                initFragment();
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("id");
            categoryName = bundle.getString("name");
            linkUrl = bundle.getString("link");
        }
    }

    private void initViews() {
        // Set first so a later setUserVisibleHint does not run initFragment again.
        viewInitialized = true;
        goTopView = (ImageView) rootView.findViewById(R.id.go_top);
        // The tab grid lives in this header, which becomes the list's first row in setupAdapters.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.category_header_view_layout, null);
        subCategoryListView = (ListView) rootView.findViewById(R.id.sub_category_listview);
        subCategoryListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        rootView.findViewById(R.id.fold_whole_cate_scroll_tv).setOnClickListener(this);
        wholeCateLayout = (RelativeLayout) rootView.findViewById(R.id.whole_cate_scroll_rl);
        wholeCateText = (TextView) rootView.findViewById(R.id.whole_cate_scroll_tv);
        tabGridView = (MyGridView) headerView.findViewById(R.id.custom_cate_tab_gridview);
        wholeCateText.setText(String.format(getActivity().getString(R.string.whole), categoryName));
    }

    private void setupAdapters() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        recommendAdapter = new CategoryRecommendAdapter(activity, categoryName);
        // Header and footer are added before setAdapter, which older ListView versions require.
        subCategoryListView.addHeaderView(headerView);
        subCategoryListView.addFooterView(footerView);
        subCategoryListView.setAdapter(recommendAdapter);

        tabListAdapter = new CategoryTabListAdapter(activity, categoryName);
        tabGridView.setAdapter(tabListAdapter);
        // The tab adapter is also the grid's click listener.
        tabGridView.setOnItemClickListener(tabListAdapter);

        recommendAdapter.setOnFoldClickListener(new CategoryRecommendAdapter.OnFoldClickListener() {

            @Override
            public void onFoldClick() {
                // Fold reuses the cached tabs; with none cached, the title request fills the grid
                // through applyTitleList when it returns.
                if (titleList != null) {
                    tabListAdapter.setData(titleList);
                    refreshTabs();
                } else {
                    requestTitleList();
                }
            }

        });
        tabListAdapter.setOnWholeCateClickListener(new CategoryTabListAdapter.OnWholeCateClickListener() {

            @Override
            public void onWholeCategoryClick(String json) {
                // Repeated fast taps are dropped.
                if (isFastClick()) {
                    return;
                }
                recommendAdapter.setNeedShowWholeCategory(true);
                wholeCateKey = json;
                // Only the first expansion requests the list; later ones reuse the cached list and
                // hide the grid only if it has items.
                if (wholeCateList == null) {
                    requestWholeCategory();
                } else {
                    recommendAdapter.updateListData();
                    if (wholeCateList.size() > 0) {
                        tabGridView.setVisibility(View.GONE);
                    }
                    recommendAdapter.notifyDataSetChanged();
                }
                showTip("top_category_more");
            }
        });

    }

    private void setupScrollListener() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Both overrides call super first to keep the base paging behavior, then add this
            // page's own updates.
            scrollListener = new PageScrollListener(activity, this) {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    super.onScrollStateChanged(view, scrollState);
                    updateScrolling(scrollState);
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        updateGoTopButton(view);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    updateWholeCateBar(view);
                }
            };
        }
        subCategoryListView.setOnScrollListener(scrollListener);
        goTopView.setOnClickListener(this);
        // Touch tracking goes on the swipe layout, which wraps the list.
        setupTouchListener();
    }

    private void setupTouchListener() {
        // Sets refreshPaused while a finger moves and clears it on up or cancel; returning false
        // lets the swipe layout still handle the touch.
        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    refreshPaused = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    refreshPaused = false;
                    break;
                default:
                    break;
                }
                return false;
            }
        });
    }

    private void updateWholeCateBar(AbsListView view) {
        // The bar never shows while the tab grid is visible.
        if (tabGridView.getVisibility() == View.VISIBLE) {
            wholeCateLayout.setVisibility(View.GONE);
            return;
        }

        // Positions count the header as 0, so rows 1 to wholeCateCount are the whole-category
        // rows.
        int firstItemShown = view.getFirstVisiblePosition();
        int barHeight = wholeCateLayout.getHeight();
        int wholeCateCount = recommendAdapter.getWholeCategoryCount();

        // 设置Y位置
        View firstChild = view.getChildAt(0);
        int offset = 0, height = 0;
        // With no visible child, offset and height stay 0.
        if (firstChild != null) {
            offset = firstChild.getTop();
            height = firstChild.getHeight();
        }

        // The bar stays visible while those rows are on screen and is transparent only at the very
        // top; at the last row it is pushed up. Example: count 3, bar height 60, row 3 with top
        // -30 and height 80 gives bottom 50, at most 60, so moveY = 80 - 30 - 60 = -10. With a
        // count of 1 or less the bar is left as it was.
        if (wholeCateCount > 1) {
            int visibility = firstItemShown <= wholeCateCount ? View.VISIBLE : View.GONE;
            int color = firstItemShown == 0 ? R.color.transparent : R.color.white;
            int moveY = (firstItemShown == wholeCateCount && (offset + height) <= barHeight) ? height + offset - barHeight : 0;
            wholeCateLayout.setTranslationY(moveY);
            wholeCateLayout.setVisibility(visibility);
            wholeCateLayout.setBackgroundColor(getActivity().getResources().getColor(color));
        }
    }

    private void updateGoTopButton(AbsListView view) {
        int firstItemShown = view.getFirstVisiblePosition();
        int currentVisibility = goTopView.getVisibility();
        // Returns early when the button already matches the position, avoiding a redundant
        // visibility change.
        if ((firstItemShown == 0 && currentVisibility == View.GONE) || (firstItemShown != 0 && currentVisibility == View.VISIBLE)) {
            return;
        }

        int visibility = firstItemShown == 0 ? View.GONE : View.VISIBLE;
        goTopView.setVisibility(visibility);
    }

    private void updateScrolling(int scrollState) {
        // Any other state leaves the flag unchanged.
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            scrolling = false;
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            scrolling = true;
            break;
        default:
            break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it loads again until a goods response has succeeded,
        // and builds the UI if the view was created while hidden.
        if (isVisibleToUser) {
            if (!dataLoaded) {
                loadData();
            }
            if (rootView != null && !viewInitialized) {
                initFragment();
            }
        }
    }

    private void initFragment() {
        setHomeStyle(true);
        initRefreshLayout(rootView, true);
        setRandomProgressColor();
        // initViews must come before setupAdapters and setupScrollListener, which use the views it
        // finds.
        initViews();
        setupAdapters();
        setupScrollListener();
        // The full-page loader appears only when there is network and both adapters are empty.
        if (needsInitialLoad()) {
            showInitialLoading();
        }
    }

    private void loadData() {
        requestTitleList();
        // Both requests go out together; each callback is handled on its own.
        requestRecommendGoods(currentPage);
    }

    private boolean needsInitialLoad() {
        return !isNoNetwork() && isEmpty();
    }

    private void requestTitleList() {
        // The key includes categoryId so sub-pages of different categories keep separate bean
        // entries.
        dataManager.getSubCategoryTitleList(this, "sub_category_json_title_list" + categoryId, linkUrl, categoryId);
    }

    private void requestRecommendGoods(int page) {
        dataManager.getCategoryRecommendGoods(this, "sub_category_json_recom_goods_list" + categoryId, page, categoryId);
    }

    private void requestWholeCategory() {
        dataManager.getWholeCategoryList(this, wholeCateKey);
    }

    private void showInitialLoading() {
        // The list stays hidden and swipe stays disabled until updateContentState runs after a
        // response.
        loading = true;
        swipeRefreshLayout.setEnabled(false);
        showContent();
        showLoading();
        subCategoryListView.setVisibility(View.GONE);
    }

    private void hideInitialLoading() {
        hideLoading();
        subCategoryListView.setVisibility(View.VISIBLE);
    }

    private void applyTitleList() {
        // Reads the response stored under the same key requestTitleList used.
        JSONObject json = bean.getJSONObject("sub_category_json_title_list" + categoryId);
        if (json != null) {
            titleList = GoodsListParser.parseSubCategoryList(json);
            tabListAdapter.setData(titleList);
            refreshTabs();
        }
    }

    private void refreshTabs() {
        // A null or empty list hides the grid; recommendAdapter is notified because the grid sits
        // in its header.
        if (titleList != null && titleList.size() > 0) {
            tabGridView.setVisibility(View.VISIBLE);
        } else {
            tabGridView.setVisibility(View.GONE);
        }
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSucceed(String method, boolean isFromCache, Object result) {
        super.onSucceed(method, isFromCache, result);

        // A title response also resets the view to the grid, hiding the whole-category bar.
        if (linkUrl != null && linkUrl.equals(method)) {
            hideAllFooters();
            applyTitleList();
            hideWholeCategory();
        }
        if (ActionNames.CATEGORY_RECOMMEND_GOODS.equals(method)) {
            loading = false;
            dataLoaded = true;
            applyRecommendGoods();
            swipeRefreshLayout.setEnabled(true);
            postStopRefresh();
        }
        // Runs after every response, so the content or empty view reflects both adapters.
        updateContentState();

        // Cached whole-category results are ignored; only a network result is applied.
        if (method.equals(wholeCateKey) && !isFromCache) {
            applyWholeCategory();
        }
    }

    private void applyRecommendGoods() {
        JSONObject json = bean.getJSONObject("sub_category_json_recom_goods_list" + categoryId);
        if (json != null) {
            List<ShoppingGoods> goodsList = GoodsListParser.parseShoppingGoodsList(json);
            if (goodsList != null) {
                List<RecommendGoodsRowItem> recommendGoods = GoodsListParser.toRecommendGoodsList(goodsList);
                // A missing "curpage" gives 0 and restarts the list like page 1. Example: pages 1,
                // 2, 3 append rows; a later refresh reporting page 1 drops them and starts over.
                currentPage = json.optInt("curpage");
                if (currentPage <= 1) {
                    loadedGoods = new ArrayList<RecommendGoodsRowItem>();
                }
                loadedGoods.addAll(recommendGoods);
                recommendAdapter.resetGoodsData(new ArrayList<RecommendGoodsRowItem>(loadedGoods));
            }
            // Runs even when the goods list could not be parsed.
            updateLoadMoreState(json);
        }
    }

    private void applyWholeCategory() {
        JSONObject json = bean.getJSONObject(wholeCateKey);
        if (json != null) {
            wholeCateList = GoodsListParser.parseWholeCategoryList(json);
            recommendAdapter.resetWholeCateList(wholeCateList);
            // Only a non-empty list swaps the tab grid for the whole-category bar.
            if (wholeCateList.size() > 0) {
                tabGridView.setVisibility(View.GONE);
                wholeCateLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateLoadMoreState(JSONObject json) {
        hasNext = json.optBoolean("hasnext");
        // With more pages and over four rows, only the no-more text is hidden; otherwise, on page
        // 1, every footer is hidden, and on later pages the footers stay as they are.
        if (hasNext && recommendAdapter.getCount() > 4) {
            hideNoMoreTextview();
        } else if (currentPage == 1) {
            hideAllFooters();
        }
    }

    private void postStopRefresh() {
        // Posted on the main handler; onDestroy removes it.
        GNApplication.getMainHandler().postDelayed(stopRefreshRunnable, 1500);
    }

    private void postLoad() {
        GNApplication.getMainHandler().postDelayed(loadRunnable, 300);
    }

    @Override
    public void onErrorResult(String method, String errorMsgId, String errorMsgStr, Object result) {
        super.onErrorResult(method, errorMsgId, errorMsgStr, result);
        if (linkUrl != null && linkUrl.equals(method)) {
            hideAllFooters();
        }

        if (ActionNames.CATEGORY_RECOMMEND_GOODS.equals(method)) {
            loading = false;
            // Reset so the next time the page becomes visible the load runs again.
            dataLoaded = false;
            swipeRefreshLayout.setEnabled(true);
            postStopRefresh();
        }

        // Only a failed whole-category request shows the network toast.
        if (method.equals(wholeCateKey)) {
            ToastUtil.showToast(R.string.upgrade_error_network_exception);
        }
        updateContentState();
    }

    private void updateContentState() {
        // The initial loader is always removed first, whatever the outcome.
        hideInitialLoading();
        if (!isEmpty()) {
            showContent();
        } else {
            // When both adapters are empty, the no-network or no-content view is shown below the
            // title and tab bars, with swipe disabled.
            updateNoNetworkView(isNoNetwork());
            subCategoryListView.setVisibility(View.GONE);
            swipeRefreshLayout.setEnabled(false);
            showNoDataView(GNApplication.getAppContext().getResources().getDimension(R.dimen.margintop_has_title_and_tab), GNApplication.getAppContext().getResources()
                    .getString(R.string.no_content));
        }
    }

    private void showContent() {
        swipeRefreshLayout.setEnabled(true);
        hideNoDataView();
        subCategoryListView.setVisibility(View.VISIBLE);
    }

    private boolean isEmpty() {
        // The page counts as empty only when there are no tabs and no goods rows.
        return tabListAdapter.getCount() == 0 && recommendAdapter.getRecommendGoodsCount() == 0;
    }

    /**
     * Retry from the no-data view reloads the stored currentPage rather than page 1.
     */
    private void retryLoad() {
        loading = true;
        swipeRefreshLayout.setEnabled(false);
        if (needsInitialLoad()) {
            showContent();
            showLoading();
        }
        requestTitleList();
        requestRecommendGoods(currentPage);
    }

    @Override
    public void onRefresh() {
        refreshData();
        // Clears the inherited scroll position kept by the paging listener.
        scrollListener.lastVisiblePosition = 0;
    }

    private void refreshData() {
        // Ignored while loading; otherwise collapses the whole-category section and asks for page
        // 1.
        if (!loading) {
            recommendAdapter.setNeedShowWholeCategory(false);
            requestTitleList();
            requestRecommendGoods(1);
        }
    }

    @Override
    public void pullUpToRefresh() {
        // Pull-up does nothing offline or while loading, fetches the next page when the server
        // reported one, and otherwise shows the no-more footer.
        if (isNoNetwork() || loading) {
            return;
        } else if (hasNext) {
            requestRecommendGoods(currentPage + 1);
        } else {
            showNoMoreFooter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This pairs with onPageEnd under the same page name.
        StatisticsUtil.onPageStart(getActivity(), "home_category_page");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same page name as in onResume.
        StatisticsUtil.onPageEnd(getActivity(), "home_category_page");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending runnables are removed so they cannot reach this fragment's views after it is
        // destroyed.
        GNApplication.getMainHandler().removeCallbacks(stopRefreshRunnable);
        GNApplication.getMainHandler().removeCallbacks(loadRunnable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Tapping the no-data view retries the load.
        case R.id.base_fragment_nodata_view_id: {
            retryLoad();
            break;
        }
        case R.id.go_top: {
            scrollToTop();
            break;
        }
        case R.id.fold_whole_cate_scroll_tv: {
            foldWholeCategory();
            // The fold is recorded as a statistics event.
            showTip("second_category_fold");
            break;
        }
        }
    }

    private void foldWholeCategory() {
        // Folding shows the grid again, turns off the whole-category rows in the adapter and
        // returns to the top.
        hideWholeCategory();
        recommendAdapter.setNeedShowWholeCategory(false);
        recommendAdapter.updateListData();
        recommendAdapter.notifyDataSetChanged();
        scrollToTop();
    }

    private void hideWholeCategory() {
        // The grid reappears only if there are tabs to show.
        if (tabListAdapter.getCount() > 0) {
            tabGridView.setVisibility(View.VISIBLE);
        }
        wholeCateLayout.setVisibility(View.GONE);
    }

    private void showTip(String cate) {
        // The event carries the category name and the sub-action label passed in.
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("top_category", categoryName);
        args.put("second_category", cate);
        StatisticsHelper.onBaiduEvent(getActivity(), "home_category_second", null, args);
    }

    @SuppressLint("Recycle")
    private void scrollToTop() {
        subCategoryListView.requestFocusFromTouch();
        // A synthetic cancel stops a running fling so it does not move the list away after
        // setSelection(0).
        if (scrolling) {
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
            subCategoryListView.dispatchTouchEvent(event);
        }
        goTopView.setVisibility(View.GONE);
        subCategoryListView.setSelection(0);
    }
}
