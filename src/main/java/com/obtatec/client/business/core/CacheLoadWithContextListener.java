/*
 * Image-loading listener that writes cached JSON through AttentionStore once its image has loaded.
 * Start, failure and cancellation do nothing, so data reaches preferences only after a successful
 * load.
 */
package com.obtatec.client.business.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

final class CacheLoadWithContextListener implements ImageLoadingListener {
    final String cacheKey;
    final SharedPreferences preferences;
    final JSONObject jsonData;
    /**
     * Held only for saveDataToSP, the one call here that takes a context.
     */
    final Context context;

    CacheLoadWithContextListener(String cacheKey,
                                 SharedPreferences preferences, JSONObject jsonData, Context context) {
        this.cacheKey = cacheKey;
        this.preferences = preferences;
        this.jsonData = jsonData;
        this.context = context;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Updates the cached entry for the key before saving the same JSON to preferences, so the
        // save runs after the cache is refreshed.
        AttentionStore.updateCacheData(cacheKey, preferences, jsonData);
        AttentionStore.saveDataToSP(context, cacheKey, preferences, jsonData);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
