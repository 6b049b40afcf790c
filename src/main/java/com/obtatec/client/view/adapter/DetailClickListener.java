/*
 * Logs the current thread name on click, then calls the SameStyleItemHandler's handleClick with
 * its holder, but only when that holder's itemView is not null.
 */
package com.obtatec.client.view.adapter;

import android.view.View;

import com.obtatec.client.business.util.LogUtil;

class DetailClickListener implements View.OnClickListener {
	final SameStyleItemHandler handler;
	DetailClickListener(SameStyleItemHandler h) {
		this.handler = h;
	}
	@Override
	public void onClick(View view) {
		LogUtil.log("SameStyleAdapter", LogUtil.getThreadName());
		if(handler.holder.itemView!=null){
			handler.handleClick(handler.holder);
		}
	}
}
