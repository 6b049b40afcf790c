/*
 * Keeps the order edit bar in step with the selection count. It stores the count on the activity,
 * labels and enables delete for a positive count and greys and disables it at zero, then checks
 * select-all once the count reaches the adapter's item total.
 */
package com.obtatec.client.activity.history;

import com.obtatec.client.R;
import com.obtatec.client.activity.myfavorites.OnTabSelectListener;
import com.obtatec.client.view.adapter.OrderHistoryAdapter;

class OrderSelectionListener implements OnTabSelectListener {
    
    final OrderActivity activity;

    OrderSelectionListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int selections) {
        activity.selectedCount = selections;
        if (selections > 0) {
            activity.deleteButton.setText(activity.getString(R.string.delete_, selections));
            activity.deleteButton.setTextColor(activity.getResources().getColor(
                    R.color.title_bar_right_text_selected));
            activity.deleteButton.setClickable(true);
        } else {
            activity.deleteButton.setText(activity.getString(R.string.delete));
            activity.deleteButton.setTextColor(activity.getResources().getColor(
                    R.color.button_color_gray));
            activity.deleteButton.setClickable(false);
        }
        
        if (activity.adapter != null) {
            int totalCount = activity.adapter.getCount();
            // The field is declared as OrderHistoryAdapter, so this holds whenever it's non-null
            // and one row is always taken off the count; with a count of 6, 5 selections check the
            // box.
            if (activity.adapter instanceof OrderHistoryAdapter) {
                totalCount -= 1;
            }
            if (selections <= 0 || selections < totalCount) {
                activity.selectAllCheckBox.setChecked(false);
            } else {
                activity.selectAllCheckBox.setChecked(true);
            }
            
        }
    }
}
