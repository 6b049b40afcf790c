package com.obtatec.client.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.obtatec.client.activity.imageScan.ImageScanAndSelectActivity;

import java.util.ArrayList;

/**
 * Explicit intent for the photo preview (ImageScanAndSelectActivity) carrying the photo paths and the index to open first.
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, ImageScanAndSelectActivity.class);
    }

    public void setPhotos(ArrayList<String> photos) {
        putStringArrayListExtra("extra_photos", photos);
    }
    public void setCurrentItem(int position) {
        putExtra("extra_current_item", position);
    }
}
