/*
 * Base FrameLayout that hosts the manager-created renderer view for a banner. It sizes itself from
 * getContentSize, draws through the renderer, and handles clicks and close taps itself. Its
 * attached flag feeds AbsBannerAd's exposure wait and RetryLoadTask. Detaching ends the session:
 * it removes the slot entry, schedules a type-3 close and clears the owner's view reference. The
 * close control appears only after enableClose sets canClose, and each close draw refreshes
 * closeButtonRect, which CloseTouchListener hit-tests.
 */
package com.obtatec.sdk.ad.banner.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.obtatec.sdk.ad.asdkBase.common.ad.AdInnerView;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.DrawableUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * 横幅广告样式的View
 *
 */
public abstract class BannerContentView extends FrameLayout implements
		View.OnClickListener {
	final AbsBannerAd owner;
	protected Bitmap closeBitmap;
	protected AdInnerView renderer;
	protected int[] screenSize = SdkUtils.getScreenSizeOf(true);
	protected boolean attached;
	boolean canClose;
	RectF closeButtonRect;
	private boolean closeEnabled = true;
	private boolean closeOnClick;

	@SuppressLint("ClickableViewAccessibility")
	protected BannerContentView(AbsBannerAd owner, Context context) {
		super(context);
		this.owner = owner;
		// Both setters are final overrides that ignore their argument, so these calls install the
		// close-touch listener and make this view its own click handler.
		this.setOnTouchListener(null);
		this.setOnClickListener(null);
		this.setVisibility(View.GONE);

		// getContentSize is abstract and runs during construction, so an implementation may only
		// use fields set so far; DefaultBannerView uses screenSize, which is initialised before
		// this body runs.
		int size[] = getContentSize();
		renderer = owner.adManager.createView(context, size[0], size[1]);
		// Routes each renderer draw pass to drawContent.
		renderer.addDrawable(new CanvasDrawCallback(this, owner));

		addView(renderer.getView(), new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Null on IOException; drawCloseBitmap then draws no close button and leaves no hit area.
		closeBitmap = loadCloseBitmap();
	}

	public boolean isAttached() {
		return attached;
	}

	private Bitmap loadCloseBitmap() {
		InputStream stream = null;
		try {
			stream = SdkUtils.getContext().getAssets().open("gionee_ad/close_banner.png");
			return BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(stream);
		}
		return null;
	}

	/**
	 * 画关闭的文本
	 *
	 */
	protected void drawCloseText(Canvas canvas, int size, String text,
			int padding, int paddingRight, int paddingTop, int paddingBottom) {
		// If either flag is off the hit area is cleared, so an area from an earlier frame cannot
		// trigger a close.
		if (closeEnabled && canClose) {
			// Given text is drawn with scale(16) for that argument; an empty or null text falls
			// back to closeSign with 0 instead.
			if (!TextUtils.isEmpty(text)) {
				closeButtonRect = renderer.drawText(canvas, text, size, padding,
						paddingRight, paddingTop, paddingBottom, scale(16),
						Gravity.TOP | Gravity.RIGHT, true);
			} else {
				closeButtonRect = renderer.drawText(canvas,
						AbsBannerAd.closeSign, size, padding, paddingRight,
						paddingTop, paddingBottom, 0, Gravity.TOP
								| Gravity.RIGHT, true);
			}
		} else {
			closeButtonRect = null;
		}
	}

	protected void drawCloseBitmap(Canvas canvas, Bitmap b, int padding,
			int paddingRight, int paddingTop, int paddingBottom) {
		if (b == null) {
			closeButtonRect = null;
		} else if (closeEnabled && canClose) {
			closeButtonRect = renderer.drawBitmap(canvas, b, padding,
					paddingRight, paddingTop, paddingBottom, Gravity.TOP
							| Gravity.RIGHT);
		} else {
			closeButtonRect = null;
		}
	}

	protected void drawText(Canvas canvas, int size, String text, int padding,
			int paddingRight, int paddingTop, int paddingBottom, int gravity) {
		renderer.drawText(canvas, text, size, padding, paddingRight,
				paddingTop, paddingBottom, 0, gravity, false);
	}

	protected void drawWithScale(Canvas canvas, float scale) {
		renderer.drawFrame(canvas, scale);
	}

	@Override
	public final void setOnClickListener(View.OnClickListener listener) {
		super.setOnClickListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		int[] contentSize = getContentSize();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		switch (widthMode) {
		case MeasureSpec.EXACTLY:
			width = getPaddingLeft() + getPaddingRight() + widthSize;
			break;
		default:
			// A null content size leaves the original spec unchanged.
			if (contentSize != null) {
				width = getPaddingLeft() + getPaddingRight() + contentSize[0];
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
						MeasureSpec.EXACTLY);
			}
			break;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		switch (heightMode) {
		case MeasureSpec.EXACTLY:
			height = getPaddingTop() + getPaddingBottom() + heightSize;
			break;
		default:
			if (contentSize != null) {
				height = getPaddingTop() + getPaddingBottom() + contentSize[1];
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
						MeasureSpec.EXACTLY);
			}
			break;
		}
		setMeasuredDimension(width, height);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final void setOnTouchListener(View.OnTouchListener listener) {
		super.setOnTouchListener(new CloseTouchListener(this));
	}

	boolean isAdReady(Ad ad) {
		return renderer.isAdValid(ad);
	}

	@Override
	protected void onAttachedToWindow() {
		attached = true;
		AdLog.info(getClass().getSimpleName() + "onAttachedToWindow");
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		AdLog.info("AbsHjAdNormal.this.hashCode    :    "
				+ owner.hashCode());
		AbsBannerAd.requestedSlots.remove(Integer.valueOf(owner.hashCode()));
		attached = false;
		// Close type 3 is excluded from CloseTask's not-shown report.
		owner.scheduleClose(3);
		// Nulled after scheduling the close, so a later getBannerView call builds a fresh view.
		owner.bannerView = null;
	}

	abstract protected void drawContent(Canvas canvas);

	public abstract int[] getContentSize();

	/**
	 * True only when the owner is not dismissed, has a rendered ad and the renderer is expanded;
	 * it then fades in and notifies the listener. Any exception counts as not shown, and
	 * RenderCheckTask stores the result in reported.
	 */
	boolean renderIfVisible() {
		try {
			if (!owner.isDismiss && owner.rendered) {
				if (renderer.isExpanded()) {
					startAnimation(DrawableUtils.loadFadeInAnimation());
					AdLog.info(getClass().getSimpleName() + "VISIBLE");
					owner.notifyDisplayed();
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	final void enableClose() {
		// A no-op after setCloseEnabled(false); otherwise the redraw lets the next close draw
		// create the hit area.
		if (closeEnabled) {
			canClose = true;
			renderer.getView().postInvalidate();
		}
	}

	@Override
	public void onClick(View v) {
		// isFastDoubleClick filters rapid repeats, so one tap gives one click callback and one
		// manager action.
		if (!SdkUtils.isFastDoubleClick()) {
			if (owner.listener != null) {
				owner.listener.onClickAd(owner.ad.sourceType);
			}
			owner.adManager.showAdWithListener(owner.ad, owner.contentView);
			// A click closes the banner with type 5 only in test mode or after
			// setCloseOnClick(true).
			if (SdkConfig.isTestEnabled() || closeOnClick) {
				owner.scheduleClose(5);
			}
		}
	}

	protected int scale(int i) {
		// Scales sizes from a 640-px reference width; on a 1080-px screen scale(16) gives (1080 /
		// 640) * 16 = 27.
		return (int) (((double) screenSize[0] / 640) * i);
	}

	public void setCloseEnabled(boolean enabled) {
		closeEnabled = enabled;
	}

	void setCloseOnClick(boolean b) {
		closeOnClick = b;
	}
}
