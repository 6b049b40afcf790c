package com.obtatec.client.activity.hotorder;

/** The submit button of SubmitHotOrderTitleBar. */
public interface SubmitClickListener {
    void onClick();
}
