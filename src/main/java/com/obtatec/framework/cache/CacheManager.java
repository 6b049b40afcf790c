package com.obtatec.framework.cache;

import android.content.Context;

import com.obtatec.framework.model.bean.MyBean;

/**
 * 缓存管理
 *
 */
public interface CacheManager {
    /**
     * 保存返回的数据
     * 
     * @param context
     */
    public void saveCache(Context context, MyBean bean);

    /**
     * 获取缓存的数据
     */
    public String loadCache(Context context, MyBean bean);

    /**
     * Checks whether data for the request is stored under cacheKey.
     */
    public boolean isCached(Context context, MyBean bean, String cacheKey);

    /**
     * Removes all cached entries, not only those of one request.
     */
    public void clearAllCache(Context context);

    /**
     * 获取缓存数据
     * 
     * @param context
     * @param bean
     * @return
     */
    public String fetchCache(Context context, MyBean bean);

    /**
     * 检查缓存有效期
     * 
     * @param context
     * @param bean
     * @param cacheTimeKey
     * @return
     */
    public boolean isExpired(Context context, MyBean bean, String cacheTimeKey);

    /**
     * Derives the cache key from the request parameter bean.
     */
    public String buildCacheKey(MyBean intentMapParams);
}
