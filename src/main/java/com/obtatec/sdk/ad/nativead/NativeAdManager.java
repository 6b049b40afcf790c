/*
 * Process-wide singleton that, when created, initialises AppDownloadManager with the given
 * context.
 */
package com.obtatec.sdk.ad.nativead;

import android.content.Context;

import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.AppDownloadManager;

public class NativeAdManager {
    
    public NativeAdManager(Context context) {
        super();
        // 初始化下载管理
        AppDownloadManager.getInstance(context);
    }
    
    private static NativeAdManager instance = null;
    
    /**
     * Synchronized so concurrent first calls create one instance; later calls ignore their context
     * argument.
     */
    public static synchronized NativeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdManager(context);
        }
        return instance;
    }
}
