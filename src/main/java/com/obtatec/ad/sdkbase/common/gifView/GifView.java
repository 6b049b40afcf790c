/*
 * Shows an animated GIF in an ImageView by handing bytes, a stream or a raw resource to a
 * GifDecoder. The decoder reports back through onDecodeStatus, which reacts according to the
 * GifImageType mode. To animate, a DecodeThread fetches each next frame into currentFrame, posts
 * an invalidate and sleeps for the frame's delay, while onDraw paints currentFrame offset by the
 * padding. The UI thread and the frame thread share currentFrame, paused and running, and release
 * ends the loop and frees the decoder.
 */
package com.obtatec.ad.sdkbase.common.gifView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.obtatec.ad.sdkbase.common.util.Logger;

import java.io.InputStream;

public class GifView extends ImageView implements GifDecodeListener {

	/**
	 * Sets how onDecodeStatus reacts: WAIT_FINISH animates only on status -1, COVER also shows the
	 * current image on status 1, and SYNC_DECODER starts the frame thread on any status other than
	 * 1 and -1.
	 */
	public static enum GifImageType {
		WAIT_FINISH(0),
		SYNC_DECODER(1),
		COVER (2);

		GifImageType(final int ni) {
			nativeInt = ni;
		}

		final int nativeInt;
	}

	private GifDecoder decoder = null;

	private Bitmap currentFrame = null;
	/**
	 * Cleared only by release; once false, any frame loop exits at its next check.
	 */
	private boolean running = true;
	private boolean paused = false;
	/**
	 * -1 means no target size was set, so onDraw paints the frame at its own pixel size.
	 */
	private int showWidth = -1;
	private int showHeight = -1;
	private Rect showRect = null;
	private DecodeThread frameThread = null;
	private GifImageType imageType = GifImageType.SYNC_DECODER;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The previous decoder is freed first so that only one decoder feeds this view.
	 */
	private void setGifDecoderImage(byte[] data) {
		if (decoder != null) {
			decoder.free();
			decoder = null;
		}
		decoder = new GifDecoder(data, this);
		decoder.start();
	}

	private void setGifDecoderImage(InputStream is) {
		if (decoder != null) {
			decoder.free();
			decoder = null;
		}
		decoder = new GifDecoder(is, this);
		decoder.start();
	}

	public void setGifImage(byte[] gifBytes) {
		setGifDecoderImage(gifBytes);
	}

	public void setGifImage(InputStream is) {
		setGifDecoderImage(is);
	}

	public void setGifImage(int resId) {
		Resources res = this.getResources();
		setGifDecoderImage(res.openRawResource(resId));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			if (decoder != null) {
				// If no frame is held yet, the decoder's current image is fetched lazily.
				if (currentFrame == null) {
					currentFrame = decoder.getImage();
				}
				if (currentFrame != null) {
					// Restoring to the saved count undoes the padding translation once the frame
					// is drawn.
					int saveCount = canvas.getSaveCount();
					canvas.save();
					canvas.translate(getPaddingLeft(), getPaddingTop());
					if (showWidth == -1) {
						canvas.drawBitmap(currentFrame, 0, 0, null);
					} else {
						// A null source rect scales the whole bitmap into showRect.
						canvas.drawBitmap(currentFrame, null, showRect, null);
					}
					canvas.restoreToCount(saveCount);
				}
			}
		}catch(Exception e) {
			Logger.d("OOM    :   " + e.getMessage());
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int pleft = getPaddingLeft();
		int pright = getPaddingRight();
		int ptop = getPaddingTop();
		int pbottom = getPaddingBottom();

		int widthSize;
		int heightSize;

		int w;
		int h;
		// Without a decoder the content counts as 1x1.
		if (decoder == null) {
			// what should be the default size for image without src?
			w = 1;
			h = 1;
		} else {
			w = decoder.width;
			h = decoder.height;
		}

		// Example: a 100x50 GIF with 10 px padding on every side measures 120x70 before the
		// suggested minimums and the parent's spec are applied.
		w += pleft + pright;
		h += ptop + pbottom;

		w = Math.max(w, getSuggestedMinimumWidth());
		h = Math.max(h, getSuggestedMinimumHeight());

		widthSize = resolveSize(w, widthMeasureSpec);
		heightSize = resolveSize(h, heightMeasureSpec);

		setMeasuredDimension(widthSize, heightSize);
	}

	public void pauseAnimation() {
		if (decoder != null) {
			// The frame thread sees paused and idles in 10 ms sleeps, while the decoder's current
			// image is pinned for drawing.
			paused = true;
			currentFrame = decoder.getImage();
			invalidate();
		}
	}

	public void resumeAnimation() {
		if (paused) {
			paused = false;
		}
	}

	public void setGifImageType(GifImageType type) {
		// Ignored once a decoder exists, so the mode must be set before setGifImage.
		if (decoder == null) {
			imageType = type;
		}
	}

	public void setShowDimension(int width, int height) {
		// Non-positive sizes are ignored and the earlier setting stays.
		if (width > 0 && height > 0) {
			showWidth = width;
			showHeight = height;
			showRect = new Rect();
			showRect.left = 0;
			showRect.top = 0;
			showRect.right = width;
			showRect.bottom = height;

		}
	}

	@Override
	public void onDecodeStatus(boolean success, int status) {
		if (success) {
			if (decoder != null) {
				switch (imageType) {
				case WAIT_FINISH:
					if (status == -1) {
						if (decoder.getFrameCount() > 1) {
							// Unlike the other modes, a finished thread is replaced here, so a
							// later -1 can restart the animation.
							if (frameThread == null || !frameThread.isAlive()) {
								frameThread = new DecodeThread();
								frameThread.start();
							}
						} else { // 单帧图像，不开线程
							postRefresh();
						}
					}
					break;
				case COVER:
					if (status == 1) {
						currentFrame = decoder.getImage();
						postRefresh();
					} else if (status == -1) {
						if (decoder.getFrameCount() > 1) {
							if (frameThread == null) {
								frameThread = new DecodeThread();
								frameThread.start();
							}
						} else {
							postRefresh();
						}
					}
					break;
				case SYNC_DECODER:
					if (status == 1) {
						currentFrame = decoder.getImage();
						postRefresh();
					} else if (status == -1) {
						postRefresh();
					} else { // 开线程循环绘制
						if (frameThread == null) {
							frameThread = new DecodeThread();
							frameThread.start();
						}
					}
					break;
				}
			} else {
				Log.e("gif", "parse error");
			}
		}
	}

	@Override
	public void onBytesLoaded(byte[] byteGif) {
		// Non-empty bytes are decoded as one still bitmap and set as the image.
		if (byteGif != null && byteGif.length > 0) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(byteGif, 0, byteGif.length);
			this.setImageBitmap(bitmap);
		}
	}

	private void postRefresh() {
		// postInvalidate is used because DecodeThread calls this off the UI thread.
		postInvalidate();
	}

	private class DecodeThread extends Thread {
		@Override
		public void run() {
			GifFrame frame;
			long waitTime;
			if (decoder != null) {
				while (running) {
					if (paused) {
						SystemClock.sleep(10);
					} else {
						try {
							// Any exception, including one from a null frame, ends the loop and
							// the thread.
							frame = decoder.next();
							currentFrame = frame.image;
							waitTime = frame.delay;
							postRefresh();
							// Sleeps the frame's delay in milliseconds before fetching the next
							// frame.
							SystemClock.sleep(waitTime); // 控制切换的速度
						} catch (Exception e) {
							break;
						}
					}
				}
			}
		}
	}

	public void release() {
		// running is never set back to true, so the view cannot animate again after release; the
		// frame is recycled only if it is still live.
		running = false;
		if (decoder != null)
			decoder.free();
		if (currentFrame != null && !currentFrame.isRecycled()) {
			currentFrame.recycle();
		}
	}

}
