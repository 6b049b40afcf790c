/*
 * Builds an explicit intent that opens ImageFolderScanActivity and lets the caller set picker
 * options as extras before starting it. Each setter writes one fixed key, so calling a setter
 * again overwrites that key's earlier value.
 */
package com.obtatec.client.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.obtatec.client.photopicker.ImageConfig;
import com.obtatec.client.activity.imageScan.ImageFolderScanActivity;
import com.obtatec.client.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * Explicit intent for the photo picker (ImageFolderScanActivity); each setter stores one extra on this intent.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, ImageFolderScanActivity.class);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra("show_camera", showCamera);
    }
    public void setMaxSelectCount(int count) {
        putExtra("max_select_count", count);
    }
    public void setSelectCountMode(SelectModel mode) {
        // The mode is stored as the int parsed from its toString(), so that string must be a
        // decimal integer or parseInt throws NumberFormatException before anything is stored.
        putExtra("select_count_mode", Integer.parseInt(mode.toString()));
    }
    public void setDefaultResult(ArrayList<String> result) {
        putStringArrayListExtra("default_result", result);
    }
    public void setImageConfig(ImageConfig imageConfig){
        putExtra("image_config", imageConfig);
    }
}
