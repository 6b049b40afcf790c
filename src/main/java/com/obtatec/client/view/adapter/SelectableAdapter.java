/*
 * Shows a JSONArray of objects as a single-choice list in which at most one position is drawn as
 * selected. For new rows, getView inflates select_item and caches its views in a SelectItemHolder
 * tag. When the entry is an object, getView calls bindItem, which sets the name and picks the
 * pressed or normal background, text colour and icon visibility by comparing the row's position
 * with selectedPosition. setSelectedPosition and setItems both refresh the list, so every visible
 * row is rebound.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectableAdapter extends BaseAdapter {
    
    private JSONArray items;
    private Context mContext;
    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called. An
     * index outside the array highlights no row.
     */
    private int selectedPosition = 0;
    
    private LayoutInflater mInflater;

    public SelectableAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }
    
    public void setItems(JSONArray items){
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SelectItemHolder holder;
        if(convertView==null){
            row = mInflater.inflate(R.layout.select_item, null);
            holder = new SelectItemHolder();
            holder.nameView = (TextView)row.findViewById(R.id.itemName);
            holder.backgroundView = (RelativeLayout)row.findViewById(R.id.itemBackground);
            holder.selectedIcon = (ImageView)row.findViewById(R.id.selectedIcon);
            row.setTag(holder);
        }else{
            holder = (SelectItemHolder)row.getTag();
        }
        JSONObject info = items.optJSONObject(position);
        // Entries that are not JSON objects leave the row's views as they were.
        if (null != info) {
            bindItem(row, position, holder, info);
        }
        return row;
    }
    
    private void bindItem(View container, int position, SelectItemHolder holder, JSONObject info) {
        holder.nameView.setText(info.optString("name"));
        // Both branches set every styled property, so a recycled row never keeps the look of the
        // other state.
        if (selectedPosition == position) {
            holder.backgroundView.setBackgroundResource(R.drawable.select_bg_pressed);
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.general_blue));
            holder.selectedIcon.setVisibility(View.VISIBLE);
            container.setBackgroundResource(R.drawable.list_common_bg_pressed);
        } else {
            holder.backgroundView.setBackgroundResource(R.drawable.select_bg_normal);
            holder.nameView.setTextColor(mContext.getResources().getColor(R.color.general_gray));
            holder.selectedIcon.setVisibility(View.GONE);
            container.setBackgroundResource(R.drawable.list_common_bg_normal);
        }
    }
    
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
    
}
