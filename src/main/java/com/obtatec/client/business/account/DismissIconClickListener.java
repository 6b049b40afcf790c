/*
 * Click handler that dismisses the controller's dialog. apply always attaches it to the icon view.
 */
package com.obtatec.client.business.account;

import android.view.View;

final class DismissIconClickListener implements View.OnClickListener {
    final BottomDialogController controller;

    DismissIconClickListener(BottomDialogController controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        controller.dialog.dismiss();
    }
}
