/*
 * Touch listener that hides the search tips and the soft keyboard on any touch of its view.
 */
package com.obtatec.client.activity;

import android.view.MotionEvent;
import android.view.View;

import com.obtatec.client.business.util.CommonUtils;

class SearchTouchListener
  implements View.OnTouchListener
{
  final GNSearchActivity activity;

  SearchTouchListener(GNSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    activity.searchTipsLayout.setVisibility(View.GONE);
    CommonUtils.hideSoftInput(activity);
    // Returning false leaves the event unconsumed, so the view still scrolls or clicks as usual.
    return false;
  }
}
