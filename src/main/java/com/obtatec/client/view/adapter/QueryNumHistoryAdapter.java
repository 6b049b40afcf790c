/*
 * Lists earlier tracking-number queries, newest first, for the LogisticsQueryActivity that must be
 * its context. setHistory copies a JSON array in reverse order and redraws. getView binds each
 * row's number and a short time label, and hides the divider above the first row. Each row's
 * container gets a HistoryItemClickListener that reruns the query for that number. The ContextHost
 * callbacks do nothing apart from getContext2, which the listener uses to reach the activity.
 */
package com.obtatec.client.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.logisticsQuery.LogisticsQueryActivity;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.cache.ContextHost;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <code>QueryNumHistoryAdapter</code> 急速查询历史查询记录
 * 
 */
public class QueryNumHistoryAdapter extends BaseAdapter implements ContextHost {

    private final String TAG = "QueryNumHistoryAdapter";

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Entries in display order, the reverse of the array passed to setHistory.
     */
    private JSONArray historyArray;

    public QueryNumHistoryAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setHistory(JSONArray list) {
        // Each call starts from a new empty array, so earlier history is replaced rather than
        // appended, and a null list leaves it empty.
        historyArray = null;
        if (historyArray == null) {
            historyArray = new JSONArray();
        }
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                try {
                    // Index length-1-i reverses the order: input [a, b, c] is stored as [c, b, a].
                    // An element that is not a JSON object throws, is logged and is skipped.
                    historyArray.put(list.getJSONObject(list.length() - 1 - i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.log(TAG, LogUtil.getThreadName() + "mQueryHistory.length()="
                    + historyArray.length());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return historyArray == null ? 0 : historyArray.length();
    }

    @Override
    public Object getItem(int position) {
        return historyArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryItemViewHolder holder = null;

        if (convertView == null) {
            holder = new HistoryItemViewHolder();
            View rt = mInflater.inflate(R.layout.query_num_history_item, null);

            holder.numberView = (TextView) rt.findViewById(R.id.query_num_number);
            holder.timeView = (TextView) rt.findViewById(R.id.query_num_time);
            holder.divider = rt.findViewById(R.id.query_num_divider);
            holder.itemLayout = (RelativeLayout) rt.findViewById(R.id.query_num_item_layout);

            rt.setTag(holder);
            convertView = rt;
        } else {
            holder = (HistoryItemViewHolder) convertView.getTag();
        }

        JSONObject mData = historyArray.optJSONObject(position);

        // The query time goes through formatTime, which returns an empty label when "query_time_"
        // cannot be parsed.
        holder.numberView.setText(mData.optString("deliver_num_"));

        holder.timeView.setText(formatTime(mData.optString("query_time_"), null));

        bindItem(position, holder, mData);
        // The first row has nothing above it, so only later rows show a divider.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private void bindItem(final int position, HistoryItemViewHolder holder, final JSONObject item) {
        holder.itemLayout.setOnClickListener(new HistoryItemClickListener(this, item));
    }

    @Override
    public void logFlag(String key, boolean first, Object flag) {

    }

    @Override
    public void logEvent(String key, String isSuccess, String message, Object instance) {

    }

    @Override
    public Context getContext2() {
        return mContext;
    }

    @Override
    public void putValue(String key, Object value) {

    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime(String time, String format) {
        String re = "";
        if (format == null) {
            LogisticsQueryActivity activity = (LogisticsQueryActivity) getContext2();
            // The pattern has two spaces between date and time, so stored strings must match that
            // exactly to parse.
            format = "yyyy-MM-dd  HH:mm:ss";
        }
        if (time != null) {
            try {
                final SimpleDateFormat sdf = new SimpleDateFormat(format);
                final Date bef = sdf.parse(time);
                final Date cur = new Date();
                SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM-dd");
                // Formatting the current moment to "yyyy-MM-dd" and parsing it back gives midnight
                // at the start of today.
                Date oneDay = new Date(ds.parse(ds.format(cur)).getTime());
                if (bef != null) {
                    final SimpleDateFormat chineseformat = new SimpleDateFormat("MM-dd");
                    final long diff = cur.getTime() - bef.getTime();
                    // For example, at 10:00 a query made today at 08:30 gives "08:30". A query
                    // from 23:00 yesterday is only 11 hours old, but it is not after midnight, so
                    // it gives "MM-dd".
                    if (Math.abs(diff) >= 1000 * 60 * 60 * 24 || !bef.after(oneDay)) {
                        re = chineseformat.format(bef);
                    } else {
                        re = new SimpleDateFormat("HH:mm").format(bef);
                    }
                } else {
                    re = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return re;
    }

}
