/*
 * Shows a JSONArray of objects as grid cells, each with an icon and a name. setItems replaces the
 * array and refreshes the view. For each new row, getView inflates grid_icon_item once and caches
 * its views in an IconItemHolder stored as the row's tag. It then sets the name from the "name"
 * value and passes the "img" value to ImageLoaderManager to display in the icon.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageItemAdapter extends BaseAdapter {
    
    private JSONArray items;
    
    private LayoutInflater mInflater;

    public ImageItemAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }
    
    public void setItems(JSONArray items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so no row is requested before setItems supplies data.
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
        IconItemHolder holder;
        // Recycled rows take the holder from their tag instead of finding the child views again.
        if(convertView==null){
            row = mInflater.inflate(R.layout.grid_icon_item, null);
            holder = new IconItemHolder();
            holder.mIcon = (ImageView)row.findViewById(R.id.icon);
            holder.nameView = (TextView)row.findViewById(R.id.iconName);
            row.setTag(holder);
        }else{
            holder = (IconItemHolder)row.getTag();
        }
        JSONObject info = items.optJSONObject(position);
        holder.nameView.setText(info.optString("name"));
        ImageLoaderManager.getInstance().display(info.optString("img"), holder.mIcon);
        return row;
    }
    
}
