/*
 * Single-method contract for something that can be told to refresh.
 */
package com.obtatec.client.view.widget;

public interface Refreshable {
    public void refresh();
}
