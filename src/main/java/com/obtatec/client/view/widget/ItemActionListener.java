/*
 * Callback for an action at a list position, with its action URL.
 */
package com.obtatec.client.view.widget;

public interface ItemActionListener {
    boolean onItemAction(int position, String actionUrl);
}
