/*
 * Dismisses the header action sheet when its close image is tapped; controller.dialog is the same
 * instance as owner.
 */
package com.obtatec.client.view.widget;

import android.view.View;

class HeaderCloseListener implements View.OnClickListener {

	final HeaderActionSheetController controller;

	HeaderCloseListener(HeaderActionSheetController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.dialog.dismiss();
	}

}
