// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served on Maven Central):
// the loading-layout proxy; addLayout adds a layout, setLastUpdatedLabel sets the "last updated" label of all.
package com.handmark.pulltorefresh.library;

import java.util.LinkedHashSet;
import java.util.Set;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class LoadingLayoutProxy {

    private final Set<LoadingLayout> layouts = new LinkedHashSet<LoadingLayout>();

    public void addLayout(LoadingLayout layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }

    /** Sets the "last updated" label shown under the pull text. */
    public void setLastUpdatedLabel(String label) {
        for (LoadingLayout layout : layouts) {
            layout.setLastUpdatedLabel(label);
        }
    }
}
