/*
 * On click, builds a share tag for the clicked view and hands the view to the adapter's shared
 * mShareClickListener. The title comes from "share_title", or else from the row's visible share
 * title text, and the url comes from "share_url". When a fallback info object is given, it
 * replaces the main info in the tag, while title and url still come from the main info.
 */
package com.obtatec.client.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.obtatec.client.business.util.LogUtil;

import org.json.JSONObject;

class ShareClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View view) {
        LogUtil.log("CutListAdapter", LogUtil.getThreadName() + shareInfo.toString());
        String title = shareInfo.optString("share_title");
        // A missing or empty "share_title" falls back to the text currently shown in the row's
        // share title view.
        if (TextUtils.isEmpty(title)) {
            title = holder.shareTitle.getText().toString();
        }
        // The url has no fallback; a missing key gives an empty string.
        String url = shareInfo.optString("share_url");

        // The fallback info, when given, is used to build the share tag
        if (fallbackShareInfo == null) {
            view.setTag(adapter.buildShareTag(holder, shareInfo, position, title, url));
        } else {
            view.setTag(adapter.buildShareTag(holder, fallbackShareInfo, position, title, url));
        }

        // The tag is set before delegating, so the shared listener can read it from the view it
        // receives.
        adapter.mShareClickListener.onClick(view);
    }

    final CutListAdapter adapter;
    final JSONObject fallbackShareInfo;
    final JSONObject shareInfo;
    final CutItemViewHolder holder;
    final int position;

    ShareClickListener(CutListAdapter adapter, JSONObject shareInfo, CutItemViewHolder holder, JSONObject fallbackShareInfo,
            final int position) {
        this.adapter = adapter;
        this.shareInfo = shareInfo;
        this.holder = holder;
        this.fallbackShareInfo = fallbackShareInfo;
        this.position = position;
    }

}
