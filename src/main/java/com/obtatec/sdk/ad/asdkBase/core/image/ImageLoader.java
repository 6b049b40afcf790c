/*
 * Loads ad images into views through a replaceable byte cache, a named thread pool and the main
 * thread. displayImage tags the view with the URL, then either applies cached bytes at once or
 * queues a FetchImageTask. That task calls fetchImage, which downloads and caches the bytes, and
 * then applyImage decodes them and posts a DisplayImageTask to the main thread. getBitmap and
 * getByteArray do the same cache-then-network lookup synchronously on the calling thread.
 */
package com.obtatec.sdk.ad.asdkBase.core.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.obtatec.sdk.ad.asdkBase.common.gif_view.GifView;
import com.obtatec.sdk.ad.asdkBase.common.schedule.TaskExecutor;
import com.obtatec.sdk.ad.asdkBase.common.schedule.ThreadPool;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.AesCrypto;
import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.image.cache.ImageCache;
import com.obtatec.sdk.ad.asdkBase.core.image.cache.MemoryImageCache;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpResult;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
    public static final String IMAGE_THREAD_POOL_NAME = "IMAGE_THREAD_POOL";
    private static BitmapFactory.Options decodeOptions;
    private static ThreadPool threadPool = TaskExecutor.getPool(IMAGE_THREAD_POOL_NAME);
    /**
     * Pending fetches are keyed by URL and held weakly. A second load of the same URL replaces the
     * earlier entry, so cancelLoad can reach only the latest task.
     */
    private static ConcurrentHashMap<String, WeakReference<Runnable>> pendingTasks = new ConcurrentHashMap<String, WeakReference<Runnable>>();
    private static ImageCache imageCache = new MemoryImageCache();

    static {
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inDither = false;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
    }

    /**
     * 此方法的广告图片缓存，默认是MemoryImageCache内存缓存
     * 用户可替代使用的缓存类型 {@link com.obtatec.sdk.ad.asdkBase.core.image.cache.ImageCache}
     * 用法：
     * ImageLoader.setImageCache(new DiskImageCache());
     *
     * 注：如果使用自定义的缓存的时候，注意清理缓存 {@link com.obtatec.sdk.ad.asdkBase.core.image.cache.ImageCache#clear}
     */
    public static void setImageCache(ImageCache imageCache) {
        // The cache is a static field, so replacing it affects every later lookup and store.
        // Images held only in the old cache are no longer found.
        ImageLoader.imageCache = imageCache;
    }

    public static void displayImage(View iv, String url) {
        if (iv == null || TextUtils.isEmpty(url)) {
            return;
        }

        // The tag must be set before any load starts so the display step can reject results for a
        // URL the view no longer shows.
        iv.setTag(url);

        byte[] bytes = imageCache.get(url);
        if (bytes != null) {
            // On a cache hit the bytes are decoded on the calling thread, and only the display
            // step is posted to the main thread.
            applyImage(iv, url, bytes);
            return;
        } else {
            loadAsync(iv, url);
        }
    }

    public void cancelLoad(String url) {
        // The entry is removed first, so a second cancel for the same URL finds nothing to remove.
        WeakReference<Runnable> taskRef = pendingTasks.remove(url);
        Runnable task = taskRef != null ? taskRef.get() : null;
        if (task != null) {
            threadPool.removeTask(task);
        }
    }

    private static void loadAsync(View iv, String url) {
        FetchImageTask task = new FetchImageTask(url, iv);
        pendingTasks.put(url, new WeakReference<Runnable>(task));
        threadPool.execute(task);
    }

    /**
     * 此方法会执行同步网络请求，如果从缓存中读取失败，就会发起网络请求
     */
    public static Bitmap getBitmap(String url) {
        byte[] bitmapData = getByteArray(url);
        if (bitmapData != null && bitmapData.length > 0) {
            return BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);// 解码
        }
        return null;
    }

    /**
     * 此方法会执行同步网络请求，如果从缓存中读取失败，就会发起网络请求
     */
    public static byte[] getByteArray(String url) {
        // Starting from an empty array means an empty URL returns zero bytes, not null. A failed
        // download likewise returns fetchImage's empty array.
        byte[] data = new byte[0];
        try {
            if (!TextUtils.isEmpty(url)) {
                data = imageCache.get(url);
                if (data == null || data.length <= 0) {
                    data = fetchImage(url);
                }
            }
        } catch (OutOfMemoryError oe) {
            // Running out of memory empties the whole image cache. With DiskImageCache this has no
            // effect, because its clear method does nothing.
            imageCache.clear();
            oe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    static byte[] fetchImage(String url) {
        InputStream stream = null;
        byte[] data = new byte[0];

        long sTime = System.currentTimeMillis();
        AdLog.info("start connet ");

        HttpResult httpResult = HttpUtils.getResumable(url); // 执行网络请求
        AdLog.info("end connet cast " + (System.currentTimeMillis() - sTime));

        // With no HTTP result the empty array is returned. When there is a result, it is closed in
        // finally even if reading throws.
        if (httpResult != null) {
            try {
                stream = httpResult.getInputStream();
                if (stream != null) {
                    long tmpTime = System.currentTimeMillis();
                    AdLog.info("start loadImagDate ");
                    data = IoUtils.readBytes(stream);
                    AdLog.info("end loadImagDate cast "
                            + (System.currentTimeMillis() - tmpTime));
                    // Only non-empty downloads are cached, so an empty body is fetched again on
                    // the next request.
                    if (data != null && data.length > 0) {
                        imageCache.put(url, data);
                    }
                }
            } finally {
                httpResult.close();
            }
        }

        return data;
    }

    public static Bitmap decodeBitmap(View targetView, byte[] data) {
        byte[] tmp = new byte[4];
        // The first four bytes are compared with the GIF signature, so data must hold at least
        // four bytes or arraycopy throws.
        System.arraycopy(data, 0, tmp, 0, 4);
        String flag = AesCrypto.bytesToHexString(tmp);
        // Only a view whose class is exactly GifView gets null here, which tells DisplayImageTask
        // to pass it the raw bytes. Subclasses and all other views get a BitmapFactory decode.
        if (flag.equalsIgnoreCase("47494638") // gif gifview需要字节数据
                && targetView.getClass() == GifView.class) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
    }

    @SuppressLint("NewApi" )
    static void applyImage(View targetView, String url, byte[] data) {
        // A view without a tag never went through displayImage, so nothing is shown on it.
        if (targetView == null || targetView.getTag() == null
                || TextUtils.isEmpty(url) || data == null || data.length == 0) {
            return;
        }
        Bitmap bitmap = decodeBitmap(targetView, data);
        Runnable task = new DisplayImageTask(targetView, url, bitmap, data);
        SdkUtils.runOnMainThread(task);
    }
}
