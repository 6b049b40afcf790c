package com.obtatec.appupgrade.common;

import com.obtatec.appupgrade.common.GnAppUpgradeImple.State;
import com.obtatec.appupgrade.common.utils.LogUtils;
import com.obtatec.appupgrade.common.utils.UpgradeFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the patch or the full APK of the offered version into the cache folder, resuming a
 * partial ".tmp" file, and reports through message codes: 10004 progress, 10001 APK ready, 10026
 * patch ready, 10002 APK with a wrong MD5, 10005 no space, 10008 refused by the server, 10011/10012
 * an I/O failure (retry / given up), 10030 file not saved, 10016 waiting for Wi-Fi.
 */
class DownloadTask implements Runnable {
    private static final String TAG = "GnAppUpgradeImple";
    private static final int BUFFER_SIZE = 8192;

    final GnAppUpgradeImple upgrader;
    final boolean forceTest;
    final boolean patch;
    private volatile boolean cancelled;

    DownloadTask(GnAppUpgradeImple upgrader, boolean forceTest, boolean patch) {
        this.upgrader = upgrader;
        this.forceTest = forceTest;
        this.patch = patch;
    }

    void cancel() {
        cancelled = true;
    }

    private boolean mustWaitForWifi(VersionInfo info) {
        return !forceTest && info.wifiOnly && !upgrader.isWifiConnected();
    }

    @Override
    public void run() {
        VersionInfo info = upgrader.info;
        State state = upgrader.getState();
        if (state != State.READY_TO_DOWNLOAD || info.downloadUrl == null) {
            LogUtils.loge(TAG, "download() not ready, state = " + state);
            upgrader.postMessage(10023);
            return;
        }
        if (mustWaitForWifi(info)) {
            upgrader.postMessage(10016);
            return;
        }
        boolean usePatch = patch && info.patch;
        String url = usePatch || !info.patch ? info.downloadUrl : info.getFallbackUrl();
        String name = usePatch ? UpgradeFileUtils.getPatchName(upgrader.packageName, upgrader.getVersionTag())
                : UpgradeFileUtils.getApkName(upgrader.packageName, upgrader.getVersionTag());
        File dir = new File(info.getCacheDir());
        dir.mkdirs();
        File target = new File(dir, name);
        File temp = new File(dir, name + UpgradeFileUtils.TEMP_SUFFIX);

        upgrader.currentTask = this;
        upgrader.setState(State.DOWNLOADING);
        long done = temp.isFile() ? temp.length() : 0;
        long expected = usePatch ? info.patchSize : info.size;
        if (dir.getUsableSpace() < expected - done) {
            upgrader.postMessage(10005);
            return;
        }

        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = upgrader.getRequestFactory().openConnection(new URL(url), done > 0 ? info.etag : null);
            if (connection == null) {
                throw new IOException("No connection to " + url);
            }
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                LogUtils.loge(TAG, "download() response " + code + " for " + url);
                upgrader.postMessage(10008);
                return;
            }
            info.etag = connection.getHeaderField("ETag");
            long length = connection.getContentLength();
            long total = length >= 0 ? done + length : expected;
            in = connection.getInputStream();
            out = new FileOutputStream(temp, done > 0);
            byte[] buffer = new byte[BUFFER_SIZE];
            int lastPercent = -1;
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (cancelled) {
                    upgrader.setState(State.READY_TO_DOWNLOAD);
                    return;
                }
                out.write(buffer, 0, count);
                done += count;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    upgrader.postMessage(10004, percent);
                    if (mustWaitForWifi(info)) {
                        // the handler cancels this task, then reports waiting for Wi-Fi
                        upgrader.postMessage(10027, 10016);
                    }
                }
            }
            out.close();
            out = null;
        } catch (IOException e) {
            LogUtils.loge(TAG, "download() " + e);
            upgrader.setState(State.READY_TO_DOWNLOAD);
            upgrader.postMessage(upgrader.canRetry() ? 10011 : 10012);
            return;
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }

        target.delete();
        if (!temp.renameTo(target)) {
            upgrader.setState(State.READY_TO_DOWNLOAD);
            upgrader.postMessage(10030);
            return;
        }
        upgrader.retryCount = 0;
        if (usePatch) {
            upgrader.postMessage(10026);
        } else {
            String md5 = info.getExpectedMd5();
            if (md5.equals("") || UpgradeFileUtils.checkMd5(target.getAbsolutePath(), md5)) {
                upgrader.postMessage(10001);
            } else {
                UpgradeFileUtils.removeApkFile(upgrader.mContext, upgrader.packageName, upgrader.getVersionTag());
                upgrader.postMessage(10002);
            }
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
