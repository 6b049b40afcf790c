/*
 * A pager adapter whose pages are TabInfo entries added in order by addTab, each also set as its
 * radio button's tag so the activity can map radios to pages. getItem creates each fragment once
 * from its class and arguments and keeps it in the TabInfo. Later calls, from the pager or the
 * activity, therefore get the same instance.
 */
package com.obtatec.client.activity.compareprice;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ComparePriceTabAdapter extends FragmentPagerAdapter {

	private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	private WeakReference<Activity> activityRef;
	public ComparePriceTabAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		activityRef = new WeakReference<Activity>(activity);
	}

	/**
	 * Pages follow call order, and the same TabInfo object becomes the radio's tag, which the
	 * activity compares by identity.
	 */
	public void addTab(RadioButton btn, Class<?> clazz, Bundle args) {
		TabInfo info = new TabInfo(clazz, args);
		btn.setTag(info);
		mTabs.add(info);
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = mTabs.get(position);
		if (info.fragment == null) {
			info.fragment = Fragment.instantiate(activityRef.get(), info.mClass.getName(), info.mArgs);
		}

		return info.fragment;
	}

	@Override
	public int getCount() {
		return mTabs.size();
	}

	public TabInfo getTabInfo(int position) {
		return mTabs.get(position);
	}

}
