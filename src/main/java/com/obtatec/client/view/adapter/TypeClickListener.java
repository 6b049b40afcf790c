/*
 * On a click, opens its URL as a web page, then reports the object's "type_name" to the adapter;
 * both steps use the adapter's context.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.WebNavigator;

import org.json.JSONObject;

class TypeClickListener implements View.OnClickListener {
    final JSONObject typeObject;
    final String url;
    final AbstractMyfavoriteBaseAdapter adapter;
    
    TypeClickListener(AbstractMyfavoriteBaseAdapter adapter, String url, JSONObject typeObject) {
        this.adapter = adapter;
        this.url = url;
        this.typeObject = typeObject;
    }
    
    @Override
    public void onClick(View v) {
        LogUtil.log("abstractMyfavoriteBaseAdapter", LogUtil.getThreadName());
        // Returns before opening anything when the hosting activity reports a fast double click.
        // The context must be a BaseFragmentActivity.
        if (((BaseFragmentActivity)adapter.mContext).isFastDoubleClick()) return;
        WebNavigator.openWebPage(adapter.mContext, url, true);
        adapter.onTypeClicked(typeObject.optString("type_name"));
    }
}
