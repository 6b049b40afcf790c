/*
 * Runnable that saves a fixed keyword to the search history, opens the results for it, and only
 * then refreshes the history view.
 */
package com.obtatec.client.activity;

class SearchKeywordRunnable
  implements Runnable
{
  final GNSearchActivity activity;
  final String keyword;

  SearchKeywordRunnable(GNSearchActivity activity, String keyword)
  {
    this.activity = activity;
    this.keyword = keyword;
  }

  @Override
  public void run()
  {
    activity.saveSearchHistory(keyword);
    activity.startSearchResult(keyword);
    activity.refreshHistoryView();
  }
}
