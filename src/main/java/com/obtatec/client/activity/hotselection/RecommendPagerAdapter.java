/*
 * Serves RecommendForYouActivity's tab fragments and titles to the pager straight from the
 * activity's lists, so the page count is the number of fragments built.
 */
package com.obtatec.client.activity.hotselection;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class RecommendPagerAdapter extends FragmentPagerAdapter {

    final RecommendForYouActivity activity;

    public RecommendPagerAdapter(RecommendForYouActivity myShopBaseActivity,FragmentManager fm) {
        super(fm);
        this.activity = myShopBaseActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo wraps an index past the end back into the list. With 3 fragments, position 4
        // maps to fragment 1.
        return activity.fragments.get(position % activity.fragments.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return activity.tabTitles == null ? "" : activity.tabTitles.get(position
                % activity.tabTitles.size());
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Exceptions from the base removal are printed and ignored.
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
