/*
 * Caches the image and checkbox of one picker row; it is kept in the row view's tag.
 */
package com.obtatec.client.activity.imageScan;

import android.widget.CheckBox;

import com.obtatec.client.view.widget.MyImageView;

public class ImageSelectViewHolder {
	public MyImageView image;
	public CheckBox checkBox;
}
