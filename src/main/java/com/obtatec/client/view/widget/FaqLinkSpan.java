/*
 * Clickable text span for FAQ entries in a conversation screen that draws itself in a normal or
 * pressed colour. On click it either sends its question or opens the common question list. Its
 * context must be a GNConversationActivity, since both click paths cast it.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obtatec.client.R;
import com.obtatec.client.activity.feedback.CommonQuestionActivity;
import com.obtatec.client.activity.feedback.GNConversationActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.framework.operation.image.StringUtils;

public class FaqLinkSpan extends ClickableSpan {
	private boolean pressed;
	/**
	 * Package-visible so FaqClickRunnable can read these fields when it runs.
	 */
	RequestAction statsReporter;
	Context mContext;
	String question;
	String mId;
	private int normalColor, pressedColor, linkColor;
	private int mStyle;

	public FaqLinkSpan(int style, String question, RequestAction reporter, Context context, String id, int normal, int press, int link) {
		this.normalColor = normal;
		this.pressedColor = press;
		this.linkColor = link;
		this.question = question;
		this.statsReporter = reporter;
		this.mContext = context;
		this.mId = id;
		this.mStyle = style;
	}

	public void setPressed(boolean isSelected) {
		pressed = isSelected;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		
		ds.setColor(pressed ? pressedColor : normalColor);
		// The pressed background comes from a colour resource; otherwise a fixed colour value is
		// used.
		ds.bgColor = pressed ? mContext.getResources().getColor(R.color.faq_link_pressed_bg) : 0xffeeeeee;
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		if (!StringUtils.isEmpty(question)) {
			((GNConversationActivity) mContext).sendQuestion(question, true);
			// Only style 2 also reports the click, posted 500 ms later on the widget's message
			// queue.
			if (mStyle == 2) {
				widget.postDelayed(new FaqClickRunnable(this), 500L);
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(mContext, CommonQuestionActivity.class);
			mContext.startActivity(intent);
			CommonUtils.afterStartActivity((GNConversationActivity) mContext);
		}
	}
}
