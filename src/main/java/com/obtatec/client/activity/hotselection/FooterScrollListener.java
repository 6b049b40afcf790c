/*
 * Shows a fragment's footer only while a grid scroll leaves the last item in view and the grid
 * holds more than four items, and hides it otherwise.
 */
package com.obtatec.client.activity.hotselection;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class FooterScrollListener implements OnScrollListener {
       
        final RecommendTabFragment owner;
      
        FooterScrollListener(RecommendTabFragment fragment){
            owner=fragment;
        }
        

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            // Example: with 10 items, first visible 6 and 4 visible, 6 + 4 == 10, so the footer
            // shows. With only 4 items in total it stays invisible at the end.
            if ((totalItemCount == (firstVisibleItem + visibleItemCount))
                    && (totalItemCount > 4)) {
                owner.footerView2.setVisibility(View.VISIBLE);
            } else {
                owner.footerView2.setVisibility(View.INVISIBLE);
            }
        }
    }
