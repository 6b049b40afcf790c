/*
 * A ProgressBar that tints its indeterminate, progress and secondary progress drawables with one
 * color at construction.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class GNProgressBar extends ProgressBar 
{
	private static final int TINT_COLOR = Color.parseColor("#FF9900");
	
	public GNProgressBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}
	
	private void init()
	{
		setCustomProgressBarColor(TINT_COLOR);
	}

	public void setCustomProgressBarColor(int color)
	{
		// The tint list setters exist from API 21; on older versions this method leaves the bar
		// unchanged.
		if (Build.VERSION.SDK_INT >= 21)
        {
            ColorStateList tintStateList = ColorStateList.valueOf(color);
            this.setIndeterminateTintList(tintStateList);
            this.setSecondaryProgressTintList(tintStateList);
            this.setProgressTintList(tintStateList);
        }
	}

}
