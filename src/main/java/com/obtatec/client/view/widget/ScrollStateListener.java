/*
 * Lets a caller switch scrolling on or off and report item changes.
 */
package com.obtatec.client.view.widget;

public interface ScrollStateListener {
    public void setScrollEnabled(boolean enable);

    public void onItemChanged(int position);
}
