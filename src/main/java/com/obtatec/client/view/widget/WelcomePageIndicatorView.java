/*
 * Draws a horizontally centred row of page dots, one bitmap per page, using the selected bitmap
 * for the current page. Dots default to 7 dp with 10 dp spacing and sit 15 dp below the top edge.
 * Bitmap resources left at 0 fall back to built-in drawables. setPageCount and setCurrentPage keep
 * the current page within range, and only setCurrentPage triggers a redraw, and only when the page
 * actually changes.
 */
package com.obtatec.client.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.client.R;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.CommonUtils;

public class WelcomePageIndicatorView extends View {

    private int pageCount = 0;
    /**
     * -1 means no page is chosen yet, so no dot is highlighted.
     */
    private int mCurrentPage = -1;
    private int selectedBitmapRes;
    private int unselectedBitmapRes;
    /**
     * Size in dp. A value of 0 is replaced by defaultDotSize on the first draw.
     */
    private int dotSize;
    private int defaultDotSize = 7;

    public WelcomePageIndicatorView(Context context) {
        super(context);
    }

    public WelcomePageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public int getSelectedBitmapRes() {
        return selectedBitmapRes;
    }

    public void setSelectedBitmapRes(int selectedBitmapRes) {
        this.selectedBitmapRes = selectedBitmapRes;
    }

    public int getUnselectedBitmapRes() {
        return unselectedBitmapRes;
    }

    public void setUnselectedBitmapRes(int unselectedBitmapRes) {
        this.unselectedBitmapRes = unselectedBitmapRes;
    }

    /**
     * Pulls the current page back to the last page when the count shrinks: current page 4 with a
     * new count of 3 becomes 2. This method does not redraw on its own.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        if (mCurrentPage >= this.pageCount) {
            mCurrentPage = pageCount - 1;
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return this.mCurrentPage;
    }

    /**
     * Out-of-range values are ignored, so set the page count first.
     */
    public void setCurrentPage(int currentPage) {
        if (currentPage >= 0 && currentPage < pageCount) {
            if (mCurrentPage != currentPage) {
                mCurrentPage = currentPage;
                invalidate();
            }
        }
    }

    /**
     * The starting left edge centres the whole row. For example, width 1080 px with three dots of
     * 21 px and 30 px spacing gives (1080 − (63 + 60)) / 2 = 478. Bitmaps are decoded from
     * resources on every draw and scaled into each dot's rectangle. An exception skips the
     * advance, so the next dot takes that slot.
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.log("PageIndicatorView", LogUtil.getThreadName());
        Rect rect;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        Bitmap bitmapNow = null;
        // The default is written back to the field, so later draws use it directly.
        if(dotSize == 0){
        	dotSize = defaultDotSize;
        }
        int mCircleWidth = CommonUtils.dip2px(getContext(), dotSize);
        int mCircleHeight = CommonUtils.dip2px(getContext(), dotSize);
        int mCircleSpacing = CommonUtils.dip2px(getContext(), 10);

        int mCircleLeft = (getWidth() - (mCircleWidth * pageCount + mCircleSpacing * (pageCount - 1))) / 2;
        int mCircleTop = CommonUtils.dip2px(getContext(), 15);
        // Like dotSize, the fallback drawables are stored in the fields, so the getters return
        // them after the first draw.
        if(unselectedBitmapRes == 0){
        	unselectedBitmapRes = R.drawable.dot_welcome_nor;
        }
        if(selectedBitmapRes == 0){
        	selectedBitmapRes = R.drawable.dot_welcome_sel;
        }
        for (int i = 0; i < pageCount; i++) {
            int currentResId = unselectedBitmapRes;
            if (i == mCurrentPage) {
                currentResId = selectedBitmapRes;
            }
            rect = new Rect();
            rect.left = mCircleLeft;
            rect.top = mCircleTop;
            rect.right = mCircleLeft + mCircleWidth;
            rect.bottom = mCircleTop + mCircleHeight;
            try {
                bitmapNow = BitmapFactory.decodeResource(getResources(), currentResId);
                canvas.drawBitmap(bitmapNow, null, rect, paint);
                mCircleLeft += mCircleWidth + mCircleSpacing;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void drawBitmapRegion(Canvas canvas, Bitmap bitmap, int x, int y, int width, int height,
            int rectleft, int recttop) {
        Rect rect = new Rect();
        Rect rectSync = new Rect();
        rect.left = rectleft;
        rect.top = recttop;
        rect.right = rectleft + width;
        rect.bottom = recttop + height;
        rectSync.left = x;
        rectSync.top = y;
        rectSync.right = x + width;
        rectSync.bottom = y + height;

    }
}
