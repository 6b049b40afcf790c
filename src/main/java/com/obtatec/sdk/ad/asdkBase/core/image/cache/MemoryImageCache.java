package com.obtatec.sdk.ad.asdkBase.core.image.cache;

import android.util.LruCache;

/**
 * ImageLoader's default cache: image bytes in memory, at most an eighth of the heap, least
 * recently used dropped first.
 */
public class MemoryImageCache implements ImageCache {
    private final LruCache<String, byte[]> cache;

    public MemoryImageCache() {
        int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        cache = new LruCache<String, byte[]>(maxBytes) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
    }

    @Override
    public byte[] get(String imageUrl) {
        return imageUrl == null ? null : cache.get(imageUrl);
    }

    @Override
    public void put(String imageUrl, byte[] data) {
        if (imageUrl != null && data != null && data.length > 0) {
            cache.put(imageUrl, data);
        }
    }

    @Override
    public void clear() {
        cache.evictAll();
    }
}
