/*
 * A plain record of one pending button, kept by BottomDialogController until apply binds it. The
 * three-argument constructor leaves textColor at 0, which the controller reads as keeping the
 * default color.
 */
package com.obtatec.client.business.account;

import android.content.DialogInterface;

/**
 * 用于存按钮信息，包括按钮名称，响应监听，按钮ID等信息
 * 
 * 
 */
public class ButtonInfo {
    public CharSequence text;
    public int textColor;
    public DialogInterface.OnClickListener listener;
    public int which;
    
    public ButtonInfo(CharSequence text, DialogInterface.OnClickListener listener, int which) {
        this.text = text;
        this.listener = listener;
        this.which = which;
    }
    
    public ButtonInfo(CharSequence text, int color, DialogInterface.OnClickListener listener, int which) {
        this.text = text;
        this.listener = listener;
        this.which = which;
        this.textColor = color;
    }
}
