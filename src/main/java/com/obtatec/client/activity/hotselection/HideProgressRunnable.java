/*
 * Removes the owning tab fragment's footer progress bar from layout; the fragment posts this
 * runnable on a short delay after each response.
 */
package com.obtatec.client.activity.hotselection;

import android.view.View;

class HideProgressRunnable implements Runnable {

        final RecommendTabFragment owner;

        HideProgressRunnable(RecommendTabFragment fragment){
            owner=fragment;
        }

        @Override
        public void run() {
            owner.mProgressBar.setVisibility(View.GONE);
        }
    }
