/*
 * Page indicators are ViewPager page-change listeners and add no methods of their own.
 */
package com.obtatec.client.view.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

}
