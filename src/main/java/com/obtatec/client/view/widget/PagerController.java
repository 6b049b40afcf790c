/*
 * Page indicator contract: it hears a ViewPager's page changes, binds to a pager at a start page,
 * and can forward page events to another listener.
 */
package com.obtatec.client.view.widget;

import android.support.v4.view.ViewPager;

public interface PagerController extends ViewPager.OnPageChangeListener{
	public void setViewPager(ViewPager view);
	
    public void bindViewPager(ViewPager view, int initialPosition);

    public void notifyDataSetChanged();
    
    public void setCurrentItem(int item);
    
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
