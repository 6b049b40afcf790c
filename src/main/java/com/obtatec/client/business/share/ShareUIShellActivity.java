/*
 * Performs one share from its launch intent. initData reads the platform extra and dispatches to
 * WeChat web-page sharing, QQ or Qzone sharing, or QQ image sharing. The QQ paths create a Tencent
 * instance, copy intent extras into a Bundle and pass this activity as the IUiListener.
 * onActivityResult forwards QQ result codes to Tencent, each callback toasts and finishes, and
 * onDestroy releases Tencent.
 */
package com.obtatec.client.business.share;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareUIShellActivity extends BaseFragmentActivity implements IUiListener{
	private static String TAG = "tyr123";
	private Tencent tencent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			int platfom = intent.getIntExtra(ShareConstants.PLATFORM, 0);
			// Example: platform 3 with req_type 5 goes to shareQqImage; platform 2 with req_type 5
			// still goes to shareQq.
			int qzoneImgType = intent.getExtras().getInt("req_type", 1);
			switch (platfom) {
			case ShareType.TYPE_QQ:
			case ShareType.TYPE_QZONE:
				if(platfom == ShareType.TYPE_QZONE && qzoneImgType == ShareType.TYPE_QZONE_IMAGE){
					shareQqImage(intent);
				}else{
					shareQq(intent);
				}
				break;
			case ShareType.TYPE_WEIXIN:
				shareWeixinFromIntent(intent);
				break;
			// A missing or unknown platform (default 0) starts no share, and this method does not
			// finish the activity.
			default:
				break;
			}
		}
	}

	private void shareWeixinFromIntent(Intent intent) {
		String title = intent.getExtras().getString("title");
		boolean isWeixinFriends = intent.getExtras().getBoolean("friends", false);
		String description = intent.getExtras().getString("description");
		String url = intent.getExtras().getString("url");
		// The thumbnail is the app logo resource; shareWebpageWithBitmap is told to recycle it
		// after encoding.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.home_page_about_logo);
		WeixinShareManager.getInstance(getApplicationContext()).shareWebpageWithBitmap(isWeixinFriends, title, description, bitmap, true, url);
		finish();
	}

	private void shareQq(Intent intent) {
		if (!isQqInstalled()) {
			Toast.makeText(this, R.string.qq_uninstalled, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		 // The platform is read again with default 2, so any value but 2, such as 3, goes to
		 // shareToQzone.
		 int srcType = intent.getIntExtra(ShareConstants.PLATFORM, 2);

		tencent = Tencent.createInstance(ShareConstants.QQ_APP_ID, getApplicationContext());
		
		final Bundle params = new Bundle();
		params.putInt("req_type", intent.getExtras().getInt("req_type", 1));
		params.putString("title", intent.getExtras().getString("title"));
		params.putString("summary", intent.getExtras().getString("summary"));
		params.putString("targetUrl", intent.getExtras().getString("targetUrl"));
		params.putString("appName", getString(R.string.app_name));
		// The image URL list is empty; only imageLocalUrl supplies an image.
		params.putStringArrayList("imageUrl", new ArrayList<String>());
		params.putString("imageLocalUrl", intent.getExtras().getString("imageLocalUrl"));
		if (srcType == ShareType.TYPE_QQ) {
			tencent.shareToQQ(this, params, this);
		} else {
			tencent.shareToQzone(this, params, this);
		}
		finish();
	}
	
	private void shareQqImage(Intent intent) {
		if (!isQqInstalled()) {
			Toast.makeText(this, R.string.qq_uninstalled, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		tencent = Tencent.createInstance(ShareConstants.QQ_APP_ID, getApplicationContext());
		
		final Bundle params = new Bundle();
		// req_type is fixed at 5 whatever the intent holds, and the request goes through shareToQQ
		// although this path is reached only for Qzone.
		params.putInt("req_type", ShareType.TYPE_QZONE_IMAGE);
		params.putString("title", intent.getExtras().getString("title"));
		params.putString("summary", intent.getExtras().getString("summary"));
		params.putString("appName", getString(R.string.app_name));
		
		ArrayList<String> imagesUrls = new ArrayList<String>();
		params.putStringArrayList("imageUrl", imagesUrls);
		params.putString("imageLocalUrl", intent.getExtras().getString("imageLocalUrl"));
		LogUtil.log("sharetest", "222qzone image = " + intent.getExtras().getString("imageLocalUrl"));
		params.putInt("cflag", 1);

		tencent.shareToQQ(this, params, this);
		finish();
	}

	@Override
	protected void onDestroy() {
		// tencent stays null when no QQ path ran or QQ was missing.
		if (tencent != null) {
			tencent.releaseResource();
		}
		super.onDestroy();
	}

	@Override
	public void onCancel() {
		Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onComplete(Object arg0) {
		Toast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onError(UiError arg0) {
		Toast.makeText(this, R.string.share_error, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.log(TAG, LogUtil.getFunctionName() + "requestCode:" + requestCode);
		// QQ 分享与 QQ 空间分享的回调请求码
		if (requestCode == 10103) {
			Tencent.onActivityResultData(requestCode, resultCode, data, this);
		} else if (requestCode == 10104) {
			Tencent.onActivityResultData(requestCode, resultCode, data, this);
		}
	}

	/**
	 * Returns true only if the QQ package exists and the first two dot-separated parts of
	 * versionName give at least 4.6.
	 */
	private boolean isQqInstalled() {
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
			if (null == packageInfo) {
				return false;
			}
		} catch (Throwable e) {
			return false;
		}
		// Non-numeric parts count as 0. For example, "4.7.1" fails the first test (4 < 5) but
		// passes the second (4 >= 4, 7 >= 6); "4.5" fails both.
		String[] aimVersionNames = packageInfo.versionName.split("\\.");
		int[] aimVersionNums = new int[aimVersionNames.length];
		for (int i = 0; i < aimVersionNums.length; i++) {
			try {
				aimVersionNums[i] = Integer.parseInt(aimVersionNames[i]);
			} catch (Throwable e) {
				aimVersionNums[i] = 0;
			}
		}
		// 要求 QQ 版本不低于 4.6
		if (aimVersionNums.length > 0 && aimVersionNums[0] >= 5 || aimVersionNums.length > 1 && aimVersionNums[0] >= 4 && aimVersionNums[1] >= 6) {
			return true;
		}
		return false;
	}
}
