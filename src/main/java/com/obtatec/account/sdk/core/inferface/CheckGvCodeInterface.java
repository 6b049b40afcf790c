package com.obtatec.account.sdk.core.inferface;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Checks the picture captcha input before a sign-in is sent.
 */
public interface CheckGvCodeInterface {
    boolean checkGvCode(Context context, RelativeLayout authCodeLayout, EditText authCodeInput);
}
