/*
 * Plain holder with no methods for one product row's views: a CustomGallery with a
 * PageIndicatorView, a banner view, main and corner images, and text views for title, subtitle,
 * count, tag, current and original price, footer, extra, sales and comments.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.view.widget.CustomGallery;
import com.obtatec.client.view.widget.PageIndicatorView;

class ProductViewHolder {
    public CustomGallery gallery;

    public View bannerView;

    public ImageView imageView;

    public TextView titleView;

    public TextView subtitleView;

    public ImageView cornerImage;

    public TextView countView;

    public TextView tagView;

    public PageIndicatorView pageIndicator;

    public TextView priceView;

    public TextView originalPriceView;

    public TextView footerView;

    public TextView extraView;

    public TextView salesView;

    public TextView commentView;
}
