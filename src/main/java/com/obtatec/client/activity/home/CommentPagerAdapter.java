package com.obtatec.client.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obtatec.client.activity.news.NewsFragment;

import java.util.ArrayList;
import java.util.List;

class CommentPagerAdapter extends FragmentStatePagerAdapter {
    final CommentFragment fragment;
    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList();
    private List<String> titles;

    public CommentPagerAdapter(CommentFragment commentFragment, FragmentManager fm, List<String> ids, List<String> titles) {
        super(fm);
        this.fragment = commentFragment;
        this.titles = titles;
        this.mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragment.fragments.get(position % this.fragment.fragments.size());
    }

    @Override
    public int getCount() {
        return this.fragment.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles == null ? "" : (CharSequence) this.titles.get(position);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        Fragment fragment;
        // Reuse the page fragment already held by the host
        if (this.fragment.fragments.size() > position) {
            fragment = (Fragment) this.fragment.fragments.get(position);
            if (fragment != null && fragment.isAdded()) {
                return fragment;
            }
        }
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }
        fragment = getItem(position);
        if (this.mSavedState.size() > position) {
            Fragment.SavedState fss = this.mSavedState.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        while (this.fragment.fragments.size() <= position) {
            this.fragment.fragments.add(null);
        }
        this.fragment.fragments.set(position, (NewsFragment) fragment);
        this.mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.mCurTransaction == null) {
            this.mCurTransaction = this.mFragmentManager.beginTransaction();
        }
        while (this.mSavedState.size() <= position) {
            this.mSavedState.add(null);
        }
        this.mSavedState.set(position, this.mFragmentManager.saveFragmentInstanceState(fragment));
        this.fragment.fragments.set(position, null);
        this.mCurTransaction.remove(fragment);
    }

    @Override
    public void finishUpdate(View container) {
        if (this.mCurTransaction != null) {
            this.mCurTransaction.commit();
            this.mCurTransaction = null;
            this.mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
