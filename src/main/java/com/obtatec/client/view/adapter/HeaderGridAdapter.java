/*
 * Supplies cells and sticky section headers to a grid from a list of items of any type. The three
 * constructors share init, which stores the list, the header and item layout ids, and an inflater;
 * setItems replaces the list and refreshes the grid. CategoryItem instances show their name and
 * icon in cells, are grouped into headers by their type field, and supply their url as the header
 * title. Any other item shows its toString text and falls under header id 0.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.home.CategoryItem;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.Arrays;
import java.util.List;

public class HeaderGridAdapter<T> extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    protected final static String   TAG = HeaderGridAdapter.class.getSimpleName();

    private LayoutInflater          mInflater;
    private List<T>                 mItems;
    private int                     mHeaderResId;
    private int                     mItemResId;

    public HeaderGridAdapter(Context context, int headerResId, int itemResId) {
        init(context, null, headerResId, itemResId);
    }

    public HeaderGridAdapter(Context context, List<T> items, int headerResId, int itemResId) {
        init(context, items, headerResId, itemResId);
    }

    public HeaderGridAdapter(Context context, T[] items, int headerResId, int itemResId) {
        // Arrays.asList wraps the array without copying, so later writes to the array appear in
        // the grid after a refresh.
        init(context, Arrays.asList(items), headerResId, itemResId);
    }
    
    public void setItems(List<T> items) {
        LogUtil.logd(TAG, LogUtil.getThreadName());
        this.mItems = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Returns the held list itself, not a copy.
        return mItems;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }
    
    @Override
    public long getHeaderId(int position) {
        CategoryItem item = null;
        Object object = getItem(position);
        if (object instanceof CategoryItem) {
            item = (CategoryItem) object; 
        }
        // Any item that is not a CategoryItem maps to header 0, so all such items share one
        // header.
        return item != null ? item.type:0L;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = null;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the header layout's parameters are
            // resolved for this grid.
            convertView = mInflater.inflate(mHeaderResId, parent, false);
            holder = new HeaderViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.g_title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        bindHeader(position, holder);
        return convertView;
    }
    
    private void bindHeader(int position, HeaderViewHolder holder) {
        // Any exception while binding is printed and swallowed, leaving the header as it was.
        try {
            CategoryItem item = null;
            Object object = getItem(position);
            if (object instanceof CategoryItem) {
                item = (CategoryItem) object; 
            }
            
            if (item != null && !TextUtils.isEmpty(item.url)) {
                holder.titleView.setText(item.url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public T getItem(int position) {
        // With a null list getCount is 0, so the grid requests no positions here.
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(mItemResId, parent, false);
            holder = new GridItemHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.category_item_img);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder)convertView.getTag();
        }

        CategoryItem item = null;
        Object object = getItem(position);
        if (object instanceof CategoryItem) {
            item = (CategoryItem) object; 
            holder.nameView.setText(item.mName);
            // Clears a recycled cell's old bitmap before the new icon loads.
            holder.mIcon.setImageBitmap(null);
            ImageLoaderManager.getInstance().display(item.icon, holder.mIcon);
        } else {
            // Items that are not CategoryItem show their toString text and leave the icon
            // untouched.
            holder.nameView.setText(object.toString());
        }
        return convertView;
    }

    /**
     * Shared by all constructors; a null list leaves the grid empty until setItems is called.
     */
    private void init(Context context, List<T> items, int headerResId, int itemResId) {
        this.mItems = items;
        this.mHeaderResId = headerResId;
        this.mItemResId = itemResId;
        this.mInflater = LayoutInflater.from(context);
    }

}
