package com.obtatec.client.view.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog with the app's own content view, built by DialogFactory.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }
}
