/*
 * Feeds a Gallery with banner images from a JSONArray. With two or more banners it reports a huge
 * count so the gallery seems to scroll without end, and positions wrap back onto the array by
 * modulo. Each cell is a full-size, centre-cropped ImageView with a default background, and its
 * picture is loaded from the item's img field.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.obtatec.client.R;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerGalleryAdapter extends BaseAdapter {
    private Context mContext;
    private JSONArray items;

    public BannerGalleryAdapter(JSONArray banners, Context context) {
        items = banners;
        mContext = context;
    }

    /**
     * Leaves items null until setItems is called; getCount reports 0 meanwhile.
     */
    public BannerGalleryAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        // A null or empty array gives 0. One banner gives 1 so a single image can't scroll, and
        // anything more gives Integer.MAX_VALUE.
        if (items == null || items.length() == 0) {
            return 0;
        }
        if (items.length() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    public void setItems(JSONArray banners) {
        items = banners;
        // Makes the gallery ask again for the count and the views of the new banners.
        notifyDataSetChanged();
    }

    public JSONArray getItems() {
        return items;
    }

    public Object getItem(int i) {
        try {
            // The position wraps: with 3 banners, position 7 maps to 7 % 3 = 1. On an empty array
            // the modulo throws, the index falls back to 0, and optJSONObject returns null.
            i %= items.length();
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        return items.optJSONObject(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            i %= items.length();
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        JSONObject item = items.optJSONObject(i);
        // Recycled views keep their setup. Only new ones get the background, layout and scale
        // type.
        if (view == null) {
            view = new ImageView(mContext);
            view.setBackgroundResource(R.drawable.advertise_defaut_bg);
            view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        loadImage(view, item);
        return view;
    }

    private void loadImage(View view, JSONObject item) {
        // A null item, which comes from an index outside the array, leaves the view as it was.
        if (item != null) {
            ImageLoaderManager.getInstance().display(item.optString("img"), (ImageView) view);
        }
    }
}
