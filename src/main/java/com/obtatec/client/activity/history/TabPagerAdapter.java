/*
 * Backs a tab pager with one Fragment per registered tab, each created lazily. addTab stores a
 * TabInfo in order and tags the RadioButton with it, so the button and its page share one record.
 * getItem builds the Fragment from the stored class and arguments and caches it in that record,
 * and getTab returns the record by index. Tab positions follow the order of the addTab calls.
 */
package com.obtatec.client.activity.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class TabPagerAdapter extends FragmentPagerAdapter {
    
    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    /**
     * Held weakly so the adapter doesn't keep the activity alive; getItem reads it when building a
     * Fragment.
     */
    private WeakReference<Activity> activityRef;

    public TabPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        activityRef = new WeakReference<Activity>(activity);

    }

    public void addTab(RadioButton tab, Class<?> clss, Bundle args) {
        TabInfo info = new TabInfo(clss, args);
        // Tagging the button with the same TabInfo lets code holding the button reach its tab
        // record.
        tab.setTag(info);
        mTabs.add(info);
    }

    @Override
    public Fragment getItem(int position) {
        // Constructs the Fragment the first time it's needed for this position.
        TabInfo info = mTabs.get(position);
        if (info.fragment == null) {
            info.fragment = Fragment.instantiate(activityRef.get(),
                    info.mClass.getName(), info.mArgs);
        }
        return info.fragment;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    public TabInfo getTab(int index) {
        return mTabs.get(index);
    }
}
