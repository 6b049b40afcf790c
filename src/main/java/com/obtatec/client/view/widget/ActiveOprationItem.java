/*
 * Shows one block of an operation module. The layout is inflated once at construction. Each bind()
 * call reads the module's block list, loads the chosen block's image, installs a click listener
 * and sets the divider lines. Clicks go to an OperationClickListener built from this item, the
 * block index, the position and the block itself.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveOprationItem extends RelativeLayout {
	private JSONArray blocks;
	private ImageView blockImage;
	private View mView;
	Context mContext;
	JSONObject data;
	private View leftLine;
	private View rightLine;

	public ActiveOprationItem(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public ActiveOprationItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public ActiveOprationItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	private void init() {
		// Inflating with this view as root attaches the layout's children here, so the
		// findViewById calls below find them.
		mView = inflate(mContext, R.layout.gionee_active_operation_item_layout, this);
		blockImage = (ImageView) findViewById(R.id.block_img);
		leftLine = findViewById(R.id.left_line);
		rightLine = findViewById(R.id.right_line);
	}

	/**
	 * index selects the entry in module_layout.block; position is only passed on to the click
	 * listener. data must contain module_layout with a block array holding that index, otherwise
	 * the dereferences below throw.
	 */
	public void bind(JSONObject data, int index, final int position) {
		this.data = data;
		final JSONObject moduleLayout = this.data.optJSONObject("module_layout");
		blocks = moduleLayout.optJSONArray("block");
		JSONObject block = blocks.optJSONObject(index);
		// The image is loaded only when block_img is non-empty; otherwise the image view keeps
		// what it showed before.
		if (!TextUtils.isEmpty(block.optString("block_img"))) {
			blockImage.setTag("block_img");
			ImageLoaderManager.getInstance().display(block.optString("block_img"), blockImage);
		}
		setOnClickListener(new OperationClickListener(this, index, position, block));
		// inline defaults to 0 when absent, which hides both lines; any other value shows them.
		if (moduleLayout.optInt("inline", 0) == 0) {
			leftLine.setVisibility(View.GONE);
			rightLine.setVisibility(View.GONE);
		} else {
			leftLine.setVisibility(View.VISIBLE);
			rightLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requires mContext to be a BaseFragmentActivity; opens the block's link through that
	 * activity's web page navigation.
	 */
	final void openLink(JSONObject blockItem) {
		((BaseFragmentActivity) mContext).gotoWebPageForResult(blockItem.optString("link"), true);
	}
}
