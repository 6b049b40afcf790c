/*
 * Lists text labels as tabs, drawing the selected one in the highlight color and the others in
 * gray. Tapping an item tells HomePageFragment to switch tab and then moves the highlight.
 * setSelectedIndex lets callers move the highlight directly.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.home.HomePageFragment;

import java.util.ArrayList;
import java.util.List;

public class TextListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private LayoutInflater mInflater;
    private List<String> items = new ArrayList<String>();
    private HomePageFragment fragment;
    /**
     * Starts at 0, so the first label is highlighted before any tap.
     */
    private int selectedIndex = 0;
    private Context mContext;
    
    public TextListAdapter(Context context, HomePageFragment fragment) {
        mInflater = LayoutInflater.from(context);
        this.fragment = fragment;
        mContext = context;
    }

    public void setItems(List<String> items) {
        // A null list is accepted; getCount then reports no rows.
        this.items = items;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LabelHolder holder = null;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_text, null);
            holder = new LabelHolder();
            holder.label = (TextView) view.findViewById(R.id.label);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (LabelHolder) view.getTag();
        }
        
        holder.label.setText(items.get(position));
        // Color is set in both branches, because a recycled label may still hold the other color.
        if (selectedIndex == position) {
            holder.label.setTextColor(mContext.getResources().getColor(R.color.highlight));
        } else {
            holder.label.setTextColor(mContext.getResources().getColor(R.color.gray3));
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectTab(position);
        setSelectedIndex(position);
    }
    
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // The refresh redraws every visible row, so the previously selected label loses its
        // highlight.
        notifyDataSetChanged();
    }
}
