/*
 * Builds in code the body of a mobile-data warning dialog: a title, a message, a hairline divider
 * and a row with "预约wifi下载" and "立即下载" split by a vertical divider. It handles no clicks itself;
 * callers take the two text views from the getters and attach their own listeners. Every
 * constructor runs init, so both getters are set once construction finishes.
 */
package com.obtatec.ad.sdkbase.core.adproxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.ad.sdkbase.common.util.DisplayUtil;
import com.obtatec.ad.sdkbase.common.util.ViewUtil;

public class FlowTipDialogView extends LinearLayout {

	/**
	 * Opaque orange for the title and the positive choice; the other two colors carry alpha 0xcc
	 * and 0x33.
	 */
	private static final int accentColor = Color.parseColor("#ff9000");
	private static final int textColor = Color.parseColor("#cc000000");
	private static final int dividerColor = Color.parseColor("#33828282");
	private Context context;
	private TextView negativeView;
	private TextView positiveView;
	
	public FlowTipDialogView(Context context) {
		super(context);
		init(context);
	}

	public FlowTipDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	public FlowTipDialogView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * 初始化控件
	 */
	private void init(Context context) {
		this.context = context;
		
		this.setOrientation(LinearLayout.VERTICAL);
		// Children add up to 48 + 100 + 0.67 + 49 = 197.67 dp, inside the fixed 210 dp height.
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(210)));
		loadBackground();
		
		// Padding is passed in pixels: 30 dp left and 26 dp top for the title.
		View flowTag = createTextView("流量提醒", accentColor, 18, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)), dp(30), dp(26), 0, dp(0));
		addView(flowTag);
		
		View content = createTextView("当前为移动数据网络，可能消耗较多流量，是否继续？", textColor, 15, new LayoutParams(LayoutParams.MATCH_PARENT, dp(100)), dp(30), dp(10), dp(30), 0);
		addView(content);
		
		View divider = createDivider(new LayoutParams(LayoutParams.MATCH_PARENT, dp(0.67f)));
		addView(divider);
		
		View buttonRow = buildButtonRow();
		addView(buttonRow);
	}
	
	
	private View createDivider(LayoutParams layoutParams) {
		LinearLayout line = new LinearLayout(context);
		line.setLayoutParams(layoutParams);
		line.setBackgroundColor(dividerColor);
		
		return line;
	}

	/**
	 * 添加图片背景
	 */
	private void loadBackground() {
		try {
			// A failed drawable load is printed and leaves the dialog without its background
			// image.
			ViewUtil.setBackground(this, ViewUtil.loadDrawable(context, "dialog.9"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 创建按钮行
	 */
	private LinearLayout buildButtonRow() {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		// The same params object with weight 1 goes to both choices, so they split the row width
		// equally around the divider.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp(49));
		params.weight = 1.0f;
		negativeView = createTextView("预约wifi下载", textColor, 15, params, 0,0,0,0);
		negativeView.setGravity(Gravity.CENTER);
		positiveView = createTextView("立即下载", accentColor, 15, params, 0,0,0,0);
		positiveView.setGravity(Gravity.CENTER);
		
		// A 0.67 dp wide vertical divider between the two choices.
		View divider = createDivider(new LayoutParams(dp(0.67f), LayoutParams.MATCH_PARENT));
		
		row.addView(negativeView);
		row.addView(divider);
		row.addView(positiveView);
		
		return row;
	}
	
	/**
	 * 创建一个文本框
	 * 
	 * @param text
	 *            文本值
	 * @param color
	 *            文本颜色
	 * @param textSize
	 *            文本大小
	 */
	private TextView createTextView(String text, int color, int textSize, LayoutParams params, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		// Padding arguments are pixel values; callers convert with dp first.
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(color);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		textView.setLayoutParams(params);
		textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		
		return textView;
	}
	
	/**
	 * Returned so the caller can attach click handling; non-null after construction.
	 */
	public View getNegativeView(){
		return negativeView;
	}
	public View getPositiveView(){
		return positiveView;
	}
	
	/**
	 * 像素转换
	 */
	private int dp(float x) {
		return DisplayUtil.dp2px(x);
	}
}
