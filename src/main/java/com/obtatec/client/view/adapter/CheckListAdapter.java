package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A list of rows (name, info, count, subtitle) each with a check box image; the owner hears the
 * number of checked rows whenever a box changes.
 */
public class CheckListAdapter extends BaseAdapter {

    /** Told the number of checked rows after each change. */
    public interface OnCheckCountListener {
        void onCheckCountChanged(int count);
    }

    private final LayoutInflater mInflater;
    private JSONArray mItems = new JSONArray();
    final Map<Integer, Boolean> checkStates = new HashMap<Integer, Boolean>();
    private OnCheckCountListener mListener;

    public CheckListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnCheckCountListener(OnCheckCountListener listener) {
        mListener = listener;
    }

    public void setData(JSONArray items) {
        mItems = items == null ? new JSONArray() : items;
        checkStates.clear();
        notifyDataSetChanged();
    }

    /** The checked rows, in list order. */
    public JSONArray getCheckedItems() {
        JSONArray checked = new JSONArray();
        for (int i = 0; i < mItems.length(); i++) {
            if (isChecked(i)) {
                checked.put(mItems.opt(i));
            }
        }
        return checked;
    }

    private boolean isChecked(int position) {
        Boolean checked = checkStates.get(position);
        return checked != null && checked;
    }

    void onCheckChanged() {
        int count = 0;
        for (Boolean checked : checkStates.values()) {
            if (checked) {
                count++;
            }
        }
        if (mListener != null) {
            mListener.onCheckCountChanged(count);
        }
    }

    @Override
    public int getCount() {
        return mItems.length();
    }

    @Override
    public Object getItem(int position) {
        return mItems.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.check_list_item, parent, false);
            holder = new CheckItemHolder();
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.check_item_row);
            holder.nameView = (TextView) convertView.findViewById(R.id.check_item_name);
            holder.infoView = (TextView) convertView.findViewById(R.id.check_item_info);
            holder.countView = (TextView) convertView.findViewById(R.id.check_item_count);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.check_item_subtitle);
            holder.checkView = (ImageView) convertView.findViewById(R.id.check_item_check);
            convertView.setTag(holder);
        } else {
            holder = (CheckItemHolder) convertView.getTag();
        }
        JSONObject item = mItems.optJSONObject(position);
        if (item != null) {
            holder.nameView.setText(item.optString("name"));
            holder.infoView.setText(item.optString("info"));
            holder.countView.setText(item.optString("count"));
            holder.subtitleView.setText(item.optString("subtitle"));
        }
        boolean checked = isChecked(position);
        holder.checkView.setImageResource(checked ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
        holder.rowLayout.setTag(checked ? 1 : 0);
        holder.rowLayout.setOnClickListener(new CheckClickListener(this, holder, position));
        return convertView;
    }
}
