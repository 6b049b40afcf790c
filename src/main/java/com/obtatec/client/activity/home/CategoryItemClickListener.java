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
            this.fragment.menuAdapter.select(position);
            this.fragment.contentAdapter.setData(null);
            this.fragment.listView.requestFocusFromTouch();
            this.fragment.listView.setSelection(0);
            this.fragment.loadCategory(position);
        }
    }
}
