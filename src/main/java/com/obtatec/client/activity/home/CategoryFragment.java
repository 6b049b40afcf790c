/*
 * Shows a category page with a selectable list of tabs and a sticky-header grid of the chosen
 * tab's categories, plus an optional banner image. While no tabs are held, onResume requests the
 * tab list. logFlag receives that response, fills the list from its "type" array and posts
 * CategoryLoadTask to the grid. loadCategoryAt stores the chosen tab's link in currentLink and
 * requests it, and only a response keyed by that link is parsed into grid items and the banner.
 * Failures arrive in logEvent, and refreshView switches between content and the no-data view
 * depending on whether any tabs are listed.
 */
package com.obtatec.client.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragment;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.category.CategoryMoreActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.HeaderGridAdapter;
import com.obtatec.client.view.adapter.SelectableAdapter;
import com.obtatec.client.view.shoppingmall.GNTitleBar;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryFragment extends BaseFragment {
    private static final String TAG = "CategoryFragment_Tag";
    StickyGridHeadersGridView gridView;
    SelectableAdapter listAdapter;
    /**
     * Tabs from the server's "type" array. It is null until a tab response is handled, and while
     * it stays null every onResume requests the tabs again, for example after a failed request.
     */
    JSONArray tabArray;
    /**
     * Holds the selected tab's categories flattened into one list, with each item tagged by its
     * group index for the sticky headers.
     */
    HeaderGridAdapter<CategoryItem> gridAdapter;
    ImageView adImage;
    JSONObject adData;
    ListView listView;
    private ProgressBar progressBar;
    private RelativeLayout headerLayout;
    private RequestAction requestAction;
    /**
     * Link of the tab whose category list is awaited. It is also the response key, so logFlag
     * parses only the response whose key equals it.
     */
    private String currentLink = null;
    private View tipAnchor;
    /**
     * Link of the banner last read, or null when the category data had no "ad_data" or reading it
     * threw.
     */
    String adLink = null;
    /**
     * Tab index from the "position" argument, which resetGridPosition selects and scrolls to.
     */
    int mPosition = 0;
    /**
     * Number of rows past the selected tab that the list scrolls, so that the following tabs stay
     * in view.
     */
    private static final int SCROLL_OFFSET = 4;

    @Override
    public View getTipAnchorView() {
        // Null until bindTitleBar runs, and loadCategoryAt calls it only when hasDataBase() is
        // true.
        return tipAnchor;
    }

    /** Error tips of this page show under the host's title bar. */
    final void bindTitleBar(GNTitleBar titleBar) {
        tipAnchor = titleBar;
    }

    public void refreshHeader() {
        if (null != headerLayout) {
            headerLayout.invalidate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image loader is set up here, before loadAd displays the banner through it.
        ImageLoaderManager.getInstance().init(getActivity());
        requestAction = new RequestAction();
    }

    private void loadCategories() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        // The answer to the request under "category_tab_list" comes back through logFlag or
        // logEvent.
        requestAction.requestCategoryTabs(this, "category_tab_list");
        // Runs only when nothing is listed yet and no cached data exists. The no-data view is
        // hidden before the answer arrives, and on the first entry the loading view is hidden too.
        if (shouldLoadCategories()) {
            showEmptyState();
            loadIfFirstBoot();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, null, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        listView = (ListView) rootView.findViewById(R.id.list);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.header_layout);
        gridView = (StickyGridHeadersGridView) rootView.findViewById(R.id.stickyGridView);
        adImage = (ImageView) rootView.findViewById(R.id.ad_image);
        listAdapter = new SelectableAdapter(getActivity());
        listView.setAdapter(listAdapter);
        gridAdapter = new HeaderGridAdapter<CategoryItem>(getActivity().getApplicationContext(), R.layout.item_grid_header,
                R.layout.app_gridview_item);
        gridView.setAdapter(gridAdapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        gridView.setOnItemClickListener(new CategoryGridItemClickListener(this));
        adImage.setOnClickListener(new CategoryBannerClickListener(this));
        // getArguments() must be non-null here, and a missing "position" yields 0, the first tab.
        mPosition = getArguments().getInt("position");
        return rootView;
    }

    /**
     * Prepares the views for a newly selected tab: it marks the tab in the list, gives the grid
     * adapter null in place of the old items and moves the grid to the top.
     */
    final void resetGridPosition() {
        listAdapter.setSelectedPosition(mPosition);
        gridAdapter.setItems(null);
        gridView.requestFocusFromTouch();
        gridView.setSelection(0);
        // Scrolls to the selected row plus SCROLL_OFFSET when that row exists, and otherwise to
        // the last row. With 20 tabs, position 10 scrolls to 14, while position 17 (beyond 15)
        // scrolls to 19.
        if (mPosition <= listAdapter.getCount() - 1 - SCROLL_OFFSET) {
            listView.smoothScrollToPosition(mPosition + SCROLL_OFFSET);
        } else {
            listView.smoothScrollToPosition(listAdapter.getCount() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tabArray == null) {
            loadCategories();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Binds the title bar first so that error tips have an anchor, then shows the spinner. The
     * tab's link becomes currentLink before the request, so logFlag can recognise the matching
     * response.
     */
    final void loadCategoryAt(int position) {
        if (hasDataBase()) {
            // The host activity must be a CategoryMoreActivity for this cast.
            syncTitleBar();
        }
        showProgress();
        if (position <= tabArray.length()) {
            currentLink = tabArray.optJSONObject(position).optString("link");
        } else {
            currentLink = tabArray.optJSONObject(0).optString("link");
        }
        requestAction.requestCategoryList(this, currentLink);
        StatisticsHelper.onBaiduEvent(getActivity(), "category_l",
                tabArray.optJSONObject(position).optString("name"));
        StatisticsHelper.onEventWithLabel(getActivity(), "category_l",
                tabArray.optJSONObject(position).optString("name"));
    }

    private void syncTitleBar() {
        bindTitleBar(((CategoryMoreActivity) getActivity()).titleBar);
    }

    private void loadIfFirstBoot() {
        if (isFirstEntry()) {
            hideLoading();
        }
    }

    @Override
    public void logFlag(String key, boolean fromDataBase, Object data) {
        super.logFlag(key, fromDataBase, data);
        LogUtil.log(TAG, LogUtil.getThreadName() + key + "  iscache:" + fromDataBase);
        // On the first response, whether from cache or network, the first-entry flag is cleared
        // and the loading view hidden, so this happens once.
        if (isFirstEntry()) {
            clearFirstEntry();
            hideLoading();
        }
        // A tab response fills the tab list and a response keyed by currentLink fills the grid.
        // Any other key only refreshes the view.
        if (ApiUrls.TAB_LIST_URL.equals(key)) {
            handleTabList();
        } else if (currentLink != null && currentLink.equals(key)) {
            hideProgress();
            parseCategories(fromDataBase);
        }
        refreshView();
    }

    @Override
    public void logEvent(String key, String error, String info, Object data) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Any failure ends both loading indicators, after which refreshView shows the no-data view
        // if no tabs are listed.
        hideLoading();
        hideProgress();
        refreshView();
    }

    /**
     * Reads the response stored under currentLink. Each group in "type_data"."list" becomes a
     * header, and each of its "items" becomes a CategoryItem tagged with the group index. Groups
     * of 3 and 2 items give 5 items with header ids 0,0,0,1,1.
     */
    private void parseCategories(boolean fromDb) {
        try {
            JSONObject jObject = bean.getJSONObject(currentLink);
            JSONArray dataArray = jObject.optJSONObject("type_data").optJSONArray("list");
            // Without a "list" array the grid and banner stay as they were. A missing "type_data"
            // or a group without "items" throws into the catch before setItems, which leaves them
            // unchanged too.
            if (dataArray != null) {
                List<CategoryItem> items = new ArrayList<CategoryItem>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject groupObj = dataArray.getJSONObject(i);
                    String headerTitle = groupObj.optString("name");
                    JSONArray cateArray = groupObj.optJSONArray("items");
                    for (int j = 0; j < cateArray.length(); j++) {
                        JSONObject category = cateArray.getJSONObject(j);
                        String name = category.optString("name");
                        String img = category.optString("img");
                        String link = category.optString("link");
                        items.add(new CategoryItem(i, headerTitle, name, img, link));
                    }
                }

                // The grid is hidden when no group had any items.
                gridView.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
                gridAdapter.setItems(items);
                loadAd(jObject);

            }
        } catch (Exception e) {
            LogUtil.loge(TAG, e.toString());
            LogUtil.loge(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    private void loadAd(JSONObject jObject) {
        try {
            adData = jObject.optJSONObject("ad_data");
            LogUtil.log(TAG, "AD  Data:" + adData);
            if (adData != null) {
                String img = adData.optString("img");
                adLink = adData.optString("link");
                // The banner image loads asynchronously, and CategoryImageLoadListener receives
                // the result.
                ImageLoaderManager.getInstance().displayWithCallback(img, adImage, new CategoryImageLoadListener(this));
            } else {
                // Without banner data the link is cleared and the image hidden, and a parsing
                // failure below does the same.
                adLink = null;
                adImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            adLink = null;
            adImage.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Stores the tab response's "type" array and makes the first tab's link current. It then fills
     * the tab list and posts CategoryLoadTask to the grid, so the task runs on a later pass of the
     * UI thread.
     */
    private void handleTabList() {
        JSONObject tabJSON = bean.getJSONObject("category_tab_list");
        // An empty response returns here and leaves tabArray as it was.
        if (tabJSON.length() < 1) {
            return;
        }
        try {
            tabArray = tabJSON.optJSONArray("type");
            JSONObject categoryObject = tabArray.optJSONObject(0);
            currentLink = categoryObject.optString("link");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        listAdapter.setItems(tabArray);
        gridView.post(new CategoryLoadTask(this));
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public void showProgress() {
        // The spinner appears only while the fragment's root view is visible.
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void refreshView() {
        // When tabs are listed, the no-data view is hidden. When none are listed, hasDataBase() is
        // recorded for onClick's getIsHasDataBase check and the no-connection message is shown.
        if (!isListEmpty()) {
            showEmptyState();
        } else {
            setIsHasDataBase(hasDataBase());
            float height = GNApplication.getAppContext().getResources().getDimension(R.dimen.no_data_layout_height);
            String message = GNApplication.getAppContext().getResources().getString(R.string.no_connection_text);
            showNoDataView(height, message);
        }
    }

    private void showEmptyState() {
        hideNoDataView();
    }

    private boolean isListEmpty() {
        return listAdapter.getCount() == 0;
    }

    private boolean shouldLoadCategories() {
        return !hasDataBase() && isListEmpty();
    }

    @Override
    public void onClick(View v) {
        // Tapping the no-data text retries the load when cached data exists. Otherwise it closes
        // the host with RESULT_OK, ignoring a second tap that comes too quickly.
        if (v.getId() == R.id.empty_text_view) {
            if (getIsHasDataBase()) {
                loadCategories();
            } else {
                if (!((BaseFragmentActivity) getContext2()).isFastDoubleClick()) {
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        CommonUtils.finishActivity(getActivity());
                    }
                }
            }
        }
    }
}
