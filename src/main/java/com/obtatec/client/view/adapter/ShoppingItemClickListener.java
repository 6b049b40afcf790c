/*
 * Turns a tap on a whole shopping row into a toggle of that row's checkbox, ignoring taps the host
 * activity flags as fast double clicks.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;

class ShoppingItemClickListener implements View.OnClickListener {
    final ShoppingAdapter adapter;
    final ShoppingItemHolder holder;

    ShoppingItemClickListener(ShoppingAdapter adapter, ShoppingItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log("ShoppingListAdapter", LogUtil.getThreadName());
        if (!((BaseFragmentActivity) adapter.mContext).isFastDoubleClick()) {
            boolean checked = holder.checkBox.isChecked();

            // setChecked notifies the checkbox's change listener when the state flips, so a
            // listener such as ShoppingCheckChangeListener updates the selection count through
            // this path.
            holder.checkBox.setChecked(!checked);
        }
    }
}
