package com.obtatec.appupgrade.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files of one upgrade: "<package>_<versionTag>.apk" (full APK or the APK rebuilt from a patch),
 * "<package>_<versionTag>.patch" and their ".tmp" forms while downloading. They live in
 * "appupgrade/<package>" on external storage when it is mounted, otherwise in the app's files
 * directory. Calls with allVolumes also look at (or clear) the other of the two places.
 */
public class UpgradeFileUtils {

    private static final String TAG = "UpgradeFileUtils";
    private static final String DIR_NAME = "appupgrade";
    public static final String APK_SUFFIX = ".apk";
    public static final String PATCH_SUFFIX = ".patch";
    public static final String TEMP_SUFFIX = ".tmp";

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File externalDir(String packageName) {
        return new File(new File(Environment.getExternalStorageDirectory(), DIR_NAME), packageName);
    }

    private static File internalDir(Context context, String packageName) {
        return new File(new File(context.getFilesDir(), DIR_NAME), packageName);
    }

    /**
     * The folder new downloads go to.
     */
    public static File getDownloadDir(Context context, String packageName) {
        return isExternalMounted() ? externalDir(packageName) : internalDir(context, packageName);
    }

    private static File[] dirs(Context context, String packageName, boolean allVolumes) {
        File current = getDownloadDir(context, packageName);
        if (!allVolumes) {
            return new File[] { current };
        }
        File other = isExternalMounted() ? internalDir(context, packageName) : externalDir(packageName);
        return new File[] { current, other };
    }

    public static String getApkName(String packageName, String versionTag) {
        return packageName + "_" + versionTag + APK_SUFFIX;
    }

    public static String getPatchName(String packageName, String versionTag) {
        return packageName + "_" + versionTag + PATCH_SUFFIX;
    }

    private static String find(Context context, String packageName, String name, boolean allVolumes) {
        for (File dir : dirs(context, packageName, allVolumes)) {
            File file = new File(dir, name);
            if (file.isFile()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Path of the downloaded (or rebuilt) APK of this version, or null when there is none.
     */
    public static String findApkFile(Context context, String packageName, String versionTag, boolean allVolumes) {
        return find(context, packageName, getApkName(packageName, versionTag), allVolumes);
    }

    /**
     * Path of the downloaded patch of this version, or null.
     */
    public static String findDownloadedPatch(Context context, String packageName, String versionTag, boolean allVolumes) {
        return find(context, packageName, getPatchName(packageName, versionTag), allVolumes);
    }

    /**
     * The file a patch is applied to (the installed APK); null when it does not exist.
     */
    public static String findPatchFile(String fileName) {
        if (fileName == null) {
            return null;
        }
        File file = new File(fileName);
        return file.isFile() && file.canRead() ? file.getAbsolutePath() : null;
    }

    /**
     * The APK must be an archive of this app's package with exactly the expected version code.
     */
    public static boolean verifyApk(String apkPath, int versionCode, Context context, String versionTag) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            LogUtils.loge(TAG, "verifyApk() not an apk: " + apkPath);
            return false;
        }
        return context.getPackageName().equals(info.packageName) && info.versionCode == versionCode;
    }

    public static boolean checkMd5(String path, String md5) {
        if (path == null || md5 == null) {
            return false;
        }
        String fileMd5 = md5Hex(new File(path));
        LogUtils.logd(TAG, "checkMd5() file = " + fileMd5 + ", expected = " + md5);
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
    }

    /**
     * Lower-case hex MD5 of the file, or null when it cannot be read.
     */
    public static String md5Hex(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException e) {
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    public static void removeApkFile(Context context, String packageName, String versionTag) {
        String name = getApkName(packageName, versionTag);
        for (File dir : dirs(context, packageName, true)) {
            new File(dir, name).delete();
            new File(dir, name + TEMP_SUFFIX).delete();
        }
    }

    /**
     * Removes the patch and every partial download of this version; a finished APK stays.
     */
    public static void clearTempFiles(Context context, String packageName, String versionTag, boolean allVolumes) {
        String apk = getApkName(packageName, versionTag);
        String patch = getPatchName(packageName, versionTag);
        for (File dir : dirs(context, packageName, allVolumes)) {
            new File(dir, apk + TEMP_SUFFIX).delete();
            new File(dir, patch).delete();
            new File(dir, patch + TEMP_SUFFIX).delete();
        }
    }

    /**
     * The storage root a file lives on: the part of its path before "/appupgrade/".
     */
    public static String getStorageName(String path) {
        int index = path.indexOf(File.separator + DIR_NAME + File.separator);
        return index > 0 ? path.substring(0, index) : new File(path).getParent();
    }

    public static void prepareStorage(Context context) {
        getDownloadDir(context, context.getPackageName()).mkdirs();
    }

    public static String getMountState(Context context, String root) {
        if (getCurrentStoragePath().equals(root)) {
            return Environment.getExternalStorageState();
        }
        return new File(root).isDirectory() ? Environment.MEDIA_MOUNTED : Environment.MEDIA_UNMOUNTED;
    }

    public static String getCurrentStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static long getAvailableSpace(String root) {
        return new File(root).getUsableSpace();
    }

    /**
     * Path of the installed APK of a package, or null when it is not installed.
     */
    public static String getInstalledApkPath(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
