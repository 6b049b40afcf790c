/*
 * Image view that reports its measured width and height to an optional listener after each measure
 * pass, so callers can react to its final size.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**自定义图片显示，测量后通知尺寸监听
 *
 */
public class MyImageView extends ImageView {
	private OnDimensionChangeListener sizeListener;

    public void setSizeListener(OnDimensionChangeListener listener) {
    	sizeListener = listener;
	}

	public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sizeListener != null) {
            // onMeasure can run several times per layout, so the listener may get repeated,
            // unchanged sizes.
            sizeListener.onDimensionChanged(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
