/*
 * A title bar view with a title text, a submit button and a divider, built from the layout
 * inflated in createContentView. initView looks up these children and routes clicks on the title
 * and the button to onClick, so every setter and getter here works only once initView has run;
 * before that the fields are still null. Title taps press back on the host, and button taps go to
 * the SubmitClickListener, if one is set.
 */
package com.obtatec.client.activity.hotorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.shoppingmall.GNBaseView;

@SuppressLint("Recycle")
public class SubmitHotOrderTitleBar extends GNBaseView{

	private TextView titleView;
	private Button submitButton;
	private View dividerView;

	public SubmitHotOrderTitleBar(Context context) {
		super(context);
	}

	public SubmitHotOrderTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}

	public SubmitHotOrderTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	@Override
	protected View createContentView() {
		// Inflating with a null root gives the layout's root view no parent LayoutParams from this
		// call.
		return LayoutInflater.from(getContext()).inflate(R.layout.title_bar_two_button, null);
	}

	@Override
	protected void onViewCreated() {
	}

	@Override
	protected void initView() {
		titleView = (TextView) contentView.findViewById(R.id.title);
		submitButton = (Button) contentView.findViewById(R.id.btn_submit);
		dividerView = findViewById(R.id.bg_divider);
		titleView.setOnClickListener(this);
		submitButton.setOnClickListener(this);	
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		
	}
	
	/**
	 * Nothing in this class hides the divider again once it is shown.
	 */
	public void showDivider() {
		dividerView.setVisibility(View.VISIBLE);
	}

	public void setTitle(int strId) {
		titleView.setText(strId);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden button also gives up its layout space.
	 */
	public void setButtonVisible(boolean isVisible) {
		if (isVisible) {
			submitButton.setVisibility(VISIBLE);
		} else {
			submitButton.setVisibility(GONE);
		}
	}
	
	/**
	 * The enabled state and the text colour change together, one colour resource for each state; a
	 * later setButtonTextColor call overrides the colour.
	 */
	public void setButtonEnabled(boolean enabled) {
		if (enabled) {
			submitButton.setEnabled(true);
			submitButton.setTextColor(getResources().getColor(R.color.color_9e6314));
		} else {
			submitButton.setEnabled(false);
			submitButton.setTextColor(getResources().getColor(R.color.color_6f6f6f));
		}
	}
	
	public void setButtonText(int strId) {
		submitButton.setText(strId);
	}
	
	public void setButtonText(String str) {
		submitButton.setText(str);
	}
	
	public void setButtonBackground(int resId) {
		submitButton.setBackgroundResource(resId);
	}
	
	public void setButtonTextColor(int color) {
		submitButton.setTextColor(color);
	}
	
	/**
	 * TextView.setTextSize(float) reads the value in scaled pixels (sp).
	 */
	public void setButtonTextSize(int size) {
		submitButton.setTextSize(size);
	}
	
	public Button getSubmitButton(){
		return submitButton;
	}
	
	public TextView getTitleView() {
		return titleView;
	}
	
	/**
	 * Only one listener is held, so each call replaces the previous one, and passing null stops
	 * the forwarding.
	 */
	public void setOnButtonClickListener(SubmitClickListener l) {
		this.clickListener = l;
	}
	
	private SubmitClickListener clickListener;
	
	/**
	 * The title doubles as a back control: tapping it presses back on the host, which must be an
	 * Activity or the cast throws. CommonUtils.playExitAnimation runs only after onBackPressed
	 * returns.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title:
			((Activity) getContext()).onBackPressed();
			CommonUtils.playExitAnimation((Activity) getContext());
			break;
		case R.id.btn_submit:
			// With no listener set, a submit tap does nothing beyond super.onClick.
			if (clickListener != null) {
				clickListener.onClick();
			}
			break;
		default:
			break;
		}
	}

}
