/*
 * Reports item taps and delivers loaded data as section titles with matching item groups.
 */
package com.obtatec.client.activity.history;

import java.util.ArrayList;
import java.util.List;

public interface HistoryCallback {
    void onItemClick(BrowseItem browseItem);
    void onDataLoaded(List<String> title, List<ArrayList<BrowseItem>> item);
}
