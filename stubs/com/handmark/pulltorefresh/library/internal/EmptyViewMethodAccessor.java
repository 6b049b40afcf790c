// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served on Maven Central):
// lets the wrapper reach the inner list's own setEmptyView while public calls go to the wrapper.
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
