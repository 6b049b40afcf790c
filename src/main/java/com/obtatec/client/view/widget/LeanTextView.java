/*
 * Draws its text rotated 45 degrees counterclockwise about a point 55% across and 25% down its
 * measured box.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**倾斜角度文本显示
 *
 */
public class LeanTextView extends TextView{
	
	public LeanTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		//设置旋转角度(逆时针)，中间点X轴Y轴
		canvas.rotate(-45, getMeasuredWidth() * 11 / 20f , getMeasuredHeight() * 1/4f);
		super.onDraw(canvas);
	}

}
