package com.obtatec.client.activity.imageScan;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups every jpg, jpeg and png in the external media store by parent directory name into
 * folderImages, then sends message 1, also when the scan stops early.
 */
class MediaScanTask implements Runnable {
	final ImageFolderScanActivity  activity;
	MediaScanTask(ImageFolderScanActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null, null);
			while (cursor.moveToNext()) {
				// Column 1 is DATA, the file path, per the projection above.
				String path = cursor.getString(1);
				// A row without a path is skipped.
				if (path == null) {
					continue;
				}
				// A path with no dot yields the whole path, which matches no type. The comparison
				// is case sensitive.
				String typeStr = path.substring(path.lastIndexOf(".") + 1, path.length());
				if (typeStr.equals("jpg") || typeStr.equals("png") || typeStr.equals("jpeg")) {
					File check = new File(path);
					String folerName = check.getParentFile().getName();
					// Images inside hotorderimgcache are left out.
					if (folerName.equals("hotorderimgcache")) {
						continue;
					}
					if (!activity.folderImages.containsKey(folerName)) {
						List<String> imageCollection = new ArrayList<String>();
						imageCollection.add(path);
						activity.folderImages.put(folerName, imageCollection);
					} else {
						List<String> imageCollection = activity.folderImages.get(folerName);
						imageCollection.add(path);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// After an exception the grid shows the folders found so far.
			// notify that the media scan has finished
			activity.mHandler.sendEmptyMessage(ImageFolderScanActivity.MSG_SCAN_DONE);
		}
	}
};
