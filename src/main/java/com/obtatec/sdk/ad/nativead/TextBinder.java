/*
 * Holds one text value of an AdItem and the id of the view that shows it.
 */
package com.obtatec.sdk.ad.nativead;

import android.view.View;
import android.widget.TextView;

public class TextBinder {

    String text;

    int viewId;

    final AdItem item;

    public TextBinder(AdItem item, String text) {
        this.item = item;
        this.text = text;
    }

    /**
     * The view found is cast to TextView, so the id must point at one; a missing view throws only
     * when mandatory is true and is otherwise skipped.
     */
    public void bindText(View contentView, boolean mandatory) {
        TextView textView = (TextView) contentView.findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        } else {
            if (mandatory) {
                throw new RuntimeException("数据和视图不匹配");
            }
        }
    }
}
