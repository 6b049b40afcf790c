/*
 * Feeds a FragmentPagerAdapter from a list of TabInfo entries, one for each radio button passed to
 * addTab. Each fragment is created lazily on its first getItem and cached in its TabInfo, so later
 * calls return the same instance.
 */
package com.obtatec.client.activity.question;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class FaqPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held weakly so the adapter does not keep the activity alive; it is read only when a fragment
     * is instantiated.
     */
    private WeakReference<Activity> activityRef;
    final GNFAQsActivity activity;
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();

    public FaqPagerAdapter(GNFAQsActivity gNFAQsActivity, FragmentActivity fragmentActivity) {
        super(fragmentActivity.getSupportFragmentManager());
        this.activity = gNFAQsActivity;
        this.activityRef = new WeakReference<>(fragmentActivity);
    }

    public void addTab(RadioButton radioButton, Class<?> cls, Bundle bundle) {
        TabInfo tabInfo = new TabInfo(cls, bundle);
        // The radio button carries its TabInfo as its tag, and the order of addTab calls fixes
        // each tab's page position.
        radioButton.setTag(tabInfo);
        this.mTabs.add(tabInfo);
    }

    @Override
    public Fragment getItem(int i) {
        TabInfo tabInfo = this.mTabs.get(i);
        if (tabInfo.fragment == null) {
            tabInfo.fragment = Fragment.instantiate(this.activityRef.get(), tabInfo.mClass.getName(), tabInfo.mArgs);
        }
        return tabInfo.fragment;
    }

    @Override
    public int getCount() {
        return this.mTabs.size();
    }

    public TabInfo getTab(int i) {
        return this.mTabs.get(i);
    }
}
