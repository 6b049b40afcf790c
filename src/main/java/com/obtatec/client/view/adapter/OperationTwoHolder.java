/*
 * Holds the block image, text layout and two inline spacer views for one row of the two-block
 * adapter.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class OperationTwoHolder {
    public ImageView blockImage;

    public RelativeLayout blockLayout;
    
    public View inlineLeft;
    
    public View inlineRight;
}
