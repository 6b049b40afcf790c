/*
 * Invalidates its CustomSwitch when run, so a redraw can be requested through any Runnable-based
 * call.
 */
package com.obtatec.client.view.widget;

// 切换开关重绘任务类
class SwitchRedrawTask implements Runnable {
	final CustomSwitch switchView;

	SwitchRedrawTask(final CustomSwitch switchView) {
		this.switchView = switchView;
	}

	@Override
	public void run() {
		switchView.invalidate();
	}
}
