/*
 * Pager adapter that keeps an ordered list of tabs, each holding a fragment class and its argument
 * bundle. A tab's position is the order in which addTab was called. When the pager asks for a
 * position, getItem creates that fragment by class name.
 */
package com.obtatec.client.activity.myfavorites;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class FavoritesPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    /**
     * This is a weak reference, so the adapter does not keep the activity alive. getItem reads it
     * each time it is called.
     */
    private WeakReference<Activity> activityRef;

    public FavoritesPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activityRef = new WeakReference<>(activity);
    }

    public void addTab(RadioButton button, Class<?> fragmentClass, Bundle args) {
        TabInfo tab = new TabInfo(fragmentClass, args);
        // The tag lets whoever handles the button later get back this tab's TabInfo.
        button.setTag(tab);
        this.mTabs.add(tab);
    }

    public TabInfo getTab(int position) {
        return this.mTabs.get(position);
    }

    @Override
    public int getCount() {
        return this.mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tab = this.mTabs.get(position);
        Activity activity = this.activityRef.get();
        // If the activity has already been collected, null is passed on here as it is.
        return Fragment.instantiate(activity, tab.mClass.getName(), tab.mArgs);
    }
}
