/*
 * Callback that receives the BasePopupMenu in which a selection was made.
 */
package com.obtatec.client.activity;

import com.obtatec.client.view.widget.BasePopupMenu;

public interface WidgetSelectionListener {
  public void onSelected(BasePopupMenu menu);
}
