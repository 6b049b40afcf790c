package com.obtatec.client.business.share;

import android.app.Dialog;

/**
 * Keeps the share dialog that a chooser list opens (ShareDialogItemClickListener shows it).
 */
class ShareDialogManager {
    final Dialog shareDialog;

    ShareDialogManager(Dialog shareDialog) {
        this.shareDialog = shareDialog;
    }
}
