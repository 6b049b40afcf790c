/*
 * Handles a tap on a row's add button on the add page. It parses the row's JSON, saves it to
 * AttentionStore, clears any deleted mark for its name and logs an analytics event. It then
 * switches the buttons and plays the hint animation. Its state is the adapter's item list and the
 * row's view holder, both captured when the row was bound.
 */
package com.obtatec.client.activity.attention;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.core.AttentionStore;

import org.json.JSONException;
import org.json.JSONObject;

class AddClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    private int position;
    AttentionViewHolder holder;
    AddClickListener(AttentionAdapter adapter, int position, AttentionViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        addPlatform();
    }

    private void addPlatform() {
        try {
            // The position was fixed when the row was bound, so the click reads whatever item sits
            // at that index in the adapter's list at click time.
            JSONObject platform = new JSONObject(adapter.items.get(position));
            AttentionStore.addAttention(adapter.mContext, platform);
            // Clearing the deleted mark matters because bindView shows the remove button only when
            // the name is not marked deleted.
            AttentionStore.unmarkDeleted(adapter.mContext, platform.optString("name"));
            StatService.onEvent(adapter.mContext, "add_platform", platform.optString("name"));
            showAddedState();
            // The animation listener shows the hint when the animation starts and hides it again
            // when it ends.
            playAddAnimation();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public void showAddedState() {
        holder.removeButton.setVisibility(View.VISIBLE);
        holder.addButton.setVisibility(View.GONE);
    }
    
    private void playAddAnimation() {
        Animation anim = AnimationUtils.loadAnimation(adapter.mContext,R.anim.attention_added_animation);
        anim.setAnimationListener(new AddAnimationListener(this));
        holder.hintView.startAnimation(anim);
    }
    
    final void showAddedHint() {
    	holder.hintView.setVisibility(View.VISIBLE);
    }
    
    final void hideAddedHint() {
    	holder.hintView.setVisibility(View.GONE);
    }
}
