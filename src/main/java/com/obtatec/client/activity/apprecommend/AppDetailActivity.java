package com.obtatec.client.activity.apprecommend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.download.BeanCallback;
import com.obtatec.client.business.download.DownloadTaskManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.adapter.AppDownloadAdapter;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One recommended app in full: icon, name, size, version, description and its screenshots, with
 * the same action button as its row in AppRecommendActivity. The app is the row at the intent's
 * "position" (a list position, the pull header being row 0) of the list that AppRecommendActivity
 * keeps under "app_info_array".
 */
public class AppDetailActivity extends BaseFragmentActivity implements View.OnClickListener, BeanCallback {

	private static final String TAG = "AppDetailActivity";
	private MyBean appBean;
	private DownloadTaskManager downloadManager;
	private LinearLayout imageContainer;
	private Button actionButton;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_detail_activity);
		setTitleBarVisible(true);
		getTitleBar().setTitle(R.string.app_recommend_Title);
		ImageLoaderManager.getInstance().init(this);
		downloadManager = DownloadTaskManager.getInstance(this);
		imageContainer = (LinearLayout) findViewById(R.id.app_detail_images);
		actionButton = (Button) findViewById(R.id.app_download_status_btn);
		progressBar = (ProgressBar) findViewById(R.id.app_download_pb);
		actionButton.setOnClickListener(this);
		appBean = findApp(getIntent().getIntExtra("position", 0) - 1);
		if (appBean == null) {
			// The list is gone (e.g. the process was restarted): nothing to show.
			finish();
			return;
		}
		bindApp(appBean.getJSONObject("app_json_info"));
		refreshState();
	}

	@SuppressWarnings("unchecked")
	private MyBean findApp(int index) {
		Object list = ConfigLoader.getBean(AppRecommendActivity.class.getName()).get("app_info_array");
		if (list instanceof ArrayList && index >= 0 && index < ((ArrayList<MyBean>) list).size()) {
			return ((ArrayList<MyBean>) list).get(index);
		}
		return null;
	}

	private void bindApp(JSONObject info) {
		if (info == null) {
			return;
		}
		ImageView icon = (ImageView) findViewById(R.id.app_detail_icon);
		icon.setImageResource(R.drawable.apk_icon_default);
		ImageLoaderManager.getInstance().display(info.optString("icon"), icon);
		((TextView) findViewById(R.id.app_detail_name)).setText(info.optString("name"));
		((TextView) findViewById(R.id.app_detail_size)).setText(info.optString("size"));
		((TextView) findViewById(R.id.app_detail_version)).setText(info.optString("version_name"));
		((TextView) findViewById(R.id.app_detail_description))
				.setText(info.optString("description", info.optString("resume")));
		// The screenshots come in one by one through DetailImageListener, in load order.
		JSONArray images = info.optJSONArray("images");
		if (images != null) {
			int height = CommonUtils.dip2px(this, 240);
			for (int i = 0; i < images.length(); i++) {
				String url = images.optString(i);
				ImageLoaderManager.getInstance().displayWithListeners(url,
						new NonViewAware(url, new ImageSize(height * 3 / 5, height), ViewScaleType.FIT_INSIDE),
						new DetailImageListener(this));
			}
		}
	}

	/** A screenshot has loaded: it is shown after the ones before it. */
	final void onImageLoaded(Bitmap bitmap) {
		ImageView imageView = new ImageView(this);
		imageView.setAdjustViewBounds(true);
		imageView.setImageBitmap(bitmap);
		int height = CommonUtils.dip2px(this, 240);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
		params.rightMargin = CommonUtils.dip2px(this, 8);
		imageContainer.addView(imageView, params);
	}

	private void refreshState() {
		AppDownloadAdapter.updateButton(actionButton, appBean);
		AppDownloadAdapter.updateProgress(progressBar, appBean);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Progress of this app's download comes here while the page shows; the list takes the
		// callback back in its own onStart.
		downloadManager.registerCallback(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.app_download_status_btn || isFastDoubleClick()) {
			return;
		}
		JSONObject info = appBean.getJSONObject("app_json_info");
		switch (appBean.getInt("app_status")) {
			case 0:
			case 3:
				StatService.onEvent(this, "downloadapp", info.optString("id") + "_" + info.optString("name"));
				downloadManager.download(this, appBean);
				break;
			case 2:
				Intent launch = getPackageManager().getLaunchIntentForPackage(info.optString("package"));
				if (launch != null) {
					startActivity(launch);
				}
				break;
			case 4:
				try {
					downloadManager.install(appBean);
				} catch (Exception e) {
					// The file is gone: download it again.
					appBean.put("app_status", 0);
					CommonUtils.showToast(this, e.getMessage());
				}
				break;
			default:
				break;
		}
		refreshState();
	}

	@Override
	public void onBeanLoaded(MyBean bean) {
		if (bean == appBean) {
			refreshState();
		}
	}

	@Override
	public void onBeanFailed(MyBean bean) {
		if (bean == appBean) {
			refreshState();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		CommonUtils.playExitAnimation(this);
	}
}
