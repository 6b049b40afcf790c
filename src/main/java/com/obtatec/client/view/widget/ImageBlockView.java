/*
 * Shows one image block described by JSON. The constructor inflates the block layout. bindData
 * takes the first entry of module_layout.block, loads its block_img URL into the image view
 * through the shared ImageLoader, and attaches a click listener that opens the entry's link.
 * mContext and blockImage are package-visible so the load and click listeners can use them.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageBlockView implements JsonBlockView {
	Context mContext;
	ImageView blockImage;
	private View mView;

	public ImageBlockView(Context context) {
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.home_block_image_block, null);
		blockImage = (ImageView) mView.findViewById(R.id.block_img_img);
	}

	@Override
	public void bindData(JSONObject jo) {
		// Leaves the view unchanged when jo is null or has no module_layout or an empty block
		// array; entries after the first are ignored.
		if (mView == null || jo == null) {
			return;
		}
		final JSONObject moduleLayout = jo.optJSONObject("module_layout");
		if (moduleLayout != null) {
			final JSONArray blocks = moduleLayout.optJSONArray("block");
			if (blocks != null && blocks.length() > 0) {
				final JSONObject block = blocks.optJSONObject(0);
				final String blockImg = block.optString("block_img");
				loadBlockImage(blockImg);
				ImageBlockView.this.blockImage.setOnClickListener(new ImageBlockClickListener(this, jo, block));
			}
		}
	}

	private void loadBlockImage(String blockImg) {
		ImageLoader.getInstance().displayImage(blockImg, blockImage, new ImageBlockLoadListener(this));
	}

	@Override
	public View getView() {
		return mView;
	}

	/**
	 * mContext must be a BaseFragmentActivity, since the link is opened through its
	 * gotoWebPageForResult.
	 */
	final void openLink(JSONObject block) {
		((BaseFragmentActivity) mContext).gotoWebPageForResult(block.optString("link"), true);
	}

}
