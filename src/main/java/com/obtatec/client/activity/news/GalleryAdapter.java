/*
 * Banner gallery adapter over a JSON array of image objects that makes the images loop without
 * end. With two or more images it reports Integer.MAX_VALUE items and maps each position back to
 * an image with a modulo. Each view is an ImageView over a default banner background, filled with
 * the object's img URL through the shared image loader.
 */
package com.obtatec.client.activity.news;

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

public class GalleryAdapter extends BaseAdapter {
	private Context mContext;
	private JSONArray images;

	public GalleryAdapter(JSONArray images, Context mContext) {
		this.images = images;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (images != null && images.length() != 0) {
			if (images.length() == 1) {
				count = 1;
			} else {
				// Example: with 3 images, position 7 maps to index 1, so scrolling keeps repeating
				// the images.
				count = Integer.MAX_VALUE;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int index = 0;
		try {
			// An empty array makes the modulo throw ArithmeticException; index then stays 0 and
			// optJSONObject returns null.
			index = position % images.length();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return images.optJSONObject(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int index = 0;
		try {
			index = position % images.length();
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject data = images.optJSONObject(index);
		View imageView = null;
		// A recycled convertView is reused as it is and assumed to be an ImageView made here.
		if (null == convertView) {
			imageView = new ImageView(mContext);
			imageView.setBackgroundResource(R.drawable.default_banner);
			// 设置其宽高吧
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = convertView;
		}
		bindImage(imageView, data);
		return imageView;
	}

	private void bindImage(View imageView, JSONObject jsonObject) {
		// A null object leaves the view showing its previous image or its default background.
		if (jsonObject != null) {

			ImageLoaderManager.getInstance().display(jsonObject.optString("img"), (ImageView) imageView);

		}
	}
}
