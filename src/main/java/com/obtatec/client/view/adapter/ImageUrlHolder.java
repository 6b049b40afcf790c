/*
 * Pairs an ImageView with the URL meant for it through plain getters and setters; nothing here
 * checks that the view actually shows that URL.
 */
package com.obtatec.client.view.adapter;

import android.widget.ImageView;

public class ImageUrlHolder {
    ImageView imageView;
    String url;

    public ImageUrlHolder(ImageView imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
