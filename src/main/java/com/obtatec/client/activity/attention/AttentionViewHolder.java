/*
 * Caches one list row's views so AttentionAdapter looks them up once per inflated row, and the
 * click listeners toggle the buttons through it.
 */
package com.obtatec.client.activity.attention;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AttentionViewHolder {
	public TextView nameView;
	public TextView descriptionView;
	public ImageView iconView;
	public Button addButton;
	public Button removeButton;
	public TextView hintView;
	public ImageView enableButton;
	public Button deleteButton;
}
