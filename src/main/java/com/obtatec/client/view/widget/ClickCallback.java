/*
 * ConfirmCheckDialog calls onClick, with no arguments, when its cancel button is clicked, before
 * dismissing.
 */
package com.obtatec.client.view.widget;

/**自定义对话框取消按钮被点击后的回调
 */
public interface ClickCallback {
	void onClick();
}
