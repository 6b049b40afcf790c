/*
 * Lists the name and score of each JSON object in an array fixed at construction, as one group
 * within a larger set of groups. setData tells the adapter the group list and this group's index
 * in it. bindView uses that only to hide both dividers on the final row of the final group. Rows
 * are recycled through a RankViewHolder kept in the view's tag, and each bind sets divider
 * visibility and both texts again.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankListAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private JSONArray itemArray;
    private JSONArray dataArray;
    /**
     * Index of this adapter's group within dataArray, compared with dataArray's last index in
     * bindView.
     */
    private int mPosition;
    
    public RankListAdapter(Context context, JSONArray array) {
        mContext = context;
        itemArray = array;
        mInflater = LayoutInflater.from(mContext);
    }
    
    
    /**
     * Does not call notifyDataSetChanged, so rows already shown keep their dividers until they are
     * bound again. It must run before the first bind, since bindView reads dataArray's length.
     */
    public void setData(JSONArray list, int position) {
        dataArray = list;
        mPosition = position;
    }
    
    @Override
    public int getCount() {
        return itemArray != null ? itemArray.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        return itemArray.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        if (convertView == null) {
            holder = new RankViewHolder();
            convertView = mInflater.inflate(R.layout.fragment_list_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.text1);
            holder.scoreView = (TextView)convertView.findViewById(R.id.text2);
            holder.topDivider = convertView.findViewById(R.id.above_divider);
            holder.bottomDivider = convertView.findViewById(R.id.below_divider);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder)convertView.getTag();
        }
        
        bindView(position, holder);
        
        return convertView;
    }
    
    
    /**
     * Example: with four groups, mPosition 3 and five items, only row 4 hides its dividers. Every
     * row of groups 0 to 2 shows them.
     */
    private void bindView(int position, RankViewHolder holder) {
        if (itemArray != null) {
            // hide the dividers after the last item of the last group
            if (mPosition == (dataArray.length() - 1) && position == (getCount() - 1)) {
                holder.topDivider.setVisibility(View.GONE);
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.topDivider.setVisibility(View.VISIBLE);
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
            JSONObject entry = (JSONObject)getItem(position);
            holder.nameView.setText(entry.optString("name"));
            holder.scoreView.setText(entry.optString("score"));
        }
    }
}
