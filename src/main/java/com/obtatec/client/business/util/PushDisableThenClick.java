/*
 * Turns the push switch off, runs a follow-up view click action with a null view, and closes the
 * dialog, in that order.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.obtatec.client.business.push.PushUtils;

final class PushDisableThenClick implements DialogInterface.OnClickListener {
    final Activity activity;
    final View.OnClickListener clickListener;

    PushDisableThenClick(Activity activity, View.OnClickListener onClickListener) {
        this.activity = activity;
        this.clickListener = onClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The switch is turned off first, so the follow-up listener runs with push already
        // disabled.
        PushUtils.setPushSwitch(this.activity, false);
        this.clickListener.onClick(null);
        dialogInterface.dismiss();
    }
}
