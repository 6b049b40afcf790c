/*
 * Holds a row's root view and its title text view.
 */
package com.obtatec.client.view.adapter;

import android.view.View;
import android.widget.TextView;

class ItemHolder {
    
    TextView titleView;
    View rootView;
    
}
