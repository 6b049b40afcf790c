/*
 * Pairs the ad's tag URLs with host-supplied view ids by position and writes each URL through the
 * ad manager.
 */
package com.obtatec.sdk.ad.nativead;

import android.view.View;

public class UrlBinder {
    
    String[] urls = new String[0];
    
    int[] viewIds = new int[0];
    
    final AdItem item;
    
    public UrlBinder(AdItem i, String[] urls) {
        item = i;
        this.urls = urls;
    }

    public void setViewIds(int[] viewIds) {
        this.viewIds = viewIds;
    }

    /**
     * Only indexes present in both arrays are bound: with three URLs and two ids, the third URL is
     * skipped. A view id that cannot be found throws.
     */
    public void bindUrls(View contentView) {
        if (urls != null && urls.length > 0) {
            int size = urls.length;
            for (int i = 0; i < size; i++) {
                if (i < viewIds.length) {
                    int viewId = viewIds[i];
                    View urlView = contentView.findViewById(viewId);
                    if (urlView == null) {
                        throw new RuntimeException("数据和视图不匹配");
                    }
                    item.nativeAd.adManager.setViewText(urlView, urls[i]);
                }
            }
        }
    }
}
