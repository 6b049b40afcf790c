package com.obtatec.client.activity.home;

import android.support.v4.view.ViewPager;

import com.obtatec.client.business.util.StatisticsHelper;

class CommentPageChangeListener implements ViewPager.OnPageChangeListener {
    final CommentFragment commentFragment;

    CommentPageChangeListener(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onPageSelected(int position) {
        this.commentFragment.tabIndicator.setCurrentItem(position);
        StatisticsHelper.onBaiduEvent(this.commentFragment.getActivity(), "tabopen", this.commentFragment.tabIds.get(position));
        StatisticsHelper.onEventWithLabel(this.commentFragment.getActivity(), "tale", this.commentFragment.tabTitles.get(position) + "_tab");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
