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
        this.fragment.gotoWebPage(this.fragment.adLink, true);
        StatisticsHelper.onBaiduEvent(this.fragment.getActivity(), "category_r", this.fragment.adData.optString("name"));
        StatisticsHelper.onEventWithLabel(this.fragment.getActivity(), "category_r", this.fragment.tabArray.optJSONObject(this.fragment.mPosition).optString("name") + "_banner");
    }
}
