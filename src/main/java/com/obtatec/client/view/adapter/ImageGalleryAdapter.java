/*
 * Supplies a Gallery with one full-size, center-cropped ImageView for each drawable resource id in
 * the given array, reusing views that are passed back as convertView.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.obtatec.client.R;

/**
 * Gallery画廊使用
 * 
 * 
 */
public class ImageGalleryAdapter extends BaseAdapter {

    private Context mContext;

    private int[] imageResIds;

    public ImageGalleryAdapter(Context context, int[] imageResIds) {
        this.mContext = context;
        this.imageResIds = imageResIds;
    }

    public int getCount() {
        // A null array gives zero items, so the Gallery shows nothing.
        return imageResIds == null ? 0 : imageResIds.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = null;
        // Only a newly created view gets the background, layout params and scale type. A recycled
        // view keeps those settings and only gets a new image.
        if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setBackgroundResource(R.drawable.wt_listsection_item_bg_robot);
			imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		// position must be inside the array. The image is set on every bind, so a recycled view is
		// always given the current resource.
		imageView.setImageResource(imageResIds[position]);
		return imageView;
	}
}
