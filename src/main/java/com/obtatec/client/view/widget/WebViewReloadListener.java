/*
 * Refresh listener that answers a pull-to-refresh on a GNWebView by reloading the page it holds.
 */
package com.obtatec.client.view.widget;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

final class WebViewReloadListener implements OnRefreshListener<GNWebView> {

    @Override
    public void onRefresh(PullToRefreshBase<GNWebView> refreshView) {
        refreshView.getRefreshableView().reload();
    }
}
