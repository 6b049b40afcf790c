/*
 * Contact screen with a text field and a submit button. A click on the button goes to
 * ContactClickListener, which logs and then calls back() to close the screen. When the custom
 * title is enabled, the title bar's loading view is shown at creation. Each log call writes the
 * class name with the current thread name.
 */
package com.obtatec.client.activity.feedback;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.view.shoppingmall.GNTitleBar;

public class GNContactActivity extends BaseFragmentActivity {
    private static final String TAG = GNContactActivity.class.getName();
    private static final String PLAIN_TYPE = "plain";
    private EditText contentEditText;
    private Button submitButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gn_contact_activity);
        initView();
        logCreate();
    }

    /**
     * Hides the keyboard for the text field before finishing, then applies a slide-out transition
     * on API levels above 4; the NewApi suppression covers that transition call.
     */
    @SuppressLint("NewApi")
    final void back() {
        CommonUtils.hideKeyboard(this, contentEditText);
        CommonUtils.finishActivity(this);
        if (Build.VERSION.SDK_INT > 4) {
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }

    private void initView() {
        LogUtil.log(TAG, LogUtil.getThreadName());

        submitButton = (Button) findViewById(R.id.gn_submit_send);
        contentEditText = (EditText) findViewById(R.id.gn_content);

        submitButton.setOnClickListener(new ContactClickListener(this));
        if (CommonUtils.isCustomTitleEnabled(this)) {
            GNTitleBar titleBar = (GNTitleBar) findViewById(R.id.title);
            titleBar.showLoadingView();
        }
    }

    private void logCreate() {
        LogUtil.log(TAG, LogUtil.getThreadName());
    }

    final void logSubmit() {
        LogUtil.log(TAG, LogUtil.getThreadName());
    }

    /**
     * System back finishes through the superclass and then adds the shared exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtils.playExitAnimation(this);
    }
}
