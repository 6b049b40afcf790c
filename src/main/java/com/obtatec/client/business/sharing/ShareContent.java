package com.obtatec.client.business.sharing;

import android.graphics.Bitmap;

/**
 * What a share sheet sends: title, text, summary, the picture (as a bitmap and as its web
 * address).
 */
public class ShareContent {
    private final String title;
    private final String content;
    private final String summary;
    private String imageUrl;
    private Bitmap bitmap;

    /** An empty share; only the image address is set on it. */
    public ShareContent() {
        this(null, null, null, null);
    }

    public ShareContent(String title, String content, String summary, String imageUrl) {
        this.title = title;
        this.content = content;
        this.summary = summary;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
