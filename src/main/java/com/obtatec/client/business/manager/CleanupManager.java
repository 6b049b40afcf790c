package com.obtatec.client.business.manager;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Frees what a closed web screen leaves behind: the images held in the image loader's memory cache.
 */
public class CleanupManager {

    private static final CleanupManager INSTANCE = new CleanupManager();

    public static CleanupManager getInstance() {
        return INSTANCE;
    }

    public void onDestroy() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
