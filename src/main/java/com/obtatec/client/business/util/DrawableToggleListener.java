/*
 * Click handler for the 2G switch row. It flips the shared drawable's level: 1 becomes 0, and any
 * other level becomes 1.
 */
package com.obtatec.client.business.util;

import android.graphics.drawable.Drawable;
import android.view.View;

final class DrawableToggleListener implements View.OnClickListener {
    final Drawable drawable;
    DrawableToggleListener(Drawable drawable) {
        this.drawable = drawable;
    }
    
    public void onClick(View v) {
        if (drawable.getLevel() == 1) {
            drawable.setLevel(0);
        } else {
            drawable.setLevel(1);
        }
    }
}
