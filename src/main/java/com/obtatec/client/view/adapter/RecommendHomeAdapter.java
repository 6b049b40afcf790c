/*
 * Feeds a list of recommended goods, held as a JSONArray of objects, into a list view, optionally
 * inserting one extra header row of up to six tappable images at a configurable row. setData
 * stores both arrays, fixes the header's row index and triggers a redraw. getCount,
 * getItemViewType and getView then treat that row specially and shift every later row back by one
 * when reading items. Row taps go through onItemClick, which drops taps under 400 ms apart,
 * records statistics and opens the item's link in a web activity; header image taps go through
 * HeaderItemClickListener to openRecommendActivity.
 */
package com.obtatec.client.view.adapter;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.hotselection.RecommendForYouActivity;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendHomeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private static final String TAG = "RecommendHomeAdater";
	/**
	 * Discount value above which a free-shipping item shows the shop_end text instead of its
	 * discount; it is compared with the parsed discount string in fillItemText.
	 */
	private static final double DISCOUNT_THRESHOLD = 7.0;
	/**
	 * Zero-based list row that holds the header; it is 0 until setData converts its one-based
	 * argument.
	 */
	private int headerPosition = 0;
	/**
	 * These two fields are the inclusive bounds for the one-based header position accepted by
	 * setData; a value outside them puts the header at row 1.
	 */
	private int minHeaderPosition = 1;
	private int maxHeaderPosition = 38;
	private LayoutInflater mInflater;
	/**
	 * Package-private so HeaderItemClickListener can reach the hosting activity through the
	 * adapter; click handling casts it to GnHomeActivity and BaseFragmentActivity.
	 */
	Context mContext;
	private JSONArray items;
	private JSONArray headImages;
	private boolean hasHeader;
	/**
	 * Time in milliseconds of the last row tap accepted by isFastDoubleClick; starting at 0 lets
	 * the first tap through.
	 */
	private long lastClickTime;

	public RecommendHomeAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		lastClickTime = 0l;
	}

	/**
	 * Takes a one-based header position and stores it zero-based. With 10 items and headerPosition
	 * 5, the header goes to row 4. With headerPosition 12, 10 is below 11, so the value is forced
	 * to 1 and the header lands at row 0. With 0 or 40, the range check puts it at row 1. A null
	 * objs skips the length check.
	 */
	public void setData(JSONArray objs, JSONArray headImages, int headerPosition) {
		if (objs != null && objs.length() < headerPosition-1) {
			headerPosition = 1;
		}
		if (headerPosition < minHeaderPosition || headerPosition > maxHeaderPosition) {
			this.headerPosition = 1;
		} else {
			this.headerPosition = headerPosition - 1;
		}
		
		this.headImages = headImages;
		this.items = objs;

		// A header row exists only when there is at least one header image; getCount,
		// getItemViewType, getView and onItemClick all key off this flag.
		if (this.headImages == null || this.headImages.length() == 0) {
			hasHeader = false;
		} else {
			hasHeader = true;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// No items means no rows at all, even when header images exist. Otherwise the header adds
		// one row, so 10 items plus a header give 11.
		if (items == null || items.length() == 0) {
			return 0;
		} else if (hasHeader) {
			return items.length() + 1;
 		} else {
			return items.length();
		}
	}

	@Override
	public Object getItem(int position) {
		// Reads items at the raw position, without the minus-one shift that getView and
		// onItemClick apply to rows after the header.
		return items.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 头部与商品条目使用不同布局，避免复用时拿到另一种ViewHolder
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is the header row and type 0 every goods row. The list view hands back only a
		// recycled view of the same type, which the two tag keys in getView rely on.
		return hasHeader && position == headerPosition ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeaderImagesHolder headerHolder = null;
		RecommendItemHolder itemHolder = null;
		// New views are inflated with their holder stored under a type-specific tag key, and
		// recycled views are read back with the same key, so a holder is never cast to the other
		// type.
		if (convertView == null) {
			if (hasHeader && position == headerPosition) {
				convertView = mInflater.inflate(R.layout.recommend_home_list_header, null);
				headerHolder = new HeaderImagesHolder();
				headerHolder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header_layout);
				headerHolder.images[0] = (ImageView) convertView
						.findViewById(R.id.header_iamge_left_top);
				headerHolder.images[1] = (ImageView) convertView
						.findViewById(R.id.header_iamge_right_top);
				headerHolder.images[2] = (ImageView) convertView
						.findViewById(R.id.header_iamge_left_mid);
				headerHolder.images[3] = (ImageView) convertView
						.findViewById(R.id.header_iamge_middle_mid);
				headerHolder.images[4] = (ImageView) convertView
						.findViewById(R.id.header_iamge_left_bot);
				headerHolder.images[5] = (ImageView) convertView
						.findViewById(R.id.header_iamge_right_bot);
				convertView.setTag(R.id.tag_header_view_holder, headerHolder);
				//初始化paddingLeft或paddingRight
				if (headerPosition % 2 == 0) {
					// An even headerPosition (such as row 0 or 2) gets a 5 dp left inset; an odd
					// one (row 1 or 3) takes the else branch with a 5 dp right inset. Padding is
					// applied only when the header is inflated, not on rebinding.
					headerHolder.headerLayout.setPadding(
							CommonUtils.dip2px(mContext, 5.0F), 
							0, 
							0,
							0);
				} else {
					headerHolder.headerLayout.setPadding(
							0,
							0,
							CommonUtils.dip2px(mContext, 5.0F),
							0);
				}
			} else {
				convertView = mInflater.inflate(R.layout.recommend_home_list_item, null);
				itemHolder = new RecommendItemHolder();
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
				convertView.setTag(R.id.tag_item_view_holder, itemHolder);
			}
		} else {
			if (hasHeader && position == headerPosition) {
				headerHolder = (HeaderImagesHolder) convertView
						.getTag(R.id.tag_header_view_holder);
			} else {
				itemHolder = (RecommendItemHolder) convertView
						.getTag(R.id.tag_item_view_holder);
			}
		}
		
		// Maps list rows to item indices: rows before the header use their own index, and rows
		// after it step back one. With the header at row 2, row 1 shows items[1] and row 3 shows
		// items[2].
		if (hasHeader && position == headerPosition) {
			bindHeaderImages(headerHolder, position);
		} else if (hasHeader && position > headerPosition) {
			bindItem(itemHolder, position - 1);
		} else {
			bindItem(itemHolder, position);
		}
		return convertView;
	}
	
	private void bindHeaderImages(HeaderImagesHolder holder, int position) {
		if (headImages != null) {
			JSONObject headImage = null;
			for (int k = 0; k < headImages.length(); k++) {
				// At most six entries are bound, matching the six slots in HeaderImagesHolder; a
				// seventh or later entry is ignored.
				if (k == 6) {
					break;
				}
				headImage = headImages.optJSONObject(k);
				holder.images[k].setVisibility(View.VISIBLE);
				// The default picture is set before each load, so the slot starts from the
				// placeholder on every bind, including recycled header views.
				holder.images[k].setImageResource(R.drawable.common_pic_default);
				ImageLoaderManager.getInstance().display(headImage.optString("img"), holder.images[k]);
				// Each bind creates a new listener carrying this entry and its slot index k (0 to
				// 5), which HeaderItemClickListener passes on as the position.
				holder.images[k].setOnClickListener(new HeaderItemClickListener(this, headImage, k));
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void bindItem(RecommendItemHolder holder, int location) {
		// location has already been shifted past the header by getView. A missing or non-object
		// entry leaves the row's views as they were.
		JSONObject record = items.optJSONObject(location);
		if (record != null) {
			fillItemText(holder, record);
			holder.image.setImageResource(R.drawable.common_pic_default);
			String url = record.optString("img");
			if (!TextUtils.isEmpty(url)) {
				holder.image.setTag(url);
				ImageLoaderManager.getInstance().display(url, holder.image);
			}
			String sellNumText = record.optString("sell");
			// A missing sell count is shown as 0. Either branch appends the sell_people_count
			// text, so "12" becomes 12 followed by that text.
			if (TextUtils.isEmpty(sellNumText)) {
				sellNumText = "0";
				holder.sellCountText.setText(sellNumText+mContext.getResources().getString(R.string.sell_people_count));
			} else {
				holder.sellCountText.setText(sellNumText+mContext.getResources().getString(R.string.sell_people_count));
			}
		}
	}

	/**
	 * Fills the title, discount, price and struck-through original price from one record, choosing
	 * among three cases: title and discount both present, title without discount, or no title.
	 * Missing keys read as empty strings through optString, so these checks treat absent and empty
	 * fields alike.
	 */
	private void fillItemText(RecommendItemHolder holder, JSONObject record) {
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
			// With both prices present, the sell price is shown as is, even when it equals the
			// original price or is 0. isPriceDifferent chooses only when one of them is missing.
			if (!TextUtils.isEmpty(sellPrice) && !TextUtils.isEmpty(orgPrice)) {
				holder.priceText.setText(unit
						+ sellPrice);
				holder.originalPriceText.setText(unit
						+ orgPrice);
				// OR-ing the strike-through flag keeps the paint's other flags intact.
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
			// The && stops before parsing when shipping is not free, so discount has to parse as a
			// number only for free-shipping items. For example, free shipping with discount "8.5"
			// shows shop_end, while "6.5", or any item without free shipping, shows "6.5" plus
			// discount_suffix.
			if (isFreeShipping &&
					Double.parseDouble(discount) > DISCOUNT_THRESHOLD) {
				String shoppingEndText = 
						mContext.getResources().getString(R.string.shop_end);
				holder.discountText.setText(shoppingEndText);
			} else {
				String composite = discount + discountSuffix;
				holder.discountText.setText(composite);
				holder.discountText.setVisibility(View.VISIBLE);
			}
		} else if (!TextUtils.isEmpty(originalText)
				&& TextUtils.isEmpty(discount)) {
			// Free-shipping items without a discount use the free_shipping_logo prefix in the
			// title and always show shop_end in the discount view.
			if (isFreeShipping) {
				String freeShippingPrefix = 
						mContext.getResources().getString(R.string.free_shipping_logo);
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
				// Without free shipping or a discount, the discount view is hidden.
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
			// An empty title falls here whatever the discount: titleText is set to the empty
			// string and the discount view is hidden.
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
	 * Picks the sell price only when it is non-empty, differs from the original price and is not
	 * the string "0". Sell "59" against original "99" gives true; sell "0" or "99" against "99"
	 * gives false, so the original price is shown. The comparison is on strings, so "99.0" and
	 * "99" count as different.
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
		// The fast-click check runs before anything else, so even a tap on the header row updates
		// lastClickTime.
		if (isFastDoubleClick()) {
			return;
		}
		// The header row is skipped here because its images carry their own click listeners.
		if (items == null || (hasHeader && position == headerPosition)) {
			return;
		}
		
		JSONObject record = null;
		// Uses the same row-to-item shift as getView: rows after the header read items[position -
		// 1].
		if (hasHeader && position > headerPosition) {
			record = items.optJSONObject(position - 1);
		} else {
			record = items.optJSONObject(position);
		}
		LogUtil.log(TAG, "position==" + position + ",   --item==" + record);
		if (record != null) {
			// Row 0 is tagged x1/RFY and every other row x2/goods. When the header sits at row 0,
			// this method has already returned for row 0, so the first goods row is counted as
			// goods.
			if (position == 0) {
				((GnHomeActivity) mContext).addFlowStatistics("x1");
				StatisticsHelper.onBaiduEvent(mContext, 
						"featured", "RFY");
				StatisticsHelper.onEvent(mContext, "featured_RFY");
			} else {
				((GnHomeActivity) mContext).addFlowStatistics("x2");
				StatisticsHelper.onBaiduEvent(mContext, 
						"featured", "goods");
				StatisticsHelper.onEvent(mContext, "featured_goods");
			}
			((GnHomeActivity)mContext).setFlowStatisticsChanged(true);
			// An absent link is passed on as an empty string.
			openWebPage(mContext, record.optString("link"));
		}
	}
	
	/**
	 * The Intent is built from context but launched through mContext with request code 1015, the
	 * same code openRecommendActivity uses; both must be a BaseFragmentActivity.
	 */
	private void openWebPage(Context context,String url) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("is_show_footbar", true);
		intent.setClass(context, ThirdPartyWebActivity.class);
		((BaseFragmentActivity) mContext).startActivityForResult(intent, 1015);
		CommonUtils.afterStartActivity((BaseFragmentActivity) context);
	}

	/**
	 * Called by HeaderItemClickListener with the header entry's id and its slot index, 0 to 5.
	 */
	final void openRecommendActivity(String headId, int position) {
		Intent intent = new Intent();
		intent.setClass(mContext, RecommendForYouActivity.class);
		intent.putExtra("id", headId);
		intent.putExtra("position", position);
		((BaseFragmentActivity) mContext).startActivityForResult(intent, 1015);
		CommonUtils.afterStartActivity((BaseFragmentActivity) mContext);
	}
	
	/**
	 * Rejected taps do not move lastClickTime, so spacing is measured from the last accepted tap.
	 * Taps at 0, 300 and 500 ms are accepted, rejected and accepted.
	 */
	private boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD < 400L) {// 距上次点击不足400毫秒视为点击过快
		    return true;
		}
		lastClickTime = time;
		return false;
	}
}
