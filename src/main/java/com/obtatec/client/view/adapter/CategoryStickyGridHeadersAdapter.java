/*
 * Generic adapter for a sticky-header grid that shows items of type T as a text and an icon,
 * grouped under headers. Header grouping and header text come from items that are
 * CategoryFragment.CategoryEntry instances. Any other item falls under header id 0, gets no header
 * text from bindData, and is shown in its cell through toString. Items come from a constructor or
 * from setData, and setData triggers a redraw.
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
import com.obtatec.client.activity.tabFragment.CategoryFragment;
import com.obtatec.client.business.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.Arrays;
import java.util.List;

public class CategoryStickyGridHeadersAdapter<T> extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    protected static final String TAG = CategoryStickyGridHeadersAdapter.class.getSimpleName();
    /**
     * Null when the list-less constructor is used; getCount then reports 0 until setData supplies
     * a list. Items given as an array are wrapped by Arrays.asList, a fixed-size view backed by
     * that array.
     */
    private List<T> mItems;
    private int mHeaderResId;
    @SuppressWarnings("FieldCanBeLocal")
    private int mItemResId;
    private LayoutInflater mInflater;

    public CategoryStickyGridHeadersAdapter(Context context, int headerResId, int itemResId) {
        this.init(context, null, headerResId, itemResId);
    }

    public CategoryStickyGridHeadersAdapter(Context context, List<T> items, int headerResId, int itemResId) {
        this.init(context, items, headerResId, itemResId);
    }

    public CategoryStickyGridHeadersAdapter(Context context, T[] items, int headerResId, int itemResId) {
        this.init(context, Arrays.asList(items), headerResId, itemResId);
    }

    public void setData(List<T> items) {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        this.mItems = items;
        this.notifyDataSetChanged();
    }

    public List<T> getData() {
        LogUtil.logd(TAG, LogUtil.getFunctionName());
        return this.mItems;
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    public int getCount() {
        return this.mItems != null ? this.mItems.size() : 0;
    }

    /**
     * The sticky grid groups items with the same header id under one header. All non-entry items
     * share id 0.
     */
    public long getHeaderId(int position) {
        Object item = this.getItem(position);
        CategoryFragment.CategoryEntry entry = null;
        if (item instanceof CategoryFragment.CategoryEntry) {
            entry = (CategoryFragment.CategoryEntry)item;
        }

        return entry != null ? entry.headerId : 0L;
    }

    /**
     * Only the header's title view is cached in the holder. A recycled header is bound again
     * through bindData.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View convertView1 = convertView;
        HeaderHolder holder = null;
        if(convertView == null) {
            convertView1 = this.mInflater.inflate(this.mHeaderResId, parent, false);
            holder = new HeaderHolder();
            holder.titleView = (TextView)convertView1.findViewById(R.id.sticky_title);
            convertView1.setTag(holder);
        } else {
            holder = (HeaderHolder)convertView1.getTag();
        }

        this.bindData(position, holder);
        return convertView1;
    }

    /**
     * An entry with an empty title leaves whatever text the recycled header already shows. Any
     * exception while binding, such as one from an out-of-range position, is printed and
     * swallowed, so header drawing goes on.
     */
    private void bindData(int position, CategoryStickyGridHeadersAdapter<T>.HeaderHolder holder) {
        try {
            Object item = this.getItem(position);
            CategoryFragment.CategoryEntry entry = null;
            if (item instanceof CategoryFragment.CategoryEntry) {
                entry = (CategoryFragment.CategoryEntry)item;
            }

            if (entry != null && !TextUtils.isEmpty(entry.headerTitle)) {
                holder.titleView.setText(entry.headerTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs a list from setData or a list constructor; with a null list this throws
     * NullPointerException.
     */
    public T getItem(int position) {
        return this.mItems.get(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView1 = convertView;
        ItemHolder holder = null;
        if(convertView == null) {
            convertView1 = this.mInflater.inflate(this.mItemResId, parent, false);
            holder = new ItemHolder();
            holder.textView = (TextView)convertView1.findViewById(R.id.category_text);
            holder.iconView = (ImageView)convertView1.findViewById(R.id.category_icon);
            convertView1.setTag(holder);
        } else {
            holder = (ItemHolder)convertView1.getTag();
        }

        Object item = this.getItem(position);
        if(item instanceof CategoryFragment.CategoryEntry) {
            CategoryFragment.CategoryEntry entry = (CategoryFragment.CategoryEntry)item;
            holder.textView.setText(entry.text);
            // The icon loads asynchronously, so the bitmap is cleared first; otherwise a recycled
            // cell would show the previous item's icon until the new one arrives.
            holder.iconView.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(entry.iconUrl, holder.iconView);
        } else {
            // Items that are not category entries are shown through toString, and the icon view is
            // left as it was.
            holder.textView.setText(item.toString());
        }

        return convertView1;
    }

    /**
     * All three constructors share this. It stores the list as given, without copying.
     */
    private void init(Context context, List<T> items, int headerResId, int itemResId) {
        this.mItems = items;
        this.mHeaderResId = headerResId;
        this.mItemResId = itemResId;
        this.mInflater = LayoutInflater.from(context);
    }

    protected static class ItemHolder {
        public TextView textView;
        public ImageView iconView;
    }

    protected class HeaderHolder {
        public TextView titleView;
    }
}
