/*
 * Draws a horizontal row of dots, one per page, centred across the view at a fixed 17 dp from its
 * top. The dot at index mCurrentPage uses the selectedDot drawable and every other dot uses
 * normalDot. Callers set the page count and then the current page, and setCurrentPage triggers the
 * redraw. Dot size, margin and offsets are in dp and are converted with CommonUtils.dip2px on each
 * draw; a zero size or zero drawable id falls back to a default the first time onDraw runs.
 */
package com.obtatec.client.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;

/**
 * 页面指示类
 * 
 * 
 */
public class PageIndicatorView extends View {
	/**
	 * -1 means no page is selected, so every dot is drawn with normalDot.
	 */
	private int mCurrentPage = -1;
	private int pageCount = 0;
	/**
	 * 0 means unset; onDraw then stores defaultDotSize (7 dp) here.
	 */
	private int dotSize;
	private int defaultDotSize = 7;
	/**
	 * Drawable resource ids where 0 means unset. onDraw stores dot_sel or dot_nor in place of a 0,
	 * after which the getters return those defaults.
	 */
	private int selectedDot;
	private int normalDot;

	public PageIndicatorView(Context context) {
		super(context);
	}

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置每个点的大小
	 * 
	 * @param size
	 */
	public void setDotSize(int size) {
		this.dotSize = size;
	}

	/**
	 * 获取选中的点图片id
	 * 
	 * @return 当前选中的点图片id
	 */
	public int getSelectedDot() {
		return selectedDot;
	}

	/**
	 * 设置选中的点图片id
	 * 
	 * @param id
	 */
	public void setSelectedDot(int id) {
		this.selectedDot = id;
	}

	/**
	 * 获取未选中的点图片id
	 * 
	 * @return 当前未选中的点图片id
	 */
	public int getNormalDot() {
		return normalDot;
	}

	/**
	 * 设置未选中的点图片id
	 * 
	 * @param id
	 */
	public void setNormalDot(int id) {
		this.normalDot = id;
	}

	/**
	 * 设置页面个数
	 * 
	 * @param pageCount
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		// Clamps the selection into the new range: with page 4 selected and a new count of 3 it
		// becomes 2, and a count of 0 gives -1. No redraw is requested here.
		if (mCurrentPage >= this.pageCount) {
			mCurrentPage = this.pageCount - 1;
		}
	}

	/**
	 * 获取页面个数
	 * 
	 * @return 页面的个数
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * 获取当前页面
	 * 
	 * @return 当前选中的页面
	 */
	public int getCurrentPage() {
		return mCurrentPage;
	}

	/**
	 * 设置当前选中页
	 * 
	 * @param index
	 */
	public void setCurrentPage(int index) {
		// Out-of-range indexes and the index already selected are ignored, so invalidate runs only
		// on a real change.
		if (index >= 0 && index < pageCount && mCurrentPage != index) {
			mCurrentPage = index;
			invalidate();
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LogUtil.log("PageIndicatorView", LogUtil.getThreadName());

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.BLACK);

		// 设置默认尺寸
		if (dotSize == 0) {
			dotSize = defaultDotSize;
		}
		
		// Each dot is a square of dotSize dp. Example: if dip2px turns 7 dp into 14 px and 2 dp
		// into 4 px, five pages on a 300 px wide view start at x = (300 - 5*14 - 4*4) / 2 = 107
		// and advance 18 px per dot.
		int bitmapWidth = CommonUtils.dip2px(getContext(), dotSize);
		int bitmapHeight = CommonUtils.dip2px(getContext(), dotSize);
		int margin = CommonUtils.dip2px(getContext(), 2);

		// 获得居中时的起始位置
		int x = (getWidth() - pageCount * bitmapWidth - ((pageCount - 1) * margin)) / 2;
		int y = CommonUtils.dip2px(getContext(), 17);

		// 设置默认的点
		if (normalDot == 0) {
			normalDot = R.drawable.dot_nor;
		}

		// 设置选中的点
		if (selectedDot == 0) {
			selectedDot = R.drawable.dot_sel;
		}

		// With pageCount 0 the loop draws nothing.
		for (int i = 0; i < pageCount; i++) {
			int imgResId = normalDot;
			if(i == mCurrentPage) {
				imgResId = selectedDot;
			}
			
			Rect paintRectTarget = new Rect();
            
            paintRectTarget.left = x;
            paintRectTarget.top = y;
            paintRectTarget.right = x + bitmapWidth;
            paintRectTarget.bottom = y + bitmapHeight;
            
            try {
            	// The bitmap is decoded afresh for every dot and scaled into the target rectangle.
            	// If the draw throws, the exception is printed and x is not advanced, so the next
            	// dot lands on the same spot.
            	canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), imgResId), null, paintRectTarget, paint);
            	
            	// 计算下一个点的位置
            	x = x + bitmapWidth + margin;
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}
	
	 /**
     * 该方法计算Canvas上位图的源矩形和目标矩形
     * 
     * @param canvas
     * @param bmp
     * @param topX
     * @param topY
     * @param width
     * @param height
     * @param rectWidth
     * @param rectHeight
     */

    public void computeRects(Canvas canvas,Bitmap bmp,
            int topX, int topY,int width,
            int height,int rectWidth,int rectHeight) {

        // Builds a target rectangle whose left and top come from rectWidth and rectHeight, and a
        // source rectangle whose left and top come from topX and topY; both are width by height.
        Rect paintRectTarget = new Rect();
        Rect paintRectSource = new Rect();

        // 设置绘制的目标矩形区域       
        paintRectTarget.left = rectWidth;
        paintRectTarget.top = rectHeight;
        paintRectTarget.right = rectWidth + width;
        paintRectTarget.bottom = rectHeight + height;

        // 设置绘制的源矩形区域
        paintRectSource.left = topX;
        paintRectSource.top = topY;
        paintRectSource.right = topX + width;
        paintRectSource.bottom = topY + height;
    }
}
