/*
 * Shows a portrait, untitled page: BrowserPresenter builds the view and loads the "url" extra. The
 * activity finishes at once when the URL is empty, ad support is off or no view is built. The
 * lifecycle events resume, pause and destroy go to the presenter. The presenter calls back to
 * close the page and to send trackers. The "ctop" extra picks which callback reports, and
 * trackerSent limits each activity instance to one ReportTask.
 */
package com.obtatec.ad.sdkbase.core.loopweb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.obtatec.ad.support.AdSupportChecker;
import com.obtatec.ad.sdkbase.common.schedule.TaskScheduler;
import com.obtatec.ad.sdkbase.core.report.ReportTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserActivity extends Activity implements BrowserPresenter.BrowserCallback {
	private BrowserPresenter presenter;
	/**
	 * Read from the "ctop" extra with default 2: mode 1 reports from onStartTracked, mode 2 from
	 * onDisplayTracked, and any other value never reports.
	 */
	private int ctopMode;
	private boolean trackerSent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes first in
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		ctopMode = intent.getIntExtra("ctop", 2);
		// The presenter is made before the finish check, so it exists even when the activity
		// closes at once; the lifecycle methods still guard against null.
		presenter = new BrowserPresenter(this, this, parseAdData(intent));
		View view = presenter.createView();
		boolean finish = TextUtils.isEmpty(url) || !AdSupportChecker.isSupported() || view == null;
		if (finish) {
			finish();
		} else {
			setContentView(view);
			presenter.load(url);
		}
	}

	/**
	 * Returns null when "ad_data" is absent or is not valid JSON; with null ad data, neither
	 * tracker callback reports.
	 */
	private JSONObject parseAdData(Intent intent) {
		String newsJson = intent.getStringExtra("ad_data");
		if (!TextUtils.isEmpty(newsJson)) {
			try {
				return new JSONObject(newsJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (presenter != null) {
			presenter.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (presenter != null) {
			presenter.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		if (presenter != null) {
			presenter.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClose() {
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	public void onStartTracked() {
		if (ctopMode == 1 && !trackerSent && presenter.adData != null) {
			trackerSent = true;
			// Mode 1 sends the report with type 1, once, when the presenter signals the start.
			TaskScheduler.schedule(new ReportTask(1, presenter.adData));
		}
	}

	@Override
	public void onDisplayTracked() {
		if (ctopMode == 2 && !trackerSent && presenter.adData != null) {
			trackerSent = true;
			// ctopMode is always 2 here, so this reports with type 2.
			TaskScheduler.schedule(new ReportTask(ctopMode, presenter.adData));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page and returns true to consume the key. Every other key returns
		// false without calling super.
		boolean back = keyCode == KeyEvent.KEYCODE_BACK;
		if (back && !isFinishing()) {
			finish();
		}
		return back;
	}

	@Override
	public void finish() {
		super.finish();
	}
}
