/*
 * Plain holder for one platform row: icon and extra icon, name and description texts, add and
 * delete buttons, and the added hint.
 */
package com.obtatec.client.view.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class PlatformViewHolder {
    public TextView addedHint;
    public Button addButton;
    public Button deleteButton;
    public ImageView mIcon;
    public ImageView extraIcon;
    public TextView nameText;
    public TextView descText;
}
