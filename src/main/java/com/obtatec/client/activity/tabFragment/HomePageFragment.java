/*
 * Shows a tabbed home screen: a fixed recommendation tab backed by homeFragment, followed by one
 * CategorySubPageFragment per category entry fetched through ApiRequest. onCreateView registers a
 * connectivity receiver and calls loadData. The success callback then runs showTip,
 * parseCategoryJson, buildTabs and setupViewPager, while the error callback only refreshes the
 * empty state. The titles and fragments lists stay index-aligned and are shared with
 * CategoryPagerAdapter, which adds and removes child fragments itself and nulls list slots for
 * destroyed pages. A grid of the same titles can be expanded over the tabs, and the selected page
 * index is kept in currentPosition for highlighting and reporting.
 */
package com.obtatec.client.activity.tabFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.activity.base.BasePullUpOrDownFragment;
import com.obtatec.client.activity.category.CategorySubPageFragment;
import com.obtatec.client.business.request.ApiRequest;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ActionNames;
import com.obtatec.client.view.adapter.ExpandCategoryAdapter;
import com.obtatec.client.view.shoppingmall.GNSearchBar;
import com.obtatec.client.view.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment implements OnClickListener, com.obtatec.client.activity.base.NetworkStateListener {
    /**
     * Index-aligned with titles: after resetTabs, slot 0 holds homeFragment and each later slot
     * holds the CategorySubPageFragment for the title at the same index. CategoryPagerAdapter also
     * writes here, setting a slot to null when its page is destroyed and filling it again when the
     * page is recreated.
     */
    private List<BasePullUpOrDownFragment> fragments;
    private List<String> titles = new ArrayList<String>();
    private CategoryPagerAdapter pagerAdapter;
    private TabPageIndicator tabIndicator;
    private ViewPager contentPager;
    private ImageView categoryRightArrow, expandCategoryRightArrow;
    private TextView homePageTextView;
    private RelativeLayout noDataLayout, tabLayout;
    /**
     * Last category array that produced tabs; parseCategoryJson compares its string form with each
     * new response. It starts empty, so an empty response array never builds tabs.
     */
    private JSONArray subCategoryArray = new JSONArray();
    private HomeFragment homeFragment;
    private BroadcastReceiver networkReceiver;
    private GridView categoryGridList;
    private ExpandCategoryAdapter expandCategoryAdapter;
    private View expandCategoryLayout, topBarShadow;
    /**
     * Index of the page last selected in the pager, written only by onPageSelected and used to
     * highlight the matching grid cell when the grid opens.
     */
    private int currentPosition = 0;
    private GNSearchBar searchBar;
    /**
     * Created on the first loadData call and reused by every later one.
     */
    private ApiRequest categoryRequest;
    private View.OnClickListener clickListener;
    private final int tabTextSizeSelected = 14;
    private final int tabTextSizeNormal = 26;
    private final int tabTextSizeMin = 0;
    private View noNetworkTips;

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtil.onPageEnd(getActivity(), HomePageFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so page time is reported under the class's simple
        // name.
        StatisticsUtil.onPageStart(getActivity(), HomePageFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();

        try {
            // Failures while releasing are only printed, so destruction still completes.
            com.obtatec.framework.operation.config.ConfigLoader.release(getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSucceed(String nativeAction, boolean isLocaliable, Object dataObj) {
        super.onSucceed(nativeAction, isLocaliable, dataObj);
        // showTip acts only on the category-title action, but loading is hidden for every
        // successful action.
        showTip(nativeAction);
        hideLoading();
    }

    @Override
    public void onErrorResult(String action, String code, String errorMsg, Object dataObj) {
        super.onErrorResult(action, code, errorMsg, dataObj);
        // A failed category request shows the no-data view only when no tabs were ever built,
        // because titles keeps any earlier result; other failed actions are left to the base
        // class.
        if (action.equals(ActionNames.GET_SUB_CATEGORY_TITLE)) {
            updateEmptyState();
            hideLoading();
        }
    }

    private void updateEmptyState() {
        LogUtil.log("HomePageFragment", LogUtil.getFunctionName());
        // titles stays empty until buildTabs gets at least one entry. After resetTabs it always
        // holds the recommendation title, so even a response whose entries are all skipped counts
        // as data.
        if (titles.size() < 1) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    private void showNoData() {
        topBarShadow.setVisibility(View.VISIBLE);
        setUserVisibleFlag(isNoNetwork());
        showNoDataViewIn(GNApplication.getAppContext().getResources().getDimension(R.dimen.margintop_only_has_title),
                GNApplication.getAppContext().getResources().getString(R.string.no_content), noDataLayout);
    }

    private void hideNoData() {
        topBarShadow.setVisibility(View.GONE);
        hideNoDataViewIn(noDataLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_page, container, false);
        noNetworkTips = rootView.findViewById(R.id.no_network_tips);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.no_data_layout_container);
        searchBar = (GNSearchBar) rootView.findViewById(R.id.home_page_top_search_bar);
        topBarShadow = rootView.findViewById(R.id.top_bar_shadow_search);
        // Besides registering the receiver, this creates the fragments list and homeFragment, so
        // it must run before loadData and before any response can reach buildTabs.
        initNetworkReceiver();

        loadData();

        if (CommonUtils.shouldShowTopTitle(getActivity())) {
            rootView.findViewById(R.id.top_title_view).setVisibility(View.VISIBLE);
        }

        if (CommonUtils.isTranslucentStatus()) {
            View root = rootView;
            // With a translucent status bar, the root is padded down by 24dp so content starts
            // below it.
            root.setPadding(0, CommonUtils.dip2px(getActivity(), 24.0F), 0, 0);
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are forwarded to homeFragment, which exists only after onCreateView;
        // becoming invisible also collapses the category grid.
        if (this.getUserVisibleHint()) {
            if (homeFragment != null) homeFragment.onFragmentVisible();
        } else {
            if (homeFragment != null) homeFragment.onFragmentInvisible();
        }

        if (!isVisibleToUser) {
            setExpandCategoryVisible(false);
        }
    }

    private void initNetworkReceiver() {
        fragments = new ArrayList<BasePullUpOrDownFragment>();
        homeFragment = new HomeFragment();
        homeFragment.setClickListener(clickListener);
        // The receiver reports back through onNetworkStateChanged on this fragment.
        networkReceiver = new NetworkReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Tapping the no-data view retries the request.
            case R.id.base_fragment_nodata_view_id:
                loadData();
                break;
            case R.id.expand_category_right_arrow:
            case R.id.expand_category_layout:
                setExpandCategoryVisible(false);
                StatisticsHelper.onBaiduEvent(getActivity(), "home_category_first", "close_category");
                break;
            case R.id.category_right_arrow:
                setExpandCategoryVisible(true);
                StatisticsHelper.onBaiduEvent(getActivity(), "home_category_first", "open_category");
                break;
            // The label over the first tab jumps back to the recommendation page.
            case R.id.home_page_tv:
                selectTab(0);
                break;
        }

    }

    public void setExpandCategoryVisible(boolean isShow) {
        // Does nothing until setupViewPager has created both the grid layout and its adapter,
        // which happens only after a non-empty response and with a non-null context.
        if (expandCategoryLayout != null && expandCategoryAdapter != null) {
            if (isShow) {
                expandCategoryLayout.setVisibility(View.VISIBLE);
                // Highlights the grid cell for the page currently shown.
                expandCategoryAdapter.setSelectItem(currentPosition);
            } else {
                expandCategoryLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getTipAnchorView() {
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        // The layout is inflated directly in onCreateView, so no id is supplied here.
        return 0;
    }

    private void loadData() {
        LogUtil.log("HomePageFragment", LogUtil.getFunctionName());
        // When offline on the first entry, only the empty state is refreshed and no request is
        // sent; titles is still empty then, so the no-data view appears. Later offline calls still
        // send the request and keep any tabs already built.
        if (isNoNetwork()) {
            noNetworkTips.setVisibility(View.VISIBLE);
            if (isFirstEntry()) {
                updateEmptyState();
                return;
            }
        }

        
        // On first entry, the no-data view is cleared and loading is shown; showTip hides it and
        // clears the first-entry flag once the category response arrives.
        if (isFirstEntry()) {
            hideNoData();
            reloadData();
        }

        if (categoryRequest == null) {
            categoryRequest = new ApiRequest();
        }
        // parseCategoryJson reads the response back under this same key.
        categoryRequest.requestSubCategoryTitle(this, "sub_category_json_title");
    }

    private void reloadData() {
        showLoading();
    }

    private void showTip(String originKey) {
        // Only the category-title response touches the tabs. Clearing the first-entry flag here
        // means later loadData calls skip the loading indicator.
        if (originKey.equals(ActionNames.GET_SUB_CATEGORY_TITLE)) {
            parseCategoryJson();
            updateEmptyState();
            if (isFirstEntry()) {
                hideLoading();
                clearFirstEntry();
            }
        }
    }

    private void parseCategoryJson() {
        LogUtil.log("HomePageFragment", LogUtil.getFunctionName());
        // Returns without changes when the stored object or its type array is absent, leaving
        // existing tabs in place.
        JSONObject jsonObj = bean.getJSONObject("sub_category_json_title");
        if (jsonObj == null) {
            return;
        }

        JSONArray categoryObjs = jsonObj.optJSONArray("type");
        if (categoryObjs == null) {
            return;
        }

        // Comparing serialized text means any edited or reordered array rebuilds all tabs, while
        // an identical one is ignored. Example: a previous [A,B] and a new [A,B] skip buildTabs,
        // but [B,A] rebuilds.
        if (!categoryObjs.toString().equals(this.subCategoryArray.toString())) {
            this.subCategoryArray = categoryObjs;
            buildTabs(categoryObjs);
        }
    }

    private void buildTabs(JSONArray categoryObjs) {
        LogUtil.log("HomePageFragment", LogUtil.getFunctionName());
        // An empty array leaves titles and fragments as they were, though the pager is still set
        // up again below.
        if (categoryObjs.length() > 0) {
            resetTabs();
        }

        int length = categoryObjs.length();
        // Entries missing an id, link or name are skipped before anything is added, so alignment
        // holds. Example: three entries with the second lacking a link give titles
        // [recommendation, first name, third name] and three fragments.
        for (int i = 0; i < length; i++) {
            String id = categoryObjs.optJSONObject(i).optString("id");
            if (TextUtils.isEmpty(id)) {
                continue;
            }

            String link = categoryObjs.optJSONObject(i).optString("link");
            if (TextUtils.isEmpty(link)) {
                continue;
            }

            String name = categoryObjs.optJSONObject(i).optString("name");
            if (TextUtils.isEmpty(name)) {
                continue;
            }

            this.titles.add(name);
            addCategoryFragment(id, name, link);
        }

        // Setup failures are only printed, leaving the lists filled and the pager as it was.
        try {
            setupViewPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each page gets its id, name and link as arguments; the fragment is created now but added to
     * the manager only when the adapter instantiates it.
     */
    private void addCategoryFragment(String id, String name, String link) {
        CategorySubPageFragment categorySubPageFtagment = new CategorySubPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        bundle.putString("link", link);
        categorySubPageFtagment.setArguments(bundle);
        this.fragments.add(categorySubPageFtagment);
    }

    private void resetTabs() {
        titles.clear();
        fragments.clear();
        // Slot 0 is always the recommendation title, paired with the single homeFragment created
        // in initNetworkReceiver.
        titles.add(GNApplication.getAppContext().getResources().getString(R.string.home_page_rec));
        fragments.add(homeFragment);
    }

    private void setupViewPager() {
        // A new adapter is built on every call; it shares this titles list by reference and works
        // directly on the outer fragments list.
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), titles);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.tabs);
        tabIndicator.setTabTextSize(tabTextSizeSelected, tabTextSizeNormal, tabTextSizeMin);
        contentPager = (ViewPager) rootView.findViewById(R.id.content_pager);
        categoryRightArrow = (ImageView) rootView.findViewById(R.id.category_right_arrow);
        expandCategoryRightArrow = (ImageView) rootView.findViewById(R.id.expand_category_right_arrow);
        homePageTextView = (TextView) rootView.findViewById(R.id.home_page_tv);
        tabLayout = (RelativeLayout) rootView.findViewById(R.id.tab_layout);
        categoryGridList = (GridView) rootView.findViewById(R.id.category_grid_list);
        expandCategoryLayout = rootView.findViewById(R.id.expand_category_layout);

        contentPager.setAdapter(pagerAdapter);
        tabLayout.setVisibility(View.VISIBLE);
        tabIndicator.setViewPager(contentPager);
        tabIndicator.setVisibility(View.VISIBLE);
        tabIndicator.refreshTabs();

        categoryRightArrow.setOnClickListener(this);
        expandCategoryRightArrow.setOnClickListener(this);
        expandCategoryLayout.setOnClickListener(this);
        homePageTextView.setOnClickListener(this);
        contentPager.setOnPageChangeListener(pageChangeListener);
        // Keeps two pages on each side alive, so destroyItem only runs for pages further than two
        // away from the current one.
        contentPager.setOffscreenPageLimit(2);
        homeFragment.setViewPager(contentPager);
        LayoutParams ps = (LayoutParams) homePageTextView.getLayoutParams();
        // The label is sized to the first tab's width plus 26dp.
        ps.width = CommonUtils.dip2px(getSelfContext(), 26.0F) + tabIndicator.getFirstTabItemWidth();
        homePageTextView.setLayoutParams(ps);

        Context context = getSelfContext();
        // Without a context, the grid adapter is not created and setExpandCategoryVisible stays
        // inert.
        if (context != null) {
            expandCategoryAdapter = new ExpandCategoryAdapter(context, this);
            categoryGridList.setAdapter(expandCategoryAdapter);
            categoryGridList.setOnItemClickListener(expandCategoryAdapter);
            expandCategoryAdapter.setData(titles);
        }
    }

    /**
     * Requires setupViewPager to have run, because contentPager, tabIndicator and
     * expandCategoryLayout are only looked up there; it also closes the category grid.
     */
    public void selectTab(int index) {
        contentPager.setCurrentItem(index);
        tabIndicator.setCurrentItem(index);
        expandCategoryLayout.setVisibility(View.GONE);
    }

    /**
     *
     * 功能描述:ViewPage滑动监听
     *
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            tabIndicator.setCurrentItem(position);
            // Page 0 styles the label as selected; any other page resets it to the default color
            // and bar background.
            if (position == 0) {
                homePageTextView
                        .setTextColor(getResources().getColor(R.color.expand_category_item_sel_color));
                homePageTextView.setBackgroundResource(R.drawable.home_rec_back);
            } else {
                homePageTextView.setTextColor(getResources().getColor(R.color.home_page_category_default_color));
                homePageTextView.setBackgroundResource(R.color.bar_defaultb_color);
            }

            // titles is read at the page's index, relying on the lists staying aligned. The host
            // is then told the page switched and given the tag "y" plus the index, e.g. "y3" for
            // the fourth page.
            StatisticsHelper.onEventWithLabel(getActivity(), "category", titles.get(position));
            StatisticsHelper.onBaiduEvent(getActivity(), "home_category_first", titles.get(position));
            ((GnHomeActivity) getSelfContext()).setPageSwitched(true);
            ((GnHomeActivity) getSelfContext()).setCurrentTabTag("y" + position);
        }
    };

    /**
     *
     * 功能描述:ViewPagerAdapter
     *
     */
    private class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;
        private final FragmentManager fragmentManager;
        /**
         * Saved state per position, filled by destroyItem and applied when that position is
         * instantiated again.
         */
        private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
        /**
         * Open transaction shared by instantiateItem and destroyItem until finishUpdate commits
         * it.
         */
        private FragmentTransaction mCurTransaction = null;
        /**
         * Fragments removed by destroyItem, keyed by position, so getItem can return them after
         * their slot in fragments has been set to null.
         */
        private final SparseArray<Fragment> mRemovedFragments = new SparseArray<Fragment>();

        public CategoryPagerAdapter(FragmentManager fragmentManager, List<String> titles) {
            super(fragmentManager);
            this.titles = titles;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public Fragment getItem(int position) {
            // For positions below getCount, the modulo leaves the index unchanged. A null slot
            // falls back to the fragment removed at that position.
            Fragment fragment = fragments.get(position % fragments.size());
            return fragment != null ? fragment : mRemovedFragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles == null ? "" : titles.get(position);
        }

        /**
         * Fragments already added and still held in the shared list are returned as they are,
         * without a transaction. Any other page leads to a new add, restoring any state saved for
         * that position.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            Fragment fragment = null;
            if (fragments.size() > position) {
                fragment = fragments.get(position);
                if (fragment != null && fragment.isAdded()) {
                    return fragment;
                }
            }

            // Opened lazily, so all adds and removes in one pager update share one commit.
            if (mCurTransaction == null) {
                mCurTransaction = fragmentManager.beginTransaction();
            }
            fragment = getItem(position);
            // Saved state applies only if destroyItem recorded one for this position.
            if (mSavedState.size() > position) {
                Fragment.SavedState st = mSavedState.get(position);
                if (st != null) {
                    fragment.setInitialSavedState(st);
                }
            }
            // Pads the shared list with nulls so the set below stays in range.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            // The cast requires every page fragment to be a BasePullUpOrDownFragment.
            fragments.set(position, (BasePullUpOrDownFragment) fragment);
            mCurTransaction.add(container.getId(), fragment);

            return fragment;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            Fragment fragment = (Fragment) object;

            if (mCurTransaction == null) {
                mCurTransaction = fragmentManager.beginTransaction();
            }
            while (mSavedState.size() <= position) {
                mSavedState.add(null);
            }
            // State is captured before removal, so a recreated page gets it back through
            // setInitialSavedState.
            mSavedState.set(position, fragmentManager.saveFragmentInstanceState(fragment));
            mRemovedFragments.put(position, fragment);
            // Nulling the slot makes instantiateItem go through getItem, which then returns the
            // fragment kept in mRemovedFragments.
            fragments.set(position, null);
            mCurTransaction.remove(fragment);
        }

        @Override
        public void finishUpdate(View container) {
            if (mCurTransaction != null) {
                // Commits the batched adds and removes and executes them at once, so the isAdded
                // check in the next instantiateItem sees the result.
                mCurTransaction.commit();
                mCurTransaction = null;
                fragmentManager.executePendingTransactions();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's view is the fragment's own view.
            return ((Fragment) object).getView() == view;
        }
    }

    private class NetworkReceiver extends BroadcastReceiver {
        private com.obtatec.client.activity.base.NetworkStateListener listener;

        public NetworkReceiver(com.obtatec.client.activity.base.NetworkStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int networkStatus = CommonUtils.getNetworkType(context);
            // network type 0 means no connection
            boolean connected = networkStatus == 0;
            // The flag passed on is true exactly when the reported type is 0, and
            // onNetworkStateChanged shows the tip for true.
            listener.onNetworkStateChanged(connected);
        }

    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        // true makes the no-network tip visible; false hides it.
        int visable = connected ? View.VISIBLE : View.GONE;
        noNetworkTips.setVisibility(visable);
    }

    private void unregisterNetworkReceiver() {
        try {
            // networkReceiver is cleared after unregistering, so repeated calls do nothing;
            // exceptions from unregisterReceiver are printed rather than thrown.
            if (null != networkReceiver && null != getActivity()) {
                getActivity().unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentPosition() {
        // 0 until a page is selected.
        return currentPosition;
    }

    public View getExpandCategoryLayout() {
        return expandCategoryLayout;
    }

    public void refreshShopCartIcon() {
        // searchBar is set in onCreateView, so earlier calls are ignored.
        if (searchBar != null) {
            searchBar.setShopCartIcon();
        }
    }

    public void setClickListener(OnClickListener clickListener) {
        // homeFragment receives this listener only once, when initNetworkReceiver creates it; set
        // it before onCreateView for it to reach homeFragment.
        this.clickListener = clickListener;
    }

}
