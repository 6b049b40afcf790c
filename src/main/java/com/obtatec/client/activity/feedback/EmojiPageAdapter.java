/*
 * Pages a fixed list of prebuilt views in a ViewPager, with each page's view also serving as its
 * key object, so isViewFromObject compares references. A null list gives zero pages.
 */
package com.obtatec.client.activity.feedback;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class EmojiPageAdapter extends PagerAdapter{

	private List<View> pages;
	
	public EmojiPageAdapter(List<View> tempList){
		this.pages = tempList;
	}
	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view instance is added each time its page is created; destroyItem removes it
		// first, so it never has two parents.
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes by position, which refers to the same view that instantiateItem returned as
		// object.
		container.removeView(pages.get(position));
	}
}
