/*
 * Saves the activity's keyword to history, opens its results and refreshes the history view,
 * reading keyword when the runnable runs rather than when it is created.
 */
package com.obtatec.client.activity;

class SearchRefreshRunnable
  implements Runnable
{
  final GNSearchActivity activity;

  SearchRefreshRunnable(GNSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    activity.saveSearchHistory(activity.keyword);
    activity.startSearchResult(activity.keyword);
    activity.refreshHistoryView();
  }
}
