/*
 * Receives the index of a selected tab.
 */
package com.obtatec.client.view.widget;

public interface TabSelectedListener {

    public void onTabSelected(int index);
}
