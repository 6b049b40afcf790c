/*
 * Supplies a flow layout with one child view per position and the total item count.
 */
package com.obtatec.client.view.widget;

import android.view.View;
import android.view.ViewGroup;

public interface FlowAdapter {
    View getView(final ViewGroup parentView, int position);
    public int getCount();
}
