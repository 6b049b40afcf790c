/*
 * Holds the block image, a layout and the two inline spacer views of one block row.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class OperationThreeHolder {

    public ImageView blockImage;

    public RelativeLayout blockLayout;

    public View inlineLeft;

    public View inlineRight;
}
