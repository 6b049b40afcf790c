package com.obtatec.client.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.webViewPage.GNCutPriceWebpageActivity;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.model.CutDataKeys;
import com.obtatec.client.model.CutListKeys;
import com.obtatec.client.view.adapter.CutListAdapter;
import com.obtatec.client.view.widget.PullToRefreshListView;
import com.obtatec.framework.model.bean.MyBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bargain ("cut") goods: a pull-to-refresh list of goods whose price each user can cut once,
 * with the cut request, sharing and the goods page. Opened from a web page (request 1004).
 */
public class GNCutActivity extends BaseFragmentActivity {
    private static final String TAG = "Cut_Page";
    static final String CUT_LIST_KEY = "cut_list";
    static final String CUT_DATA_KEY = "cut_data";

    PullToRefreshListView refreshListView;
    JSONArray goodsArray = new JSONArray();
    /** cut_code of the last tapped goods button. */
    int cutCode;
    /** id of the last opened goods. */
    int goodsId;
    int currentPage = 1;
    /** Page of the list request in flight; becomes currentPage once it succeeds. */
    int requestedPage = 1;
    boolean hasNext;
    boolean loading;
    Handler mHandler = new Handler();
    CutListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gn_cut_activity);
        setTitleBarVisible(true);
        getTitleBar().setTitle(R.string.cut_title);
        refreshListView = (PullToRefreshListView) findViewById(R.id.cut_list);
        ListView listView = (ListView) refreshListView.getRefreshableView();
        View header = LayoutInflater.from(this).inflate(R.layout.gn_cut_header, null);
        header.findViewById(R.id.cut_rule).setOnClickListener(this);
        header.findViewById(R.id.cut_order_list).setOnClickListener(this);
        listView.addHeaderView(header);
        adapter = new CutListAdapter(this, new CutClickListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CutItemClickListener(this));
        refreshListView.setOnRefreshListener(new CutRefreshListener(this));
        refreshListView.setMode(Mode.PULL_FROM_START);
        showPageLoading();
        requestPage(1);
    }

    final void requestPage(int page) {
        loading = true;
        requestedPage = page;
        new RequestAction().requestCutList(this, page, CUT_LIST_KEY);
    }

    final void pullDownToRefresh() {
        requestPage(1);
    }

    final void pullUpToRefresh() {
        if (hasNext && !loading) {
            requestPage(currentPage + 1);
        } else {
            mHandler.post(new CutRefreshRunnable(this));
        }
    }

    /** Asks the server to cut the price of goods id for this user. */
    final void requestCut(int id) {
        if (isFastDoubleClick()) {
            return;
        }
        showLoadingProgress();
        new RequestAction().requestCutPrice(this, id, CUT_DATA_KEY);
    }

    /** The cut-price web page of url. */
    final void openGoodsUrl(String url, boolean isShowFootBar) {
        startActivity(new Intent(this, GNCutPriceWebpageActivity.class).putExtra("url", url)
                .putExtra("is_show_footbar", isShowFootBar));
        CommonUtils.afterStartActivity(this);
    }

    /** The share sheet for the goods whose button (tag: its MyBean) was tapped. */
    final void showShareDialog(View v) {
        MyBean bean = (MyBean) v.getTag();
        bean.put("bitmap", CommonUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.gionee_logo_version)));
        showShareDialog(v, this);
        shareDialog.setOnDismissListener(new CutDismissListener(this, v));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cut_rule:
                openGoodsUrl(ConfigManager.getInstance().getCutRule(this), false);
                break;
            case R.id.cut_order_list:
                openGoodsUrl(ConfigManager.getInstance().getOrderList(this), false);
                break;
            case R.id.share_frends:
            case R.id.share_frends_circle:
                MyBean wx = (MyBean) v.getTag();
                shareToWeixin(v.getId() == R.id.share_frends_circle, wx.getString("title"),
                        wx.getString("tips"), wx.getString("imageUrl"), wx.getString("url"));
                closeShareDialog();
                break;
            case R.id.share_sina:
                MyBean wb = (MyBean) v.getTag();
                shareWithBitmap(wb.getString("title"), wb.getString("tips"), (Bitmap) wb.get("bitmap"), wb.getString("url"));
                break;
            case R.id.share_qq:
                MyBean qq = (MyBean) v.getTag();
                shareToPlatform(3, qq.getString("title"), qq.getString("tips"), qq.getString("imageUrl"), qq.getString("url"));
                closeShareDialog();
                break;
            case R.id.share_copy_link:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("url", ((MyBean) v.getTag()).getString("url")));
                Toast.makeText(this, R.string.cut_link_copied, Toast.LENGTH_SHORT).show();
                closeShareDialog();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void logFlag(String url, boolean fromCache, Object tag) {
        super.logFlag(url, fromCache, tag);
        if (ApiUrls.CUT_LIST_URL.equals(url)) {
            loading = false;
            currentPage = requestedPage;
            hidePageLoading();
            showGoods(dataBean.getJSONObject(CUT_LIST_KEY));
        } else if (ApiUrls.CUT_PRICE_URL.equals(url)) {
            hideLoadingProgress();
            applyCut(dataBean.getJSONObject(CUT_DATA_KEY));
        }
    }

    @Override
    public void logEvent(String url, String code, String message, Object tag) {
        super.logEvent(url, code, message, tag);
        if (ApiUrls.CUT_LIST_URL.equals(url)) {
            loading = false;
            hidePageLoading();
            mHandler.post(new CutRefreshRunnable(this));
            showNetErrorToast();
        } else if (ApiUrls.CUT_PRICE_URL.equals(url)) {
            hideLoadingProgress();
            showNetErrorToast();
        }
    }

    /** Page 1 replaces the list, later pages are appended; pull-up stays on while there is more. */
    final void showGoods(JSONObject data) {
        if (data == null) {
            mHandler.post(new CutRefreshRunnable(this));
            return;
        }
        JSONArray list = data.optJSONArray(CutListKeys.LIST_KEY3);
        if (currentPage <= 1) {
            goodsArray = new JSONArray();
        }
        for (int i = 0; list != null && i < list.length(); i++) {
            goodsArray.put(list.opt(i));
        }
        hasNext = data.optBoolean(CutListKeys.HAS_NEXT_KEY);
        adapter.setData(goodsArray);
        mHandler.post(hasNext ? new CutLoadMoreRunnable(this) : new CutRefreshRunnable(this));
    }

    /** Shows the cut message and puts the new price and state into the goods' cut_info. */
    final void applyCut(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject result = data.optJSONObject(CutDataKeys.DATA_KEY2) != null
                ? data.optJSONObject(CutDataKeys.DATA_KEY2) : data;
        String message = result.optString(CutDataKeys.CUT_MSG_KEY2);
        if (message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        int id = result.optInt(CutDataKeys.ID_KEY6);
        for (int i = 0; i < goodsArray.length(); i++) {
            JSONObject goods = goodsArray.optJSONObject(i);
            if (goods == null || goods.optInt(CutListKeys.ID_KEY4) != id) {
                continue;
            }
            try {
                JSONObject info = goods.optJSONObject(CutListKeys.CUT_INFO_KEY);
                if (info == null) {
                    info = new JSONObject();
                    goods.put(CutListKeys.CUT_INFO_KEY, info);
                }
                info.put(CutListKeys.CURRENT_PRICE_KEY, result.optString(CutDataKeys.CURRENT_PRICE_KEY2));
                info.put(CutListKeys.CUT_MSG_KEY, message);
                info.put(CutListKeys.CAN_CUT_KEY, result.optInt(CutDataKeys.CAN_CUT_KEY2));
                info.put(CutListKeys.CUT_CODE_KEY, result.optInt(CutDataKeys.CUT_CODE_KEY2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }
}
