/*
 * Closes a comment drop-down panel when its close icon is clicked, reaching the holder and adapter
 * through the CommentDropDownClickListener that attached it. It hides the panel, calls the
 * adapter's onDropDownClosed, then records an analytics event. It does nothing when the holder has
 * no panel.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.util.LogUtil;

class DropDownCloseClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName());
        if(dropDownListener.holder.dropDownLayout != null){
            dropDownListener.adapter.hideDropDownLayout(dropDownListener.holder.dropDownLayout);
            dropDownListener.adapter.onDropDownClosed();
            StatService.onEvent(dropDownListener.adapter.mContext, "tale_m", "close");
        }
    }

    final CommentDropDownClickListener dropDownListener;

    DropDownCloseClickListener(CommentDropDownClickListener dropDownListener) {
        this.dropDownListener = dropDownListener;
    }

}
