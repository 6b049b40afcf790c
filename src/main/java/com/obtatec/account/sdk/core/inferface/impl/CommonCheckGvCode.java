package com.obtatec.account.sdk.core.inferface.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obtatec.account.sdk.core.inferface.CheckGvCodeInterface;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

/**
 * While the captcha is shown its input must not be empty; a hidden captcha always passes.
 */
public class CommonCheckGvCode implements CheckGvCodeInterface {

    @Override
    public boolean checkGvCode(Context context, RelativeLayout authCodeLayout, EditText authCodeInput) {
        if (authCodeLayout.getVisibility() != View.VISIBLE || authCodeInput.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (TextUtils.isEmpty(authCodeInput.getText().toString().trim())) {
            authCodeInput.requestFocus();
            authCodeInput.setError(context.getString(ResourceUtil.getStringId(context, "gn_account_auth_code_not_null")));
            return false;
        }
        return true;
    }
}
