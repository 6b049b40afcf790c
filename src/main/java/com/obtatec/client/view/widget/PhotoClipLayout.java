/*
 * Frame layout that holds a ZoomImageView for cropping a photo from a file path. The constructor
 * measures the screen from the hosting Activity and asks ClipPhotoActivity to show progress. It
 * then posts a LoadImageTask to run 200 ms later on the StatisticsBusiness handler.
 * openImageStream and correctRotation are helpers for opening the file and undoing its recorded
 * rotation.
 */
package com.obtatec.client.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.obtatec.client.activity.question.ClipPhotoActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.framework.operation.image.BitmapRecycler;
import com.obtatec.framework.operation.local.StatisticsBusiness;
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class PhotoClipLayout extends FrameLayout {

	private static final int BUFFER_SIZE = 32768;
	Bitmap clipBitmap;
	ZoomImageView clipView;
	Context mContext;
	private DisplayMetrics metrics = new DisplayMetrics();
	int screenWidth, clipHeight;
	String imagePath;
	String imageName;
	int offsetX, offsetY;

	public PhotoClipLayout(Context context, String path) {
		super(context);
		mContext = context;
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		clipHeight = metrics.heightPixels - CommonUtils.dip2px(context, 60.0F);//预留出顶部和底部的空间
		imagePath = path;
		// Keeps the text after the last dot, so a path ending in photo.jpg gives jpg; a path
		// without a dot yields the whole path.
		imageName = imagePath
				.substring(imagePath.lastIndexOf(".") + 1, imagePath.length());
		clipView = new ZoomImageView(context);
		((ClipPhotoActivity) context).showProgress();
		loadImage(path);
	}

	/**
	 * Field initializers run before the constructor body, so this handler exists by the time the
	 * constructor calls loadImage.
	 */
	Handler loadHandler = new ClipImageHandler(this);

	public void loadImage(final String path) {
		StatisticsBusiness.getInstance().getHandler().postDelayed(new LoadImageTask(this, path), 200);
		
	}

	/**
	 * 初始化裁剪区域的矩形
	 * 
	 * @param selfLeft
	 *            执行裁剪的view的左边距离
	 * @param selfTop
	 *            执行裁剪的view的上部距屏幕上方的位移
	 * @param selfRight
	 *            执行裁剪的view的右边距离屏幕左边的位移
	 * @param selfBottom
	 *            执行裁剪的view的下边距离屏幕上方的位移
	 */
	public void setClipRect(int selfLeft, int selfTop, int selfRight,
			int selfBottom) {
		clipView.setMinTop(selfTop);
		clipView.setMaxBottom(selfBottom);
		clipView.setMinLeft(selfLeft);
		clipView.setMaxRight(selfRight);
	}

	public InputStream openImageStream(String imagePath) {
		ContentLengthInputStream ism = null;
		try {
			BufferedInputStream bis = new BufferedInputStream(
					new FileInputStream(imagePath), BUFFER_SIZE);
			// The file length is cast to int for the stream's declared length. If opening fails
			// the error is printed and null is returned, and the caller is left to close a
			// returned stream.
			ism = new ContentLengthInputStream(bis, (int) new File(imagePath).length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ism;
	}

	final Bitmap correctRotation(Bitmap origin, File imageFile) {
		Bitmap ret = origin;
		try {
			int degree = BitmapRecycler.readPictureDegree(imageFile
					.getAbsolutePath());
			// A zero degree returns the original bitmap; otherwise the rotated copy replaces it
			// and the original is passed to BitmapRecycler.recycle. If reading the degree or
			// rotating throws, origin is returned.
			if (degree == 0) {
				return ret;
			}
			Bitmap rotated = BitmapRecycler.rotaingImageView(degree, origin);
			BitmapRecycler.recycle(origin);
			ret = rotated;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public ZoomImageView getClipView() {
		return this.clipView;
	}
}
