/*
 * Receives STATUS_SECOND messages carrying a DeleteTask and deletes that task's file via
 * DownloadManagerHelper; other codes are ignored.
 */
package com.obtatec.client.business.download;

import android.os.Handler;
import android.os.Message;

final class FileDeleteHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case MessageCodes.STATUS_SECOND:
			DeleteTask task = (DeleteTask) msg.obj;
			DownloadManagerHelper.deleteFile(task.mFile, task.mContext);
			break;
		}
	}
}
