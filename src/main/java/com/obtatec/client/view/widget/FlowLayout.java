/*
 * Lays out children left to right and wraps to a new row whenever the next child, margins
 * included, would exceed the available width. onMeasure applies this rule to size the view from
 * its rows. onLayout applies it again with the final width, stores the rows and their heights in
 * fields, and places each row below the previous one. Children can also be filled from a
 * FlowAdapter, and item clicks are wired per adapter position.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局, 子控件自动换行
 */
public class FlowLayout extends ViewGroup {

    private static final String TAG = "FlowLayout";

    /**
     * Rebuilt on every layout pass; rows.get(i) pairs with rowHeights.get(i), which is the tallest
     * child height plus vertical margins in that row.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();

    private List<Integer> rowHeights = new ArrayList<Integer>();

    /**
     * The layout passes cast every child's params to MarginLayoutParams, so params of other types
     * are wrapped and defaults are created as MarginLayoutParams.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        Log.e(TAG, width + "," + height);

        int t = 0;

        int lineWidth = 0;
        int maxLineWidth = 0;
        int lineHeigth = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = childView.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            // Wrap rule: a child that does not fit closes the current row. With width 300 and
            // children of 120x40, 120x50 and 100x30 (margins included), the first row is 240 wide
            // and 50 high, the third child wraps, and the content is 240 by 80.
            if ((lineWidth + childWidth) > width) {
                t += lineHeigth;
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                lineWidth = childWidth;
                lineHeigth = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeigth = Math.max(lineHeigth, childHeight);
            }

            // The last child closes the final row; with no children the loop never runs and the
            // content size is 0 by 0.
            if (i == childCount - 1) {
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                t += lineHeigth;
            }

        }

        // EXACTLY specs keep the given size, while AT_MOST and UNSPECIFIED take the content size.
        int maxWidth = (widthMode == MeasureSpec.EXACTLY) ? width : maxLineWidth;
        int maxHeight = (heightMode == MeasureSpec.EXACTLY) ? height : t;
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<View>();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Same rule as onMeasure but using getWidth(); a first child wider than the view
            // records an empty zero-height row first.
            if ((childWidth + layoutParams.leftMargin + layoutParams.rightMargin + lineWidth) > width) {
                rows.add(lineViews);
                rowHeights.add(lineHeight);
                lineWidth = 0;
                lineHeight = 0;
                lineViews = new ArrayList<View>();
            }

            lineWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            lineViews.add(child);
        }
        rows.add(lineViews);
        rowHeights.add(lineHeight);

        int left = 0;
        int top = 0;
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);
            left = 0;
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);

                // GONE children are not placed, but their measured widths already counted toward
                // the row breaks above.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
                // Placement starts at the view's origin, and each child is offset by its own left
                // and top margins.
                int cl = left + layoutParams.leftMargin;
                int ct = top + layoutParams.topMargin;
                int cr = cl + child.getMeasuredWidth();
                int cb = ct + child.getMeasuredHeight();
                child.layout(cl, ct, cr, cb);
                left += child.getMeasuredWidth() + layoutParams.rightMargin + layoutParams.leftMargin;
            }
            top += lineHeight;
        }
    }

    private FlowAdapter adapter;
    private ViewGroup adapterParent;

    /**
     * Requires setAdapter first; removes every child and re-adds one view per adapter position,
     * which also drops any click listeners set earlier.
     */
    public void refreshViews() {
        removeAllViews();
        int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            addView(adapter.getView(adapterParent, i));
        }
    }

    public void setAdapter(ViewGroup viewGroup, FlowAdapter adapter) {

        this.adapter = adapter;
        this.adapterParent = viewGroup;

        // Existing children are kept, so calling this twice appends a second set.
        int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            addView(adapter.getView(viewGroup, i));
        }
    }


    public void setOnItemClickListener(OnFlowItemClickListener listener) {
        if (adapter != null) {
            // Child i gets the listener for adapter position i, which assumes children and adapter
            // positions match one to one; it does nothing before setAdapter.
            for (int i = 0; i < adapter.getCount(); i++) {
                getChildAt(i).setOnClickListener(new FlowItemClickListener(this, listener, i));
            }
        }
    }



}
