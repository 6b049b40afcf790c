/*
 * Handles the add button on a platform row. A click stores the platform found at groupIndex and
 * childIndex in the adapter's groupItems as an attention, clears its deleted mark and logs an
 * add_platform event. It then switches the row's buttons and plays the added-hint animation.
 * ShowHideAnimationListener calls back showAnimatedView and hideAnimatedView while that animation
 * runs.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.core.AttentionStore;

import java.util.List;

import org.json.JSONObject;

class AddPlatformClickListener implements View.OnClickListener {
    final FavoriteGroupAdapter adapter;
    /**
     * Package-visible because ShowHideAnimationListener reaches into it to switch the buttons when
     * the animation starts.
     */
    PlatformViewHolder viewHolder;
    private int groupIndex;
    private int childIndex;

    AddPlatformClickListener(FavoriteGroupAdapter favoriteGroupAdapter, int groupIndex, int childIndex, PlatformViewHolder platformViewHolder) {
        adapter = favoriteGroupAdapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        viewHolder = platformViewHolder;
    }

    public void onClick(View view) {
        // groupItems is read as a list of lists of JSONObject. The indexes are fixed when the
        // listener is built, so they must still point at the same platform when the click comes.
        AttentionStore.addAttention(adapter.mContext, (JSONObject) ((List) adapter.groupItems.get(groupIndex)).get(childIndex));
        AttentionStore.unmarkDeleted(adapter.mContext, ((JSONObject) ((List) adapter.groupItems.get(groupIndex)).get(childIndex)).optString("name"));
        StatService.onEvent(adapter.mContext, "add_platform", ((JSONObject) ((List) adapter.groupItems.get(groupIndex)).get(childIndex)).optString("name"));
        // The buttons switch before the animation starts. The animation listener sets the same
        // state again on start.
        showAddedState();
        playAddAnimation();
    }

    public void showAddedState() {
        viewHolder.deleteButton.setVisibility(View.VISIBLE);
        viewHolder.addButton.setVisibility(View.GONE);
    }

    private void playAddAnimation() {
        Animation loadAnimation = AnimationUtils.loadAnimation(adapter.mContext, R.anim.platform_added_animation);
        loadAnimation.setAnimationListener(new ShowHideAnimationListener(this));
        viewHolder.addedHint.startAnimation(loadAnimation);
    }

    final void showAnimatedView() {
        viewHolder.addedHint.setVisibility(View.VISIBLE);
    }

    final void hideAnimatedView() {
        viewHolder.addedHint.setVisibility(View.GONE);
    }
}
