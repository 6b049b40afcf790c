/*
 * Pages HomePageFragment's shared pages list, overriding item creation and removal so that
 * fragments live in that list and not in the parent adapter's own records. instantiateItem hands
 * back a fragment already stored in pages without any transaction; otherwise it fetches one,
 * restores any state saved for that position, stores it in pages and adds it in a pending
 * transaction. destroyItem saves the fragment's state by position, nulls its slot in pages and
 * removes it. finishUpdate commits the pending transaction and runs it at once.
 */
package com.obtatec.client.activity.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obtatec.client.activity.base.SwipeRefreshListFragment;

import java.util.ArrayList;
import java.util.List;

class HomePagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Saved fragment states indexed by page position, filled by destroyItem and read back by
	 * instantiateItem.
	 */
	private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<Fragment.SavedState>();
	private FragmentTransaction mCurTransaction = null;
	private List<String> titles;

	private final FragmentManager mFragmentManager;
	final HomePageFragment homeFragment;
	
	public HomePagerAdapter(HomePageFragment fragment, FragmentManager fm, List titles) {
		super(fm);
		this.homeFragment = fragment;
		this.titles = titles;
		this.mFragmentManager = fm;
	}

	@Override
	public Fragment getItem(int position) {
		// The position wraps with a modulo: with 4 pages, position 5 returns page 1.
		return homeFragment.pages.get(position % homeFragment.pages.size());
	}

	@Override
	public int getCount() {
		return homeFragment.pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null titles list yields an empty title instead of throwing.
		return titles == null ? "" : titles.get(position);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		Fragment fragment;
		// A page already held in pages is returned as-is, with no add to the transaction.
		if (homeFragment.pages.size() > position) {
			fragment = homeFragment.pages.get(position);
			if (fragment != null) {
				return fragment;
			}
		}

		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}

		fragment = getItem(position);
		// Saved state is applied before the fragment is added, which setInitialSavedState
		// requires.
		if (mSavedState.size() > position) {
			Fragment.SavedState fs = mSavedState.get(position);
			if (fs != null) {
				fragment.setInitialSavedState(fs);
			}
		}

		// Pads with nulls so that set(position) cannot throw IndexOutOfBoundsException when the
		// list is shorter than the position.
		while (homeFragment.pages.size() <= position) {
			homeFragment.pages.add(null);
		}
		// The cast requires every page to be a SwipeRefreshListFragment.
		homeFragment.pages.set(position, (SwipeRefreshListFragment) fragment);
		mCurTransaction.add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		while (mSavedState.size() <= position) {
			mSavedState.add(null);
		}
		// The state is saved before removal so that a page recreated at this position restores it.
		mSavedState.set(position, mFragmentManager.saveFragmentInstanceState(fragment));
		// The slot is nulled so the next instantiateItem for this position takes the transaction
		// path and adds the fragment again.
		homeFragment.pages.set(position, null);

		mCurTransaction.remove(fragment);
	}

	@Override
	public void finishUpdate(View container) {
		if (mCurTransaction != null) {
			mCurTransaction.commit();
			mCurTransaction = null;
			// Running pending transactions right away gives newly added fragments their views
			// before isViewFromObject compares them.
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

}
