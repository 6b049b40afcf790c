/*
 * Single-method callback through which a caller can ask for a refresh.
 */
package com.obtatec.client.activity.myfavorites;

public interface OnRefreshListener {
    void onRefresh();
}
