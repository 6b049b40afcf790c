/*
 * An ImageView that plays an animated GIF decoded by a background GifDecodeThread, fed from a byte
 * array, a stream or a raw resource. The decoder is given this view as its GifDataListener, and
 * its progress reports reach onFrameReady, which reacts according to the chosen GifImageType and
 * may start a GifFrameThread to step through the frames. onDraw paints the cached currentFrame,
 * offset by padding and optionally scaled to the size from setFrameSize, while onMeasure sizes the
 * view from the decoder's width and height. setImageType only takes effect before decoding starts,
 * and free releases the decoder and the cached bitmap.
 */
package com.obtatec.sdk.ad.asdkBase.common.gif_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;

import java.io.InputStream;

public class GifView extends ImageView implements GifDataListener {

	/**
	 * Current decoder; it is replaced whenever new GIF data is set, and whether it is null decides
	 * drawing, measuring and whether setImageType is accepted.
	 */
	GifDecodeThread gifDecoder = null;

	/**
	 * Frame drawn by onDraw; onDraw fetches it from the decoder only while it is null, and
	 * onFrameReady and freeze refresh it.
	 */
	Bitmap currentFrame = null;

	boolean enabled = true;

	boolean frozen = false;
	/**
	 * -1 means no frame size has been set, so onDraw draws the bitmap at its natural size.
	 */
	private int frameWidth = -1;
	private int frameHeight = -1;
	private Rect rect = null;
	private GifFrameThread frameThread = null;
	private GifImageType imageType = GifImageType.SYNC_DECODER;

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context) {
		super(context);
	}

	private void startDecodingBytes(byte[] bytes) {
		// The earlier decoder is freed before it is replaced.
		if (gifDecoder != null) {
			gifDecoder.free();
			gifDecoder = null;
		}

		gifDecoder = new GifDecodeThread(bytes, this);
		gifDecoder.start();
	}

	private void startDecodingStream(InputStream gifStream) {
		if (gifDecoder != null) {
			gifDecoder.free();
			gifDecoder = null;
		}
		gifDecoder = new GifDecodeThread(gifStream, this);
		gifDecoder.start();
	}

	/**
	 * @param bytes
	 *            data字节数组对象
	 */
	public void setGifBytes(byte[] bytes) {
		startDecodingBytes(bytes);
	}
	public void setGifStream(InputStream stream) {
		startDecodingStream(stream);
	}

	/**
	 * @param resource
	 *            设置GIF图片资源id
	 */
	public void setGifResource(int resource) {
		InputStream is = getResources().openRawResource(resource);
		startDecodingStream(is);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			int sc;
			if (gifDecoder != null) {
				if (currentFrame == null) {
					currentFrame = gifDecoder.getCurrentFrame();
				}
				if (currentFrame != null) {
					sc = canvas.getSaveCount();
					canvas.save();
					// Offsets by padding; saving first and restoring to sc keeps this translation
					// from affecting later drawing.
					canvas.translate(getPaddingLeft(), getPaddingTop());
					// 设置图像缩放大小
					if (frameWidth == -1) {
						canvas.drawBitmap(currentFrame, 0, 0, null);
					} else {
						// Scales the whole bitmap into the rect built by setFrameSize.
						canvas.drawBitmap(currentFrame, null, rect, null);
					}
					canvas.restoreToCount(sc);
				}
			}
		} catch (Exception e) {
			// Any drawing exception is logged and swallowed, so a failed frame does not break the
			// draw pass.
			AdLog.error("OOM    :   " + e.getMessage());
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
		if (gifDecoder == null) {
			w = 1;
			h = 1;
		} else {
			w = gifDecoder.width;
			h = gifDecoder.height;
		}
		// Example: a 100x50 decoder with 10px padding on every side gives 120x70 before the
		// minimum size and the measure spec are applied; with no decoder the content counts as
		// 1x1.
		widthSize = w + pleft + pright;
		heightSize = h + ptop + pbottom;
		widthSize = Math.max(widthSize, getSuggestedMinimumWidth());
		heightSize = Math.max(heightSize, getSuggestedMinimumHeight());
		widthSize = resolveSize(widthSize, widthMeasureSpec);
		heightSize = resolveSize(heightSize, heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}

	/**
	 * 
	 * <p>
	 * Title: freeze
	 * </p>
	 * <p>
	 * Description: 暂停播放
	 * </p>
	 */
	public void freeze() {
		if (gifDecoder == null) {
			return;
		}
		// Takes a snapshot of the decoder's current frame and redraws it.
		frozen = true;
		currentFrame = gifDecoder.getCurrentFrame();
		invalidate();
	}

	/**
	 * 
	 * <p>
	 * Title: unfreeze
	 * </p>
	 * <p>
	 * Description: 解冻暂停
	 * </p>
	 */
	public void unfreeze() {
		if (frozen) {
			frozen = false;
		}
	}

	/**
	 * <p>
	 * Title: setImageType
	 * </p>
	 * <p>
	 * Description: 设置GIF的类型
	 * </p>
	 * 
	 * @param type
	 */
	public void setImageType(GifImageType type) {
		// Ignored once a decoder exists, so the type must be set before any GIF data.
		if (gifDecoder == null) {
			this.imageType = type;
		}
	}

	@Override
	public void setImageBytes(byte[] imgArray){
		// Null or empty arrays are ignored; otherwise the bytes are decoded synchronously and
		// shown as an ordinary ImageView bitmap.
		if (imgArray != null && imgArray.length > 0) {
			Bitmap img = BitmapFactory.decodeByteArray(imgArray, 0, imgArray.length);
			setImageBitmap(img);
		}
	}


	@Override
	public void onFrameReady(boolean isGif, int type) {
		if (isGif) {
			if (gifDecoder != null) {
				// type: 1 = 一帧已解码, -1 = 全部解码完成
				switch (imageType) {
				// Only the completion signal (-1) matters here: a GIF with several frames starts a
				// GifFrameThread if none is running, and a single-frame GIF just redraws.
				case WAIT_FINISH:
					if (type == -1) {
						if (gifDecoder.getFrameCount() > 1) {
							if (frameThread == null || !frameThread.isAlive()) {
								frameThread = new GifFrameThread(this);
								frameThread.start();
							}
						} else {
							invalidateView();
						}
					}
					break;
				case SYNC_DECODER:
					if (type == 1) {
						currentFrame = gifDecoder.getCurrentFrame();
						invalidateView();
					} else if (type == -1) {
						invalidateView();
					} else {
						// Any other type starts a GifFrameThread, but only if none has been
						// created yet.
						if (frameThread == null) {
							frameThread = new GifFrameThread(this);
							frameThread.start();
						}
					}
					break;
				case COVER:
					if (type == 1) {
						currentFrame = gifDecoder.getCurrentFrame();
						invalidateView();
					} else if (type == -1) {
						// Playback starts only after completion and only when there is more than
						// one frame; earlier frames just refresh the cover image.
						if (gifDecoder.getFrameCount() > 1) {
							if (frameThread == null) {
								frameThread = new GifFrameThread(this);
								frameThread.start();
							}
						} else {
							invalidateView();
						}
					}
					break;
				default:
					break;
				}

			} else {
				// Frame callbacks that arrive while there is no decoder are logged and dropped.
				Log.e("gif", "parse error");
			}
		}
	}

	/**
	 * <p>
	 * Title: setFrameSize
	 * </p>
	 * <p>
	 * Description: 设置GIF图片的帧大小
	 * </p>
	 * 
	 * @param Width
	 * @param Height
	 */
	public void setFrameSize(int Width, int Height) {
		// Non-positive sizes are ignored and the previous size is kept.
		if (Width > 0 && Height > 0) {

			this.frameWidth = Width;
			this.frameHeight = Height;
			this.rect = new Rect();
			rect.left = 0;
			rect.top = 0;
			rect.right = Width;
			rect.bottom = Height;
		}
	}

	/**
	 * Invalidate View
	 */

	final void invalidateView() {
		// postInvalidate may be called from non-UI threads, so decoder callbacks can use it
		// directly.
		postInvalidate();
	}

	/**
	 * 
	 * <p>
	 * Title: free
	 * </p>
	 * <p>
	 * Description: 释放资源
	 * </p>
	 */
	public void free() {
		if (gifDecoder != null) {
			// Frees the decoder and recycles the cached frame unless it is already recycled.
			gifDecoder.free();
		}
		if (currentFrame != null && !currentFrame.isRecycled()) {
			currentFrame.recycle();
		}
	}

	/**
	 * <p>Title: GifImageType</p>
	 * <p>Description: GIF图片显示的类型</p>
	 */
	public enum GifImageType {
		/**
		 * 整个gif加载完成后再显示gif的第一帧，然后开始播放
		 */
		WAIT_FINISH(0),
		/**
		 * 边解码边播放
		 */
		SYNC_DECODER(1),
		/**
		 * 显示第一帧图片，然后开始解码，解码完成后开始播放
		 */
		COVER(2);
		final int nativeInt;
		GifImageType(int ni){
			this.nativeInt = ni;
		}
	}

}
