package com.obtatec.client.view.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Horizontal row that holds the tabs of TabPageIndicator, styled by the indicator's style attribute.
 */
public class TabContainerLayout extends LinearLayout {

    public TabContainerLayout(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
