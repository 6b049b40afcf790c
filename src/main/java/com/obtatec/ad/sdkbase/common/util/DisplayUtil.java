package com.obtatec.ad.sdkbase.common.util;

import android.content.res.Resources;

/**
 * Unit conversion for views built in code.
 */
public class DisplayUtil {
    /**
     * dp to whole pixels with the screen's density, rounded.
     */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
