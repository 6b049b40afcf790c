/*
 * Dismisses the header action sheet when the body area is tapped; apply attaches it only when a
 * title is set.
 */
package com.obtatec.client.view.widget;

import android.view.View;

class OverlayDismissListener implements View.OnClickListener {

	final HeaderActionSheetController controller;

	OverlayDismissListener(HeaderActionSheetController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.dialog.dismiss();
	}

}
