package com.obtatec.client.activity.question;

import android.text.Editable;
import android.text.TextWatcher;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;

/**
 * Keeps the count view in step with the description: the number of characters out of 500, or,
 * past 500, by how many it is too long.
 */
class DescriptionTextWatcher implements TextWatcher {
    private static final int MAX_TEXT_LENGTH = 500;

    final AddDescriptionActivity mActivity;

    DescriptionTextWatcher(AddDescriptionActivity activity) {
        mActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        LogUtil.log("AddDescriptionActivity", LogUtil.getThreadName() + " length = " + length);
        if (length > MAX_TEXT_LENGTH) {
            mActivity.countView.setText(mActivity.getString(R.string.txt_limit_count, length - MAX_TEXT_LENGTH));
        } else {
            mActivity.countView.setText(length + "/" + MAX_TEXT_LENGTH);
        }
    }
}
