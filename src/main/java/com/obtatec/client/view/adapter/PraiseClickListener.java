/*
 * Handles one praise tap. With no network, a toast is shown and nothing else happens. Otherwise
 * the entry id is wrapped in a bean set as the view's tag, the praise area is disabled, the
 * adapter's praise listener is called, and a rising animation plays.
 */
package com.obtatec.client.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

import org.json.JSONObject;

/**
 * Handles a tap on a row's praise area. mContext must be a BaseFragmentActivity, and
 * praiseListener must have been given to the adapter.
 */
class PraiseClickListener implements View.OnClickListener {
    final JSONObject item;
    final DiscussViewHolder holder;
    final DiscussListAdapter adapter;

    PraiseClickListener(DiscussListAdapter adapter, JSONObject item, DiscussViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int isNetworkConnected = CommonUtils.getNetworkType((Activity) adapter.mContext);
        // A network type of 0 counts as offline. The area stays clickable, so the user can tap
        // again.
        if (isNetworkConnected == 0) {
            ((BaseFragmentActivity)adapter.mContext).showNetErrorToast();
            return;
        }
        
        MyBean item2 = BeanFactory.createBasicBean();
        item2.put("id", item.optString("id"));
        // The tag carries the id to praiseListener, which receives only the view.
        view.setTag(item2);
        
        // The area is disabled before the callback so that a second tap cannot send another
        // praise.
        holder.praiseLayout.setClickable(false);
        adapter.praiseListener.onClick(view);
        
        Animation praiseUpAnim = AnimationUtils.loadAnimation(adapter.mContext, R.anim.praise_anim);
        praiseUpAnim.setAnimationListener(new PraiseAnimationListener(this));
        holder.praiseAnim.startAnimation(praiseUpAnim);
    }
}
