/*
 * Caches the name and icon views of one grid cell for reuse.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GridItemHolder {
    public TextView     nameView;
    public ImageView    mIcon;
    
    protected GridItemHolder() {
    }
}
