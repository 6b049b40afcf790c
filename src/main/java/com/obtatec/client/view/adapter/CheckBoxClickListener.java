/*
 * Toggles a comment row's select checkbox when the row is clicked, unless the hosting activity,
 * taken from the adapter's mContext, reports a fast double click.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;

class CheckBoxClickListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final CommentViewHolder holder;

    CheckBoxClickListener(CommentsAdapter adapter, CommentViewHolder commentViewHolder) {
        this.adapter = adapter;
        this.holder = commentViewHolder;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName());
        // The cast requires the adapter's context to be a BaseFragmentActivity, and the guard
        // stops a too-quick second tap from flipping the box back.
        if (!((BaseFragmentActivity) this.adapter.mContext).isFastDoubleClick()) {
            boolean checked = this.holder.selectCheckBox.isChecked();
            this.holder.selectCheckBox.setChecked(!checked);
        }
    }
}
