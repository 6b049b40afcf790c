/*
 * Binds JSON product rows to a list item layout on top of JsonBaseAdapter. createHolder looks up a
 * row's views once into a SameStyleViewHolder, and bindView fills them from the item's fields for
 * each position. Images load through ImageLoaderManager, and most text goes through inherited bind
 * helpers; score uses the local placeholder rule. Each bind gives the detail button a new
 * SameStyleItemHandler carrying this adapter, the holder, the row view and the item.
 */
package com.obtatec.client.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONObject;

public class SameStyleAdapter extends JsonBaseAdapter{
	private final static String TAG = "SameStyleAdapter";
	public SameStyleAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	protected Object createHolder(View convertView) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		// itemView is not set here; bindLevelIcons reads it, so it must be set before that method
		// runs.
		SameStyleViewHolder holder = new SameStyleViewHolder();
		holder.thumbImage = (ImageView) convertView.findViewById(R.id.same_style_item_image);
		holder.currentMark = (ImageView) convertView.findViewById(R.id.same_style_item_current_mark);
		
		holder.titleText = (TextView) convertView.findViewById(R.id.same_style_item_title);
		holder.priceText = (TextView) convertView.findViewById(R.id.same_style_item_price);
		holder.expressText = (TextView) convertView.findViewById(R.id.same_style_item_express);
		holder.minPriceText = (TextView) convertView.findViewById(R.id.same_style_item_min_price);
		holder.payNumText = (TextView) convertView.findViewById(R.id.same_style_item_pay_number);
		holder.maxPayText = (TextView) convertView.findViewById(R.id.same_style_item_max_pay);

		holder.scoreText = (TextView) convertView.findViewById(R.id.same_style_item_score);
		holder.areaText = (TextView) convertView.findViewById(R.id.same_style_item_area);
		holder.channelText = (TextView) convertView.findViewById(R.id.same_style_item_channel);
		holder.detailButton = (ImageView) convertView.findViewById(R.id.same_style_item_detail_button);
		return holder;
	}

	@Override
	protected void bindView(View convertView, Object holder, JSONObject item, int position) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		SameStyleViewHolder h = (SameStyleViewHolder) holder;
		ImageLoaderManager.getInstance().display(item.optString("img"), h.thumbImage);
		bindCurrentMark(item, h);
		
		bindTextOrDefault(h.titleText, item, "title", 0);
		bindText(h.priceText, item, "price", R.string.price_format);
		bindText(h.expressText, item, "express", 0);
		
		bindTextOrHide(h.minPriceText, item, "is_min_price", 0);
		bindText(h.payNumText, item, "pay_num", 0);
		bindTextOrHide(h.maxPayText, item, "is_max_pay", 0);
		
		// Score alone uses the placeholder rule in bindTextOrPlaceholder rather than an inherited
		// helper.
		bindTextOrPlaceholder(h.scoreText, item, "score");
		bindText(h.areaText, item, "area", 0);
		bindText(h.channelText, item, "channel", 0);
		
		bindDetailClick(convertView, h, item);
	}

	private void bindCurrentMark(JSONObject item, SameStyleViewHolder h) {
		// A missing is_current reads as false, which hides the mark.
		boolean isCurrent = item.optBoolean("is_current");
		h.currentMark.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
	}

	private void bindTextOrPlaceholder(TextView text, JSONObject item, String name) {
		String value = item.optString(name);
		// optString gives an empty string for a missing key and "null" for a JSON null, so
		// {"score":null} shows the not_filled text.
		if (TextUtils.isEmpty(value) || value.equals("null")) {
			value = mContext.getString(R.string.not_filled);
		} 
		text.setText(value);
	}
	
	/**
	 * Looks up the container through h.itemView, removes any icons from an earlier bind, then adds
	 * shop_level copies of the level_icon image; shop_level 3 gives three icons, and 0 or a
	 * missing value gives none.
	 */
	final void bindLevelIcons(JSONObject item, SameStyleViewHolder h) {
		h.levelContainer = (LinearLayout) h.itemView.findViewById(R.id.same_style_item_level_icon_container);
		h.levelContainer.removeAllViews();
		
		int level = item.optInt("shop_level");
		String image = item.optString("level_icon");
		for (int i = 0; i < level; i++) {
			ImageView icon = new ImageView(mContext);
			ImageLoaderManager.getInstance().display(image, icon);
			h.levelContainer.addView(icon);
		}
		
	}

	private void bindDetailClick(View convertView, SameStyleViewHolder h, JSONObject item) {
		// A new handler replaces the old listener on each bind, so a recycled row opens its
		// current item.
		h.detailButton.setOnClickListener(new SameStyleItemHandler(this, h, convertView, item));
	}
}
