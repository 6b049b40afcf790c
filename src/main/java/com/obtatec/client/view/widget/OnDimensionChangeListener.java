/*
 * Callback that receives new left and top values when a dimension changes.
 */
package com.obtatec.client.view.widget;

public interface OnDimensionChangeListener{
	public void onDimensionChanged(int left, int top);
}
