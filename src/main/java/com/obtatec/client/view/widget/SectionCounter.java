/*
 * Reports the item count and the item type at each position.
 */
package com.obtatec.client.view.widget;

public interface SectionCounter {
	public int getItemType(int position);
	public int getCount();
}
