/*
 * Caches one coupon row's views, including its coupon button, for reuse when the row is recycled.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CouponItemHolder {
    ImageView imageView;
    TextView  titleView;
    TextView  sellPriceView;
    TextView  originalPriceView;
    TextView  salesView;
    TextView  couponButton;
    TextView  postFreeLabel;
}
