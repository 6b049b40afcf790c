/*
 * ConfirmCheckDialog passes its check box state to onConfirm when its confirm button is clicked.
 */
package com.obtatec.client.view.widget;

/**自定义对话框确定按钮被点击后的回调
 */
public interface CheckedCallback {
	void onConfirm(boolean checked);
}
