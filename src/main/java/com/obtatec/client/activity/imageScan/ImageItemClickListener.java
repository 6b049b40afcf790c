/*
 * Toggles the row's checkbox when its image is tapped; the checkbox's ImageCheckedListener then
 * records the change.
 */
package com.obtatec.client.activity.imageScan;

import android.view.View;

class ImageItemClickListener implements View.OnClickListener {
	final ImageSelectAdapter adapter;
	final ImageSelectViewHolder holder;
	
	ImageItemClickListener(ImageSelectAdapter adapter,ImageSelectViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if(holder.checkBox.isChecked()){
			holder.checkBox.setChecked(false);
		}else{
			holder.checkBox.setChecked(true);
		}
	}
}
