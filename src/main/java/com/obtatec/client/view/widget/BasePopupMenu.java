/*
 * Base for popup menus that keep copies of label, id and icon arrays and build their window
 * through the subclass's createLayout hook during construction. Subclasses fill items with maps
 * holding KEY, onItemClick reads that entry back to call onItemChosen, and the menu key or
 * dismissPopup closes the window.
 */
package com.obtatec.client.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class BasePopupMenu implements View.OnKeyListener, AdapterView.OnItemClickListener {

	protected static final String ITEM_TEXT_KEY = "itemText";
	protected static final String ITEM_IMAGE_KEY = "itemIamge";
	protected static final String KEY = "key";

	protected int[] ids;
	protected String[] texts;
	protected int[] icons;

	protected int mCount;

	/**
	 * Created by its initializer before the constructor body runs, so createLayout and fillData
	 * can already use it during construction.
	 */
	protected List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	protected PopupWindow mPopupWindow;
	protected ViewFlipper viewFlipper;
	protected Activity mActivity;

	@SuppressLint("NewApi")
	public BasePopupMenu(Activity activity, String[] texts, int[] ids, int[] icons, int count,
			int layoutId) {
		mActivity = activity;
		this.texts = texts != null ? Arrays.copyOf(texts, texts.length) : null;
		this.ids = ids != null ? Arrays.copyOf(ids, ids.length) : null;
		this.icons = icons != null ? Arrays.copyOf(icons, icons.length) : null;
		mCount = count;
		// Runs the abstract hook before the subclass constructor has run its own field
		// initializers; a subclass field given an initializer would overwrite whatever
		// createLayout stored in it.
		createLayout(layoutId);
	}

	protected abstract void bindAdapter(AbsListView listView);

	protected abstract void fillData();

	protected abstract void createLayout(int layoutId);

	public abstract void onItemChosen(int key);

	public abstract void toggle(View parent);

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The KEY value is read through toString and parsed, so an id stored as the Integer 7
		// comes back as 7.
		int key = Integer.parseInt(items.get(position).get(KEY).toString());
		onItemChosen(key);
	}
	
	public void dismissPopup() {
		if (mPopupWindow != null && mPopupWindow.isShowing())
			mPopupWindow.dismiss();
	}

}
