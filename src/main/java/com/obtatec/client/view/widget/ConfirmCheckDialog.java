/*
 * Confirmation dialog with title, message, optional check box and confirm and cancel buttons,
 * sized to the screen width less a margin. The constructor inflates the layout and looks up every
 * view, so the setters can be called right away. A confirm click hands the check box state to the
 * CheckedCallback, a cancel click calls the ClickCallback, and both then dismiss the dialog while
 * its Activity is still running.
 */
package com.obtatec.client.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;

/**
 * 自定义消息框,主要用于处理带checkDialog的选择对话框。点击确定或取消时会回调相应的接口。
 */
public class ConfirmCheckDialog extends Dialog implements View.OnClickListener{
	private TextView titleView;
	private Button confirmButton;
	private Button cancelButton;
	private TextView messageView;
	private LinearLayout contentLayout;
	private CheckBox checkBox;
	private CheckedCallback checkedListener;
	private ClickCallback clickListener;
	
	/**
	 * Kept as an Activity so screen size can be measured and isFinishing checked before
	 * dismissing.
	 */
	private Activity mContext;
	
	public CheckedCallback getCheckedListener() {
		return checkedListener;
	}

	public void setCheckedListener(CheckedCallback checkedListener) {
		this.checkedListener = checkedListener;
	}

	public ClickCallback getClickListener() {
		return clickListener;
	}

	public void setClickListener(ClickCallback clickListener) {
		this.clickListener = clickListener;
	}

	public void setMessage(int resId) {
		messageView.setText(resId);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
	
	public void setChecked(boolean state) {
		checkBox.setChecked(state);
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}
	
	public void setCheckBoxVisible(boolean visible) {
		if (visible) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置取消按钮显示文字
	 */
	public void setCancelText(int resId) {
		cancelButton.setText(resId);
	}
	
	/**
	 * 设置确认按钮显示文字
	 */
	public void setConfirmText(int resId) {
		confirmButton.setText(resId);
	}
	
	/**
	 * 设置标题显示文字
	 */
	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
	}
	
	/**
	 * 设置确认选项显示文字
	 */
	public void setCheckBoxText(CharSequence tip) {
		checkBox.setText(tip);
	}
	/**
	 * 设置确认选项监听器
	 */
	public void setCheckBoxClickListener(View.OnClickListener listener) {
		checkBox.setOnClickListener(listener);
	}

	/**
	 * 构造方法
	 * @param context	dialog所属的Activity
	 */
	public ConfirmCheckDialog(Activity context) {
		super(context, R.style.confirm_check_dialog_theme);
		mContext = context;
		// The content view must be set before initView, because findViewById only finds views in
		// the inflated layout.
		setContentView(R.layout.confirm_check_dialog);
		initView();
		setDialogWidth();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 设置内容区的高度为屏幕高度的一半。
	 */
	public void adjustContentHeight() {
		// On a 1920 px tall screen the content area becomes 960 px; the height is written into the
		// existing layout params.
		int maxHeight = CommonUtils.getScreenHeight(mContext)/2;
		contentLayout.getLayoutParams().height = maxHeight;
	}
	
	private void initView() {
		confirmButton = (Button) findViewById(R.id.confirmButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		titleView = (TextView) findViewById(R.id.title);
		checkBox = (CheckBox) findViewById(R.id.confirm_all_check);
		messageView = (TextView) findViewById(R.id.confirm_message);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 设置dialog的宽度
	 */
	private void setDialogWidth() {
		WindowManager.LayoutParams params= getWindow().getAttributes();
		// Leaves 80 px out of the screen width, e.g. 1000 px on a 1080 px wide screen.
		params.width = CommonUtils.getScreenWidth(mContext) - 80;
		getWindow().setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmButton:{
			// The listener runs before dismiss and the check box is read at that moment; with no
			// listener set the click only dismisses.
			if (checkedListener!=null) {
				checkedListener.onConfirm(checkBox.isChecked());
			}
			// Dismiss is skipped when the Activity is null or finishing, so the dialog is not
			// touched while its window is going away.
			if (mContext!=null&&!mContext.isFinishing()) {
				dismiss();
			}
			break;
		}
			
		case R.id.cancelButton:{
			if(clickListener!=null){
				clickListener.onClick();
			}
			if (mContext!=null && !mContext.isFinishing()) {
				dismiss();
			}
			break;
		}

		default:
			break;
		}
	}
}
