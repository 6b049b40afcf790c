/*
 * Routes touches on a TextView to FaqLinkSpan spans. A press marks the span under the finger
 * pressed and selects its text, and moving off that span clears the press. Any other action
 * releases the press and passes the event to LinkMovementMethod. The pressed span is kept in a
 * field between events, so a gesture reaches the superclass only if it began with ACTION_DOWN on a
 * span.
 */
package com.obtatec.client.view.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/*
 * TextView的点击事件响应是在MovementMethod的onTouchEvent方法中处理的，
 * 要使ClickableSpan能够响应到点击事件，应该继承LinkMovementMethod覆盖onTouchEvent方法。
 */
public class ClickableSpanMovement extends LinkMovementMethod {
	private FaqLinkSpan pressedSpan;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressedSpan = findSpanAt(widget, buffer, event);
			if (pressedSpan != null) {
				pressedSpan.setPressed(true);
				Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			FaqLinkSpan touchSpan = findSpanAt(widget, buffer, event);
			// Moving onto another span or off all spans cancels the press, while moving within the
			// same span keeps it.
			if (pressedSpan != null && touchSpan != pressedSpan) {
				pressedSpan.setPressed(false);
				pressedSpan = null;
				Selection.removeSelection(buffer);
			}
		} else {
			// 这个用户操作已经被提交，取消已按的span
			if (pressedSpan != null) {
				pressedSpan.setPressed(false);
				// Only a span still pressed since ACTION_DOWN passes the event on, so a gesture
				// that slid off the span never reaches the superclass.
				super.onTouchEvent(widget, buffer, event);
			}
			pressedSpan = null;
			// 取消手机上的 Select all
			Selection.removeSelection(buffer);
		}
		// Returns true in every case, even when no span was hit.
		return true;
	}

	/**
	 * Converts the touch point to layout coordinates by removing total padding and adding scroll,
	 * then finds the line and the character offset and returns the first FaqLinkSpan covering it,
	 * or null; e.g. x=50 with left padding 10 and scrollX 0 is looked up at x=40.
	 */
	private FaqLinkSpan findSpanAt(TextView widget, Spannable text, MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		x -= widget.getTotalPaddingLeft();
		y -= widget.getTotalPaddingTop();
		x += widget.getScrollX();
		y += widget.getScrollY();
		Layout layout = widget.getLayout();
		int line = layout.getLineForVertical(y);
		int off = layout.getOffsetForHorizontal(line, x);
		FaqLinkSpan[] spans = text.getSpans(off, off, FaqLinkSpan.class);
		return (spans.length > 0) ? spans[0] : null;
	}
}
