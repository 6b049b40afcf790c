/*
 * Holds one queued button for CompactActionSheetDialog: its label, click callback, slot code and
 * optional text color, which CompactActionSheetController reads when it binds the button to the
 * primary or secondary Button.
 */
package com.obtatec.client.view.widget;

import android.content.DialogInterface;

public class CompactActionSheetButton {
    
    public CharSequence text;
    public DialogInterface.OnClickListener listener;
    public int which;
    /**
     * Stays 0 when the three-argument constructor is used, and the controller treats 0 as no
     * color.
     */
    public int textColor;
    
    public CompactActionSheetButton(CharSequence text, DialogInterface.OnClickListener listener, int which) {
        super();
        this.text = text;
        this.listener = listener;
        this.which = which;
    }
    
    /**
     * Here support adding text color of the button
     */
    public CompactActionSheetButton(CharSequence text, int textColor, DialogInterface.OnClickListener listener, int which) {
        super();
        this.text = text;
        this.listener = listener;
        this.which = which;
        this.textColor = textColor;
    }
}
