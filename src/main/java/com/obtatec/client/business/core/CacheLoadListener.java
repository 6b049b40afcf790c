/*
 * Image-loading listener bound to one cache key, the preferences and the JSON it belongs to. Every
 * loading event logs the callback's function name followed by the key. Only a completed load goes
 * on to persist data through AttentionStore, so failed or cancelled loads leave the stored data
 * untouched.
 */
package com.obtatec.client.business.core;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

final class CacheLoadListener implements ImageLoadingListener {
    /**
     * Fixed at construction; every callback for this load reuses the same key, preferences and
     * JSON.
     */
    final String cacheKey;
    final SharedPreferences preferences;
    final JSONObject jsonData;

    CacheLoadListener(String cacheKey, SharedPreferences preferences,
            JSONObject jsonData) {
        this.cacheKey = cacheKey;
        this.preferences = preferences;
        this.jsonData = jsonData;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        LogUtil.log("CacheDataManager_Loading",
                LogUtil.getFunctionName() + cacheKey);
    }

    /**
     * Only logs, so nothing is written to preferences when a load fails.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtil.log("CacheDataManager_Loading",
                LogUtil.getFunctionName() + cacheKey);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        LogUtil.log("CacheDataManager_Loading",
                LogUtil.getFunctionName() + cacheKey);
        // Saves the list data for the key first, then passes the JSON to
        // removeBodyIfImageLoadFail, and this order holds on every completed load.
        AttentionStore.saveListDataToSP(cacheKey,preferences);
        AttentionStore.removeBodyIfImageLoadFail(jsonData,cacheKey, preferences);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        LogUtil.log("CacheDataManager_Loading",
                LogUtil.getFunctionName() + cacheKey);
    }
}
