/*
 * Shows bargain-price items in a pull-to-refresh grid, twelve per page, filtered by a category
 * chosen from a popup built from the server's own response. Every request goes through
 * requestBargainPriceList under the key "bargain_price_list". Before each request the loading flag
 * is set so that requests cannot overlap, and logFlag and logEvent clear it. The helper classes in
 * this package read and write the package-private paging fields directly. logFlag copies the
 * returned list into the adapter, records curpage and hasnext for the next pull-up, and rebuilds
 * the category menu from the same response.
 */
package com.obtatec.client.activity.bargainprice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.BargainPriceAdapter;
import com.obtatec.client.view.widget.BasePopupMenu;
import com.obtatec.client.view.widget.CategoryPopupMenu;
import com.obtatec.client.view.widget.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BargainPriceActivity extends BaseFragmentActivity implements
    View.OnClickListener {

  private static final String TAG = "BargainPriceActivity";
  /**
   * Rows asked for in each request made from this class.
   */
  private static final int PAGE_SIZE = 12;
  private static final String MENU_EVENT_ID = "menu_list";
  /**
   * Category sent with every request; initData sets it to 0 and selectCategory replaces it, and
   * CategoryMenuPopup compares against it to ignore a choice of the current category.
   */
  int categoryId;
  private LinearLayout emptyView;
  PullToRefreshGridView pullToRefreshGrid;
  ImageView backToTopButton;
  BargainPriceAdapter adapter;

  RequestAction requester = new RequestAction();
  /**
   * Last page number reported by the server; a pull-up asks for currentPage + 1.
   */
  int currentPage = 1;
  private int[] categoryIds;
  private String[] categoryNames;
  boolean hasNextPage = false;
  /**
   * While true, selectCategory, both pull handlers and CategoryMenuPopup do nothing, so at most
   * one list request is in flight.
   */
  boolean loading = false;
  ProgressBar mProgressBar;
  private CategoryPopupMenu categoryMenu;

  @Override
  public void logFlag(final String mode, final boolean success, final Object result) {
    // One second later the pull indicator closes and pulling both ways is restored, whatever mode
    // called this method.
    resetPullRefresh();
    loading = false;
    if (mode.equals(ApiUrls.BARGAIN_PRICE_LIST)) {
      // The page loading shown by initView on first boot is hidden at the first list response, and
      // the flag is reset so this happens once.
      if (isFirstBoot()) {
        hidePageLoading();
        resetFistBoot();
      }
      // Reads the cached response under the key passed to requestBargainPriceList. When it is null, the
      // grid, empty view and paging state stay as they were.
      JSONObject data = dataBean.getJSONObject("bargain_price_list");
      if (data != null) {
        try {
          JSONArray jsonArray = data.getJSONArray("list");
          // An empty list shows the empty view but leaves the adapter, curpage and hasnext
          // untouched, so earlier items stay in the grid underneath.
          if (jsonArray.length() == 0) {
            emptyView.setVisibility(View.VISIBLE);
          } else {
            emptyView.setVisibility(View.GONE);
            // Page 1 replaces the items; later pages are appended to them.
            if (data.getInt("curpage") <= 1) {
              adapter.clearData();
            }
            for (int i = 0; i < jsonArray.length(); i++) {
              JSONObject item = (JSONObject)jsonArray.get(i);
              adapter.addData(item);
            }
            adapter.notifyDataSetChanged();
            // Example: a response with curpage 2 and hasnext true makes the next pull-up request
            // page 3.
            hasNextPage = data.getBoolean("hasnext");
            currentPage = data.getInt("curpage");
            // Throws JSONException when "category" is missing or is not a JSON array; the catch
            // below then skips updateLastRefreshTime, although the items have already been shown.
            buildCategoryMenu(data);
            updateLastRefreshTime();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      // Adds a placeholder item so there is an options menu to open; MenuClickListener opens it
      // and onMenuOpened intercepts it.
      menu.add("menu");
      return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
      if (categoryMenu != null) {
          categoryMenu.toggle(getTitleBar());
      }
      // Returning false keeps the system options menu from showing, so only the category popup
      // appears; before the first response with categories nothing opens.
      return false;
  }

  private void resetPullRefresh() {
    pullToRefreshGrid.postDelayed(new RefreshResetRunnable(this), 1000);
  }
  
  private void updateLastRefreshTime() {
      String time = CommonUtils.getLastUpdateLabel(this);
      this.pullToRefreshGrid.getLoadingLayoutProxy().setLastUpdatedLabel(time);
      // Hides the progress bar that selectCategory or a pull-up made visible.
      this.mProgressBar.setVisibility(View.GONE);
  }

  private void buildCategoryMenu(final JSONObject data) throws JSONException {
      String menuJSON = data.getString("category");
      LogUtil.logd(TAG, "categorys menu: " + menuJSON);
      JSONArray jsonArray = new JSONArray(menuJSON);
      int size = jsonArray.length();
      // An empty category array returns early and keeps the previous names, ids and popup.
      if (size < 1) {
          return;
      }
      categoryNames = new String[size];
      categoryIds = new int[size];
      for (int i = 0; i < jsonArray.length(); i++) {
          JSONObject category = jsonArray.optJSONObject(i);
          categoryIds[i] = category.optInt(CategoryJsonKeys.KEY_ID);
          categoryNames[i] = category.optString(CategoryJsonKeys.KEY_NAME);
      }
      Activity activty = (Activity) getContext2();
      // An existing popup receives the new arrays, so the same instance is reused; the first
      // non-empty category list creates it, with no drawables.
      if (categoryMenu != null) {
          categoryMenu.setData(activty, categoryNames, categoryIds, size);
      } else {
          categoryMenu = new CategoryMenuPopup(this, activty, categoryNames,
                  categoryIds, null, size);
      }
  }

  final void dismissCategoryMenu() {
      if (categoryMenu != null) {
          categoryMenu.dismissPopup();
      }
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    LogUtil.log(TAG, LogUtil.getThreadName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bargain_price);
    // initData must run first: it creates the adapter that initView hands to the grid.
    initData();
    initView();
  }

  private void initView() {
    initTitleBar();
    backToTopButton = (ImageView) findViewById(R.id.back_to_top);
    backToTopButton.setOnClickListener(this);
    mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
    emptyView = (LinearLayout)findViewById(R.id.linearlayout_empty);
    pullToRefreshGrid = (PullToRefreshGridView)findViewById(R.id.pull_to_refresh_grid);
    GridView gridView = (GridView)pullToRefreshGrid.getRefreshableView();
    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
    pullToRefreshGrid.setAdapter( adapter );
    // BOTH enables pull-down to reload page 1 and pull-up to load the next page, handled by
    // GridPullRefreshListener.
    pullToRefreshGrid.setMode(Mode.BOTH);
    pullToRefreshGrid.setOnRefreshListener( new GridPullRefreshListener(this) );
    pullToRefreshGrid.setOnScrollListener(new GridScrollListener(this));
    if (isFirstBoot()) {
      showPageLoading();
    }
    // Requests page 1 of category 0 right away.
    loading = true;
    requester.requestBargainPriceList(this, "bargain_price_list", 1, PAGE_SIZE,
        categoryId);
  }

  private void initTitleBar() {
    setTitleBarVisible(true);
    getTitleBar().setTitle(R.string.activity_title_bargainprice);
    getTitleBar().setRightButtonVisible(true);
    getTitleBar().setRightButtonTextRes(R.string.menu_category);
    getTitleBar().setTitleBarClickListener(new MenuClickListener(this));
  }

  /**
   * Ignored while loading. Resets paging so the response, which carries curpage 1, replaces the
   * adapter's items; the new categoryId is then used by every later pull.
   */
  public void selectCategory(final int categoryID) {
      if (!this.loading) {
          currentPage = 1;
          hasNextPage = false;
          this.categoryId = categoryID;
          mProgressBar.setVisibility(View.VISIBLE);
          loading = true;
          requester.requestBargainPriceList(this, "bargain_price_list", currentPage, PAGE_SIZE,
              categoryId);
      }
  }

  private void initData() {
    categoryId = 0;
    adapter = new BargainPriceAdapter(getContext2());
    adapter.clearData();
  }

  /**
   * Receives an error code and message for a mode. Clears loading, hides every loading indicator
   * and the category popup, and sets the empty view from the cached list, so items from an earlier
   * response keep the grid visible.
   */
  @Override
  public void logEvent(final String mode, final String errorCode,
      final String errorMessage, final Object errorData) {
    LogUtil.log(TAG, LogUtil.getThreadName());
    super.logEvent(mode, errorCode, errorMessage, errorData);
    resetPullRefresh();
    loading = false;
    hideLoadingProgress();
    hidePageLoading();
    dismissCategoryMenu();
    updateEmptyView();
  }

  private void updateEmptyView() {
    int count = 0;
    // A missing cache entry or a missing "list" leaves count at 0, which shows the empty view.
    JSONObject data = dataBean.getJSONObject("bargain_price_list");
    if (data != null) {
      try {
        JSONArray jsonArray = data.getJSONArray("list");
        count = jsonArray.length();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (count == 0) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
    }
  }

  @Override
  public Context getContext2() {
    LogUtil.log(TAG, LogUtil.getThreadName());
    return this;
  }

  public BasePopupMenu getCategoryMenu() {
    return categoryMenu;
  }

  @Override
  public void onClick(final View v) {
    switch (v.getId()) {
      case R.id.back_to_top:
        final GridView gridView = (GridView) pullToRefreshGrid.getRefreshableView();
        // Jumps straight to the first item, with no scroll animation.
        gridView.setSelection(0);
        break;
      default:
        break;
    }
  }

}
