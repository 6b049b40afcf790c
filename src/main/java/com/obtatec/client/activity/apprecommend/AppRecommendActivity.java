/*
 * Lists recommended apps page by page and redraws download state in the visible rows. A server
 * response arrives in logFlag, which records hasnext and curpage and posts an AppListRunnable to
 * LocalBusiness's handler. That runnable parses the list and messages the static RecommendHandler,
 * which hands the list to the adapter and calls onLoadFinished. Reaching the last item requests
 * the next page while more pages remain.
 */
package com.obtatec.client.activity.apprecommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.download.BeanCallback;
import com.obtatec.client.business.download.DownloadTaskManager;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.adapter.AppDownloadAdapter;
import com.obtatec.client.view.widget.PullToRefreshListView;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.local.LocalBusiness;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppRecommendActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, BeanCallback, OnLastItemVisibleListener{
	
	/**
	 * Package-visible so RecommendHandler can hand it each parsed list.
	 */
	AppDownloadAdapter adapter;
	/**
	 * Replaced wholesale by AppListRunnable; its indices run one below the ListView positions, as
	 * onItemLongClick and findItemView show.
	 */
	ArrayList<MyBean> appList = new ArrayList<MyBean>();
	private PullToRefreshListView listView;
	private int pageSize = 10;
	/**
	 * Last page the server reported, 0 at first; requestAppList asks for currentPage + 1, so a
	 * curpage of 3 leads to a request for page 4.
	 */
	private int currentPage;
	/**
	 * Taken from the response's "hasnext"; it gates both pull-from-end and onLastItemVisible's
	 * next request.
	 */
	private boolean hasNextPage;

	private static final String LOG_TAG_APP_DATA = "APP_DATA_TAG";
	private static final String TAG = "AppRecommendActivity_TAG";
	private DownloadTaskManager dataLoader;
	private static final int MIN_LOAD_MORE_COUNT = 3;
	
    /**
     * Static so AppListRunnable can reach it; each onCreate replaces it with one bound to the
     * newest activity.
     */
    static RecommendHandler handler;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.app_recommend_activity);
		// initData runs first so the handler exists before any parse completes; initView must
		// precede setupAdapter and requestAppList, which both need listView.
		initData();
		initView();
		setupAdapter();
		requestAppList();
	}

	private void initData() {
		handler = new RecommendHandler(this);
		ImageLoaderManager.getInstance().init(this);
	}

	@Override
	protected void onDestroy() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		super.onDestroy();
		dataLoader.release();
	}

	private void setupAdapter() {
		adapter = new AppDownloadAdapter(this,appList);
		listView.setAdapter(adapter);
	}

	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(this);
		((ListView)listView.getRefreshableView()).setOnItemLongClickListener(this);
		dataLoader = DownloadTaskManager.getInstance(this);
		dataLoader.registerCallback(this);
		setTitleBarVisible(true);
		getTitleBar().setTitle(R.string.app_recommend_Title);
	}

	@Override
	protected void onStart() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		super.onStart();
		loadCachedAppList();
		dataLoader.registerCallback(this);
	}

	private void loadCachedAppList() {
		try {
			// Shows the cached list before the network answer; hasNextPage and currentPage are
			// left unchanged, and any exception is only printed.
			if (CommonUtils.shouldUseCache()) {
				JSONArray list = dataBean.getJSONObject("app_json_list_info").optJSONArray("list");
				LocalBusiness.getInstance().getHandler().post(new AppListRunnable(this, list));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void requestAppList() {
		// Pulling is off while the request is in flight; onLoadFinished turns pull-from-end back
		// on only when more pages remain.
		listView.setMode(Mode.DISABLED);
		// Only on first boot; onLoadFinished hides the loader and clears the flag.
		if (isFirstBoot()) {
			showPageLoading();
		}
		new RequestAction().requestAppList(this, "app_json_list_info",
				currentPage + 1, pageSize);
	}

	@Override
	public void logFlag(String beanId, boolean isCache, Object data) {
		LogUtil.log(LOG_TAG_APP_DATA, LogUtil.getThreadName() + " isCache = " + isCache);
		super.logFlag(beanId, isCache, data);
		// The response is read from dataBean, not from data; afterwards the download manager
		// refreshes its tasks.
		JSONObject appListJson = dataBean.getJSONObject("app_json_list_info");
		handleAppListData(appListJson);
		dataLoader.refreshTasks();
	}

	final void onLoadFinished() {
		// Pulling from the end returns only with more than MIN_LOAD_MORE_COUNT apps and hasnext
		// true; e.g. 5 apps with more pages qualify, 3 apps do not.
		if (appList != null && appList.size() > MIN_LOAD_MORE_COUNT && hasNextPage) {
			listView.setMode(Mode.PULL_FROM_END);
		}
		listView.onRefreshComplete();
		if (isFirstBoot()) {
			hidePageLoading();
			resetFistBoot();
		}
	}

	@Override
	public void logEvent(String beanId, String errorCode, String errorMsg, Object data) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		super.logEvent(beanId, errorCode, errorMsg, data);
		onLoadFinished();
	}

	private void handleAppListData(JSONObject appListJson) {
		if (appListJson != null) {
			// optBoolean and optInt give false and 0 for missing keys, so a response lacking
			// curpage makes the next request ask for page 1.
			hasNextPage = appListJson.optBoolean("hasnext");
			JSONArray list = appListJson.optJSONArray("list");
			currentPage = appListJson.optInt("curpage");
			// Parsing runs on LocalBusiness's handler; the list reaches the adapter only once
			// RecommendHandler gets the message.
			LocalBusiness.getInstance().getHandler().post(new AppListRunnable(this, list));
			
		} else {
			onLoadFinished();
		}
	}


	@Override
	public void onBackPressed() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		super.onBackPressed();
		CommonUtils.playExitAnimation(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		Intent intent = new Intent();
		intent.putExtra("position", position);
		intent.setClass(this, AppDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onBeanLoaded(MyBean bean) {
		try {
			// If the row is off screen, getChildAt returns null and the lookup below throws; the
			// exception is printed and the update dropped.
			View view = findItemView(bean);
			Button button = (Button) view.findViewById(R.id.app_download_status_btn);
			ProgressBar pb = (ProgressBar) view.findViewById(R.id.app_download_pb);
			adapter.updateButton(button, bean);
			adapter.updateProgress(pb, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View findItemView(MyBean bean) {
		int position = bean.getInt("app_list_position");
		// Example: app_list_position 4 with first visible position 2 gives child index 3; the +1
		// matches the one-row shift between appList and the ListView.
		return ((ListView)listView.getRefreshableView()).getChildAt(position + 1 - ((ListView)listView.getRefreshableView()).getFirstVisiblePosition());
	}

	@Override
	public void onBeanFailed(MyBean bean) {
		try {
			View view = findItemView(bean);
			ProgressBar pb = (ProgressBar) view.findViewById(R.id.app_download_pb);
			adapter.updateProgress(pb, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLastItemVisible() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		if (hasNextPage) {
			requestAppList();
		} else {
			// With no more pages the footer spinner stops and pulling is switched off.
			listView.onRefreshComplete();
			listView.setMode(Mode.DISABLED);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		MyBean bean = appList.get(position - 1);
		int status = bean.getInt("app_status");
		// ListView position 1 is appList index 0. Only status 5 opens the bean dialog and consumes
		// the long click; otherwise false lets normal handling go on.
		if (status == 5) {
			DialogFactory.buildBeanDialog(this, bean).show();
			return true;
		}
		return false;
	}
}
