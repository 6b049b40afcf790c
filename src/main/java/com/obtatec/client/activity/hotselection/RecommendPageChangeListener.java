/*
 * Reacts to pager movement for RecommendForYouActivity by writing its mlastf and mPosition, and
 * onPageScrolled may close the screen. On page selection it syncs the tab indicator and sends
 * statistics events labelled with the tab's id and title.
 */
package com.obtatec.client.activity.hotselection;

import com.obtatec.client.R;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.StatisticsHelper;

class RecommendPageChangeListener implements OnPageChangeListener {

    final RecommendForYouActivity activity;

    RecommendPageChangeListener(RecommendForYouActivity aty) {
        activity = aty;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

        // The first callback only clears the initial position; later, a scroll that never moves
        // away from offset zero while no no-data view is shown closes the screen.
        activity.mlastf += arg0+arg1+arg2;
        if(activity.mPosition == 0){
            activity.mPosition = -1;
        }else if(activity.mlastf == 0 && activity.findViewById(R.id.base_activity_nodata_view_id) == null){

            activity.onBackPressed();
            CommonUtils.playExitAnimation(activity);
        }else if(arg0+arg1+arg2 == 0){
            // Reached only when mlastf is nonzero. A callback whose position, offset and pixels
            // are all zero resets the sum, so the next such callback with no no-data view closes
            // the screen.
            activity.mlastf = 0;
        }

    }

    @Override
    public void onPageSelected(int position) {
        // position indexes tabIds and tabTitles, which hold one entry per tab in pager order.
        activity.tabIndicator.setCurrentItem(position);
        StatisticsHelper.onBaiduEvent(activity.getContext2(),
                "featured_page", "tab" + activity.tabIds.get(position));
        StatisticsHelper.onEventWithLabel(activity.getContext2(),
                "featured_page", "tab" + activity.tabTitles.get(position));
    }

}
