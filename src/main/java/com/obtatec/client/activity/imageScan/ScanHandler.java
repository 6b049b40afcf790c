/*
 * Runs on the handler's looper after the media scan. On MSG_SCAN_DONE it rebuilds folders from
 * folderImages and installs a new FolderAdapter; it ignores other message codes.
 */
package com.obtatec.client.activity.imageScan;

import android.os.Handler;
import android.os.Message;

class ScanHandler extends Handler {
	final ImageFolderScanActivity mclass;
	
	ScanHandler(ImageFolderScanActivity activity){
		this.mclass=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case ImageFolderScanActivity.MSG_SCAN_DONE: // media scan finished
			// folders becomes null when no image was found, and the new adapter treats that as
			// zero items.
			mclass.folders =mclass.buildFolderList(mclass.folderImages);
			mclass.adapter = new FolderAdapter(mclass, mclass.folders);
			mclass.gridview.setAdapter(mclass.adapter);
			break;
		default:
			break;
		}
	}
}
