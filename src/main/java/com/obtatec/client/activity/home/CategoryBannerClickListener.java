package com.obtatec.client.activity.home;

import android.view.View;

import com.obtatec.client.business.util.StatisticsHelper;

class CategoryBannerClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    CategoryBannerClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.setBannerVisible(this.fragment.bannerLayout, true);
        StatisticsHelper.onBaiduEvent(this.fragment.getActivity(), "category_r", this.fragment.bannerJson.optString("name"));
        StatisticsHelper.onEventWithLabel(this.fragment.getActivity(), "category_r", this.fragment.categoryArray.optJSONObject(this.fragment.mPosition).optString("name") + "_banner");
    }
}
