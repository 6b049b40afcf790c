/*
 * Tab label for a TabPageIndicator that remembers its index and never measures wider than the
 * indicator's mMaxTabWidth when that cap is positive.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.widget.TextView;

import com.obtatec.client.R;

class TabView extends TextView {
    int mIndex;
    final TabPageIndicator tabIndicator;

    public TabView(TabPageIndicator tabIndicator, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.tabIndicator = tabIndicator;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-measure to cap the tab at the indicator's maximum width
        if (tabIndicator.mMaxTabWidth > 0 && getMeasuredWidth() > tabIndicator.mMaxTabWidth) {
            // With a 200 px cap, a 260 px measure is redone at exactly 200; a cap of 0 or less
            // leaves widths alone.
            super.onMeasure(MeasureSpec.makeMeasureSpec(tabIndicator.mMaxTabWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }

    public int getIndex() {
        return mIndex;
    }
}
