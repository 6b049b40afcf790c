package com.obtatec.client.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.widget.CustomGallery;
import com.obtatec.client.view.widget.PageIndicatorView;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Goods side by side for comparison (kept in the "contrast_data" preference): the pictures in a
 * gallery with page dots, title, price, original price, sales and comments. Each row's menu
 * collects the goods or drops it from the comparison.
 */
public class GoodsContrastAdapter extends BaseAdapter implements ContextHost {
    private static final String TAG = "GoodsContrastAdapter";

    final Context mContext;
    private final LayoutInflater mInflater;
    JSONArray contrastData;
    RequestAction mRequestAction;
    /** The row whose menu is shown. */
    private ProductMenu mOpenMenu;

    public GoodsContrastAdapter(Context context, JSONArray data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        contrastData = data == null ? new JSONArray() : data;
    }

    public void setData(JSONArray data) {
        contrastData = data == null ? new JSONArray() : data;
        closeMenu();
        notifyDataSetChanged();
    }

    /** Empties the comparison (the caller saves the empty list and notifies). */
    public void clearItems() {
        contrastData = new JSONArray();
        closeMenu();
    }

    public JSONArray getData() {
        return contrastData;
    }

    @Override
    public int getCount() {
        return contrastData.length();
    }

    @Override
    public Object getItem(int position) {
        return contrastData.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductMenu row;
        ProductViewHolder holder;
        if (convertView == null) {
            row = new ProductMenu(mContext);
            mInflater.inflate(R.layout.goods_contrast_item, row, true);
            holder = new ProductViewHolder();
            holder.gallery = (CustomGallery) row.findViewById(R.id.contrast_gallery);
            holder.pageIndicator = (PageIndicatorView) row.findViewById(R.id.contrast_indicator);
            holder.titleView = (TextView) row.findViewById(R.id.contrast_title);
            holder.priceView = (TextView) row.findViewById(R.id.contrast_price);
            holder.originalPriceView = (TextView) row.findViewById(R.id.contrast_original_price);
            holder.salesView = (TextView) row.findViewById(R.id.contrast_sales);
            holder.commentView = (TextView) row.findViewById(R.id.contrast_comment);
            holder.cornerImage = (ImageView) row.findViewById(R.id.contrast_menu_button);
            holder.originalPriceView.setPaintFlags(holder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            row.bind(this, holder);
            row.setTag(holder);
        } else {
            row = (ProductMenu) convertView;
            holder = (ProductViewHolder) row.getTag();
            row.hideMenu();
        }
        JSONObject item = contrastData.optJSONObject(position);
        if (item == null) {
            return row;
        }
        holder.titleView.setText(item.optString("title"));
        holder.priceView.setText(mContext.getString(R.string.rmb_price, item.optString("price")));
        holder.originalPriceView.setText(mContext.getString(R.string.rmb_price, item.optString("original_price")));
        holder.salesView.setText(item.optString("sales"));
        holder.commentView.setText(item.optString("comment"));
        JSONArray images = item.optJSONArray("imgs");
        if (images == null) {
            images = new JSONArray().put(item.optString("image"));
        }
        holder.gallery.setAdapter(new ImagesAdapter(images));
        holder.pageIndicator.setPageCount(images.length());
        holder.pageIndicator.setCurrentPage(0);
        holder.gallery.setOnItemSelectedListener(new PageSelectedListener(this, holder));
        final ProductMenu menuRow = row;
        holder.cornerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                menuRow.showMenu(position);
                mOpenMenu = menuRow;
            }
        });
        return row;
    }

    /** The gallery's pictures. */
    private class ImagesAdapter extends BaseAdapter {
        private final JSONArray urls;

        ImagesAdapter(JSONArray urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.length();
        }

        @Override
        public Object getItem(int position) {
            return urls.optString(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
            image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageResource(R.drawable.common_pic_default);
            ImageLoaderManager.getInstance().display(urls.optString(position), image);
            return image;
        }
    }

    /** Takes away the menu that is shown, if any. */
    public void closeMenu() {
        if (mOpenMenu != null) {
            mOpenMenu.hideMenu();
            mOpenMenu = null;
        }
    }

    /** The menu closes before the goods is collected. */
    void prepareCollect() {
        closeMenu();
    }

    // ---- ContextHost: answer of the collect request ----

    @Override
    public Context getContext2() {
        return mContext;
    }

    @Override
    public void putValue(String key, Object value) {
    }

    @Override
    public void logFlag(String name, boolean fromCache, Object tag) {
        LogUtil.log(TAG, LogUtil.getThreadName() + " " + name);
        Toast.makeText(mContext, R.string.collect_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void logEvent(String name, String code, String message, Object tag) {
        LogUtil.log(TAG, LogUtil.getThreadName() + " " + name + " " + code);
        Toast.makeText(mContext, R.string.server_error_exception, Toast.LENGTH_SHORT).show();
    }
}
