package com.obtatec.client.activity.home;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (this.fragment.mPosition != position) {
            this.fragment.mPosition = position;
            this.fragment.listAdapter.setSelectedPosition(position);
            this.fragment.gridAdapter.setItems(null);
            this.fragment.gridView.requestFocusFromTouch();
            this.fragment.gridView.setSelection(0);
            this.fragment.loadCategoryAt(position);
        }
    }
}
