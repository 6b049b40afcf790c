package com.obtatec.sdk.ad.asdkBase.common.ad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.obtatec.sdk.ad.asdkBase.common.listener.CanvasDrawable;

/**
 * 显示Ad的view,确保绘制文本,绘制图片,Ad是否有效.
 */
public interface AdInnerView {

    /**
     * view是否被展开了
     *
     * @return true:展开了,false:收起了
     */
    boolean isExpanded();

    /**
     * 绘制位图
     *
     * @param canvas   画布
     * @param bitmap   位图
     * @param left     左坐标
     * @param top      顶部坐标
     * @param width    图片宽
     * @param height   图片高
     * @param radiusDp 圆角
     * @return 绘制的区域
     */
    RectF drawBitmap(Canvas canvas, Bitmap bitmap, int left, int top, int width, int height, int radiusDp);

    /**
     * 绘制字符串
     *
     * @param canvas    画布
     * @param text      要绘制的文本
     * @param color     文字颜色
     * @param textSize  文字大小
     * @param linePxGap 行间距
     * @param x         要绘制的区域的左坐标
     * @param y         要绘制的区域的顶部坐标
     * @param width     要绘制的区域的宽度
     * @param maxLines  最大行数
     * @return 绘制文字占用的区域 多行文字,则为多行文字叠加后的区域, 单行文字,则为单行的一个区域 若文字为空或宽度为0, 则为((0,0,0,0)
     */
    RectF drawText(Canvas canvas, String text, int color, int textSize, int linePxGap, int x, int y, int width, int maxLines, boolean fakeBoldText);

    /**
     * 调整长宽
     */
    void drawFrame(Canvas canvas, float scale);

    /**
     * 添加子view
     */
    void addDrawable(CanvasDrawable drawable);

    /**
     * ad是否有效
     *
     * @return true:有效;false:无效
     */
    boolean isAdValid(Ad ad);

    /**
     * 获取对应的view
     */
    View getView();
}
