/*
 * Lists the device's image folders as a grid. onCreate posts MediaScanTask to LocalBusiness when
 * external storage is mounted; the task fills folderImages and sends MSG_SCAN_DONE to ScanHandler,
 * which builds the sorted folders list with buildFolderList and installs a new FolderAdapter.
 * Tapping a folder opens ImageScanAndSelectActivity, and a result code of 2006 from it closes this
 * screen as well.
 */
package com.obtatec.client.activity.imageScan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.GridView;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.model.FolderItem;
import com.obtatec.framework.operation.local.LocalBusiness;
import com.obtatec.framework.operation.config.ConfigLoader;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageFolderScanActivity extends BaseFragmentActivity {
	
	/**
	 * Keyed by the parent directory's last name segment only, so two directories with the same
	 * name share one entry.
	 */
	HashMap<String, List<String>> folderImages = new HashMap<String, List<String>>();
	List<FolderItem> folders = new ArrayList<FolderItem>();
	/**
	 * Created while the activity is constructed, so the scan's finish message is handled on that
	 * thread rather than the scanning one.
	 */
	Handler mHandler = new ScanHandler(this);
	static final int MSG_SCAN_DONE = 1;
	FolderAdapter adapter;
	GridView gridview;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			// Empties the image loader's memory cache when state is saved; a failure is only
			// printed.
			ImageLoaderManager.getInstance().getImageLoader().getMemoryCache().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Runnable scanRunnable = new MediaScanTask(this);

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		String key = ImageScanAndSelectActivity.class.getName();
		// Leaving this screen by back also clears the bean stored under the picker's class name.
		ConfigLoader.getBean(key).clear();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// re-initialize the image loader with this activity
		ImageLoaderManager.getInstance().init(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgfolder_scan);
		gridview = (GridView) findViewById(R.id.gridview);
		this.loadImageFolders();
		gridview.setOnItemClickListener(new FolderItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the code TitleBarActionListener sets on confirm; backing out of the picker gives
		// a different code, so this screen stays open.
		if (resultCode == 2006) {
			finish();
		}
	}

	private void loadImageFolders() {
		// Without mounted external storage a toast is shown, no scan starts and the grid never
		// gets an adapter.
		boolean cardExists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (!cardExists) {
			Toast.makeText(this, R.string.no_sdcard_info, Toast.LENGTH_SHORT).show();
			return;
		}
		LocalBusiness.getInstance().post(scanRunnable);
	}

	final List<FolderItem> buildFolderList(HashMap<String, List<String>> folderAndPath) {
		// An empty map yields null rather than an empty list; FolderAdapter then reports zero
		// items.
		if (folderAndPath.size() == 0) {
			return null;
		}
		List<FolderItem> list = new ArrayList<FolderItem>();
		for (Map.Entry<String, List<String>> entry : folderAndPath.entrySet()) {
			FolderItem item = new FolderItem();
			String folderName = entry.getKey();
			List<String> versionList = entry.getValue();
			item.setFolderName(folderName);
			item.setCount(versionList.size());
			// MediaScanTask creates a list only when adding its first path, so index 0 exists;
			// that first path becomes the folder's cover and id.
			item.setFolderId(versionList.get(0));
			File folder = new File(versionList.get(0));
			File dparent = folder.getParentFile();
			// The time is the directory's last-modified value, not that of any single image.
			item.setTime(dparent.lastModified());
			list.add(item);
		}
		// FolderItem's own comparison decides the order of the grid.
		Collections.sort(list);
		return list;
	}
}
