/*
 * Holds a rank row's title text and its numbered rank button.
 */
package com.obtatec.client.view.adapter;

import android.widget.Button;
import android.widget.TextView;

class RankButtonViewHolder {
    public TextView textView;
    public Button rankButton;
}
