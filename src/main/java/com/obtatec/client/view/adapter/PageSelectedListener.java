/*
 * Keeps a page indicator in step with a selection widget by mapping each selected position onto an
 * indicator page.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.obtatec.client.business.util.LogUtil;

class PageSelectedListener implements AdapterView.OnItemSelectedListener {
    final GoodsContrastAdapter adapter;
    final ProductViewHolder holder;

    PageSelectedListener(GoodsContrastAdapter goodsContrastAdapter, ProductViewHolder holder) {
        this.adapter = goodsContrastAdapter;
        this.holder = holder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.log("GoodsContrastAdapter", LogUtil.getThreadName());
        // The modulo wraps positions past the last page, so with 4 pages, position 9 selects page
        // 1. getPageCount must not be zero, since it is the divisor.
        int selectedPosition = position % holder.pageIndicator.getPageCount();
        holder.pageIndicator.setCurrentPage(selectedPosition);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        LogUtil.log("GoodsContrastAdapter", LogUtil.getThreadName());
    }
}
