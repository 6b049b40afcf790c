/*
 * Applies the select-all checkbox to whichever tab the activity reports as current: a checked box
 * selects every item, an unchecked one clears the selection.
 */
package com.obtatec.client.activity.history;

import android.view.View;

class BrowseSelectAllListener implements View.OnClickListener {
    final GnBrowseHistoryActivity activity;

    BrowseSelectAllListener(GnBrowseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Selectable fragment = activity.getCurrentSelectable();
        // With no current selectable tab, the tap does nothing.
        if (fragment != null) {
            if (activity.selectAllCheckBox.isChecked()) {
                fragment.selectAll();
            } else {
                fragment.deselectAll();
            }

        }
    }
}
