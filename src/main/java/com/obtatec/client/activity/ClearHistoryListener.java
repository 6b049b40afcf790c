/*
 * Click handler that forwards every tap on its view to the search activity's clearHistory,
 * whichever view was clicked.
 */
package com.obtatec.client.activity;

import android.view.View;

class ClearHistoryListener
  implements View.OnClickListener
{
  final GNSearchActivity activity;

  ClearHistoryListener(GNSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.clearHistory();
  }
}
