/*
 * Popup menu that shows a list of text items anchored to a given view. Construction inflates the
 * layout inside a CustomViewFlipper, wraps that in a focusable PopupWindow and wires the list.
 * setData later swaps the arrays and repeats fillData then bindAdapter to rebuild the adapter.
 * toggle alternates between dismissing the window and showing it four fifths of the way down the
 * anchor.
 */
package com.obtatec.client.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class CategoryPopupMenu extends BasePopupMenu {
	private static final String TAG = "CategoryMenu";

	/**
	 * Both fields are assigned during the superclass constructor through createLayout, so neither
	 * has an initializer that would reset it afterwards.
	 */
	private ListView listView;
	private LinearLayout contentLayout;

	public CategoryPopupMenu(Activity activity, String[] texts, int[] ids, int[] icons, int count) {
		super(activity, texts, ids, icons, count, R.layout.category_popup_menu);
	}

	public CategoryPopupMenu(Activity activity, String[] texts, int[] ids, int count) {
		super(activity, texts, ids, null, count, R.layout.category_popup_menu);
	}

	@SuppressLint("NewApi")
	public void setData(Activity activity, String[] texts, int[] ids, int[] icons, int count) {
		mActivity = activity;
		this.texts = texts != null ? Arrays.copyOf(texts, texts.length) : null;
		this.ids = ids != null ? Arrays.copyOf(ids, ids.length) : null;
		this.icons = icons != null ? Arrays.copyOf(icons, icons.length) : null;
		mCount = count;
		refreshList(listView);
	}

	@SuppressLint("NewApi")
	public void setData(Activity activity, String[] texts, int[] ids, int count) {
		mActivity = activity;
		this.texts = texts != null ? Arrays.copyOf(texts, texts.length) : null;
		this.ids = ids != null ? Arrays.copyOf(ids, ids.length) : null;
		this.icons = null;
		mCount = count;
		refreshList(listView);
	}

	@Override
	protected void createLayout(int layoutId) {
		setupPopup(layoutId);
	}

	private void initPopupWindow(int layoutId) {
		viewFlipper = new CustomViewFlipper(mActivity);
		contentLayout = (LinearLayout) mActivity.getLayoutInflater().inflate(layoutId, null);
		viewFlipper.addView(contentLayout);
		viewFlipper.setFlipInterval(1000000);
		mPopupWindow = new PopupWindow(viewFlipper, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background lets the PopupWindow handle back-key and outside-touch dismissal
		// on older platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.update();
	}

	private void setupPopup(int layoutId) {
		initPopupWindow(layoutId);
		setupListView(contentLayout);
	}

	private void setupListView(LinearLayout layout) {
		listView = (ListView) layout.findViewById(R.id.question_category);
		refreshList(listView);
		listView.setOnKeyListener(this);
		listView.setOnItemClickListener(this);
		
		// Only lists with more than 11 entries by mCount get a fixed height of four fifths of the
		// screen; on a 1920 px screen that is 1536 px. Shorter lists keep the layout's own height.
		if (mCount > 11) {
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = CommonUtils.getScreenHeight(mActivity) * 4 / 5;
			listView.setLayoutParams(params);
		}
	}

	private void refreshList(ListView listView) {
		fillData();
		bindAdapter(listView);
	}

	@Override
	protected void bindAdapter(AbsListView listView) {
		if (listView != null) {
			LogUtil.log(TAG, LogUtil.getThreadName());
			SimpleAdapter simpleAdapter = new SimpleAdapter(mActivity, items,
					R.layout.category_popup_menu_item, new String[] { ITEM_TEXT_KEY },
					new int[] { R.id.itemTextView });
			try {
				((ListView) listView).setAdapter(simpleAdapter);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void fillData() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		// Clearing first makes repeated calls from setData replace rather than append rows.
		items.clear();
		Map<String, Object> map = null;
		// Row count follows ids, so ids must be non-null and texts at least as long as ids; mCount
		// does not change how many rows are built.
		for (int i = 0; i < ids.length; i++) {
			map = new HashMap<String, Object>();
			map.put(ITEM_TEXT_KEY, texts[i]);
			map.put(KEY, ids[i]);
			items.add(map);
		}
	}

	@Override
	public void toggle(View parent) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		try {
			if (mPopupWindow != null) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				} else {
					mPopupWindow.getContentView().setEnabled(true);
					int height = parent.getHeight();
					int[] location = new int[2];
					parent.getLocationOnScreen(location);
					int locationY = location[1];
					// Shows at the right edge with y equal to the anchor's screen top plus four
					// fifths of its height; an anchor at y 100 with height 150 gives y 220.
					mPopupWindow.showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, 0, height * 4 / 5 + locationY);
					viewFlipper.startFlipping();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
