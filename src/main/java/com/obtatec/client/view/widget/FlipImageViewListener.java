/*
 * Three callbacks, each given the FlipImageView, named for a flip's start, midpoint and end.
 */
package com.obtatec.client.view.widget;

//翻转监听类
public interface FlipImageViewListener {
	public void onFlipStart(final FlipImageView flipImageView);
	
	public void onFlipMidpoint(final  FlipImageView flipImageView);
	
	public void onFlipEnd(final FlipImageView flipImageView);
}
