/*
 * Shows one recommendation tab as a grid with a header and a footer that loads the next page on
 * tap. The category id, data URL and start page arrive through the constructor and are also kept
 * in the arguments for recreation. Each request stores its response under a key built from the
 * category id, and the success callback reads that cached object into the grid adapter and the
 * hasNext and page fields. Loading starts in onActivityCreated or setUserVisibleHint once the tab
 * is visible and its view exists. The loading flag blocks further requests until a success or
 * error callback clears it.
 */
package com.obtatec.client.activity.hotselection;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.SwipeRefreshListFragment;
import com.obtatec.client.activity.shopcart.GridViewWithHeaderAndFooter;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.view.adapter.RecommendListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class RecommendTabFragment extends SwipeRefreshListFragment implements
        OnClickListener {

    private static final int DEFAULT_PAGE = 1;
    private static final long DELAY_MS = 100;
    private static final int SCROLL_THRESHOLD = 4;
    private static final int NO_HEADER = 0;
    private RequestAction dataLoader;
    private RecommendListAdapter gridAdapter;
    private GridViewWithHeaderAndFooter gridView;
    private TextView loadMoreText;
    /**
     * Read by FooterScrollListener; it holds the load-more text and the progress bar.
     */
    View footerView2;
    /**
     * Shown when a next page is requested, and hidden by HideProgressRunnable after each response.
     */
    ProgressBar mProgressBar;
    private View mHeaderView;
    private String categoryId;
    private String dataUrl;
    /**
     * Last known page: the start page at first, then curpage from each parsed response. The next
     * tap requests page + 1.
     */
    private int page = DEFAULT_PAGE;
    /**
     * Taken from the response's hasnext. It is false until the first parse, so a tap before any
     * data shows the no-more toast.
     */
    private boolean hasNext = false;
    /**
     * Set once initViews has run; setUserVisibleHint loads nothing before then.
     */
    private boolean viewCreated = false;
    /**
     * Set on the first success, after which becoming visible re-reads the cached response instead
     * of requesting again.
     */
    private boolean dataLoaded = false;
    /**
     * True while a request is outstanding; load-more taps and pull-to-refresh are ignored until a
     * callback clears it.
     */
    private boolean loading = false;

    /**
     * Values go both into fields and into arguments, so onCreateView can restore them when the
     * no-argument constructor is used.
     */
    public RecommendTabFragment(String cid, String url, int currentPage) {
        categoryId = cid;
        dataUrl = url;
        page = currentPage;
        Bundle args = new Bundle();
        args.putString("categoryId", cid);
        args.putString("dataUrl", url);
        args.putInt("page", currentPage);
        setArguments(args);
    }

    public RecommendTabFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a tab already visible loads here; the others load in setUserVisibleHint once shown.
        if (getUserVisibleHint()) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs both visibility and a built view, because loading touches the grid and footer
        // created in initViews.
        if (isVisibleToUser && viewCreated) {
            if (dataLoaded) {
                parseCachedPage();
                updateEmptyState();
            } else {
                initData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. On reuse it is detached from its old
        // parent, since a view can have only one parent.
        if (rootView == null) {
            // A tab the system recreated through the empty constructor gets its category, URL and
            // starting page back from the arguments.
            if (getArguments() != null) {
                categoryId = getArguments().getString("categoryId");
                dataUrl = getArguments().getString("dataUrl");
                page = getArguments().getInt("page", DEFAULT_PAGE);
            }
            rootView = inflater.inflate(R.layout.recommend_tab_fragment, null);
            initViews(rootView, false);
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

    private void initViews(View v) {
        viewCreated = true;
        gridView = (GridViewWithHeaderAndFooter) v.findViewById(R.id.grid_child_personal);
        gridAdapter = new RecommendListAdapter(getActivity());
        footerView2 = getActivity().getLayoutInflater().inflate(R.layout.recommend_tab_footer, null);
        mHeaderView = getActivity().getLayoutInflater().inflate(R.layout.recommend_tab_header, null);

        // Starts invisible; FooterScrollListener shows it once the grid is scrolled to its end.
        footerView2.setVisibility(View.INVISIBLE);
        loadMoreText = (TextView) footerView2.findViewById(R.id.load_next_page_button);
        mProgressBar = ((ProgressBar) footerView2.findViewById(R.id.ptl_progressbar));

        loadMoreText.setOnClickListener(this);
        footerView2.findViewById(R.id.parent_layout).setOnClickListener(this);

        // Layout params are set explicitly because the footer was inflated with a null root.
        LinearLayout.LayoutParams footerViewParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerView2.setLayoutParams(footerViewParm);
        gridView.addFooterView(footerView2);
        gridView.addHeaderView(mHeaderView);

        gridView.setAdapter(gridAdapter);
        gridView.setSelector(new ColorDrawable(getResources().getColor(R.color.recommend_grid_selector)));
        gridView.setOnItemClickListener(gridAdapter);
        gridView.setOnScrollListener(new FooterScrollListener(this));
    }

    private void initData() {
        dataLoader = new RequestAction();
        requestPage(page);
        // The loading UI appears only with a network and an empty grid, so a reload over existing
        // items keeps them showing.
        if (shouldShowLoading()) {
            showLoadingProgress();
        }
    }

    private boolean shouldShowLoading() {
        return !isNoNetwork() && isListEmpty();
    }

    private void showLoadingProgress() {
        loading = true;
        enableRefresh();
        showLoading();
        // GONE rather than INVISIBLE, so the footer takes no space while the first page loads;
        // FooterScrollListener may show it again on scroll.
        footerView2.setVisibility(View.GONE);
    }

    private void enableRefresh() {
        swipeRefreshLayout.setEnabled(true);
        hideNoDataView();
    }

    private void requestPage(int pageToRequest) {
        loading = true;
        // The cache key joins a fixed prefix with the category id. For example, category 12 gives
        // recommend_json_title_list12, the same key parseCachedPage reads.
        dataLoader.requestWithMixedThree(this, "recommend_json_title_list" + categoryId,
                dataUrl, pageToRequest, categoryId);
    }

    private void parseCachedPage() {
        JSONObject cacheObj = bean.getJSONObject("recommend_json_title_list" + categoryId);
        if (cacheObj != null) {
            hasNext = cacheObj.optBoolean("hasnext");
            // curpage from the response drives the next tap's page + 1; a missing field gives 0,
            // so the next tap asks for page 1.
            page = cacheObj.optInt("curpage");
            JSONArray list = cacheObj.optJSONArray("list");
            if (list != null) {
                gridAdapter.setData(list,categoryId);
            }
        }
    }

    private void updateEmptyState() {
        if (!isListEmpty()) {
            enableRefresh();
        } else {
            // Records whether the network is down; a click on the no-data view runs initData only
            // when getIsHasDataBase is true.
            setIsHasDataBase(isNoNetwork());
            // Pull-to-refresh is switched off while the no-data view shows and switched back on by
            // enableRefresh once items exist.
            swipeRefreshLayout.setEnabled(false);
            showNoDataView(GNApplication.getAppContext().getResources().getDimension(R.dimen.margintop_has_title_and_tab),
                    GNApplication.getAppContext().getResources().getString(R.string.recommend_goods_empty));
        }
    }

    private boolean isListEmpty() {
        return gridAdapter.getCount() == 0;
    }

    @Override
    public void onSucceed(String url, boolean success, Object o) {
        super.onSucceed(url, success, o);
        // Responses for any other URL are ignored here.
        if (url.equals(dataUrl)) {
            loading = false;
            dataLoaded = true;
            // HideProgressRunnable hides the footer progress bar 100 ms later.
            scrollToBottomDelayed();
            resetStackFromBottom();
            parseCachedPage();
            updateEmptyState();
            swipeRefreshLayout.setRefreshing(false);
            hideLoading();
        }
    }

    @Override
    public void onErrorResult(String url, String state, String msg, Object o) {
        super.onErrorResult(url, state, msg, o);
        // Unlike success, errors are not filtered by URL: any failure clears loading and
        // re-evaluates the empty state.
        loading = false;
        updateEmptyState();
        hideLoading();
        scrollToBottomDelayed();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void scrollToBottomDelayed() {
        gridView.postDelayed(new HideProgressRunnable(this), DELAY_MS);
    }

    public View createFootView() {
        return rootView;
    }

    protected int getFooterLayoutId() {
        return NO_HEADER;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.id_7f090011:
            if (getIsHasDataBase()) {
                initData();
            }
            break;
        case R.id.load_next_page_button:
        case R.id.parent_layout:
            // Taps during an outstanding request are dropped, so the same page is not requested
            // twice.
            if (loading) {
                break;
            }
            // With hasNext true and page 2, a tap requests page 3, and without a network the tap
            // does nothing. When hasNext is false, a toast and a separate _cf event are sent
            // instead.
            if (hasNext) {
                if (!isNoNetwork()) {
                    requestPage(page + 1);
                    mProgressBar.setVisibility(View.VISIBLE);
                    StatisticsHelper.onBaiduEvent(getSelfContext(),
                            "featured_page", "tab" + categoryId + "_c");
                    StatisticsHelper.onEventWithLabel(getSelfContext(),
                            "featured_page", "tab" + categoryId + "_c");
                }
            } else {
                Toast.makeText(getActivity(),
                        getSelfContext().getResources().getString(R.string.recommend_no_more),
                        Toast.LENGTH_SHORT).show();
                StatisticsHelper.onBaiduEvent(getSelfContext(),
                        "featured_page", "tab" + categoryId + "_cf");
                StatisticsHelper.onEventWithLabel(getSelfContext(),
                        "featured_page", "tab" + categoryId + "_cf");
            }
            break;
        default:
            break;
        }
    }

    private void resetStackFromBottom() {
        // Turns stack-from-bottom on if it was off, then off again, so each success ends with it
        // off whatever its prior state.
        if (!gridView.isStackFromBottom()) {
            gridView.setStackFromBottom(true);
        }
        gridView.setStackFromBottom(false);
    }

    private void reloadFirstPage() {
        // Page 1 is requested only when no request is pending; page is then reset from the
        // response's curpage.
        if (!loading) {
            requestPage(DEFAULT_PAGE);
            enableRefresh();
        }
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

}
