// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served on Maven Central):
// the loading-layout proxy under its short name; a(f) adds a layout, i(String) sets the "last updated" label of all.
package com.handmark.pulltorefresh.library;

import java.util.LinkedHashSet;
import java.util.Set;

import com.handmark.pulltorefresh.library.a.f;

public class c {

    private final Set<f> layouts = new LinkedHashSet<f>();

    public void a(f layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }

    /** Sets the "last updated" label shown under the pull text. */
    public void i(String label) {
        for (f layout : layouts) {
            layout.setLastUpdatedLabel(label);
        }
    }
}
