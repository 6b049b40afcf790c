/*
 * Shows a scanned QR result and lets the user act on it: either start a download of the link, or
 * read and copy text that could not be opened. onCreate inflates the layout and sets up the title
 * bar before reading the extras, because loadIntentData writes into the tip view. The "url" extra
 * is shared by both modes. The "unsupport" flag chooses which layout is visible.
 */
package com.obtatec.client.business.zxing.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.ClipboardUtil;
import com.obtatec.client.business.util.DownloadHelper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.ToastUtil;

public class ScanResultConfirmActivity extends BaseFragmentActivity implements View.OnClickListener  {
	
	private String url;
	private TextView tipContent;
	/**
	 * Defaults to false, so an intent without the extra keeps the download layout.
	 */
	private boolean unsupported = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_confirm_activity);
        tipContent = (TextView) findViewById(R.id.download_tip_content);
        initTitleBar();
        loadIntentData();
	}
	
    private void initTitleBar() {
        setTitleBarVisible(true);
        showShadow(true);
        getTitleBar().setTitle(getResources().getString(R.string.qr_code));
    }
    
	private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            unsupported = intent.getBooleanExtra("unsupport", false);
        }
        // The result layout replaces the download row only when the flag is set and there is text
        // to show; otherwise the layout stays as inflated.
        if (unsupported && !TextUtils.isEmpty(url)) {
            tipContent.setText(url);
            findViewById(R.id.scan_download_rl).setVisibility(View.GONE);
            findViewById(R.id.scan_result_layout).setVisibility(View.VISIBLE);
        }
	}
	
	@Override
	public void onClick(View v) {
	    super.onClick(v);
		switch (v.getId()) {
		case R.id.scan_download_rl:
		case R.id.download_confirm_btn:
		    // With no url the click is only logged and the screen stays open.
		    if (TextUtils.isEmpty(url)) {
		        LogUtil.logd("ScanResultConfirmActivity", "mUrl == null");
		        break;
		    }
			DownloadHelper.startDownload(this, url);//下载应用
			// The screen closes once the download has been handed off, so the user does not start
			// it twice.
			finish();
			break;
        case R.id.copy_result:
            ClipboardUtil.copy(url);
            ToastUtil.showToast(R.string.content_copy_success);
            break;
		default:
			break;
		}
	}
	
}
