/*
 * Click listener whose onClick does nothing, so clicks on the view it is set on are absorbed.
 */
package com.obtatec.client.activity.base;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    EmptyClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
