/*
 * Carries loaded history lists to HistoryFragment.showData on the UI thread. The update is skipped
 * while the fragment's adapter is null; onCreateView later replays the stored lists.
 */
package com.obtatec.client.activity.history;

import java.util.List;

class ShowDataRunnable implements Runnable {
    
    final HistoryFragment fragment;
    final List titles;
    final List groups;

    ShowDataRunnable(HistoryFragment fragment, List titles, List groups) {
        this.fragment = fragment;
        this.titles = titles;
        this.groups = groups;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.showData(titles, groups);
        }
    }
}
