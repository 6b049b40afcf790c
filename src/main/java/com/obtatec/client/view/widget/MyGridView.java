package com.obtatec.client.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**自定义标识显示，展开全部内容
 *
 */
public class MyGridView extends GridView {
	private boolean itemClickPerformed = false;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An AT_MOST height this large lets the grid measure to its full content height instead of
     * scrolling; the shift keeps the size inside MeasureSpec's size bits.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 高度不受限制
        final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // 展开全部内容，不滚动
        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
    	itemClickPerformed = true;
    	return super.performItemClick(view, position, id);
    }

    /**
     * The flag is cleared on lift before super runs, so if super performs no item click and has
     * not left the grid pressed (a quick tap, whose click super posts for later), one is sent for
     * the item under the finger. Every touch is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// 触点所在的项位置
    	int actionIndex = event.getActionIndex();
    	int pointToPosition = pointToPosition((int) event.getX(actionIndex), (int) event.getY(actionIndex));
    	// 抬起时重置点击标记
    	if (event.getActionMasked() == MotionEvent.ACTION_UP) {
    		itemClickPerformed  = false;
    	}
    	super.onTouchEvent(event);
    	// 父类没有触发点击时补发点击
    	if (event.getActionMasked() == MotionEvent.ACTION_UP && !itemClickPerformed  && !isPressed() && pointToPosition >= 0 && pointToPosition < getAdapter().getCount()) {
    		// The position is used as a child index, which matches only while every item has its
    		// own child view.
    		performItemClick(getChildAt(pointToPosition), pointToPosition , getAdapter().getItemId(pointToPosition));
    	}
    	return true;
    }
}
