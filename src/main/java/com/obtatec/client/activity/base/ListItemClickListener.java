/*
 * Click handler for list rows: it reads the JSON object behind the tapped row, opens its url as a
 * web page, then calls the activity's bindData.
 */
package com.obtatec.client.activity.base;

import android.view.View;
import android.widget.AdapterView;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.WebNavigator;

import org.json.JSONObject;

// 列表项点击事件
class ListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Kept so the handler can reach the activity's adapter and bindData.
     */
    final AbstractListViewActivity activity;

    ListItemClickListener(AbstractListViewActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
	LogUtil.logd("AbstractListViewActivity", LogUtil.getThreadName());
	try {
	    // Row positions sit one above adapter indices. A bad cast or index is caught below and
	    // only printed.
	    JSONObject j = (JSONObject) activity.listAdapter.getItem(position - 1); // position 减 1 后取数据
	    // optString returns an empty string when the row has no url.
	    WebNavigator.openWebPage(activity, j.optString("url"), true); // 打开该项的链接
	    activity.bindData();
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }
    
}
