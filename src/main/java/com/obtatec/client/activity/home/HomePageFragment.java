/*
 * Builds the home screen: it requests the category list, turns each valid category into a tab page
 * after a leading "more" page, and wires a ViewPager, tab indicator and category grid panel to
 * those pages. Control runs onCreateView, initFields, loadData, then asynchronously onSucceed,
 * onCategoryDataLoaded, parseCategoryJson, buildCategoryTabs and setupViews. The titles and pages
 * lists are shared with HomePagerAdapter and the grid adapter, so rebuilding them changes what
 * those show. Views found in setupViews stay null until the first category response is parsed. A
 * connectivity receiver toggles the loading view from registration until onDestroy.
 */
package com.obtatec.client.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.activity.base.EnabledStateListener;
import com.obtatec.client.activity.base.SwipeRefreshListFragment;
import com.obtatec.client.activity.category.SubCategoryFragment;
import com.obtatec.client.activity.category.CategoryMoreActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.business.util.StatusBarUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.TextListAdapter;
import com.obtatec.client.view.shoppingmall.GNSearchBar;
import com.obtatec.client.view.widget.TabPageIndicator;
import com.obtatec.framework.operation.config.ConfigLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageFragment extends BaseFragment implements View.OnClickListener, EnabledStateListener {

    private static final String TAG = "HomePageFragment";

    /**
     * Normal and selected tab text sizes plus the tab offset are passed together to
     * TabPageIndicator.setTabStyle in setupViews.
     */
    private final int tabTextSizeNormal = 14;

    private final int tabTextSizeSelected = 26;

    private final int tabOffset = 0;

    /**
     * Index 0 is always morePage once tabs are built; HomePagerAdapter reads this list and also
     * sets slots to null when it destroys a page.
     */
    List<SwipeRefreshListFragment> pages;

    private HomePagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private HomeFragment morePage;

    /**
     * Passed by reference to HomePagerAdapter and the grid adapter, so clear and add here change
     * their contents directly.
     */
    List<String> titles = new ArrayList<String>();

    /**
     * Last applied "type" array; starting empty means a first response of an empty array counts as
     * unchanged and builds no tabs.
     */
    private JSONArray categoryJson = new JSONArray();

    private RequestAction requester;

    // tab栏
    private RelativeLayout tabContainer;

    TabPageIndicator tabIndicator;

    private BroadcastReceiver networkReceiver;

    /**
     * Written by HomePageChangeListener on every page selection.
     */
    int currentIndex = 0;

    private RelativeLayout emptyLayout;

    private View progressView;

    TextView homeTabText;

    private TextView moreTabText;

    private ImageView categoryButton;

    private ImageView dismissButton;
    private GNSearchBar searchBar;

    private View categoryPanel;

    private GridView categoryGrid;

    private TextListAdapter categoryGridAdapter;

    /**
     * Created at field initialisation, so the same listener instance is reattached on every
     * setupViews rebuild.
     */
    private OnPageChangeListener pageChangeListener = new HomePageChangeListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
        progressView = rootView.findViewById(R.id.base_loading);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.base_load_error);
        searchBar = (GNSearchBar) rootView.findViewById(R.id.search_bar);
        // initFields must run before loadData because the async response feeds buildCategoryTabs,
        // which needs pages and morePage to exist.
        initFields();
        loadData();
        if (CommonUtils.shouldShowTopTitle(getActivity())) {
            rootView.findViewById(R.id.detail_panel_top).setVisibility(View.VISIBLE);
        }
        if (StatusBarUtils.needsStatusBarTint(getActivity())) {
            // Pads the top by 24dp converted to pixels so content sits below a tinted status bar.
            rootView.setPadding(0, CommonUtils.dip2px(getActivity(), 24.0f), 0, 0);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setCategoryPanelVisible null-checks the panel, so this is safe to call before the views
        // have been built.
        if(!isVisibleToUser){
            setCategoryPanelVisible(false);
        }
    }

    private void initFields() {
        pages = new ArrayList<SwipeRefreshListFragment>();
        morePage = new HomeFragment();
        // Unregisters any earlier receiver first so that a repeated call leaves only one receiver
        // registered.
        unregisterNetworkReceiver();
        networkReceiver = new ConnectivityReceiver(this, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(networkReceiver, intentFilter);
    }

    // 所有监听事件集合
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.reload:
            loadData();
            break;
        case R.id.category_button:
            setCategoryPanelVisible(true);
            break;
        case R.id.category_dismiss_button:
            setCategoryPanelVisible(false);
            break;
        case R.id.more_categories:
            StatisticsHelper.onBaiduEvent(getActivity(), "category", "更多");
            // The panel is hidden after the activity starts, so it is closed on return.
            openCategoryMore();
            setCategoryPanelVisible(false);
            break;
        case R.id.home_tab_text:
            // Position 0 is the "more" page, matching the home tab text.
            selectTab(0);
            break;
        case R.id.category_panel:
            setCategoryPanelVisible(false);
            break;
        default:
            break;
        }
    }

    private void openCategoryMore() {
        Intent intent = new Intent();
        // The current tab index goes along so the opened activity knows which category was
        // selected.
        intent.putExtra("position", currentIndex);
        intent.setClass(getActivity(), CategoryMoreActivity.class);
        getActivity().startActivity(intent);
        CommonUtils.afterStartActivity(getActivity());
    }

    public void setCategoryPanelVisible(boolean isVisible) {
        // Does nothing until setupViews has created the panel and the grid adapter; the adapter is
        // created only when a context was available.
        if (categoryPanel != null && categoryGridAdapter != null) {
            if (isVisible) {
                categoryPanel.setVisibility(View.VISIBLE);
                // Highlights the grid entry for the current tab each time the panel opens.
                categoryGridAdapter.setSelectedIndex(currentIndex);
            }else{
                categoryPanel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getTipAnchorView() {
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because the layout is inflated directly in onCreateView.
        return 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
        try {
            // Releases configuration registered under this class name; any exception is printed
            // and does not stop destruction.
            ConfigLoader.release(getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSucceed(String dataId, boolean isSuccessed, Object returnData) {
        super.onSucceed(dataId, isSuccessed, returnData);
        // Every successful result comes through here, but onCategoryDataLoaded acts only on the
        // category key; hideLoading runs for any dataId.
        onCategoryDataLoaded(dataId);
        hideLoading();
    }

    @Override
    public void onErrorResult(String dataId, String event, String message, Object arg) {
        super.onErrorResult(dataId, event, message, arg);
        // On a failed category request the existing tabs stay; the empty hint appears only if no
        // titles were ever loaded.
        if (dataId.equals(ApiUrls.SUB_CATEGORY_KEY)) {
            refreshContent();
            hideLoading();
        }
    }

    private void refreshContent() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        // Empty titles, for example before any successful response or after an empty type array,
        // shows the no-data hint; otherwise any hint is hidden.
        if (titles.size() < 1) {
            showEmptyHint();
        } else {
            showCachedContent();
        }
    }

    private void showEmptyHint() {
        // The no-network flag is passed on before the no-data view is shown in emptyLayout at a
        // 100-dimension top margin.
        setIsHasDataBase(isNoNetwork());
        showNoDataViewIn(GNApplication.getAppContext().getResources().getDimension(R.dimen.margin_100),
                GNApplication.getAppContext().getResources().getString(R.string.sorrry_no_data), emptyLayout);
    }

    private void showCachedContent() {
        hideNoDataViewIn(emptyLayout);
    }

    private void loadData() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        // Offline on first entry shows the progress view and the empty state, then returns without
        // sending a request; offline on a later entry still sends one.
        if (isNoNetwork()) {
            progressView.setVisibility(View.VISIBLE);
            if (isFirstEntry()) {
                refreshContent();
                return;
            }
        }

        // On first entry the hint is hidden and the loading indicator shown until the first
        // category response clears the flag.
        if (isFirstEntry()) {
            showCachedContent();
            initFirstBootData();
        }

        // The RequestAction is created lazily once and reused for reloads.
        if (requester == null) {
            requester = new RequestAction();
        }

        requester.requestSubCategoryTitle(this, "sub_category_json_title");
    }

    private void initFirstBootData() {
        showLoading();
    }

    private void onCategoryDataLoaded(String dataId) {
        if (dataId.equals(ApiUrls.SUB_CATEGORY_KEY)) {
            parseCategoryJson();
            refreshContent();
            // The first-entry flag is cleared only after the first successful category load, so
            // loadData keeps taking its first-entry branches until then.
            if (isFirstEntry()) {
                hideLoading();
                clearFirstEntry();
            }
        }
    }

    private void parseCategoryJson() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        JSONObject json = bean.getJSONObject("sub_category_json_title");
        if (json != null) {
            JSONArray typeArray = json.optJSONArray("type");
            // The array is compared by its JSON text: an identical second response skips the
            // rebuild and keeps the existing page fragments.
            if (typeArray != null && !typeArray.toString().equals(categoryJson.toString())) {
                categoryJson = typeArray;
                buildCategoryTabs(categoryJson);
            }
        }
    }

    private void buildCategoryTabs(JSONArray typeArray) {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        // With an empty array the old titles and pages are not cleared, so setupViews rebuilds the
        // views from the previous lists.
        if (typeArray.length() > 0) {
            addMoreTab();
        }
        // Entries missing id, link or name are skipped before anything is added, keeping titles
        // and pages aligned; for three entries where the second lacks a link, titles become more,
        // first, third.
        for (int i = 0; i < typeArray.length(); i++) {
            String id = typeArray.optJSONObject(i).optString("id");
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            String url = typeArray.optJSONObject(i).optString("link");
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            String title = typeArray.optJSONObject(i).optString("name");
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            titles.add(title);
            SubCategoryFragment page = new SubCategoryFragment(id, title, url);
            pages.add(page);
        }
        try {
            // Failures while wiring the views are printed and not rethrown, so the fragment keeps
            // whatever state it had.
            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addMoreTab() {
        // Clears both lists so the "more" page lands at index 0 ahead of the category pages; the
        // same morePage instance is reused on every rebuild.
        titles.clear();
        pages.clear();
        titles.add(GNApplication.getAppContext().getResources().getString(R.string.home_tab_more_title));
        pages.add(morePage);
    }

    private void setupViews() {
        // A new adapter is built on every rebuild and given the shared titles list.
        pagerAdapter = new HomePagerAdapter(this, getChildFragmentManager(), titles);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.home_tab_indicator);
        tabIndicator.setTabStyle(tabTextSizeNormal, tabTextSizeSelected, tabOffset);
        viewPager = (ViewPager) rootView.findViewById(R.id.page_view);

        categoryButton = (ImageView) rootView.findViewById(R.id.category_button);
        dismissButton = (ImageView) rootView.findViewById(R.id.category_dismiss_button);
        homeTabText = (TextView) rootView.findViewById(R.id.home_tab_text);
        tabContainer = (RelativeLayout) rootView.findViewById(R.id.home_tab_container);

        categoryGrid = (GridView) rootView.findViewById(R.id.category_grid);
        categoryPanel = rootView.findViewById(R.id.category_panel);
        moreTabText = (TextView) rootView.findViewById(R.id.more_categories);

        viewPager.setAdapter(pagerAdapter);
        tabContainer.setVisibility(View.VISIBLE);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setVisibility(View.VISIBLE);
        tabIndicator.notifyDataSetChanged();

        // 设置监听
        categoryButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        categoryPanel.setOnClickListener(this);
        homeTabText.setOnClickListener(this);
        moreTabText.setOnClickListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Keeps two pages on each side of the current one alive, which limits how often
        // HomePagerAdapter destroys and recreates pages.
        viewPager.setOffscreenPageLimit(2);
        // Gives the "more" page the pager so it can move between tabs itself.
        morePage.setViewPager(viewPager);
        Context context = getContext2();
        // Without a context no grid adapter is created, and setCategoryPanelVisible then stays a
        // no-op.
        if (context != null) {
            categoryGridAdapter = new TextListAdapter(context, this);
            categoryGrid.setAdapter(categoryGridAdapter);
            categoryGrid.setOnItemClickListener(categoryGridAdapter);
            categoryGridAdapter.setItems(titles);
        }

    }

    public void selectTab(int position) {
        // Requires setupViews to have run first, since viewPager, tabIndicator and categoryPanel
        // are null until then.
        viewPager.setCurrentItem(position);
        tabIndicator.setCurrentItem(position);
        categoryPanel.setVisibility(View.GONE);
    }

    @Override
    public void setEnabledState(boolean isEnabled) {
        // Driven by ConnectivityReceiver: true shows the progress view and false hides it.
        int progressBarState = isEnabled ? View.VISIBLE : View.GONE;
        progressView.setVisibility(progressBarState);
    }

    private void unregisterNetworkReceiver() {
        try {
            // The reference is cleared only after a successful unregister; an exception, such as
            // unregistering a receiver that is not registered, is printed and swallowed.
            if (networkReceiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public View getCategoryPanel() {
        return categoryPanel;
    }

    public void refreshSearchBar(){
        // The search bar is null until onCreateView has run.
        if(searchBar != null){
            searchBar.loadKeyword();
        }
    }

}
