/*
 * Caches one goods row's views, which match a coupon row's minus the coupon button.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsItemHolder {
    ImageView   imageView;
    TextView    titleView;
    TextView    sellPriceView;
    TextView    originalPriceView;
    TextView    salesView;
    TextView    postFreeLabel;
    
}
