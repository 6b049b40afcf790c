/*
 * Places children in a grid of fixed cells, each itemWidth by itemHeight, filling rows left to
 * right and wrapping, with each child centred in its cell. onMeasure caps every child at the cell
 * size and sizes the panel as if the first row loses extraWidth to other content. Both passes
 * divide by itemWidth, so it must be set non-zero before the first measure.
 */
package com.obtatec.client.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**图片的面板绘画
 *
 */
public class ImagePanelLayout extends ViewGroup {
    private static final String TAG = "ImagePanelLayout";
    /**
     * Cell width and the divisor for the column counts; zero throws ArithmeticException during
     * measure or layout.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Space kept free in the first row when counting rows; setting it requests no layout on its
     * own.
     */
    private int extraWidth;

    public ImagePanelLayout(Context context) {
        super(context);
    }

    public ImagePanelLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ImagePanelLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**设置标识的宽度
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // 重新布局
        requestLayout();
    }

    /**设置标识的高度
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        // 重新布局
        requestLayout();
    }

    /**设置附加的宽度
     */
    public void setExtraWidth(int extraWidth) {
        this.extraWidth = extraWidth;
    }

    /**
     * Every row here, the first included, holds (r - l) / itemWidth cells.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 单元格宽度
        int itemWidth = this.itemWidth;
        // 单元格高度
        int itemHeight = this.itemHeight;
        // 每行可放的列数
        int colCount = (r - l) / itemWidth;
        if (colCount < 0) colCount = 1;
        // 子view个数
        int childCount = getChildCount();
        // 当前行内的列索引
        int colIndex = 0;
        // 绘制开始坐标
        int startY = 0;
        int startX = 0;
        for (int index = 0; index < childCount; index++) {
            // 获取子view
            final View child = getChildAt(index);
            // 获取子view宽度
            int cWidth = child.getMeasuredWidth();
            // 获取子view高度
            int cHeight = child.getMeasuredHeight();
            // 左边坐标(在单元格内居中)
            int cl = (itemWidth - cWidth) / 2 + startX;
            // 上边坐标(在单元格内居中)
            int ct = (itemHeight - cHeight) / 2 + startY;
            // 右边坐标
            int cr = cl + cWidth;
            // 下边坐标
            int cb = ct + cHeight;
            // 摆放当前子view
            child.layout(cl, ct, cr, cb);
            // 移到下一个位置
            if(colIndex >= (colCount - 1)){
                // 换行
                colIndex = 0;
                startX = 0;
                startY += itemHeight;
            }else{
                // 同一行右移一格
                colIndex ++;
                startX += itemWidth;
            }
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 单个标识最大的宽
        int maxWidth = itemWidth;
        // 单个标识最大的高
        int maxHeight = itemHeight;
        // 以单元格大小为上限
        int widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        // 子view总个数
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            // 测量
            final View child = getChildAt(index);
            child.measure(widthSpec, heightSpec);
        }
        // 可用宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 第一行放不下的子view个数
        int remains = childCount - (widthSize - extraWidth) / itemWidth;

        int rows = 0;
        if(remains > 0){
            int colCount = widthSize / itemWidth;
            if (colCount < 1) colCount = 1;
            rows = remains / colCount + (remains % colCount > 0 ? 1 : 0);
        }
        // Adds the first row whenever there is at least one child.
        rows = rows + (childCount > 0 ? 1 : 0);
        // Desired width is extraWidth plus one cell for each child after the first: 100 - 100 + 7
        // * 100 = 700, then limited by the parent's spec.
        int w = extraWidth - itemWidth + itemWidth * childCount;
        w = resolveSize(w, widthMeasureSpec);
        int h = rows * itemHeight;
        h = resolveSize(h, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
