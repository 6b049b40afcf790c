/*
 * Plain holder for the widgets of one app row: name, image, size, time, count and status texts, a
 * progress bar and the action button.
 */
package com.obtatec.client.view.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class AppItemViewHolder {
    public TextView statusText;
    public ProgressBar progressBar;
    public TextView sizeText;
    public TextView timeText;
    public TextView countText;
    public TextView nameText;
    public Button actionButton;
    public ImageView imageView;
}
