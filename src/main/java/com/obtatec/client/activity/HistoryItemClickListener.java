/*
 * Handles a tap on a search-history flow item. It hides the suggestions and the search tips, runs
 * a search for the history keyword at the tapped position, then logs the tap and records two
 * statistics events.
 */
package com.obtatec.client.activity;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.OnFlowItemClickListener;

class HistoryItemClickListener
  implements OnFlowItemClickListener
{
  final GNSearchActivity activity;

  HistoryItemClickListener(GNSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position)
  {
    activity.isSuggestAvailable = false;
    activity.setSuggestVisible(false);
    activity.searchTipsLayout.setVisibility(View.GONE);
    // position indexes historyKeywords directly, so it must lie inside that list's bounds.
    activity.doSearch(activity.historyKeywords.get(position));
    // The position is logged one-based, so the first item logs as 1.
    LogUtil.log("Search_Activity", "HistoryItemOnClickListenner:" + (position + 1) + "--->" + activity.historyKeywords.get(position));
    // mType 0 reports history_record; any other value reports shop_rec.
    StatService.onEvent(activity, activity.mType == 0 ? "history_record" : "shop_rec", "ok");
    activity.addFlowStatistics(activity.isKeywordPage() ? "k3" : "l3");
  }
}
