/*
 * Handles a tap on a hot-keyword flow item. It hides the tips, the soft keyboard and the
 * suggestions, searches the hot keyword at that position, then logs the tap and records
 * statistics.
 */
package com.obtatec.client.activity;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.OnFlowItemClickListener;

class HotItemClickListener
  implements OnFlowItemClickListener
{
  final GNSearchActivity activity;

  HotItemClickListener(GNSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position)
  {
    activity.isSuggestAvailable = false;
    activity.searchTipsLayout.setVisibility(View.GONE);
    CommonUtils.hideSoftInput(activity);
    activity.setSuggestVisible(false);
    // position indexes hotKeywords directly, so it must be within that list's bounds.
    activity.doSearch(activity.hotKeywords.get(position));
    LogUtil.log("Search_Activity", "HotsItemOnClickListenner:" + (position + 1) + "--->" + activity.hotKeywords.get(position));
    StatService.onEvent(activity, activity.mType == 0 ? "keyword_click" : "hot_shop", "ok");
    // The label is k4 on the keyword page and l4 otherwise, which keeps these taps apart from the
    // history items' k3 and l3.
    activity.addFlowStatistics(activity.isKeywordPage() ? "k4" : "l4");
  }
}
