/*
 * Shows a numbered ranking list. Each row's title is one string from a JSON array, and its button
 * carries the 1-based rank. setData replaces the array and asks the list to redraw; until then, or
 * with null, the count is 0. Rows are recycled through a RankButtonViewHolder kept in the view's
 * tag, so every bind sets the background and both texts again.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.client.R;

import org.json.JSONArray;

public class RankButtonAdapter extends BaseAdapter {
    private static final int TOP_RANK_COUNT = 3;
    private Context mContext;
    private JSONArray dataArray;
    
    public RankButtonAdapter(Context context) {
        mContext = context;
    }
    
    
    public void setData(JSONArray dataArray) {
        this.dataArray = dataArray;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return dataArray != null ? dataArray.length() : 0;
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
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RankButtonViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.rank_list_button_item, null);
            holder = new RankButtonViewHolder();
            holder.textView = (TextView)convertView.findViewById(R.id.rank_title);
            holder.rankButton = (Button)convertView.findViewById(R.id.rank_button);
            convertView.setTag(holder);
        } else {
            holder = (RankButtonViewHolder)convertView.getTag();
        }
        
        // Positions 0 to 2 use the top-rank selector and later ones the common one. With 5
        // entries, buttons 1 to 3 get the top style and 4 and 5 the common style. Both branches
        // set a background, so a recycled row never keeps the other style.
        if (position < TOP_RANK_COUNT) {
            holder.rankButton.setBackgroundResource(R.drawable.score_top_rank_selector);
        } else {
            holder.rankButton.setBackgroundResource(R.drawable.score_common_rank_selector);
        }
        
        holder.rankButton.setText(String.valueOf(position + 1));
        holder.textView.setText(dataArray.optString(position));
        return convertView;
    }
}
