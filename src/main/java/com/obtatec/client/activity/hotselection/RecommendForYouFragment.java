/*
 * Shows one tab of a paged recommendation grid, requesting pages through ApiRequest under a cache
 * key built from the tab name and matching results by request tag. Loading begins once the
 * fragment is both created and visible, either through onActivityCreated or setUserVisibleHint.
 * After a successful result, applyCachedData reads the stored object back from dataBean and
 * updates hasMore, page and the adapter. Pull-down asks for page 1, and pull-up asks for page + 1
 * while more pages exist. isLoading keeps refresh and load-more from overlapping. A go-to-top
 * button shows once the first row has scrolled out of view.
 */
package com.obtatec.client.activity.hotselection;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BasePullUpOrDownFragment;
import com.obtatec.client.activity.shopcart.GridViewWithHeaderAndFooter;
import com.obtatec.client.business.request.ApiRequest;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.view.adapter.RecommendListAdapter;
import com.obtatec.client.view.widget.PageScrollListener;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class RecommendForYouFragment extends BasePullUpOrDownFragment implements View.OnClickListener {
    /**
     * Holds the last page the server reported as "curpage"; load-more requests the page after it.
     */
    private int page = 1;
    private boolean hasMore = false;
    /**
     * Set in initViews, so setUserVisibleHint does nothing before the views exist.
     */
    private boolean isInit = false;
    private boolean dataLoaded = false;
    private boolean isLoading = false;
    /**
     * Lets scrollToTop know whether a scroll must be cancelled first.
     */
    private boolean isScrollingGridView = false;

    private GridViewWithHeaderAndFooter gridView;
    private RecommendListAdapter adapter;
    private ImageView goTopImage;
    private View headerView;
    private ApiRequest dataLoader;

    private String tabName;
    private String requestTagHead;

    private PageScrollListener scrollListener;

    /**
     * Leaves tabName and requestTagHead null and page at 1; the three-argument constructor sets
     * all three.
     */
    public RecommendForYouFragment() {
    }

    public RecommendForYouFragment(String categoryName, String requestTag, int curpage) {
        tabName = categoryName;
        requestTagHead = requestTag;
        page = curpage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when it is created, because setUserVisibleHint
        // may have run before the views existed.
        if (getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isInit) {
            // Returning to a tab that has loaded before reuses the stored result instead of
            // requesting again.
            if (dataLoaded) {
                applyCachedData();
                showResult();
            } else {
                loadData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; it must be detached from its old
        // parent, since a view added to a second parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.recommend_for_you_fragment, null);
            initRefreshLayout(rootView, true);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews(View view) {
        isInit = true;
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.recommend_for_you_gridView);
        adapter = new RecommendListAdapter(getActivity());
        headerView = getActivity().getLayoutInflater().inflate(R.layout.recommend_header_layout, null);
        goTopImage = (ImageView) view.findViewById(R.id.recommend_for_you_go_top);
        gridView.addFooterView(footerView);
        gridView.addHeaderView(headerView);
        gridView.setAdapter(adapter);
        goTopImage.setOnClickListener(this);
        gridView.setSelector(new ColorDrawable(getResources().getColor(R.color.gray_write)));
        gridView.setOnItemClickListener(adapter);

        scrollListener = new PageScrollListener(getActivity(), this) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // Scroll-state changes update the scrolling flag and the go-top button after
                // PageScrollListener's own handling.
                updateScrollState(scrollState);
                updateGoTopVisibility(view);
            }
        };
        gridView.setOnScrollListener(scrollListener);
    }

    private void loadData() {
        // A fresh ApiRequest is created on each load. When the list is still empty and a network
        // is available, the loading indicator is shown, refresh is enabled and the no-data view is
        // hidden.
        dataLoader = new ApiRequest();
        requestPage(page);
        if (needsInitialLoad()) {
            refreshFromCache();
        }
    }

    private void updateGoTopVisibility(AbsListView view) {
        int firstVisibleItem = view.getFirstVisiblePosition();
        int goTopVisibility = goTopImage.getVisibility();
        // Visibility is set only when it differs from the target: first item 0 with the button
        // VISIBLE gives GONE, and first item 5 with the button GONE gives VISIBLE.
        boolean shouldHideGoTop = firstVisibleItem == 0 && goTopVisibility == View.GONE;
        boolean shouldShowGoTop = firstVisibleItem != 0 && goTopVisibility == View.VISIBLE;
        if (!shouldHideGoTop && !shouldShowGoTop) {
            int newVisibility = firstVisibleItem == 0 ? View.GONE : View.VISIBLE;
            goTopImage.setVisibility(newVisibility);
        }
    }

    private void updateScrollState(int scrollState) {
        switch (scrollState) {
            // 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states.
            case 0:
                isScrollingGridView = false;
                break;
            case 1:
                isScrollingGridView = true;
                break;
            case 2:
                isScrollingGridView = true;
                break;
        }
    }

    private boolean needsInitialLoad() {
        return (!isNoNetwork() && isListEmpty());
    }

    private void refreshFromCache() {
        isLoading = true;
        enableRefresh();
        showLoading();
    }

    private void enableRefresh() {
        swipeRefreshLayout.setEnabled(true);
        hideNoDataView();
    }

    private void requestPage(int page) {
        isLoading = true;
        // The cache key must match the one applyCachedData reads, and requestTagHead is the tag
        // that onSucceed filters on.
        dataLoader.getRecommendList(this, "recommend_json_title_list" + tabName, requestTagHead, page, tabName);
    }

    private void applyCachedData() {
        // Reads the object stored under the key requestPage used; when there is none, the paging
        // state and the adapter stay unchanged.
        JSONObject temp = dataBean.getJSONObject("recommend_json_title_list" + tabName);
        if (temp != null) {
            hasMore = temp.optBoolean("hasnext");
            // Following the server's curpage keeps the next pull-up at curpage + 1, whichever page
            // was last requested.
            page = temp.optInt("curpage");
            JSONArray array = temp.optJSONArray("list");
            if (array != null) {
                adapter.setData(array, tabName);
            }
        }
    }

    private void showResult() {
        // With items, refresh is enabled and the no-data view hidden. An empty list shows the
        // network tip, disables pull-down, and places the no-data view below the title and tab.
        if (!isListEmpty()) {
            enableRefresh();
        } else {
            showNetworkTip(isNoNetwork());
            swipeRefreshLayout.setEnabled(false);
            float listTitleHeight = GNApplication.getAppContext().getResources().getDimension(R.dimen.margintop_has_title_and_tab);
            String tip = GNApplication.getAppContext().getResources().getString(R.string.no_content);
            showNoDataView(listTitleHeight, tip);
        }
    }

    private boolean isListEmpty() {
        return adapter.getCount() == 0;
    }

    @Override
    public void onSucceed(String tag, boolean isFromCache, Object content) {
        super.onSucceed(tag, isFromCache, content);
        // Only this tab's tag is handled; results for other tags leave isLoading set. Errors,
        // unlike results, are handled for any tag.
        if (tag.equals(requestTagHead)) {
            isLoading = false;
            dataLoaded = true;
            applyCachedData();
            showResult();
            swipeRefreshLayout.setRefreshing(false);
            hideLoading();
        }
    }

    @Override
    public void onErrorResult(String tag, String errorCode, String sencondCode, Object object) {
        super.onErrorResult(tag, errorCode, sencondCode, object);
        isLoading = false;
        showResult();
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public View getTipAnchorView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the no-data view retries the full load.
            case R.id.base_fragment_nodata_view_id:
                loadData();
                break;
            case R.id.recommend_for_you_go_top:
                scrollToTop();
                break;
        }
    }

    private void refreshData() {
        // Ignored while a request is in flight; the swipe indicator is stopped later in onSucceed
        // or onErrorResult.
        if (!isLoading) {
            requestPage(1);
            enableRefresh();
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * 加载更多数据
     */
    @Override
    public void pullUpToRefresh() {
        // With no more pages, it shows a toast and the no-more footer. Without a network, it does
        // nothing. Statistics labels end in _c for a load and _cf for the end of the list.
        if (!isLoading) {
            if (hasMore) {
                if (!isNoNetwork()) {
                    requestPage(page + 1);
                    StatisticsHelper.onEventWithLabel(getSelfContext(), "featured_page", "tab" + tabName + "_c");
                    StatisticsHelper.onBaiduEvent(getSelfContext(), "featured_page", "tab" + tabName + "_c");
                }
            } else {
                Toast.makeText(getActivity(), getSelfContext().getResources().getString(R.string.have_no_more), Toast.LENGTH_SHORT).show();
                StatisticsHelper.onEventWithLabel(getSelfContext(), "featured_page", "tab" + tabName + "_cf");
                StatisticsHelper.onBaiduEvent(getSelfContext(), "featured_page", "tab" + tabName + "_cf");
                showNoMoreFooter();
            }
        }
    }

    @SuppressLint("Recycle")
    private void scrollToTop() {
        gridView.requestFocusFromTouch();
        if (isScrollingGridView) {
            // 取消正在进行的滚动
            gridView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0, 0, 0));
        }
        gridView.setSelection(0);
        goTopImage.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because this fragment inflates its layout itself in onCreateView.
        return 0;
    }
}
