/*
 * Keeps the browse-history edit bar in step with the selection count. It stores the count on the
 * activity, labels and enables the delete button when the count is positive, and greys and
 * disables it at zero. It then checks select-all only when the count reaches the current tab's
 * item count.
 */
package com.obtatec.client.activity.history;

import com.obtatec.client.R;
import com.obtatec.client.activity.myfavorites.OnTabSelectListener;

class HistorySelectionListener implements OnTabSelectListener {
    final GnBrowseHistoryActivity activity;

    HistorySelectionListener(GnBrowseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int selections) {
        activity.selectedCount = selections;
        if (selections > 0) {
            activity.deleteButton.setText(activity.getString(R.string.delete_, selections));
            activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.title_bar_right_text_selected));
            activity.deleteButton.setClickable(true);
        } else {
            activity.deleteButton.setText(activity.getString(R.string.delete));
            activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.button_color_gray));
            activity.deleteButton.setClickable(false);
        }

        Selectable fragment = activity.getCurrentSelectable();
        if (fragment != null) {
            int totalCount = fragment.getCount();
            // With 5 items, 3 selected unchecks the box while 5 checks it; a count above the total
            // also checks it.
            if (selections <= 0 || selections < totalCount) {
                activity.selectAllCheckBox.setChecked(false);
            } else {
                activity.selectAllCheckBox.setChecked(true);
            }
        }
    }
}
