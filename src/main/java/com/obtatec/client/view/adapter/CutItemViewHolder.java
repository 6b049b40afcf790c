/*
 * Caches the child views of one cut item row; ShareClickListener reads shareTitle from it as a
 * fallback share title.
 */
package com.obtatec.client.view.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CutItemViewHolder {
    public TextView titleText;
    public ImageView thumbImage;
    public TextView priceText;
    public TextView cutText;
    public TextView countText;
    public TextView shareTitle;
    public Button cutButton;
    public ImageView shareIcon;
    public RelativeLayout buttonContainer;
}
