/*
 * Opens the picker for a tapped folder: the folder name from the activity's sorted list is the key
 * into folderImages, and that folder's path list is passed as the "data" extra.
 */
package com.obtatec.client.activity.imageScan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final ImageFolderScanActivity mclass;
	FolderItemClickListener(ImageFolderScanActivity activity){
		this.mclass=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String key = (mclass.folders.get(position)).getFolderName();
		List<String> imageList = mclass.folderImages.get(key);
		Intent intent = new Intent(mclass, ImageScanAndSelectActivity.class);
		// The cast holds because MediaScanTask only ever stores ArrayList instances in
		// folderImages.
		intent.putStringArrayListExtra("data", (ArrayList<String>)imageList);
		// ImageFolderScanActivity.onActivityResult checks only the result code, not this request
		// code.
		mclass.startActivityForResult(intent, 2006);
	}
	
}
