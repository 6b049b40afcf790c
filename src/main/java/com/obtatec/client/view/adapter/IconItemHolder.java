/*
 * Holds the icon and name views of one grid cell for ImageItemAdapter.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconItemHolder {

    public ImageView mIcon;
    
    public TextView nameView;
    
}
