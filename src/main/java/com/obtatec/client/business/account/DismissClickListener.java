/*
 * Click handler that dismisses the controller's dialog. apply attaches it to the outer layout when
 * a title is set.
 */
package com.obtatec.client.business.account;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final BottomDialogController controller;

    DismissClickListener(BottomDialogController controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        controller.dialog.dismiss();
    }
}
