/*
 * Closes the action sheet when its close image is tapped; controller.dialog and owner are the same
 * dialog, since ActionSheetDialog passes itself for both.
 */
package com.obtatec.client.view.widget;

import android.view.View;

class ActionSheetCloseListener implements View.OnClickListener {
    
    final ActionSheetController controller;
    
    ActionSheetCloseListener(ActionSheetController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.dialog.dismiss();
    }

}
