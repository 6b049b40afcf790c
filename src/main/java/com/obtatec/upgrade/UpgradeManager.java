/*
 * A single shared manager for an APK upgrade download. startUpgrade reads url and version_name
 * from JSON, builds the target file on external storage and calls startDownload. That starts a
 * DownloadWatchdog and a DownloadTask thread, which share downloader, mSize, downloading and
 * mHandler here. exit stops the downloader.
 */
package com.obtatec.upgrade;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.update.download.FileDownloader;
import com.obtatec.client.GNApplication;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class UpgradeManager {
	public static final String UPGRADE_DIR = "/GN_GOU/upgrate/";
	public static final String FILE_PREFIX = "gngou_";
	public FileDownloader downloader;
	private static UpgradeManager instance;
	private int fileLength;

	Handler mHandler;
	private UpgradeManager() {}
	Context mContext = GNApplication.getAppContext();
	boolean downloadCancelled = false;
	public boolean downloading = false;
	public static UpgradeManager getInstance() {
		if (instance == null) {
			instance = new UpgradeManager();
		}
		return instance;
	}
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	public Handler getHandler() {
		return mHandler;
	}
	
	public boolean isDownloadCancelled() {
		return downloadCancelled;
	}
	public void setDownloadCancelled(boolean downloadCancelled) {
		this.downloadCancelled = downloadCancelled;
	}

	/**
	 * Does nothing if a download is already flagged, the current downloader is unavailable, a
	 * cancel was requested, or external storage is not mounted.
	 */
	public void startUpgrade(JSONObject json) {
		if(downloading) {
			return;
		}
		if(!isDownloadAvailable()) {
			return;
		}
		setPaused(false);
		if (!downloadCancelled && Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			String url = json.optString("url");
			String versionName = json.optString("version_name");
			File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().getPath() + UPGRADE_DIR);
			// For version_name 2.1 the target is gngou_2.1.apk in GN_GOU/upgrate/ on external
			// storage.
			String fileName = FILE_PREFIX + versionName + ".apk";
			if (!isDirectChild(dir, fileName)) {
				return;
			}
			startDownload(url, dir, fileName, versionName);
		}
	}

	/**
	 * Accepts the name only if its canonical parent is exactly dir, so a name like ../x is
	 * rejected. Any IOException also rejects it.
	 */
	private static boolean isDirectChild(File dir, String fileName) {
		try {
			File parent = new File(dir, fileName).getCanonicalFile().getParentFile();
			return parent != null && parent.equals(dir.getCanonicalFile());
		} catch (IOException e) {
			return false;
		}
	}

	public int mSize = 0;
	public void startDownload(String url, File dir, String fileName, String versionName) {
		new DownloadWatchdog(this).start();
		// The watchdog reads this only after its 20-second sleep, so resetting it after starting
		// the watchdog is fine.
		mSize = 0;
		new Thread(new DownloadTask(this, versionName, url, dir, fileName)).start();
	}

	public int getFileLength() {
		return fileLength;
	}

	public void setFileLength(int fileLength, String versionName) {
		this.fileLength = fileLength;
		UpgradeStorage.saveFileLength(mContext, versionName, fileLength);
	}

	// 中断下载
	public void exit() {
		downloading = false;
		if (downloader != null) {
			downloader.exit();
		}
	}
	
	/**
	 * True when no downloader has been created yet.
	 */
	public boolean isDownloadAvailable(){
		if (downloader != null) {
			return downloader.isAvailable();
		}
		return true;
		
	}

	public void setPaused(boolean paused) {
		if (downloader != null) {
			downloader.setPaused(paused);
		}
	}
}
