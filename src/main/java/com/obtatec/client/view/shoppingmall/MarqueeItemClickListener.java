/*
 * Forwards a click on a marquee child to the marquee's item click listener, if one is set. It
 * passes the stored position and the view at that index in items.
 */
package com.obtatec.client.view.shoppingmall;

import android.view.View;

import java.util.List;

class MarqueeItemClickListener implements View.OnClickListener {
	final UPMarqueeView marquee;
	final int position;
	final List items;

	MarqueeItemClickListener(UPMarqueeView marquee, int position, List items) {
		super();
		this.marquee = marquee;
		this.position = position;
		this.items = items;
	}

	@Override
	public void onClick(View view) {
		if (marquee.itemClickListener != null) {
			marquee.itemClickListener.onItemClick(position, (View) items.get(position));
		}
	}
}
