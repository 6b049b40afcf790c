/*
 * Single-method callback that receives the position of a tab when it is selected.
 */
package com.obtatec.client.activity.myfavorites;

public interface OnTabSelectListener {
    void onTabSelected(int position);
}
