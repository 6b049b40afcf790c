/*
 * Renders one tile of a shop grid: the base class inflates the layout, bindViews finds the icon
 * and name views, and setItemData fills them for a given position. When the position equals the
 * selected position, the tile becomes a "more" entry whose title and image come from
 * ConfigManager, with built-in fallbacks, and a tap opens the add-attention screen. Any other
 * position shows the shop from the JSON item, and a tap opens its link. Both click handlers log a
 * statistics event and flag the host, so the host context must be a GnHomeActivity that is also a
 * BaseFragmentActivity.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.attention.AddAttentionActivity;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.view.shoppingmall.GNBaseView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class ShopChannelItem extends GNBaseView {
	/**
	 * Application context, used for config lookups, resources and statistics, so these calls do
	 * not depend on the view's own context.
	 */
	private Context appContext = GNApplication.getAppContext();
	private ImageView iconView;
	private TextView nameView;

	public ShopChannelItem(Context context) {
		super(context);
	}

	public ShopChannelItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShopChannelItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View inflateView() {
		// Inflated without a parent, so layout params on the XML root element are not applied
		// here.
		return LayoutInflater.from(getContext()).inflate(R.layout.recommed_shop_up_item, null);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void bindViews() {
		// Both fields stay null until this runs, and setItemData dereferences them without a
		// check.
		iconView = (ImageView) rootView.findViewById(R.id.recommend_shop_icon);
		nameView = (TextView) rootView.findViewById(R.id.recommend_shop_name);
	}

	public void setItemData(final JSONObject item, final int position, int selectedPosition) {
		// The tile becomes the "more" entry only on an exact match; for example, selectedPosition
		// 7 turns only position 7 into that tile.
		if (position == selectedPosition) {
			// TextUtils.isEmpty treats null as empty, so a missing configured title falls back to
			// the string resource, and a missing image falls back to the drawable below.
			if (TextUtils.isEmpty(ConfigManager.getSitenavMoreTitle(appContext))) {
				nameView.setText(R.string.hot_platform);
			} else {
				nameView.setText(ConfigManager.getSitenavMoreTitle(appContext));
			}

			if (TextUtils.isEmpty(ConfigManager.getSitenavMoreImage(appContext))) {
				iconView.setImageResource(R.drawable.more_shop_platform);
			} else {
				ImageLoader.getInstance().displayImage(ConfigManager.getSitenavMoreImage(appContext), iconView);
			}

			rootView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((GnHomeActivity) getContext()).setFlowStatisticsChanged(true);
					openAddAttention();
					StatisticsHelper.onBaiduEvent(appContext, "platform", "more");
				}
			});
		} else {
			// Sets a plain placeholder first, so the tile shows it until the asynchronous image
			// load finishes.
			iconView.setImageDrawable(appContext.getResources().getDrawable(R.drawable.white));
			// optString returns an empty string for a missing key, so an item without bicon or
			// name loads nothing and shows empty text instead of throwing.
			ImageLoader.getInstance().displayImage(item.optString("bicon"), iconView);
			nameView.setText(item.optString("name"));
			rootView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openLink(item);
					// The event label is the tile position as text, for example "3".
					StatisticsHelper.onBaiduEvent(appContext, "platform", String.valueOf(position));
					((GnHomeActivity) getContext()).setFlowStatisticsChanged(true);
				}
			});
		}
	}

	/**
	 * Opens the item's link field, or an empty string if the field is absent, through the host
	 * activity's gotoWebPageForResult.
	 */
	private void openLink(JSONObject item) {
		((BaseFragmentActivity) getContext()).gotoWebPageForResult(item.optString("link"), true);
	}

	/**
	 * Starts AddAttentionActivity for a result with request code 1015, and the host activity's
	 * result handling must use that same code.
	 */
	private void openAddAttention() {
		Intent intent = new Intent();
		intent.setClass(getContext(), AddAttentionActivity.class);
		((BaseFragmentActivity) getContext()).startActivityForResult(intent, 1015);
	}
}
