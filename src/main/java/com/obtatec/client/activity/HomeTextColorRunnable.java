/*
 * Colors one tab's text with the activity's selectedTextColor. It uses the activity and position
 * of the HomeCardImageListener that posted it.
 */
package com.obtatec.client.activity;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;

class HomeTextColorRunnable implements Runnable {

	final HomeCardImageListener holder;

	HomeTextColorRunnable(final HomeCardImageListener holder) {
		this.holder = holder;
	}

	public void run() {
		final RelativeLayout content = (RelativeLayout) holder.activity.tabLayout.getChildAt(holder.position);
		// A missing child skips the change, for example position 5 in a five-tab bar.
		// selectedTextColor must be a color string that parseColor accepts.
		if (content != null) {
			final TextView textView = (TextView) content.findViewById(R.id.card_text);
			textView.setTextColor(Color.parseColor(holder.activity.selectedTextColor));
		}
	}

}
