/*
 * Declares a single callback that receives an integer key for a selected entry.
 */
package com.obtatec.client.view.widget;

public interface SelectionCallback {
	void onSelected(int key);
}
