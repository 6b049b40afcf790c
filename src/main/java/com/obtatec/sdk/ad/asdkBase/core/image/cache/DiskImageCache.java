/*
 * Stores image bytes on disk in a DiskLruCache, keyed by the MD5 of each URL, as an alternative to
 * the default memory cache. The constructor first recursively deletes every file in the cache
 * directory last modified more than MAX_AGE ago, and only then opens the cache. get and put read
 * and write value index 0 of one entry per URL, and any failure in either is printed and
 * swallowed.
 */
package com.obtatec.sdk.ad.asdkBase.core.image.cache;

import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.util.AesCrypto;
import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;
import com.jakewharton.disklrucache.DiskLruCache;
import com.jakewharton.disklrucache.DiskLruCache.Editor;
import com.jakewharton.disklrucache.DiskLruCache.Snapshot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 用于广告图片的磁盘存储，以图片地址的md5值作为缓存键
 * 相应的缓存 {@link DiskImageCache#MAX_SIZE} 和缓存时间{@link DiskImageCache#MAX_AGE} 可根据需要进行自行调整，
 * 用户在缓存时间范围内重新登陆此app，此缓存中会存在未过期的广告
 * <p>
 * 用法：
 * ImageLoader.setImageCache(new DiskImageCache());
 */
public class DiskImageCache implements ImageCache {
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes. Past this size DiskLruCache evicts its least recently
     * used entries.
     */
    public static final long MAX_SIZE = 50 * 1024 * 1024; // 广告图片disk cache 最大容量为50M,50*1024*1024,用户可按需进行修改此大小
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, a product that still fits in int arithmetic before
     * it is widened to long.
     */
    public static final long MAX_AGE = 7 * 24 * 60 * 60 * 1000; // 数据最大保存时间为1周

    private DiskLruCache diskCache;

    public DiskImageCache() {
        try {
            String dir = IoUtils.getImageCacheDir();
            // Without a cache directory, diskCache stays null. Later get and put calls then fail
            // inside their try blocks, so get returns null.
            if (!TextUtils.isEmpty(dir)) {
                deleteExpired(new File(dir));
                // The cache is opened with app version 1 and one value per entry, so each entry
                // holds exactly one image's bytes.
                diskCache = DiskLruCache.open(new File(dir),
                        1, 1, MAX_SIZE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void deleteExpired(File file) {
        if (file.isDirectory()) {
            File[] fs = file.listFiles();
            for (File f : fs) {
                deleteExpired(f.getAbsoluteFile());
            }
        } else if (System.currentTimeMillis() - file.lastModified() > MAX_AGE) {
            file.delete();
        }
    }

    @Override
    public byte[] get(String imageUrl) {
        FileInputStream is = null;
        try {
            Snapshot snapshot = diskCache.get(toKey(imageUrl));
            if (snapshot != null) {
                is = (FileInputStream) snapshot.getInputStream(0);
                return IoUtils.readBytes(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is);
        }

        return null;
    }

    @Override
    public void clear() {
        // 磁盘缓存不做清理
    }

    @Override
    public void put(String imageUrl, byte[] data) {
        OutputStream os = null;
        Editor editor = null;
        try {
            // edit returns null while another edit of the same key is still open, and in that case
            // the write is skipped.
            editor = diskCache.edit(toKey(imageUrl));
            if (editor != null) {
                os = editor.newOutputStream(0);
                os.write(data, 0, data.length);
                // commit publishes the entry, and flush writes the journal so the entry is still
                // listed after a restart.
                editor.commit();
                diskCache.flush();
            }
        } catch (Exception e) {
            if (editor != null) {
                try {
                    // Aborting releases the key's edit lock and discards the partly written file.
                    editor.abort();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(os);
        }
    }

    private String toKey(String uri) {
        return AesCrypto.getMD5(uri);
    }
}
