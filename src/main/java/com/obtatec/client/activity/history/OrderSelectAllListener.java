/*
 * Applies the select-all checkbox straight to the order adapter: checked selects every row,
 * unchecked clears the selection.
 */
package com.obtatec.client.activity.history;

import android.view.View;

class OrderSelectAllListener implements View.OnClickListener {
    
    final OrderActivity activity;

    OrderSelectAllListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectAllCheckBox.isChecked()) {
            activity.adapter.selectAll();

        } else {
            activity.adapter.deselectAll();
        }
    }
}
