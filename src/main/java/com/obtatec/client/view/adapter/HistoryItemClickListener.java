/*
 * Handles a tap on one query-history row. It reads the "deliver_num_" tracking number and fetches
 * the express search URL from ConfigManager. It also records a "query"/"history" statistics event.
 * When a URL exists, the number is formatted into it, and the activity opens the page, fills its
 * input box and adds the number to history with the current time. Otherwise the activity shows its
 * network error toast. The adapter's context must be a LogisticsQueryActivity, or the casts fail.
 */
package com.obtatec.client.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.activity.logisticsQuery.LogisticsQueryActivity;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.util.LogUtil;

import org.json.JSONObject;

class HistoryItemClickListener implements View.OnClickListener {
    final QueryNumHistoryAdapter adapter;
    /**
     * The JSON history entry bound to the tapped row.
     */
    final JSONObject item;

    HistoryItemClickListener(QueryNumHistoryAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log("QueryNumHistoryAdapter", LogUtil.getThreadName());
        String num = item.optString("deliver_num_");
        String baseUrl = ConfigManager.getExpressSearchUrl(adapter.getContext2());
        LogUtil.log("QueryNumHistoryAdapter", LogUtil.getThreadName() + "    url ==" + baseUrl);
        StatService.onEvent((LogisticsQueryActivity) adapter.getContext2(),
                "query", "history");
        // An empty or null URL counts as unavailable and leads to the network error toast instead
        // of a search.
        if (!TextUtils.isEmpty(baseUrl)) {
            // The URL acts as a format pattern, and the tracking number is substituted into its
            // first placeholder.
            String url = String.format(baseUrl, num);
            LogUtil.log("QueryNumHistoryAdapter", LogUtil.getThreadName() + "    url ==" + url);
            ((LogisticsQueryActivity) adapter.getContext2()).gotoWebPageForResult(url, false);
            ((LogisticsQueryActivity) adapter.getContext2()).setInputText(num);
            ((LogisticsQueryActivity) adapter.getContext2()).addHistory(num,
                    ((LogisticsQueryActivity) adapter.getContext2()).getCurrentTime());
        } else {
            ((LogisticsQueryActivity) adapter.getContext2()).showNetErrorToast();
        }
    }
}
