/*
 * Supplies the cache manager and data reader in use. getCacheManager tries a reflective instance
 * first and falls back to DefaultCacheManager; getDataReader returns the asset-backed reader when
 * AppConfig.getCacheEnabled() is true, otherwise UrlBuilder.
 */
package com.obtatec.framework.cache;

import android.text.TextUtils;

import com.obtatec.framework.model.config.AppConfig;
import com.obtatec.framework.operation.cache.DefaultCacheManager;
import com.obtatec.framework.operation.local.UrlBuilder;

public class CacheFactory {
    public static CacheManager getCacheManager() {
        // The literal string itself is passed as the class name to load.
        Object instance = newInstanceOf("netCacheManageClass");
        if (instance != null) {
            return (CacheManager) instance;
        }
        return new DefaultCacheManager();
    }

    /**
     * 获取DataReader实例
     * 
     * @return
     */
    public static DataReader getDataReader() {
        boolean isSimulate = AppConfig.getCacheEnabled();
        if (isSimulate) {
            return new AnalogDataReader();
        }
        return new UrlBuilder();

    }

    /**
     * 创建对象实例
     * 
     * @param className
     * @return
     */
    public static Object newInstanceOf(String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> clazz = Class.forName(className);
                // Needs an accessible no-argument constructor; any failure, such as an unknown
                // class or a cast mismatch upstream, ends in null here.
                return clazz.newInstance();
            } catch (Exception e) {
               
            }
        }
        return null;
    }
}
