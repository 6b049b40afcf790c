/*
 * Lists strings from a JSON array as a ranking. Each row shows its string as the name and its
 * 1-based rank on a button. The first NUM_TOP_HOT rows get a light mark background and the rest
 * get a dark one. setData replaces the array and triggers a redraw, and a null array yields zero
 * rows.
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

public class SearchAdapter extends BaseAdapter {

    /**
     * Number of leading rows drawn with the light mark.
     */
    private static final int NUM_TOP_HOT = 3;
    private Context mContext;
    private JSONArray mJsonArray;

    public SearchAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(JSONArray jsonArray) {
        mJsonArray = jsonArray;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mJsonArray != null ? mJsonArray.length() : 0;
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
        SearchViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_list_item, null);
            holder = new SearchViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.markButton = (Button) convertView.findViewById(R.id.tv_mark);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        // Positions 0 to 2 are light. For example, position 2 shows "3" on a light mark and
        // position 3 shows "4" on a dark one. Both branches set the background because a recycled
        // row keeps its previous one.
        if (position < NUM_TOP_HOT) {
            holder.markButton.setBackgroundResource(R.drawable.mark_light);
        } else {
            holder.markButton.setBackgroundResource(R.drawable.mark_dark);
        }
        holder.markButton.setText(String.valueOf(position + 1));
        // optString returns an empty string for an index out of range and the text form of a
        // non-string value.
        holder.nameText.setText(mJsonArray.optString(position));
        return convertView;
    }

    private static class SearchViewHolder {
        public TextView nameText;
        public Button markButton;
    }
}
