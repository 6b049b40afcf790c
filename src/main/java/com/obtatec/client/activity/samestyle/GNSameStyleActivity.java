package com.obtatec.client.activity.samestyle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.SameStyleAdapter;
import com.obtatec.client.view.widget.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 同款商品：the same goods in other shops, for the goods whose "id" the intent carries. The list
 * ("same_style_list": title and list) comes from the server; pulling down loads it again, and a
 * tap on the no-data view retries.
 */
public class GNSameStyleActivity extends BaseFragmentActivity {

    private static final String TAG = "GNSameStyleActivity";
    /** Loads the list; reload asks the server again. */
    final SameStyleLoader dataLoader = new SameStyleLoader();
    private PullToRefreshListView listView;
    SameStyleAdapter adapter;
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_style);
        setTitleBarVisible(true);
        getTitleBar().setTitle(R.string.same_style_title);
        goodsId = getIntent().getStringExtra("id");
        listView = (PullToRefreshListView) findViewById(R.id.same_style_list);
        listView.setOnRefreshListener(new SameStyleRefreshListener(this));
        adapter = new SameStyleAdapter(this, R.layout.same_style_item);
        listView.setAdapter(adapter);
        showPageLoading();
        dataLoader.reload();
    }

    /** Pulled down: the list is asked for again. */
    final void refreshData() {
        dataLoader.reload();
    }

    @Override
    public void logFlag(String url, boolean isCache, Object data) {
        super.logFlag(url, isCache, data);
        if (!ApiUrls.SAME_STYLE_LIST_URL.equals(url)) {
            return;
        }
        hidePageLoading();
        listView.onRefreshComplete();
        JSONObject sameStyle = dataBean.getJSONObject("same_style_list");
        JSONArray list = sameStyle == null ? null : sameStyle.optJSONArray("list");
        if (list == null || list.length() == 0) {
            showBaseActiviyNoDataView(false, getString(R.string.same_style_empty));
            return;
        }
        hideBaseActiviyNoDataView();
        if (!TextUtils.isEmpty(sameStyle.optString("title"))) {
            getTitleBar().setTitle(sameStyle.optString("title"));
        }
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void logEvent(String url, String errorCode, String errorMsg, Object data) {
        super.logEvent(url, errorCode, errorMsg, data);
        hidePageLoading();
        listView.onRefreshComplete();
        // Rows already shown stay; with none, the network error view offers a retry.
        if (adapter.getCount() == 0) {
            showBaseActiviyNoDataView(true, errorMsg);
        } else {
            showNetErrorToast();
        }
    }

    /** The no-data view was tapped: load again a moment later. */
    @Override
    public void onClick(View v) {
        if (isFastDoubleClick()) {
            return;
        }
        hideBaseActiviyNoDataView();
        showPageLoading();
        listView.postDelayed(new SameStyleReloadTask(this), 300);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtils.playExitAnimation(this);
    }

    /** Asks the server for the same-style list of the goods. */
    final class SameStyleLoader {
        void reload() {
            LogUtil.log(TAG, LogUtil.getThreadName() + " id = " + goodsId);
            new RequestAction().requestSameStyleList(GNSameStyleActivity.this, "same_style_list", goodsId);
        }
    }
}
