/*
 * Interstitial content view. Its width is 90% of the screen width and its height is 75% of that
 * width. It draws the ad label at the top left with 8-unit padding and the close marker with
 * 12-unit padding, all passed through scale. It then calls the base drawWithScale with 1.3.
 */
package com.obtatec.sdk.ad.banner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;

final class InsertView extends BannerContentView {
	
	 final InsertAd insertAd;
	

    private static final double WIDTH_RATIO = 0.9;
    private static final double HEIGHT_RATIO = 0.75;
    private static final int CONTENT_PADDING = 8;
    private static final int TEXT_SIZE = 18;
    private static final int TEXT_SIZE_CLOSE = 36;
    private static final float MAX_SCALE = 1.3f;

    
    public InsertView(InsertAd insertAd, Context context) {
        super(insertAd, context);
		this.insertAd = insertAd;
    }

    @Override
    public int[] getContentSize() {
        // The int casts truncate, e.g. a screen width of 720 gives w = 648 and h = 486.
        int w = (int) (screenSize[0] * WIDTH_RATIO);
        int h = (int) (w * HEIGHT_RATIO);
        return new int[]{w, h};
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawText(canvas, scale(TEXT_SIZE), AbsBannerAd.adText,
                scale(CONTENT_PADDING), scale(CONTENT_PADDING),
                scale(CONTENT_PADDING), scale(CONTENT_PADDING),
                Gravity.LEFT | Gravity.TOP);
        drawCloseText(canvas, scale(TEXT_SIZE_CLOSE), null,
                scale(CONTENT_PADDING + 4), scale(CONTENT_PADDING + 4),
                scale(CONTENT_PADDING + 4), scale(CONTENT_PADDING + 4));

        drawWithScale(canvas, MAX_SCALE);
    }
}
