/*
 * Dismisses a guide overlay on click: the guide's drawable id selects which guide key
 * ConfigManager records as done, then the activity's guideView is hidden.
 */
package com.obtatec.client.activity.base;

import android.view.View;

import com.obtatec.client.R;
import com.obtatec.client.business.core.ConfigManager;

class GuideClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;
    final int guideType;

    GuideClickListener(BaseFragmentActivity activity, int guideType) {
        this.activity = activity;
        this.guideType = guideType;
    }

    @Override
    public void onClick(View v) {
        // Only the two listed drawables record a key; any other guideType still hides the overlay
        // without marking anything.
        switch (this.guideType) {
            case R.drawable.guide_product_contrast /*2130837645*/:
                ConfigManager.getInstance().markGuideDone("guide_product_contrast");
                break;
            case R.drawable.guide_favor /*2130837935*/:
                ConfigManager.getInstance().markGuideDone("guide_favor");
                break;
        }
        this.activity.guideView.setVisibility(View.GONE);
    }
}
