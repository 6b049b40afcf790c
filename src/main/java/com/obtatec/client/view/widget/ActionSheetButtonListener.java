/*
 * Handles a tap on a bound action sheet button by dismissing the dialog first and then forwarding
 * the dialog and the slot code to the caller's listener. The controller creates one per bound
 * button.
 */
package com.obtatec.client.view.widget;

import android.content.DialogInterface;
import android.view.View;

class ActionSheetButtonListener implements View.OnClickListener {
    
    final ActionSheetController controller;
    final DialogInterface.OnClickListener listener;
    final int which;
    
    ActionSheetButtonListener(ActionSheetController controller, DialogInterface.OnClickListener listener, int which) {
        super();
        this.controller = controller;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        controller.owner.dismiss();
        // A button added with a null listener still closes the sheet.
        if (listener != null) {
            listener.onClick(controller.owner, which);
        }
    }

}
