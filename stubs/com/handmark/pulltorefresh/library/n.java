// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served on Maven Central):
// the two-way refresh listener under its short name; a() is called for a pull from the start, b() for a pull from the end.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface n<V extends View> {

    void a(PullToRefreshBase<V> refreshView);

    void b(PullToRefreshBase<V> refreshView);
}
