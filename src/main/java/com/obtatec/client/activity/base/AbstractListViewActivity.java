/*
 * Base for list screens. initView wires the back-to-top button and then calls setupListView, which
 * runs the subclass's initAdapter before the list's selector and item click listener are set.
 * refreshData either hides or shows the base activity's no-data view, deciding from the adapter's
 * count and the values stored by setLoadParams.
 */
package com.obtatec.client.activity.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.adapter.JsonBaseAdapter;
import com.obtatec.client.view.widget.PullToRefreshListView;

public abstract class AbstractListViewActivity extends BaseFragmentActivity
    implements View.OnClickListener {
  protected ImageView backToTopButton;
  private static final String TAG = "AbstractListViewActivity";
  private boolean loadingMore;
  protected abstract void initAdapter();

  protected abstract void bindData();
  private String dataKey;

  public PullToRefreshListView listView;

  public JsonBaseAdapter listAdapter;

  @Override
  public void onClick(final View v) {
    LogUtil.log(TAG, LogUtil.getThreadName());
    switch (v.getId()) {
    case R.id.back_to_top:
      ((ListView) listView.getRefreshableView()).setSelection(0);
      break;
    default:
      break;
    }
  }

  protected void initView() {
    backToTopButton = (ImageView) findViewById(R.id.back_to_top);
    backToTopButton.setOnClickListener(this);
    setupListView();
  }

  /**
   * 初始化listview
   */
  protected void setupListView() {
    initAdapter();
    // Skipped when initAdapter has left listView null.
    if (listView != null) {
      ((ListView) listView.getRefreshableView())
          .setSelector(new ColorDrawable(Color.TRANSPARENT));
      listView.setOnItemClickListener(new ListItemClickListener(this));
    }
  }

  /**
   * 根据适配器是否为空显示或隐藏无数据页面
   */
  public void refreshData() {
    // Needs listAdapter set, since isAdapterEmpty calls its getCount.
    if (!isAdapterEmpty()) {
      hideNoDataView();
    } else {
      if (!loadingMore) {
        setIsHasDataBase(hasDataBase());
      } else {
        // While loading more, the data-base flag is forced to false instead of asking hasDataBase.
        setIsHasDataBase(false);
      }
      showBaseActiviyNoDataView(Boolean.valueOf(loadingMore), dataKey);
    }
  }

  public void hideNoDataView() {
    LogUtil.logd(TAG, LogUtil.getThreadName());
    hideBaseActiviyNoDataView();
  }

  /**
   * Stored for the next refreshData call; dataKey is passed unchanged to the no-data view.
   */
  protected void setLoadParams(final String key, final boolean loadMore) {
    this.dataKey = key;
    this.loadingMore = loadMore;
  }

  private boolean isAdapterEmpty() {
    return listAdapter.getCount() == 0;
  }

}
