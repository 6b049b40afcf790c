/*
 * Caches one list row's child views, so FaqsAdapter.getView can rebind a recycled row without
 * repeating the findViewById lookups.
 */
package com.obtatec.client.activity.question;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.view.widget.CircleImageView;

class FaqItemViewHolder {
    TextView answerCountView;
    TextView authorName;
    RelativeLayout authorLayout;
    CircleImageView avatarView;
    TextView contentView;
    TextView fromView;
    TextView statusView;
    TextView titleView;
}
