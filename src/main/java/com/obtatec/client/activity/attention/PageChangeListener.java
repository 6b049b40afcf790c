/*
 * Keeps the tab indicator on the selected page, logs a "choose_category" event with that channel's
 * name, and accumulates scroll movement in the activity's scrollOffset.
 */
package com.obtatec.client.activity.attention;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.util.CommonUtils;

class PageChangeListener implements ViewPager.OnPageChangeListener{
	
	final AddAttentionActivity activity;

	 PageChangeListener(AddAttentionActivity addAttentionActivity) {
		activity = addAttentionActivity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabIndicator.setCurrentItem(position);
		// The next-channel button ends up hidden whichever page is selected.
		if (position == activity.channelItems.size() - 1) {
			activity.nextButton.setVisibility(View.GONE);
		} else {
			activity.nextButton.setVisibility(View.GONE);
		}
		StatService.onEvent(activity, "choose_category",activity.channelNames.get(position));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Each callback adds position, fraction and pixels, so the running total stays 0 only
		// while every report is all zero.
		activity.scrollOffset += position + positionOffset + positionOffsetPixels;
		if (position != 0) {
			// On a page other than the first, a zero total with the empty view gone logs
			// "gesture_back" and runs back navigation.
			if (activity.scrollOffset == 0F && activity.emptyView.getVisibility() == View.GONE) {
				StatService.onEvent(activity, "gesture_back", "gesture_back");
				activity.onBackPressed();
				CommonUtils.playExitAnimation(activity);
			} else if (position + positionOffset + positionOffsetPixels == 0F) {
				activity.scrollOffset = 0F;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
