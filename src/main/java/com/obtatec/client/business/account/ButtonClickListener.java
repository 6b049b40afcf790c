/*
 * Bridges a view click to a DialogInterface listener. The dialog is dismissed first. Then the
 * optional listener receives the owning dialog and the stored which code, such as BUTTON_POSITIVE.
 */
package com.obtatec.client.business.account;

import android.content.DialogInterface;
import android.view.View;

/**
 * 
 * 处理按钮响应控制器
 * 
 */
class ButtonClickListener implements View.OnClickListener {
    final int which;
    final DialogInterface.OnClickListener listener;
    final BottomDialogController controller;
    
    ButtonClickListener(BottomDialogController controller, DialogInterface.OnClickListener listener, int which) {
        this.controller = controller;
        this.listener = listener;
        this.which = which;
    }
    
    public void onClick(View v) {
        controller.owner.dismiss();
        if (this.listener != null) {
            this.listener.onClick(controller.owner, this.which);
        }
    }
}
