/*
 * Text watcher that requests autofill suggestions after each edit while auto-suggest is enabled,
 * and marks the user as typing.
 */
package com.obtatec.client.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher
  implements TextWatcher
{
  final GNSearchActivity activity;

  SearchTextWatcher(GNSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    if (activity.isAutoSuggestEnabled)
      activity.requestAutofill();
    // This flag is set on every change, including changes made in code, because afterTextChanged
    // cannot tell the two kinds apart.
    activity.isUserTyping = true;
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
