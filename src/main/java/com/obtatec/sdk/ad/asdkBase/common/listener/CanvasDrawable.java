package com.obtatec.sdk.ad.asdkBase.common.listener;

import android.graphics.Canvas;

/**
 * 可以绘制到画布上面的绘制器.
 */
public interface CanvasDrawable {

    /**
     * 把内容绘制到画布上
     */
    void draw(Canvas canvas);
}
