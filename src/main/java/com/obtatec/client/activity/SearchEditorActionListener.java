package com.obtatec.client.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  final GNSearchActivity activity;

  SearchEditorActionListener(GNSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    // 3 is the IME "search" action
    if (actionId == 3)
      activity.searchInputKeyword();
    // Every editor action is consumed, including non-search ones, so the default IME handling
    // never runs.
    return true;
  }
}
