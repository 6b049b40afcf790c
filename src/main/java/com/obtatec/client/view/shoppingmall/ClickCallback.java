/*
 * Callback with no arguments that reports a single click.
 */
package com.obtatec.client.view.shoppingmall;

public interface ClickCallback {
	abstract void onClick();
}
