/*
 * Handles a tap on the comparison screen's clear button. It writes an empty JSON array under the
 * "contrast_data" preference, empties the activity's adapter and redraws it, hides the title bar's
 * right button, refreshes the empty view and then records a "contrast"/"clear" statistics event.
 */
package com.obtatec.client.activity.contrast;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.GNTitleBar;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 清空商品对比监听器。
 */
class ClearContrastListener implements View.OnClickListener {

    final GNTitleBar titleBar;
    final GNGoodsContrastActivity activity;

    ClearContrastListener(final GNGoodsContrastActivity activity, final GNTitleBar titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(final View v) {
        LogUtil.log("GNGoodsContrastActivity", LogUtil.getThreadName());

        try {
            // The JSONArray constructor declares the checked JSONException, which is why these
            // steps sit in a try block. If that exception were thrown, none of the later steps
            // would run.
            PrefsHelper.putJsonArray(activity, "contrast_data", new JSONArray(
                    "[]"));
            activity.contrastAdapter.clearItems();
            activity.contrastAdapter.notifyDataSetChanged();
            titleBar.setRightButtonVisible(false);
            activity.refreshEmptyView();
            StatService.onEvent(activity, "contrast", "clear");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
