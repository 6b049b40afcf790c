/*
 * Sets the fragment's colorLocked flag while a finger moves on the swipe-refresh layout and clears
 * it when the gesture is lifted or cancelled; other actions leave it unchanged.
 */
package com.obtatec.client.activity.category;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class CategoryTouchListener implements View.OnTouchListener {
    final SubCategoryFragment fragment;

    CategoryTouchListener(final SubCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                fragment.colorLocked = true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                fragment.colorLocked = false;
                break;
            }
        }
        // Returning false leaves every touch to the layout's own handling.
        return false;
    }
}
