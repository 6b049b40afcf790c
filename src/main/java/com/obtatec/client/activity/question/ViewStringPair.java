/*
 * Holds a view together with a string tag; both are fixed at construction and exposed only through
 * getters.
 */
package com.obtatec.client.activity.question;

import android.view.View;

class ViewStringPair {
    private View mView;
    private String tag;

    public ViewStringPair(View view, String str) {
        this.mView = view;
        this.tag = str;
    }

    public View getView() {
        return this.mView;
    }

    public String getTag() {
        return this.tag;
    }
}
