/*
 * Feeds a flat JSONArray of recommended goods into a list view with one row layout and no header,
 * so list position and item index always match. setData replaces the array and category name and
 * triggers a redraw. getView inflates or recycles a row and binds it through bindItem and
 * fillItemText. onItemClick opens the tapped item's link in a web activity and records a Baidu
 * StatService event labelled with the category, which requires the context to be an Activity.
 */
package com.obtatec.client.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private static final String TAG = "RecommendListAdapter";
	/**
	 * Discount above which a free-shipping item shows shop_end instead of its discount value.
	 */
	private static final double DISCOUNT_THRESHOLD = 7.0;
	/**
	 * Used only to build the statistics label in onItemClick.
	 */
	private String categoryName;
	private LayoutInflater mInflater;
	private Context mContext;
	private JSONArray items;
	
	public RecommendListAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Neither argument is checked; a null objs makes getCount return 0.
	 */
	public void setData(JSONArray objs, String categoryName) {
		this.items = objs;
		this.categoryName = categoryName;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.length():0;
	}

	@Override
	public Object getItem(int current) {
		return items.optJSONObject(current);
	}
	
	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	 	RecommendListItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recommend_list_item, null);
			itemHolder = new RecommendListItemHolder();
			itemHolder.image = (ImageView) convertView
					.findViewById(R.id.list_item_image);
			itemHolder.discountText = (TextView) convertView
					.findViewById(R.id.list_item_discount);
			itemHolder.titleText = (TextView) convertView
					.findViewById(R.id.list_item_title);
			itemHolder.priceText = (TextView) convertView
					.findViewById(R.id.list_item_price);
			itemHolder.originalPriceText = (TextView) convertView
					.findViewById(R.id.list_item_original_price);
			itemHolder.sellCountText = (TextView) convertView
					.findViewById(R.id.list_item_sell_count);
			// The holder is stored under the row view's plain tag, while the image view's own tag
			// separately holds the last loaded URL.
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (RecommendListItemHolder) convertView
					.getTag();
		}
		bindItem(itemHolder, position);
		return convertView;
	}
	
	@SuppressLint("NewApi")
	private void bindItem(RecommendListItemHolder holder, int location) {
		JSONObject record = items.optJSONObject(location);
		if (record != null) {
			fillItemText(holder, record);
			String cacheUrl = record.optString("img");
			// The placeholder is shown only when the image view's tag differs from this record's
			// URL, so rebinding a row to the same picture keeps it. A fresh view has a null tag
			// and always gets the placeholder. For example, tag "a.jpg" with record URL "a.jpg"
			// keeps the current picture.
			if (!cacheUrl.equals(holder.image.getTag())) {
				holder.image.setImageResource(R.drawable.common_pic_default);
			}
			String url = record.optString("img");
			if (!TextUtils.isEmpty(url)) {
				// The tag is updated only for a non-empty URL, so an empty URL leaves the previous
				// tag in place.
				holder.image.setTag(url);
				ImageLoaderManager.getInstance().display(url, holder.image);
			}
			String sellNumText = record.optString("sell");
			// A missing sell count is shown as 0, followed by the sell_people_count text.
			if (TextUtils.isEmpty(sellNumText)) {
				sellNumText = "0";
				holder.sellCountText.setText(sellNumText+mContext.getResources().getString(R.string.sell_people_count));
			} else {
				holder.sellCountText.setText(sellNumText+mContext.getResources().getString(R.string.sell_people_count));
			}
		}
	}

	/**
	 * Uses the same three cases as RecommendHomeAdapter.fillItemText: title with discount, title
	 * without discount, and no title. Missing keys read as empty strings through optString.
	 */
	private void fillItemText(RecommendListItemHolder holder, JSONObject record) {
		boolean isFreeShipping = record.optBoolean("is_postfree");
		String unit = mContext.getResources().getString(R.string.currency);
		String originalText = record.optString("title");
		String sellPrice = record.optString("sellprice");
		String orgPrice = record.optString("goodsprice");
		String discount = record.optString("discount");
		if (!TextUtils.isEmpty(originalText)
				&& !TextUtils.isEmpty(discount)) {
			String discountSuffix = mContext.getResources().getString(R.string.discount_suffix);
			String freeShippingPrefix = mContext.getResources().getString(R.string.free_shipping);
			if (isFreeShipping) {
				holder.titleText.setText(String.format(
						mContext.getResources().getString(R.string.composite_text), 
						freeShippingPrefix, originalText));
			} else {
				holder.titleText.setText(originalText);
			}
			holder.discountText.setVisibility(View.VISIBLE);
			// With both prices present, the sell price is shown as given, even when it is 0 or
			// equals the original price.
			if (!TextUtils.isEmpty(sellPrice) && !TextUtils.isEmpty(orgPrice)) {
				holder.priceText.setText(unit
						+ sellPrice);
				holder.originalPriceText.setText(unit
						+ orgPrice);
				holder.originalPriceText.getPaint().setFlags(
						holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.originalPriceText.setVisibility(View.VISIBLE);
			} else {
				holder.priceText.setText(unit
						+ (isPriceDifferent(sellPrice, orgPrice) ? sellPrice : orgPrice));
				holder.originalPriceText.setText(unit
						+ orgPrice);
				holder.originalPriceText.getPaint().setFlags(
						holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.originalPriceText.setVisibility(View.VISIBLE);
			}
			// Parsing happens only for free-shipping items because of the &&. Discount "8.5" with
			// free shipping shows shop_end, while "6.5" shows "6.5" plus discount_suffix.
			if (isFreeShipping &&
					Double.parseDouble(discount) > DISCOUNT_THRESHOLD) {
				String shoppingEndText = mContext.getResources().getString(R.string.shop_end);
				holder.discountText.setText(shoppingEndText);
			} else {
				String composite = discount + discountSuffix;
				holder.discountText.setText(composite);
				holder.discountText.setVisibility(View.VISIBLE);
			}
		} else if (!TextUtils.isEmpty(originalText)
				&& TextUtils.isEmpty(discount)) {
			// Free-shipping items without a discount get the free_shipping_logo prefix and always
			// show shop_end.
			if (isFreeShipping) {
				String freeShippingPrefix = mContext.getResources().getString(R.string.free_shipping_logo);
				String freeShippingContent = String.format(
						mContext.getResources().getString(R.string.composite_text), 
						freeShippingPrefix, originalText);
				holder.titleText.setText(freeShippingContent);
				holder.discountText.setVisibility(View.VISIBLE);
				holder.discountText.setText(
						mContext.getResources().getString(R.string.shop_end));
				boolean picDifferent = isPriceDifferent(sellPrice, orgPrice);
				String refPrice = null;
				if (picDifferent) {
					refPrice = sellPrice;
				} else {
					refPrice = orgPrice;
				}
				holder.priceText.setText(unit
						+ refPrice);
				holder.originalPriceText.setVisibility(View.VISIBLE);
				holder.originalPriceText.setText(unit
						+ orgPrice);
				holder.originalPriceText.getPaint().setFlags(
						holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.discountText.setVisibility(View.GONE);
				holder.titleText.setText(originalText);
				boolean picDifferent = isPriceDifferent(sellPrice, orgPrice);
				String refPrice = null;
				if (picDifferent) {
					refPrice = sellPrice;
				} else {
					refPrice = orgPrice;
				}
				holder.priceText.setText(unit
						+ refPrice);
				holder.originalPriceText.setText(unit
						+ orgPrice);
				holder.originalPriceText.getPaint().setFlags(
						holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.originalPriceText.setVisibility(View.VISIBLE);
			}
		} else {
			// An empty title lands here whatever the discount, with the discount view hidden.
			holder.discountText.setVisibility(View.GONE);
			holder.titleText.setText(originalText);
			boolean picDifferent = isPriceDifferent(sellPrice, orgPrice);
			String refPrice = null;
			if (picDifferent) {
				refPrice = sellPrice;
			} else {
				refPrice = orgPrice;
			}
			holder.priceText.setText(unit
					+ refPrice);
			holder.originalPriceText.setText(unit
					+ orgPrice);
			holder.originalPriceText.getPaint().setFlags(
					holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.originalPriceText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sell "59" against original "99" is true; sell "0", empty, or equal to the original is false,
	 * so the original price is shown.
	 */
	private boolean isPriceDifferent(String sellPrice, 
			String orgPrice) {
		return !TextUtils.isEmpty(sellPrice) 
				&& !sellPrice.equals(orgPrice)
				&& !"0".equals(sellPrice);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// There is no header and no fast-click guard here, so position indexes items directly.
		if (items != null) {
			JSONObject record = items.optJSONObject(position);
			if (record != null) {
				openWebPage(mContext, record.optString("link"));
				// The label is "tab", the category name and "_g": category "3" gives "tab3_g", and
				// a null category gives "tabnull_g".
				StatService.onEvent(mContext, "featured_page", "tab"
						+ categoryName + "_g");
			}
		}
	}
	
	private void openWebPage(Context context,String url) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("is_show_footbar", true);
		intent.setClass(context, ThirdPartyWebActivity.class);
		// Started with plain startActivity, so no result comes back; afterStartActivity needs
		// context to be an Activity.
		context.startActivity(intent);
		CommonUtils.afterStartActivity((Activity) context);
	}
}
