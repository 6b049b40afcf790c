/*
 * Starts a search for the typed keyword when the keyboard's search action fires.
 */
package com.obtatec.client.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
    if (actionId == EditorInfo.IME_ACTION_SEARCH)
      activity.searchInputKeyword();
    // Returning true for every action, not only search, marks each editor action as handled, so
    // the default handling never runs.
    return true;
  }
}
