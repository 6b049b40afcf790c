package com.obtatec.appupgrade.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;

import com.obtatec.appupgrade.common.http.DefaultHttpRequestFactory;
import com.obtatec.appupgrade.common.http.HttpRequestFactory;
import com.obtatec.appupgrade.common.utils.ConnectionUtils;
import com.obtatec.appupgrade.common.utils.LogUtils;
import com.obtatec.appupgrade.common.utils.UpgradeFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Core of the app self-upgrade SDK.
 *
 * <p>startUpgrade (on a thread with a Looper, normally the main thread) asks the upgrade server
 * whether a newer version of the package exists. The server address is the setting
 * {@link #SERVER_URL_PROPERTY} (a system property). The answer (see VersionInfo) may offer a full
 * APK and a patch against the installed APK. Results reach the UpgradeListener through
 * UpgradeMessageHandler: no update is status 10009; an offered update is status
 * DownloadStatusCodes.resultOne/resultTwo (10016-10018), after which createDownloadTask downloads it;
 * progress goes to onProgress, a finished and verified APK is status resultThree, and
 * createInstallTask opens the installer. Failures come to onError (ErrorCodes or 10003/10012).</p>
 */
public class GnAppUpgradeImple implements UpgradeTaskFactory, Parent {

    private static final String TAG = "GnAppUpgradeImple";

    /** System property naming the upgrade server's check address. */
    public static final String SERVER_URL_PROPERTY = "obtatec.appupgrade.url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/appupgrade/checkUpdate";

    /** Download attempts after an I/O failure before giving up (10012). */
    static final int MAX_RETRY = 3;
    static final long RETRY_DELAY_MS = 5000;

    public enum State {
        INITIAL, CHECKING, READY_TO_DOWNLOAD, DOWNLOADING, DOWNLOAD_COMPLETE, PATCH_FILE_DOWNLOAD_COMPLETE
    }

    Context mContext;
    String packageName;
    /** Version name of the installed app, sent with the check. */
    String currentVersionName;
    volatile VersionInfo info = new VersionInfo();
    UpgradeListener listener;
    volatile boolean patching;
    int progress;
    volatile DownloadTask currentTask;
    /** Set for a check the SDK runs again by itself (10032), so the app is not told twice. */
    volatile boolean suppressBroadcast;
    volatile int retryCount;

    final Settings settings = new Settings(this);
    private volatile State state = State.INITIAL;
    private UpgradeMessageHandler handler;
    private HttpRequestFactory requestFactory;
    private final Lock installLock = new ReentrantLock();
    /** MD5 of a patch that could not be applied; an offer of the same patch takes the full APK. */
    private volatile String failedPatchMd5;
    private boolean lastForceTest;
    private boolean lastPatch;

    @Override
    public void startUpgrade(UpgradeListener listener, Context context, String packageName,
                             String versionName) {
        this.listener = listener;
        if (handler == null) {
            mContext = context.getApplicationContext();
            handler = new UpgradeMessageHandler(this);
        }
        if (state == State.CHECKING || state == State.DOWNLOADING || patching) {
            postMessage(10019);
            return;
        }
        this.packageName = packageName;
        this.currentVersionName = versionName;
        info.cacheDir = UpgradeFileUtils.getDownloadDir(mContext, packageName).getAbsolutePath();
        suppressBroadcast = false;
        setState(State.CHECKING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
            }
        }, "appupgrade-check").start();
    }

    /**
     * Asks the server and reports the answer; runs on a worker thread. A failed request is
     * 10023 and leaves the upgrade in INITIAL.
     */
    void checkUpdate() {
        HttpURLConnection connection = null;
        try {
            String installedApk = getPatchFileName(mContext, packageName);
            String installedMd5 = installedApk == null ? null : UpgradeFileUtils.md5Hex(new File(installedApk));
            String serverUrl = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
            String query = "packageName=" + encode(packageName)
                    + "&versionCode=" + getInstalledVersionCode()
                    + "&versionName=" + encode(currentVersionName)
                    + "&md5=" + encode(installedMd5);
            URL url = new URL(serverUrl + (serverUrl.contains("?") ? "&" : "?") + query);
            LogUtils.log(TAG, LogUtils.getThreadName() + "checkUpdate() " + url);
            connection = getRequestFactory().openConnection(url, null);
            if (connection == null || connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("check refused");
            }
            String body = readText(connection.getInputStream());
            onCheckResult(VersionInfo.parse(new JSONObject(body), info.getCacheDir()));
        } catch (IOException e) {
            onCheckFailed(e);
        } catch (JSONException e) {
            onCheckFailed(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void onCheckFailed(Exception e) {
        LogUtils.loge(TAG, "checkUpdate() " + e);
        setState(State.INITIAL);
        postMessage(10023);
    }

    private void onCheckResult(VersionInfo found) {
        if (!found.hasUpdate || found.versionCode <= getInstalledVersionCode()) {
            // nothing newer: leftovers of earlier downloads go
            info.reset();
            setState(State.INITIAL);
            postMessage(10028, 1);
            postMessage(10009);
            return;
        }
        found.patch = found.patchUrl != null && !found.patchMd5.equals(failedPatchMd5)
                && UpgradeFileUtils.findPatchFile(getPatchFileName(mContext, packageName)) != null
                && isPatchSupported();
        if (found.patch) {
            found.downloadUrl = found.patchUrl;
        }
        info = found;
        setState(State.READY_TO_DOWNLOAD);
        postMessage(10020);

        String apk = UpgradeFileUtils.findApkFile(mContext, packageName, getVersionTag(), true);
        if (apk != null && (info.getExpectedMd5().equals("")
                ? UpgradeFileUtils.verifyApk(apk, getVersionCode(), mContext, getVersionTag())
                : UpgradeFileUtils.checkMd5(apk, info.getExpectedMd5()))) {
            postMessage(10001);
            return;
        }
        if (isSilent()) {
            if (isWifiOnly() && !isWifiConnected()) {
                postMessage(10016);
            } else {
                postMessage(10017);
                new Thread(createDownloadTask(false, true), "appupgrade-download").start();
            }
        } else {
            postMessage(10018);
        }
    }

    /**
     * The native patcher (ApkCreater) is needed for a patch download.
     */
    private static boolean isPatchSupported() {
        try {
            Class.forName("com.obtatec.appupgrade.common.utils.ApkCreater");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private int getInstalledVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    boolean isWifiConnected() {
        return ConnectionUtils.getConnectionType(mContext) == ConnectionUtils.CONNECTION_TYPE_WIFI;
    }

    HttpRequestFactory getRequestFactory() {
        if (requestFactory == null) {
            requestFactory = new DefaultHttpRequestFactory(mContext);
        }
        return requestFactory;
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Path of the installed APK of the package, which a patch is applied to; null when missing.
     */
    static String getPatchFileName(Context context, String packageName) {
        return UpgradeFileUtils.getInstalledApkPath(context, packageName);
    }

    /**
     * Names the files of the offered version: its version name, or its code when it has none.
     */
    String getVersionTag() {
        VersionInfo current = info;
        return current.versionName.length() > 0 ? current.versionName : String.valueOf(current.versionCode);
    }

    @Override
    public Runnable createDownloadTask(boolean forceTest, boolean patch) {
        lastForceTest = forceTest;
        lastPatch = patch;
        return new DownloadTask(this, forceTest, patch);
    }

    @Override
    public boolean isDownloading() {
        return state == State.DOWNLOADING;
    }

    @Override
    public String getVersionName() {
        return info.versionName;
    }

    @Override
    public int getVersionCode() {
        return info.versionCode;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean isWifiOnly() {
        return info.wifiOnly;
    }

    @Override
    public boolean isSilent() {
        return info.silent;
    }

    /**
     * Size of the new APK in bytes.
     */
    @Override
    public int getMinFreeSpace() {
        return info.size;
    }

    @Override
    public Runnable createInstallTask(Activity context, int requestCode) {
        return new InstallApkTask(this, installLock, context, requestCode);
    }

    @Override
    public Runnable createPatchTask() {
        return new PatchApplyTask(this);
    }

    public State getState() {
        return state;
    }

    void setState(State state) {
        LogUtils.logd(TAG, "setState() " + this.state + " -> " + state);
        this.state = state;
    }

    void postMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    void postMessage(int what, int arg1) {
        Message msg = handler.obtainMessage(what, arg1, 0);
        handler.sendMessage(msg);
    }

    void setDownloadUrl(String url) {
        info.downloadUrl = url;
        info.patch = url != null && url.equals(info.patchUrl);
    }

    void setMd5(String md5) {
        failedPatchMd5 = md5;
    }

    boolean canRetry() {
        return retryCount < MAX_RETRY;
    }

    /**
     * After the delay the upgrade starts over from INITIAL.
     */
    void resetAfter(long delayMillis, final ResetReason reason) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.logd(TAG, "reset: " + reason);
                DownloadTask task = currentTask;
                if (task != null) {
                    task.cancel();
                }
                info.reset();
                progress = 0;
                retryCount = 0;
                setState(State.INITIAL);
            }
        }, delayMillis);
    }

    /**
     * A failed download is tried again after a pause.
     */
    void onRetry() {
        retryCount++;
        final Runnable task = createDownloadTask(lastForceTest, lastPatch);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(task, "appupgrade-download").start();
            }
        }, RETRY_DELAY_MS);
    }

    void onFailure() {
        retryCount = 0;
        setState(State.READY_TO_DOWNLOAD);
    }

    /**
     * Checks again after a patch could not be used; runs on the caller's (worker) thread.
     */
    void retryUpgrade() {
        suppressBroadcast = true;
        setState(State.CHECKING);
        checkUpdate();
    }

    void startPatch() {
        new Thread(createPatchTask(), "appupgrade-patch").start();
    }
}
