/*
 * Caches the three views of one folder row so getView skips repeated findViewById lookups.
 */
package com.obtatec.client.activity.imageScan;

import android.widget.TextView;

import com.obtatec.client.view.widget.MyImageView;

public class FolderViewHolder {
	public MyImageView image;
	public TextView name;
	public TextView count;
}
