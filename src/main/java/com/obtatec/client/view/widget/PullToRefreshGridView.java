/*
 * Pull-to-refresh wrapper from the handmark library whose refreshable view is a vertical GridView.
 * createRefreshableView delegates to createGridView. On API level 9 and above, createGridView
 * builds a PullGridViewWithOverScroll, and below that an InnerGridView; both are given this
 * wrapper, and the result is tagged with R.id.gv.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.obtatec.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.AnimationStyle;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase {

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createGridView(context, attrs);
    }

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshGridView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        // Declared final, so subclasses cannot change the pull direction from vertical.
        return Orientation.VERTICAL;
    }

    protected final GridView createGridView(Context context, AttributeSet attrs) {
    	GridView gv;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            gv = new PullGridViewWithOverScroll(this, context, attrs);
        } else {
            gv = new InnerGridView(this, context, attrs);
        }
        // Whichever grid class was chosen, the returned view carries the same id.
        gv.setId(R.id.gv);
        return gv;
    }
}
