/*
 * Runs on its own thread, started by UpgradeManager.startDownload. It marks the manager as
 * downloading and stores that per version, clears the stored paused flag, and builds a
 * FileDownloader. It then records the reported content length through setFileLength and attaches a
 * DownloadProgressListener.
 */
package com.obtatec.upgrade;

import android.os.Message;
import android.util.Log;

import com.update.download.FileDownloader;

import java.io.File;

class DownloadTask implements Runnable {
	final File directory;
	final String fileName;
	final UpgradeManager manager;
	final String url;
	final String versionName;

	DownloadTask(UpgradeManager downloadmanager, String versionName, String url, File directory, String fileName) {
		manager = downloadmanager;
		this.versionName = versionName;
		this.url = url;
		this.directory = directory;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		try {
			// Clearing a previous cancel here lets later startUpgrade calls proceed.
			manager.downloadCancelled = false;
			manager.downloading = true;
			UpgradeStorage.saveDownloading(manager.mContext, versionName, manager.downloading);
			UpgradeStorage.savePaused(manager.mContext, versionName, false);

			// 开始下载
			manager.downloader = new FileDownloader(manager, manager.mContext, url, directory, fileName, 3, versionName);
			int fileSize = manager.downloader.getContentLength();// 获取文件大小
			Log.i("kkkkkk", "length:" + fileSize);
			manager.setFileLength(fileSize, versionName);
			manager.downloader.setListener(new DownloadProgressListener(this));
		} catch (Exception e) {
			if (manager.mHandler != null) {
				Message msg = new Message();
				msg.what = UpgradeController.MSG_NETWORK_CHECK;
				manager.mHandler.sendMessage(msg);
			}
			manager.exit();
		}
	}
}
