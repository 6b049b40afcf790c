/*
 * Positive-button handler of the 2G switch dialog: it stores the switch image's drawable level,
 * which DrawableToggleListener flips between 0 and 1, then hands the dialog's inflated content
 * view to the caller's listener.
 */
package com.obtatec.client.business.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

final class ContentClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final Drawable drawable;
    final View.OnClickListener listener;
    final View contentView;
    ContentClickListener(Context context, Drawable drawable,
            View.OnClickListener listener, View contentView) {
        this.context = context;
        this.drawable = drawable;
        this.listener = listener;
        this.contentView = contentView;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        // Saving comes first, so the preference already holds the new value when the caller's
        // listener runs.
        DialogFactory.saveTwogInfo(context, drawable.getLevel());
        listener.onClick(contentView);
    }
}
