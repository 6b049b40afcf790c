/*
 * Holds a single title TextView reference with no other state or behavior.
 */
package com.obtatec.client.activity.attention;

import android.widget.TextView;

class TitleHolder {
    TextView titleView;
}
