/*
 * Caches a category row's icon and name views for reuse on recycling.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryItemHolder{
    ImageView imageView;
    TextView  nameView;
}
