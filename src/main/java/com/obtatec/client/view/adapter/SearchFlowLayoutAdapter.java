/*
 * Supplies a flow layout with one inflated text view for each search term in a list. setItems only
 * stores the list and triggers no refresh itself.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.view.widget.FlowAdapter;

import java.util.List;

public class SearchFlowLayoutAdapter implements FlowAdapter {
    private static final String TAG = "SearchFlowLayoutAdapter";
    private List<String> items;
    private LayoutInflater mInflater;
    
    public SearchFlowLayoutAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }
    
    public void setItems(List<String> items){
        this.items = items;
    }
    
    @Override
    public View getView(ViewGroup parent, int position) {
        // Inflated against parent so its layout params apply, but not attached to it. Each call
        // builds a new view, with no recycling.
        View view = mInflater.inflate(R.layout.search_hot_item, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.search_hot_item_text);
        // Items must be set before getView runs. A null list gives a count of 0, so no views
        // are created.
        textView.setText(items.get(position));
        return view;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
    
}
