/*
 * Shows a comment's drop-down panel over its row when clicked, hiding first any panel the adapter
 * records in mShownDropDownLayout so only one stays open. On first use the panel is inflated from
 * a ViewStub in the row view, its title, content and close views are cached in the shared
 * CommentViewHolder, and a DropDownCloseClickListener is attached; later clicks reuse that panel.
 * Sizing and showing go through layoutDropDown, and content is filled by the adapter's
 * getScaleBitmap and bindDropDownData.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;

import org.json.JSONObject;

final class CommentDropDownClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        LogUtil.log("CommentsAdapter", LogUtil.getThreadName());
        showDropDown();
    }

    private void showDropDown() {
        if (((BaseFragmentActivity)adapter.mContext).isFastDoubleClick()) {
            return;
        }
        // The shown panel may belong to another row; hiding it before opening this one keeps a
        // single panel visible.
        if(adapter.mShownDropDownLayout!=null&&adapter.mShownDropDownLayout.isShown()){
            adapter.hideDropDownLayout(adapter.mShownDropDownLayout);
        }
        // A non-null layout means the stub was already inflated for this row, so the panel is
        // reused; a ViewStub can be inflated only once and is gone from the row afterwards.
        if (holder.dropDownLayout != null) {
            LogUtil.logd("CommentsAdapter", LogUtil.getThreadName() + " mDropDownLayoutShown " + " != null ");
            layoutDropDown();
            ImageUrlHolder bitmapHolder = adapter.getScaleBitmap(holder, comment);
            adapter.bindDropDownData(null, holder.dropDownTitle, holder.dropDownContent, bitmapHolder, comment, 1);
        } else {
            ViewStub stub = (ViewStub)parentView.findViewById(R.id.comment_drop_down_stub);
            // With no cached panel and no stub found, only a debug line is logged and nothing is
            // shown.
            if (stub == null) {
                LogUtil.logd("CommentsAdapter", LogUtil.getThreadName() + " stub = null");
            } else {
                // Storing the inflated view in the holder is what routes the next click to the
                // reuse branch.
                holder.dropDownLayout = stub.inflate();
                // layoutDropDown runs before binding, so mShownDropDownLayout already points at
                // this new panel when it is passed to bindDropDownData.
                layoutDropDown();
                bindDropDownViews();
                ImageUrlHolder bitmapHolder = adapter.getScaleBitmap(holder, comment);
                adapter.bindDropDownData(adapter.mShownDropDownLayout, holder.dropDownTitle, holder.dropDownContent, bitmapHolder, comment, 1);
                StatService.onEvent(adapter.mContext, "tale_m", "more");
            }
        }
    }

    /**
     * Must run after holder.dropDownLayout is set; the close listener receives this listener so it
     * can reach the same holder and adapter.
     */
    private void bindDropDownViews() {
        holder.dropDownTitle = (TextView)holder.dropDownLayout.findViewById(R.id.drop_down_title);
        holder.dropDownContent = (TextView)holder.dropDownLayout.findViewById(R.id.drop_down_content);
        holder.dropDownCloseIcon = (ImageView)holder.dropDownLayout.findViewById(R.id.drop_down_close);
        holder.dropDownCloseIcon.setOnClickListener(new DropDownCloseClickListener(this));
    }

    // Sizes the drop-down to the anchor, shows it and remembers it as the shown one
    private void layoutDropDown() {
        int w = holder.dropDownAnchor.getMeasuredWidth();
        int h = holder.dropDownAnchor.getMeasuredHeight();
        holder.dropDownLayout.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        adapter.showDropDownLayout(holder.dropDownLayout);
        adapter.mShownDropDownLayout = holder.dropDownLayout;
    }

    /**
     * adapter and holder are package-visible so DropDownCloseClickListener can read them.
     */
    final CommentsAdapter adapter;
    final CommentViewHolder holder;
    /**
     * The comment's JSON data, passed to getScaleBitmap and bindDropDownData on every show.
     */
    private final JSONObject comment;
    /**
     * The row view searched for the drop-down stub on the first click.
     */
    private final View parentView;

    CommentDropDownClickListener(CommentsAdapter adapter, CommentViewHolder holder, JSONObject comment, View parentView) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
        this.parentView = parentView;
    }

}
