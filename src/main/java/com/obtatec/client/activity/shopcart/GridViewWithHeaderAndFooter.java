package com.obtatec.client.activity.shopcart;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header and footer views that each take a whole row above and below the items.
 * Item click listeners get positions counted without the header cells (HeaderOffsetItemListener),
 * and getAdapter returns the adapter the caller set, so those positions index it directly.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    private final ArrayList<View> headerViews = new ArrayList<View>();
    private final ArrayList<View> footerViews = new ArrayList<View>();
    private ListAdapter originalAdapter;
    private HeaderFooterAdapter wrapperAdapter;
    private HeaderOffsetItemListener itemHandler;
    AdapterView.OnItemClickListener mOnItemClickListener;
    AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        onFixedViewsChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        onFixedViewsChanged();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    /** The number of columns, at least 1 (0 or AUTO_FIT before the first layout). */
    public int getNumColumnsCompat() {
        int columns = getNumColumns();
        return columns > 0 ? columns : 1;
    }

    private void onFixedViewsChanged() {
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        originalAdapter = adapter;
        wrapperAdapter = adapter == null ? null : new HeaderFooterAdapter(adapter);
        super.setAdapter(wrapperAdapter);
    }

    @Override
    public ListAdapter getAdapter() {
        return originalAdapter;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        super.setOnItemClickListener(listener == null ? null : getItemHandler());
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        super.setOnItemLongClickListener(listener == null ? null : getItemHandler());
    }

    private HeaderOffsetItemListener getItemHandler() {
        if (itemHandler == null) {
            itemHandler = new HeaderOffsetItemListener(this);
        }
        return itemHandler;
    }

    private int getAvailableWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** Holds a header or footer and measures it across the grid's whole width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = getAvailableWidth();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** An empty cell beside a header or footer, as tall as it. */
    private static class PlaceholderView extends View {
        final View fixedView;

        PlaceholderView(Context context, View fixedView) {
            super(context);
            this.fixedView = fixedView;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), fixedView.getMeasuredHeight());
        }
    }

    /**
     * The grid's own adapter: header rows (view then placeholders), the items padded to a full
     * row, then footer rows.
     */
    private class HeaderFooterAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;
        private final DataSetObservable observable = new DataSetObservable();
        private final ArrayList<FullWidthLayout> headerHolders = new ArrayList<FullWidthLayout>();
        private final ArrayList<FullWidthLayout> footerHolders = new ArrayList<FullWidthLayout>();

        HeaderFooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    observable.notifyChanged();
                }

                @Override
                public void onInvalidated() {
                    observable.notifyInvalidated();
                }
            });
        }

        void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        private int getItemCells() {
            int columns = getNumColumnsCompat();
            int count = adapter.getCount();
            // footers start on a row of their own
            return footerViews.isEmpty() ? count : (count + columns - 1) / columns * columns;
        }

        @Override
        public int getCount() {
            return (headerViews.size() + footerViews.size()) * getNumColumnsCompat() + getItemCells();
        }

        /** The item index of position, or -1 for a header, footer or padding cell. */
        private int toItemPosition(int position) {
            int adjusted = position - headerViews.size() * getNumColumnsCompat();
            return adjusted >= 0 && adjusted < adapter.getCount() ? adjusted : -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int columns = getNumColumnsCompat();
            int headerCells = headerViews.size() * columns;
            if (position < headerCells) {
                return getFixedView(headerViews, headerHolders, position / columns, position % columns, parent);
            }
            int itemPosition = toItemPosition(position);
            if (itemPosition >= 0) {
                return adapter.getView(itemPosition, convertView, parent);
            }
            int footerPosition = position - headerCells - getItemCells();
            if (footerPosition < 0) {
                View filler = new View(parent.getContext());
                filler.setVisibility(View.INVISIBLE);
                return filler;
            }
            return getFixedView(footerViews, footerHolders, footerPosition / columns, footerPosition % columns, parent);
        }

        private View getFixedView(ArrayList<View> views, ArrayList<FullWidthLayout> holders, int index,
                int column, ViewGroup parent) {
            while (holders.size() <= index) {
                holders.add(null);
            }
            FullWidthLayout holder = holders.get(index);
            View view = views.get(index);
            if (holder == null || holder.getChildAt(0) != view) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                holder = new FullWidthLayout(parent.getContext());
                holder.addView(view);
                holders.set(index, holder);
            }
            return column == 0 ? holder : new PlaceholderView(parent.getContext(), holder);
        }

        @Override
        public int getItemViewType(int position) {
            int itemPosition = toItemPosition(position);
            return itemPosition >= 0 ? adapter.getItemViewType(itemPosition) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public Object getItem(int position) {
            int itemPosition = toItemPosition(position);
            return itemPosition >= 0 ? adapter.getItem(itemPosition) : null;
        }

        @Override
        public long getItemId(int position) {
            int itemPosition = toItemPosition(position);
            return itemPosition >= 0 ? adapter.getItemId(itemPosition) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int itemPosition = toItemPosition(position);
            return itemPosition >= 0 && adapter.isEnabled(itemPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty() && headerViews.isEmpty() && footerViews.isEmpty();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }
    }
}
