/*
 * Screen for editing a text description. onCreate inflates the layout, then initView attaches
 * confirm and cancel buttons, a text watcher and a focus listener to the edit box. It then
 * pre-fills the box from the launching intent's "content" extra. Each listener is a separate class
 * given this activity.
 */
package com.obtatec.client.activity.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;

public class AddDescriptionActivity extends BaseFragmentActivity {
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Package-private, unlike the buttons, so other classes in this package can reach the edit box
	 * and count label.
	 */
	EditText descriptionEdit;
	TextView countView;
	private static final String TAG = "AddDescriptionActivity";
	private TextWatcher textWatcher = new DescriptionTextWatcher(this);
	private View.OnClickListener confirmClickListener = new DescriptionSubmitListener(this);
	private View.OnClickListener cancelClickListener = new DescriptionCloseListener(this);
	private static final int MAX_TEXT_LENGTH = 500;
	private static final int MAX_LINE_COUNT = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(TAG, LogUtil.getThreadName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_description);
		initView();
	}

	@Override
	public void onBackPressed() {
		LogUtil.log(TAG, LogUtil.getThreadName());
		// Hides the keyboard before the default back handling finishes the activity.
		CommonUtils.hideSoftInput(this);
		super.onBackPressed();
	}

	private void initView() {
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(confirmClickListener);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(cancelClickListener);
		
		descriptionEdit = (EditText) findViewById(R.id.description);
		countView = (TextView) findViewById(R.id.count);
		descriptionEdit.addTextChangedListener(textWatcher);
		descriptionEdit.setOnFocusChangeListener(new DescriptionFocusListener(this));
		
		// Runs after the watcher is attached, so the watcher also sees this initial text; a null
		// or empty extra leaves the box untouched.
		String content = getIntent().getStringExtra("content");
		if(!TextUtils.isEmpty(content)){
			descriptionEdit.setText(content);
		}
	}
}
