package com.obtatec.client.activity.home;

import android.view.View;
import android.widget.AdapterView;

import com.obtatec.client.business.util.StatisticsHelper;

/**
 * Opens the link of a tapped sub-category (CategoryItem.summary) in the app's web page.
 */
class CategoryGridItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryGridItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        CategoryItem item = this.fragment.gridAdapter.getItem(position);
        if (item == null) {
            return;
        }
        this.fragment.gotoWebPage(item.summary, true);
        StatisticsHelper.onBaiduEvent(this.fragment.getActivity(), "category_r", item.mName);
        StatisticsHelper.onEventWithLabel(this.fragment.getActivity(), "category_r", item.url + "_" + item.mName);
    }
}
