/*
 * Callback that reports a click with the item's position and view.
 */
package com.obtatec.client.view.shoppingmall;

import android.view.View;

public interface ItemClickCallback {
	abstract void onItemClick(int position, View view);
}
