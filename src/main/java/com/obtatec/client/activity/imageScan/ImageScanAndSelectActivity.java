/*
 * Shows the paths received in the "data" extra as a checkable grid through ImageSelectAdapter and
 * reflects the selection count on the title bar's right button. Confirming through
 * TitleBarActionListener stores the selected paths and returns result 2006, while either back
 * button clears the selection and dataBean instead. The selection listener is attached after the
 * adapter is built, so the title bar reacts only to changes made after onCreate.
 */
package com.obtatec.client.activity.imageScan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.view.shoppingmall.ClickCallback;
import com.obtatec.client.view.shoppingmall.GNTitleBar;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.util.List;

public class ImageScanAndSelectActivity extends BaseFragmentActivity implements View.OnClickListener, SelectionListener {

	private GNTitleBar titleBar;
	private List<String> imagePaths;
	private GridView gridview;
	ImageSelectAdapter adapter;
	private ClickCallback titleBarListener = new TitleBarActionListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_scan_and_select);
		initTitleBar();
		this.gridview = (GridView) this.findViewById(R.id.gridview);
		Intent intent = this.getIntent();
		// The extra is required, since ImageSelectAdapter iterates over this list in its
		// constructor.
		imagePaths = intent.getStringArrayListExtra("data");
		adapter = new ImageSelectAdapter(this, this.imagePaths);
		gridview.setAdapter(adapter);
		adapter.setSelectionListener(this);
	}

	@Override
	public void onSelectionChanged(List<String> selectedPaths) {
		// With nothing selected, the button reverts to the plain label and the whole title bar is
		// disabled; otherwise the count fills the format string, for example 3 selected paths put
		// 3 into it.
		if (selectedPaths == null || selectedPaths.size() == 0) {
			titleBar.setRightButtonTextRes(R.string.reset_name_done);
			titleBar.setEnabled(false);
		} else {
			titleBar.setEnabled(true);
			titleBar.setRightButtonText(String.format(getString(R.string.reset_name_done2), selectedPaths.size()));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			ImageLoaderManager.getInstance().getImageLoader().getMemoryCache().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// re-initialize the image loader with this activity
		ImageLoaderManager.getInstance().init(this);
	}

	@Override
	public void onClick(View v) {
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the adapter's list in place, the same list object that TitleBarActionListener
		// puts into dataBean.
		this.adapter.getSelectedPaths().clear();
		this.dataBean.clear();
	}

	private void initTitleBar() {
		titleBar = getTitleBar();
		titleBar.setTitle(R.string.select_reset_image);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setRightButtonTextRes(R.string.reset_name_done);
		titleBar.setRightButtonTextSize(20);
		titleBar.setRightButtonVisible(true);
		titleBar.setTitleBarClickListener(titleBarListener);
		titleBar.getBackButton().setOnClickListener(this);
	}

}
