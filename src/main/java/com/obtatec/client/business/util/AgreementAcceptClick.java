package com.obtatec.client.business.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obtatec.client.business.prefs.PrefsHelper;

/**
 * Accept button of the agreement dialog: records the agreement (read by
 * CommonUtils.isUserAgreed) and then forwards the click to the screen's listener.
 */
final class AgreementAcceptClick implements DialogInterface.OnClickListener {
    final Context context;
    final View.OnClickListener clickListener;

    AgreementAcceptClick(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsHelper.putBooleanPref(context, "user_agreed", true);
        if (clickListener != null) {
            clickListener.onClick(null);
        }
    }
}
