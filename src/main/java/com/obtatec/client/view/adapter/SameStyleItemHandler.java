package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;

import org.json.JSONObject;

/**
 * The detail button of a same-style row: shows or hides the shop's level icons in the row, and
 * makes the row open the goods page.
 */
class SameStyleItemHandler implements View.OnClickListener {
    final SameStyleAdapter adapter;
    final SameStyleViewHolder holder;
    final View rowView;
    final JSONObject item;

    SameStyleItemHandler(SameStyleAdapter adapter, SameStyleViewHolder holder, View rowView, JSONObject item) {
        this.adapter = adapter;
        this.holder = holder;
        this.rowView = rowView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log("SameStyleAdapter", LogUtil.getThreadName());
        holder.itemView = rowView;
        adapter.bindLevelIcons(item, holder);
        boolean shown = holder.levelContainer.getVisibility() == View.VISIBLE;
        holder.levelContainer.setVisibility(shown ? View.GONE : View.VISIBLE);
        rowView.setOnClickListener(new DetailClickListener(this));
    }

    /** Opens the goods page of the row. */
    void handleClick(SameStyleViewHolder h) {
        if (adapter.mContext instanceof BaseFragmentActivity
                && !((BaseFragmentActivity) adapter.mContext).isFastDoubleClick()) {
            ((BaseFragmentActivity) adapter.mContext).gotoWebPageForResult(item.optString("url"), true);
        }
    }
}
