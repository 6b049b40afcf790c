package com.obtatec.sdk.ad.asdkBase.core.image.cache;

/**
 * Cache of ad image bytes keyed by image URL, used by ImageLoader.
 */
public interface ImageCache {
    /**
     * The cached bytes, or null when the URL is not cached.
     */
    byte[] get(String imageUrl);

    void put(String imageUrl, byte[] data);

    void clear();
}
