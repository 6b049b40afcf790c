/*
 * Lists apps and launches the one the user taps. onCreate calls EggAdsProxy.startEggAds, then
 * startRequest builds params carrying the manifest "mchid" and passes them to m.a with this
 * activity as listener. After a three-second delay an AppListAdapter is attached to the shared
 * mAppInfoList. onSucceed parses a "list" array into AppInfo entries in that same list and
 * refreshes the adapter if it is attached by then. Tapping a row starts that app by package name
 * and closes the screen, and leaving the screen finishes it too.
 */
package com.velbevo.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.velbevo.a.a.b.m;
import com.velbevo.a.a.d.p;
import com.velbevo.a.a.e.a_2;
import com.velbevo.a.b.f;
import com.velbevo.a.c.c.c;
import com.velbevo.a.c.c.d;
import com.velbevo.ads.model.AppInfo;
import com.velbevo.ads.model.Utils;
import com.obtatec.client.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemoActivity extends Activity implements f {

	ListView mAppList;
	final String TAG = DemoActivity.class.getSimpleName();
	/**
	 * Raw list of AppInfo, shared by the adapter and onSucceed. Both work on this one list
	 * instance and never replace it.
	 */
	List mAppInfoList = new ArrayList();
	private c mSelfData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypage);
		EggAdsProxy.startEggAds(DemoActivity.this);
		// Looked up by this class name. onSucceed reads the response object from it under
		// DemoActivity's simple name.
		mSelfData = a_2
				.a(this.getClass().getName());
		mAppList = (ListView) findViewById(R.id.app_information);
		// If onSucceed runs before the 3000 ms delay ends, its entries are already in the list
		// when the adapter binds it. If it runs later, onSucceed passes them through updateAppList
		// itself.
		mAppList.postDelayed(new Runnable() {

			@Override
			public void run() {

				AppListAdapter adapter = new AppListAdapter(
						DemoActivity.this);
				mAppList.setAdapter(adapter);
				adapter.updateAppList(mAppInfoList);
				mAppList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView parent, View view,
							int position, long id) {
						// The position maps straight into mAppInfoList, because the adapter shows
						// that list in order.
						String packageName = ((AppInfo) mAppInfoList
							.get(position)).getAppPackageName();
						p.c(TAG, p.c() + " package name = " + packageName);
						Utils.startApplicationWithPackageName(DemoActivity.this, packageName);
						finish();
					}
				});
			}
		}, 3000);
		startRequest();
	}

	public void startRequest() {
		m mRequestMessage = new m();
		c params = d.b();
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// Only NameNotFoundException is caught. A manifest without meta-data makes metaData
			// null, and the exception escapes to onCreate.
			String mchid = appInfo.metaData.getString("mchid");
			params.put("mchid", mchid);
			// The base comes from a system property with a built-in fallback, and the path is
			// appended directly, so the base must end in "/".
			mRequestMessage.a(System.getProperty("velbevo.ad.server", "http://127.0.0.1:8087/") + "business/caidan/list",
					this, DemoActivity.class.getSimpleName(), true, params);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Context getSelfContext() {
		return this;
	}

	@Override
	protected void onStop() {
		super.onStop();
		DemoActivity.this.finish();
	}

	/**
	 * Every entry gets status 3 and the given action; the one caller here passes an empty action.
	 */
	public void addAppInfo(String appName, String appPackageName,
			String homePageName, String link, String imageUrl, String action) {
		AppInfo info = new AppInfo();
		info.setAppName(appName);
		info.setAppPackageName(appPackageName);
		info.setAppAction(action);
		info.setAppStatus(3);
		info.setLink(link);
		info.setImageUrl(imageUrl);
		info.setHomePageName(homePageName);
		mAppInfoList.add(info);
	}

	@Override
	public void onSucceed(String requestTag, boolean cached, Object tag) {
		// When this is null, parsing is skipped but the adapter is still refreshed. Missing fields
		// in an element come back from optString as empty strings.
		JSONObject appObject = mSelfData.z(DemoActivity.class.getSimpleName());
		p.c(TAG, p.c() + appObject + ", cache: " + cached);
		if (appObject != null) {
			JSONArray appArray = appObject.optJSONArray("list");
			for (int i = 0; i < appArray.length(); i++) {
				JSONObject object = appArray.optJSONObject(i);
				String appName = object.optString("platform");
				String packageName = object.optString("pkname");
				String homePageName = object.optString("hpname");
				String link = object.optString("link");
				String imageUrl = object.optString("img");
				addAppInfo(appName, packageName, homePageName, link, imageUrl,
						"");
			}
		}
		// The adapter exists only after the delayed runnable has run. Until then this check fails,
		// and the runnable binds the list later.
		if (mAppList.getAdapter() instanceof AppListAdapter) {
			((AppListAdapter) mAppList.getAdapter()).updateAppList(mAppInfoList);
		}
	}

	@Override
	public void onErrorResult(String aErrorCode, String aMsg,
			String requestTag, Object tag) {
		// Errors are only logged; the list stays empty, and the delayed adapter shows no rows.
		p.c(TAG, p.c());
	}

	@Override
	public void onCancel(String requestTag, Object tag) {

	}

}
