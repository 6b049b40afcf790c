package com.obtatec.client.activity.hotorder;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

import java.util.ArrayList;

/**
 * Posts a "hot order" (a purchase the user shares, with a title and a description) for the
 * activity given in extra "activity_id"; opened from a web page (request 1007). The activity id
 * goes to the server with the title in a bean request beside the post. Submit is enabled once a
 * description is typed. Leaving with an unsent description asks first.
 */
public class SubmitHotOrderActivity extends BaseFragmentActivity implements SubmitClickListener {
    static final String KEY = "hot_order_submit";

    private SubmitHotOrderTitleBar titleBar;
    private EditText titleEdit;
    private EditText contentEdit;
    private int activityId;
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_hot_order);
        activityId = getIntent().getIntExtra("activity_id", 0);
        titleBar = (SubmitHotOrderTitleBar) findViewById(R.id.hot_order_title_bar);
        titleBar.setTitle(R.string.hot_order_title);
        titleBar.setButtonText(R.string.hot_order_submit);
        titleBar.setButtonEnabled(false);
        titleBar.setOnButtonClickListener(this);
        titleEdit = (EditText) findViewById(R.id.hot_order_title_edit);
        contentEdit = (EditText) findViewById(R.id.hot_order_content_edit);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                titleBar.setButtonEnabled(!submitting && s.toString().trim().length() > 0);
            }
        });
    }

    @Override
    public void onClick() {
        String content = contentEdit.getText().toString().trim();
        if (submitting || TextUtils.isEmpty(content)) {
            return;
        }
        if (isNetworkUnavailable()) {
            showNetErrorToast();
            return;
        }
        submitting = true;
        titleBar.setButtonEnabled(false);
        showLoadingProgress();
        UserInfoManager user = UserInfoManager.getInstance();
        new RequestAction().postNickname(this, KEY, user.getNickname(this), user.getAvatarUrl(this),
                titleEdit.getText().toString().trim(), content, new ArrayList<String>(), null, this);
        MyBean activity = BeanFactory.createBasicBean();
        activity.put("title", titleEdit.getText().toString().trim());
        activity.put("activity_id", activityId);
        new RequestAction().requestWithBean(this, KEY, false, activity);
        StatService.onEvent(this, "post_order", "submit");
    }

    @Override
    public void logFlag(String flagName, boolean result, Object errorMsg) {
        super.logFlag(flagName, result, errorMsg);
        if (ApiUrls.POST_CONTENT_URL.equals(flagName)) {
            hideLoadingProgress();
            submitting = false;
            Toast.makeText(this, R.string.hot_order_sent, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void logEvent(String UMKey, String EventKey, String value, Object extObj) {
        super.logEvent(UMKey, EventKey, value, extObj);
        hideLoadingProgress();
        submitting = false;
        titleBar.setButtonEnabled(contentEdit.getText().toString().trim().length() > 0);
        if (!TextUtils.isEmpty(value)) {
            Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (contentEdit.getText().toString().trim().length() > 0) {
            Dialog dialog = DialogFactory.buildRetryDialog(this);
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /** "Continue" in the leave dialog: the description is dropped and the web page stays as it was. */
    public void onExitConfirmed() {
        CommonUtils.hideSoftInput(this);
        setResult(RESULT_CANCELED);
    }
}
