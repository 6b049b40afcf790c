/*
 * Click handler for a TabPageIndicator's tabs. It moves the pager to the clicked tab's index, and
 * when that tab was already current it also tells the tab select listener.
 */
package com.obtatec.client.view.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator tabIndicator;

    TabClickListener(TabPageIndicator tabIndicator) {
        this.tabIndicator = tabIndicator;
    }

    @Override
    public void onClick(View view) {
        // Clicks from views other than TabView are ignored.
        if (view instanceof TabView) {
            TabView tabView = (TabView) view;
            final int oldSelected = tabIndicator.viewPager.getCurrentItem();
            final int newSelected = tabView.getIndex();
            tabIndicator.viewPager.setCurrentItem(newSelected);
            // Clicking the already selected tab notifies the listener
            if (oldSelected == newSelected && tabIndicator.tabSelectListener != null) {
                tabIndicator.tabSelectListener.onTabSelected(newSelected);
            }
        }
    }
}
