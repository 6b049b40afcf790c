/*
 * Callback for a click on a flow item, given the clicked view and its index.
 */
package com.obtatec.client.view.widget;

import android.view.View;

public interface OnFlowItemClickListener {
    void onItemClick(View view, int position);
}
