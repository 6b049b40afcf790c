/*
 * Holds the welcome pages: three WelcomeProfilePageFragment pages with positions 0 to 2 in
 * multi-page mode, or a single one with position 3.
 */
package com.obtatec.client.activity.welcome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obtatec.client.business.util.CommonUtils;

import java.util.ArrayList;

/**
 * 启动页面加载
 *
 */
public class WelcomePagerAdapter extends FragmentStatePagerAdapter {
    private WelcomeProfilePageFragment singleFragment;
    private ArrayList<Fragment> mFragments;

    public WelcomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 初始化加载图片
     *
     */
    public void initFragments() {
        if (null == mFragments) {
            mFragments = new ArrayList<Fragment>();
            if (CommonUtils.isMultiPageWelcome()) {
                for (int i = 0; i < GNWelcomeActivity.MULTI_PAGE_COUNT; i++) {
                    WelcomeProfilePageFragment fragment = new WelcomeProfilePageFragment(i);
                    mFragments.add(fragment);
                }
            } else {
                singleFragment = new WelcomeProfilePageFragment(3);
                mFragments.add(singleFragment);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // In single-page mode every position maps to the one fragment.
        if (!CommonUtils.isMultiPageWelcome()) {
            return mFragments.get(0);
        }
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Reports 0 until initFragments has run.
        return null == mFragments ? 0 : mFragments.size();
    }
}
