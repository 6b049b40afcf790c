/*
 * Keeps HomePageFragment in step with its ViewPager. When a page is selected it stores the index,
 * moves the tab indicator, highlights the separate home tab text only for page 0, and reports the
 * category title plus a "y" + position flow event to the hosting GnHomeActivity.
 */
package com.obtatec.client.activity.home;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.obtatec.client.R;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.business.util.StatisticsHelper;

class HomePageChangeListener implements OnPageChangeListener {

	final HomePageFragment homeFragment;

	HomePageChangeListener(HomePageFragment fragment) {
		homeFragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		// currentIndex is read later by openCategoryMore and setCategoryPanelVisible, so it must
		// be updated before anything else.
		homeFragment.currentIndex = position;
		homeFragment.tabIndicator.setCurrentItem(position);
		// Page 0 is always the "more" page added first by addMoreTab, which is what the home tab
		// text stands for.
		if (position == 0) {
			homeFragment.homeTabText.setTextColor(homeFragment.getResources().getColor(R.color.tab_indicator_selected));
			homeFragment.homeTabText.setBackgroundResource(R.drawable.tab_indicator_selected);
		} else {
			homeFragment.homeTabText
					.setTextColor(homeFragment.getResources().getColor(R.color.tab_indicator_normal));
			homeFragment.homeTabText.setBackgroundResource(R.color.transparent);
		}
		// titles.get(position) relies on titles and pages being built in parallel by
		// buildCategoryTabs, so a page index is also a title index.
		StatisticsHelper.onBaiduEvent(homeFragment.getActivity(), "category",
				homeFragment.titles.get(position));
		((GnHomeActivity)homeFragment.getContext2()).setFlowStatisticsChanged(true);
		((GnHomeActivity)homeFragment.getContext2()).addFlowStatistics("y" + position);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
