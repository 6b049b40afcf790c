/*
 * Forwards a click on one item view to an OnFlowItemClickListener, together with the position
 * fixed when this listener was built.
 */
package com.obtatec.client.view.widget;

import android.view.View;

 class FlowItemClickListener implements View.OnClickListener {
    final FlowLayout flowLayout;
    final OnFlowItemClickListener listener;
    /**
     * Captured at construction, so each child view needs its own instance to report its own index.
     */
    final int position;

 FlowItemClickListener(FlowLayout flowLayout, OnFlowItemClickListener listener, int position){
        this.flowLayout = flowLayout;
        this.listener = listener;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        listener.onItemClick(view, position);
    }


}
