/*
 * Caches a row's label view for TextListAdapter across recycling.
 */
package com.obtatec.client.view.adapter;

import android.widget.TextView;

class LabelHolder {
    public TextView label;
}
