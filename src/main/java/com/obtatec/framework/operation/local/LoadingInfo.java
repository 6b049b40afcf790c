/*
 * Pairs the loading dialog's text with whether the user may dismiss it.
 */
package com.obtatec.framework.operation.local;

/**
 * 加载信息
 */
public class LoadingInfo {
	public String text;
	public boolean canDismiss;

	public LoadingInfo(String text, boolean canDismiss) {
		this.text = text;
		this.canDismiss = canDismiss;
	}
}
