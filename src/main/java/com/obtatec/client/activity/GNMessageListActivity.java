/*
 * Shows the user's messages as a paged list that can be reloaded by pulling down and extended by
 * pulling up. onCreate builds the list and requests the first page through a RequestAction. The
 * reply arrives later, through logFlag on success or logEvent on failure, and both paths end the
 * refresh spinner and switch between the list and the no-data view. The paging state in curPage
 * and hasNext is overwritten from each server reply rather than counted locally.
 */
package com.obtatec.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BasePullUpOrDownFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.MessageListAdapter;
import com.obtatec.client.view.widget.LoadMoreScrollListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class GNMessageListActivity extends BasePullUpOrDownFragmentActivity {

	private static final String TAG = "Message_list";

	ListView listView;

	/**
	 * Holds what the server reported in its last reply; pullUpToRefresh reads it to decide whether
	 * to request another page.
	 */
	private boolean hasNext;
	private int curPage = 1;
	private MessageListAdapter adapter;
	/**
	 * Built during construction, before onCreate runs; onRefresh resets its lastRequestedPosition
	 * so a reload counts from the top again.
	 */
	private LoadMoreScrollListener scrollListener = new LoadMoreScrollListener(getContext2(), this);
	
	private  RequestAction messageLoader ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_activity_gn_message_list);
		initPullOrDwonView(true);
		
		initView();
		initData();
	}

	private void initData() {
		LogUtil.log(TAG, LogUtil.getFunctionName());

		// The null check lets the retry button call initData again without replacing the loader.
		if (messageLoader == null) {
			messageLoader = new RequestAction();
		}
		
		loadPage(curPage);

		UserInfoManager.getInstance().setHasNewMessage(false);
		
		// The loading indicator appears only when there is no base data and the adapter is still
		// empty.
		if(shouldLoadInitially()){
			 showListContent();
			 showPageLoading();
		}
	}

	private void initView() {
		initTitle();
		listView = (ListView) findViewById(R.id.listView);
		listView.addFooterView(footerLayout);
		hideFootview();
		adapter = new MessageListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		listView.setOnScrollListener(scrollListener);
	}

	private void initTitle() {
		setTitleBarVisible(true);
		getTitleBar().setTitle(R.string.message);
		setBackButtonVisible(true);
	}

	private void reloadFromFirstPage() {
		curPage = 1;
		loadPage(curPage);
	}
	
	
	private void loadPage(int page){
		messageLoader.requestMessagesList(this, "messages_list", page);
	}

	@Override
	public void logFlag(String businessType, boolean isCache, Object responseObj) {
		super.logFlag(businessType, isCache, responseObj);
		LogUtil.log(TAG, LogUtil.getFunctionName());
		if (businessType.equals(ApiUrls.MESSAGES_LIST)) {
			scheduleRefreshEnd();
			parseMessageList();
			updateEmptyState();
			swipeRefresh.setRefreshing(false);
		}
	}
	
	private void updateEmptyState(){

		if (!isListEmpty()) {
			showListContent();
		} else {
	        // With nothing to show, pull-down reload stays disabled until showListContent enables
	        // it again.
	        swipeRefresh.setEnabled(false);
			setIsHasDataBase(hasDataBase());
			showBaseActiviyNoDataView(false,GNApplication.getAppContext().getResources().getString(R.string.no_msg));
		}
	}
	
	private void showListContent(){
		 swipeRefresh.setEnabled(true);
         hideBaseActiviyNoDataView();
	}

	private void parseMessageList() {
		JSONObject jsonObject = dataBean.getJSONObject("messages_list");
		LogUtil.log(TAG, "jsonObject:" + jsonObject);
		hasNext = jsonObject.optBoolean("hasnext");
		// optInt gives 0 when "curpage" is missing, so the next pull-up would then request page 1.
		curPage = jsonObject.optInt("curpage");

		JSONArray jsonArray = jsonObject.optJSONArray("list");
		// The new array replaces the adapter's contents rather than being appended.
		adapter.setMessages(jsonArray);
		adapter.notifyDataSetChanged();
		resetFistBoot();
		hidePageLoading();
	}

	private boolean isListEmpty() {
		return adapter.getCount() == 0;
	}
	
	private boolean shouldLoadInitially(){
		return !hasDataBase() && isListEmpty();
	}

	private void scheduleRefreshEnd() {
		// Runs one second later on the list's UI thread.
		listView.postDelayed(new MessageListScroller(this), 1000);
	}

	@Override
	public void logEvent(String businessType, String code, String message, Object obj) {
		LogUtil.log(TAG, LogUtil.getFunctionName() + message + "\n  businessType:" + businessType);
		// Mirrors the success path without parsing, so a failed first load leaves the adapter
		// empty and shows the no-data view.
		hidePageLoading();
		scheduleRefreshEnd();
		updateEmptyState();
		swipeRefresh.setRefreshing(false);
	}

	@Override
	public void pullUpToRefresh() {
		if (hasNext) {
			loadPage(curPage + 1);
		} else if(!noMoreView.isShown()){
			showNoMoreTextview();
		}
	}


	@Override
	public void onRefresh() {
		reloadFromFirstPage();
		scrollListener.lastRequestedPosition = 0;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.retry_bt){
    		// With base data present, retry reloads the current page; otherwise it logs a stat
    		// event and finishes with result code 2001.
    		if(getIsHasDataBase()){
    			initData();
    		} else {
		        setResult(2001);
		        StatService.onEvent(this,"non_inf_ click","");
		        CommonUtils.finishActivity(this);
    		}
    	}
	}

}
