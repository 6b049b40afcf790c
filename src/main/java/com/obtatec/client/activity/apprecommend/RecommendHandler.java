/*
 * Runs on the looper of the thread that built it and, for any message, gives the activity's
 * current app list to the adapter, stores it in dataBean under "app_info_array" and closes the
 * loading state.
 */
package com.obtatec.client.activity.apprecommend;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.obtatec.client.business.util.LogUtil;

@SuppressLint("HandlerLeak")
class RecommendHandler extends Handler {
	
	final AppRecommendActivity activity;

	 RecommendHandler(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LogUtil.log("AppRecommendActivity_TAG", LogUtil.getThreadName());
		super.handleMessage(msg);
		activity.adapter.setData(activity.appList);
		activity.dataBean.put("app_info_array", activity.appList);
		activity.onLoadFinished();
	}

}
