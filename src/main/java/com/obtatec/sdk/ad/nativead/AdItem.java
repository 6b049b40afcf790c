/*
 * Wraps one loaded native ad so the host app can place its title, tag URLs, link and source text
 * in its own layout and then track whether the ad was seen. NativeAd builds each item from an Ad.
 * The host either sets view ids directly or passes Mapper callbacks to bindTitle and bindViews,
 * which record the resulting view ids. bind then writes the text, or with a mapper only checks
 * that the mapped views exist. On its first call it hands the view to an ExposureChecker on a
 * background pool, which ends by reporting the show to the ad manager.
 */
package com.obtatec.sdk.ad.nativead;

import android.text.TextUtils;
import android.view.View;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.obtatec.sdk.ad.asdkBase.common.AdMaterial;
import com.obtatec.sdk.ad.asdkBase.common.AppInfo;
import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.schedule.TaskExecutor;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

public class AdItem {

    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_THREE = 3;
    
    /**
     * Owner that created this item; package-visible so ExposureChecker and UrlBinder can reach its
     * ad manager and failure callback.
     */
    final NativeAd nativeAd;
    
    private Ad ad;
    
    private UrlBinder urlsBinder;

    private TextBinder titleBinder;

    private TextBinder urlBinder;

    private TextBinder sourceBinder;

    /**
     * Set by the first bind call so exposure tracking starts only once; checkExposure does nothing
     * while it is false, and ExposureChecker treats it being false after a poll as a failure.
     */
    boolean reported;

    private AppInfo appInfo;

    private AdMaterial material;

    /**
     * Non-null only between bindTitle and the next bind with bindData true; while set, bind checks
     * that the mapped view exists instead of writing the title itself.
     */
    private Mapper<View, String> titleMapper;

    private Mapper<View[], String[]> viewsMapper;

    /**
     * Requires ad.material to be non-null, which createItems ensures; the material's tags become
     * the URL list.
     */
    AdItem(NativeAd nativeAd, Ad ad) {
        this.nativeAd = nativeAd;
        this.ad = ad;
        
        titleBinder = new TextBinder(this, ad.material.title);
        urlBinder = new TextBinder(this, ad.material.url);
        urlsBinder = new UrlBinder(this, ad.material.tags);

        sourceBinder = new TextBinder(this, ad.material.source);
        appInfo = ad.appInfo;
        material = ad.material;
    }

    public void setTitleViewId(int titleViewId) {
        titleBinder.viewId = titleViewId;
    }

    public void setUrlViewId(int urlViewId) {
        urlBinder.viewId = urlViewId;
    }

    public void setSourceViewId(int sourceViewId) {
        sourceBinder.viewId = sourceViewId;
    }

    /**
     * urls的viewid需要外部手动传入。
     */
    public void setUrlViewIds(int... viewIds) {
        urlsBinder.viewIds = viewIds;
    }

    public String getTitle() {
        return titleBinder.text;
    }

    public String getUrl() {
        return urlBinder.text;
    }

    public String getSource() {
        return sourceBinder.text;
    }

    public String getUuid() {
        return ad.uuid;
    }

    public int getType() {
        return ad.material.type;
    }

    public int getWidth() {
        return ad.w;
    }

    public int getHeight() {
        return ad.h;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AdMaterial getMaterial() {
        return ad.material;
    }

    public void bindViews(Mapper<View[], String[]> mapper) {
        viewsMapper = mapper;
        // The mapper receives the tag URLs and must return the views that show them; each view's
        // id is kept so bind can later confirm it exists. A null entry in the returned array makes
        // getId throw.
        View[] views = mapper.map(urlsBinder.urls);
        if (views == null || views.length <= 0) {
            throw new RuntimeException("绑定视图不存在");
        }
        int[] viewIds = new int[views.length];
        for (int i = 0; i < views.length; i++) {
            viewIds[i] = views[i].getId();
        }
        urlsBinder.viewIds = viewIds;
    }

    public void bindTitle(Mapper<View, String> mapper) {
        titleMapper = mapper;
        // Only the id of the returned view is kept, so that view needs an id that can be found
        // from the content view later passed to bind.
        titleBinder.viewId = mapper.map(titleBinder.text).getId();
    }

    /**
     * 绑定数据到View上显示。
     * 
     * @param contentView
     *            内容显示标题的视图
     * @param bindData
     *            true，绑定数据；false，不绑定数据
     */
    public void bind(View contentView, boolean bindData) {
        if (bindData) {
            // Title绑定
            if (titleMapper == null) {
                // Without a mapper the title is mandatory: a missing title view makes bindText
                // throw.
                titleBinder.bindText(contentView, true);
            } else {
                requireView(contentView, titleBinder.viewId);
                // Clearing the mapper means a later bind writes the title text itself into the
                // same view id.
                titleMapper = null;
            }

            // Urls绑定
            if (viewsMapper == null) {
                urlsBinder.bindUrls(contentView);
            } else {
                int viewIds[] = urlsBinder.viewIds;
                for (int viewId : viewIds) {
                    requireView(contentView, viewId);
                }
                viewsMapper = null;
            }

            // 下面两个为非必须绑定的字段
            if (!TextUtils.isEmpty(urlBinder.text) && urlBinder.viewId != 0) {
                urlBinder.bindText(contentView, false);
            }
            if (!TextUtils.isEmpty(sourceBinder.text)
                    && sourceBinder.viewId != 0) {
                sourceBinder.bindText(contentView, false);
            }
        }

        // Only the first bind starts exposure tracking; later binds just refresh the data.
        if (!reported) {
            startExposureCheck(contentView, ad);
            reported = true;
        }
    }

    // 确保视图一定存在
   void requireView(View contentView, int viewId) {
        View view = contentView.findViewById(viewId);
        if (view == null) {
            throw new RuntimeException("数据和视图不匹配");
        }
    }

    private void startExposureCheck(final View view, final Ad ad) {
        TaskExecutor.getBackgroundPool().execute(new ExposureChecker(this, view, ad));
    }

    /**
     * 验证广告的展示
     */
    public void checkExposure(final View view) {
        // Returns early before bind has started tracking, or while reportExposure with a 0.5 ratio
        // returns true, the same condition ExposureChecker polls on.
        if (!reported || nativeAd.reportExposure(view, 0.5f)) {
            return;
        }
        nativeAd.adManager.showAd(ad);
        if (SdkConfig.isTestEnabled()) {
            SdkUtils.removeSelf(view);
        }
    }

    public boolean isSpecialSource() {
        return ad.sourceType == 2 ;
    }

    public void bindUrl(View v, String url) {
        if (v == null) {
            return;
        }
        // Only http or https URLs are written; a null view, an empty URL or any other scheme is
        // silently ignored.
        if(TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        nativeAd.adManager.setViewText(v, url);
    }
}
