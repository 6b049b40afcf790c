/*
 * Relays each progress value from the downloader to the manager. It stores the value in mSize for
 * the watchdog, posts it to the handler when one is set, and saves it per version.
 */
package com.obtatec.upgrade;

import android.os.Message;

import com.update.download.DownloadListener;

class DownloadProgressListener implements DownloadListener {
	final DownloadTask task;

	DownloadProgressListener(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(int Progress) {
		if (task.manager.mHandler != null) {
			Message message = new Message();
			message.what = UpgradeController.MSG_PROGRESS;
			task.manager.mSize = Progress;
			message.getData().putInt("size", Progress);
			task.manager.mHandler.sendMessage(message);
		}

		// This runs even when no handler is set, so progress is still stored.
		UpgradeStorage.saveProgress(task.manager.mContext, task.versionName, Progress);
	}
}
