/*
 * Bottom-anchored dialog that shows a transfer's progress three ways from the same completed and
 * total values: a bold percentage, a size pair formatted by FileSizeUtils, and a 0 to 100 progress
 * bar. Each setter is independent, so callers update whichever views they need, and exceptions
 * inside them are logged rather than thrown.
 */
package com.obtatec.client.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.upgrade.util.FileSizeUtils;
import com.obtatec.client.business.util.LogUtil;

import java.text.NumberFormat;

/**
 * 自定义的进度条等待框
 */
public class CustomProgressDialog extends Dialog implements View.OnClickListener{
	
	private static final String TAG = "CustomProgressDialog";
	private TextView titleView;
	private TextView percentView;
	private TextView countView;
	private ProgressBar mProgressBar;
	private NumberFormat percentFormat;

	public CustomProgressDialog(Activity context) {
		super(context, R.style.custom_progress_dialog_theme);
		// The layout must be set before initView looks up its views.
		setContentView(R.layout.custom_progress_dialog);
		initView();
		setDialogGravity();
		initFormat();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 初始化view
	 */
	private void initView() {
		titleView = (TextView) findViewById(R.id.progress_title);
		percentView = (TextView) findViewById(R.id.percent);
		countView = (TextView) findViewById(R.id.progress_text);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
	}
	
	/**
	 * 设置进度框的标题
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	/**
	 * 初始化百分比显示格式
	 */
	private void initFormat() {
		percentFormat = NumberFormat.getPercentInstance();
		// Zero fraction digits round the percentage to a whole number, e.g. 0.256 shows as 26%.
		percentFormat.setMaximumFractionDigits(0);
	}
	
	/**
	 * 设置百分比
	 */
	public void setPercent(double completed, double total) {
		try {
			if (percentFormat != null) {
				// The ratio is a fraction, not a percentage; the percent format multiplies it by
				// 100.
				double percent = completed / total;
				SpannableString tmp = new SpannableString(
						percentFormat.format(percent));
				tmp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
						tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				percentView.setText(tmp);
			} else {
				percentView.setText("");
			}
		} catch (Exception e) {
			LogUtil.loge(TAG, LogUtil.getThreadName(), e);
		}
	}

	/**
	 * 设置数字进度
	 */
	public void setCountText(double completed, double total) {
		try {
			// Casting to long drops fractions, so 1023.9 bytes is formatted as 1023.
			String c = FileSizeUtils.formatFileSize((long) completed);
			String t = FileSizeUtils.formatFileSize((long) total);
			countView.setText(c + "/" + t);
		} catch (Exception e) {
			LogUtil.loge(TAG, LogUtil.getThreadName(), e);
		}
	}
	
	/**
	 * 设置进度条显示
	 */
	public void setProgress(double completed, double total) {
		// The cast truncates: 512 of 2048 gives 25, and 2047 of 2048 gives 99. A total of 0 makes
		// the quotient NaN or infinite, which the cast turns into 0 or Integer.MAX_VALUE.
		int progress = (int) (100 * (completed / total));
		try {
			mProgressBar.setProgress(progress);
		} catch (Exception e) {
			LogUtil.loge(TAG, LogUtil.getThreadName(), e);
		}
	}

	
	/**
	 * 设置对话框显示位置
	 */
	private void setDialogGravity() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM; // 设置提示框的位置为屏幕底部
		window.setAttributes(params);
	}

	/**
	 * 点击事件不做处理
	 */
	@Override
	public void onClick(View v) {
		
	}

}
