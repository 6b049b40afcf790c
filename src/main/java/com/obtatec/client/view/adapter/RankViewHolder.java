/*
 * Holds a ranking row's name and score texts and both dividers.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.TextView;

class RankViewHolder {
    TextView nameView;
    TextView scoreView;
    View topDivider;
    View bottomDivider;
}
