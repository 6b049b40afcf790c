/*
 * Builds a bottom-anchored popup menu whose items sit in a grid. createLayout inflates the given
 * layout into a CustomViewFlipper and sets the grid to mCount columns. It wraps the flipper in a
 * full-width PopupWindow, then fills items from the texts, icons and ids arrays and binds them
 * through a SimpleAdapter, with the grid's key and click events going to this object. toggle shows
 * or dismisses that popup.
 */
package com.obtatec.client.view.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.obtatec.client.R;

import java.util.HashMap;
import java.util.Map;

public abstract class GridPopupWindowBase extends BasePopupMenu{

	public GridPopupWindowBase(Activity activity, String[] texts, int[] icons, int[] ids,
			int count) {
		super(activity, texts, icons, ids, count, R.layout.grid_popupwindow_layout_flipper);
	}
	
	@Override
	protected void bindAdapter(AbsListView absListView){
		SimpleAdapter mAdapter = new SimpleAdapter(mActivity, items,
				R.layout.grid_popupwindow_item, new String[] { "itemIamge", "itemText" },
				new int[] { R.id.grid_item_image, R.id.grid_item_text });

		try {
			// A non-GridView argument makes this cast throw, and the exception is printed with no
			// adapter set.
			GridView view = (GridView) absListView;
			view.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void createLayout(int flipperLayout) {
		viewFlipper = new CustomViewFlipper(mActivity);
		LinearLayout layout = (LinearLayout) mActivity.getLayoutInflater().inflate(flipperLayout, null);
		viewFlipper.addView(layout);
		// startFlipping in toggle uses this interval of 1000000 ms between flips.
		viewFlipper.setFlipInterval(1000000);
		GridView diet_grid = (GridView) layout.findViewById(R.id.gridView2);
		diet_grid.setNumColumns(mCount);

		mPopupWindow = new PopupWindow(viewFlipper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.update();
		fillData();
		bindAdapter(diet_grid);
		diet_grid.setOnKeyListener(this);
		diet_grid.setOnItemClickListener(this);
	}
	
	@Override
	protected void fillData(){
		// Loops over ids, so icons and texts must be at least as long; each row holds the image
		// and text under the adapter keys and the id under "key".
		for (int i = 0; i < this.ids.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("itemIamge", icons[i]);
			map.put("itemText", texts[i]);
			map.put("key", ids[i]);
			items.add(map);
		}
	}
	
	@Override
	public void toggle(View v) {
		// Does nothing until createLayout has built mPopupWindow; when hidden, it is shown at the
		// bottom of the window holding v.
		try {
			if(mPopupWindow != null){
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				} else {
					mPopupWindow.getContentView().setEnabled(true);
					mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
					viewFlipper.startFlipping();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
