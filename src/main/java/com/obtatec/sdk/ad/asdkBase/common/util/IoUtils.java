package com.obtatec.sdk.ad.asdkBase.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * File and stream helpers of the SDK: storage folders for downloads, image cache and the dex temp
 * file, stream reading and the "gionee_ad" properties of the app's assets.
 */
public class IoUtils {
    private static final String ROOT_DIR = "gionee_ad";

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                AdLog.warnThrowable(e);
            }
        }
    }

    /**
     * Creates the folder and its parents; true when the folder exists afterwards.
     */
    public static boolean createDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The external storage root, or "" when no external storage is mounted.
     */
    public static String getSdcardPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * The SDK's own folder: in the app's external files folder when there is one, else in its
     * internal files folder.
     */
    public static String getStoragePath() {
        Context context = SdkUtils.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, ROOT_DIR);
        createDirs(dir.getAbsolutePath());
        return dir.getAbsolutePath();
    }

    public static String getDownloadDir() {
        return getStoragePath() + File.separator + "download";
    }

    public static String getImageCacheDir() {
        String dir = getStoragePath() + File.separator + "image";
        return createDirs(dir) ? dir : "";
    }

    public static byte[] readBytes(InputStream in) {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4 * 1024];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            AdLog.warnThrowable(e);
            return null;
        }
        return out.toByteArray();
    }

    public static Properties loadProperties(String name) {
        return loadProperties(SdkUtils.getContext(), name);
    }

    /**
     * Reads assets/&lt;name&gt;.properties of the app; null when the app has none.
     */
    public static Properties loadProperties(Context context, String name) {
        if (context == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name + ".properties");
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Lower-case hex MD5 of the file's bytes; "" when it cannot be read.
     */
    public static String getFileMD5String(File file) {
        InputStream in = null;
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            in = new java.io.FileInputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            AdLog.warnThrowable(e);
            return "";
        } finally {
            closeQuietly(in);
        }
    }
}
