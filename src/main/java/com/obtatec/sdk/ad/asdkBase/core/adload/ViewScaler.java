/*
 * Acts as an ad's transparent overlay view. isAdValid downloads the creative bytes for an ad, then
 * isExpanded inserts a GifView or ImageTextLayout beneath it in the parent and binds those bytes.
 * onDraw hands the canvas to the CanvasDrawable registered through addDrawable, and drawText,
 * drawBitmap and drawFrame are the helpers this view offers for painting labels, bitmaps and a
 * corner logo with its paint and banner size. isAdValid must run before isExpanded or drawFrame,
 * since it sets adInfo. The logo may arrive from a separate thread through LogoLoadTask, and
 * drawFrame falls back to a bundled asset when it has not arrived.
 */
package com.obtatec.sdk.ad.asdkBase.core.adload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd;
import com.obtatec.sdk.ad.asdkBase.common.AdCreative;
import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.ad.AdInnerView;
import com.obtatec.sdk.ad.asdkBase.common.listener.CanvasDrawable;
import com.obtatec.sdk.ad.asdkBase.common.gif_view.GifView;
import com.obtatec.sdk.ad.asdkBase.common.gif_view.GifView.GifImageType;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.DeviceInfoUtil;
import com.obtatec.sdk.ad.asdkBase.common.util.DrawableUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.image.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ViewScaler extends FrameLayout implements AdInnerView{

    /**
     * Set by isAdValid and read by isExpanded and drawFrame; null until isAdValid runs.
     */
    private AbsHjAd.Ad adInfo;
    private CanvasDrawable listener;
    private GifView gifView;
    private ImageTextLayout picView;
    /**
     * Package-private so LogoLoadTask can store the downloaded logo from its own thread; drawFrame
     * may replace it with the asset logo, and onDetachedFromWindow recycles it.
     */
    Bitmap logoBitmap;

    /**
     * Banner size in pixels, used for the GIF frame size and, through scaleWidth, for the margin
     * passed to expandRect in drawText.
     */
    private int bannerWidth;

    private int bannerHeight;

    /**
     * Shared by all instances and possibly overwritten by the static block; drawText compares its
     * text with closeSign to pick the outlined style.
     */
    public static String closeSign = "×" ;

    public static String skipText = "跳过" ;

    public static String adText = "广告" ;

    private Paint mPaint ;

    /**
     * Read once when the class loads, then compared as a string with fixed versions in drawText
     * and drawFrame.
     */
    private static String sdkVersion = SdkUtils.getSdkVersion();

    static {

        // Reads overrides only when the platform SDK level is above 8. The keys cloSign, cloText
        // and adText each fall back to the current value when missing. Any exception is printed
        // and the defaults stay.
        try{
            if(DeviceInfoUtil.getSdkInt() > 8){
                Properties properties = IoUtils.loadProperties("gionee_ad");
                if(properties != null){
                    String close = properties.getProperty("cloSign",closeSign);
                    closeSign = close ;
                    String skip = properties.getProperty("cloText",skipText);
                    skipText = skip ;
                    String ad= properties.getProperty("adText",adText);
                    adText = ad ;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void addDrawable(CanvasDrawable l) {
        listener = l;
    }

    public ViewScaler(Context context, int bannerWidth) {
        // Default height is 16% of the width, truncated: a width of 1080 gives 172.
        this(context, bannerWidth, (int)(bannerWidth * 0.16));
    }

    public ViewScaler(Context context, int bannerWidth, int bannerHeight) {
        super(context);
        this.bannerWidth = bannerWidth;
        this.bannerHeight = bannerHeight;

        mPaint = new Paint();

        mPaint.setAntiAlias(true);

        // Alpha 00 makes the background fully transparent; setting a non-null background also
        // clears the layout's skip-draw flag, so onDraw gets called.
        setBackgroundColor(Color.parseColor("#00ff0000"));
    }

    @Override
    public boolean isAdValid(AbsHjAd.Ad adInfo) {
        this.adInfo = adInfo;
        boolean isAdValid = false;
        // Starts the logo download only when clickCount and showCount are both 1 and category is
        // non-empty; drawFrame uses the downloaded logo under the same conditions.
        if(adInfo != null && adInfo.clickCount == 1 && adInfo.showCount == 1 && !TextUtils.isEmpty(adInfo.category)){
            new Thread(new LogoLoadTask(this,adInfo)).start();
        }
        // Any adId other than 2 or 3 leaves the result false.
        switch (adInfo.adId) {
            // 图片广告
            case 2:
                String url = adInfo.imageUrl;

                long l1 = System.currentTimeMillis() ;
                AdLog.info("start call ImageLoader.getByteArray() ");
                // The bytes are kept on adInfo for isExpanded to bind, and the ad counts as valid
                // only if some came back.
                adInfo.data = ImageLoader.getByteArray(url);

                long l2 = System.currentTimeMillis() ;
                AdLog.info("end call ImageLoader.getByteArray() cast "+(l2-l1));

                if(adInfo.data != null && adInfo.data.length > 0) {
                    isAdValid = true;
                }
                break;
            // 图文广告
            case 3:
                AdCreative creative = adInfo.creative;
                InputStream is = null;
                try {
                    // When summary is empty, the icon comes from a bundled asset chosen by
                    // sourceType, where 3 or higher maps to 1 (sourceType 2 gives ac_2.png, 5
                    // gives ac_1.png); otherwise iconData is downloaded from imageUrl, like the
                    // image. An IOException from opening the asset is caught, and only imageData
                    // and title then decide validity.
                    creative.imageData = ImageLoader.getByteArray(creative.imageUrl);
                    //获取本地图片
                    if(TextUtils.isEmpty(creative.summary)){
                        is = getContext().getAssets().open(String.format("gionee_ad/ac_%s.png", adInfo.sourceType >= 3 ? 1 : adInfo.sourceType));
                        if(is != null){
                            creative.iconData = IoUtils.readBytes(is);
                        }
                    }else{
                        creative.iconData = ImageLoader.getByteArray(creative.imageUrl);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(is);
                }
                if(creative.imageData != null && creative.imageData.length > 0 && !TextUtils.isEmpty(creative.title)){
                    isAdValid = true;
                }
                break;
        }
        return isAdValid;
    }

    @Override
    public boolean isExpanded() {
        // Requires a prior isAdValid and a ViewGroup parent. The content view is added to the
        // parent at index 0, beneath this overlay and the other children, and is created once and
        // reused on later calls.
        boolean hasImage = false;
        int type = adInfo.adId;

        ViewGroup vg = (ViewGroup) getParent();
        switch (type) {
            case 2:
                if (gifView == null) {
                    gifView = new GifView(getContext());
                    gifView.setScaleType(ImageView.ScaleType.FIT_XY);
                    vg.addView(gifView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
                }
                byte data[] = adInfo.data;
                // A null bitmap from decodeBitmap is taken to mean GIF data, which is then played
                // at banner size; otherwise the static bitmap is shown.
                Bitmap bm = ImageLoader.decodeBitmap(gifView, data);
                if (bm == null) {
                    gifView.setImageType(GifImageType.COVER);
                    AdLog.info("Gif图片  w  ：  "+bannerWidth);
                    AdLog.info("Gif图片  h  ：  "+bannerHeight);
                    gifView.setFrameSize(bannerWidth, bannerHeight);
                    gifView.setGifBytes(data);
                    AdLog.info("Gif图片");
                } else {
                    AdLog.info("常规图片");
                    gifView.setImageBitmap(bm);
                }
                // Clears the ad's reference to the bytes after binding, so a second isExpanded
                // call for the same ad reports false.
                adInfo.data = null;
                hasImage = data != null;
                break;

            case 3:
                if (picView == null) {
                    picView = new ImageTextLayout(this,getContext());
                    vg.addView(picView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
                }
                hasImage = picView.bindData(adInfo.creative);
                break;

            default:
                // Any other type returns false without changing visibility.
                return hasImage;
        }

        // Only the view for the current type stays visible; a view created for an earlier ad of
        // the other type is hidden but kept in the parent.
        if (gifView != null) {
            gifView.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
        }
        if (picView != null) {
            picView.setVisibility(type == 3 ? View.VISIBLE : View.INVISIBLE);
        }
        vg.setVisibility(View.VISIBLE);
        return hasImage;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Frees image memory when the view leaves the window: the logo is recycled and nulled, so
        // the next drawFrame decodes the asset logo, and the GIF view releases its data.
        super.onDetachedFromWindow();
        if(logoBitmap != null && !logoBitmap.isRecycled()){
            logoBitmap.recycle();
            logoBitmap = null ;
        }
        if (gifView != null) {
            gifView.free();
        }
        System.gc();
    }

    /**
     * Draws text at a corner chosen by gravity and returns expandRect's result for its box. The
     * box is the measured text plus paddingDp on each side, offset by the margins: LEFT|TOP with
     * marginLeft 10, text 40 wide and padding 6 gives left 10, right 62. The centre gravities set
     * nothing, so that axis of the box stays at 0.
     */
    @Override
    public RectF drawText(Canvas canvas,String text,int textSize, int marginLeft, int marginRight,int marginTop,int marginBottom,int paddingDp, int gravity, boolean hasBg) {

        float linewidth = 4;
        if(hasBg && !closeSign.equals(text) && sdkVersion.compareTo("1.4.2") >= 0){
        }


        RectF rect = new RectF();
        Rect target = new Rect();
        mPaint.setTextSize(textSize);
        //获得文字区域
        mPaint.getTextBounds(text, 0,text.length(), target);
        // The low nibble holds the horizontal gravity (LEFT 0x03, RIGHT 0x05) and the next nibble
        // the vertical one (TOP 0x30, BOTTOM 0x50); RIGHT measures from getMeasuredWidth and
        // BOTTOM from getHeight.
        switch (gravity & 0x0f) {
            case Gravity.CENTER_HORIZONTAL:
                break;
            case Gravity.LEFT:
                rect.left = marginLeft;
                rect.right = rect.left + target.width() + paddingDp*2;
                break;
            case Gravity.RIGHT:
                rect.right = getMeasuredWidth() - marginRight;
                rect.left = rect.right - target.width() - paddingDp*2;
                break;
        }


        switch (gravity & 0xf0) {
            case Gravity.CENTER_VERTICAL:
                break;
            case Gravity.TOP:
                rect.top = marginTop;
                rect.bottom = rect.top + target.height() + paddingDp*2;
                break;
            case Gravity.BOTTOM:
                rect.bottom = getHeight() - marginBottom;
                rect.top = rect.bottom - target.height() - paddingDp*2;
                break;
        }

        //绘制有背景的区域
        if(hasBg && !closeSign.equals(text)){
            mPaint.setColor(Color.parseColor("#50000000"));
            canvas.drawRect(rect,mPaint);
        }else{
            mPaint.setShadowLayer(25.0f,0,0,0xff888888);
            mPaint.setColor(Color.parseColor("#66000000"));
            mPaint.setStrokeWidth(linewidth);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawText(text,
                    rect.left+paddingDp,rect.bottom-paddingDp-2,mPaint);
        }
        mPaint.setColor(Color.parseColor("#ddfefefe"));
        mPaint.setStrokeWidth(3f);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(text,
                rect.left+paddingDp,rect.bottom-paddingDp-2,mPaint);

        // The margin scaleWidth(0.35) is 49 for a 1000-pixel banner.
        return DrawableUtils.expandRect(this,rect,scaleWidth(0.35));
    }

    /**
     * Computes bannerWidth × 0.14 × percent, truncated: width 1000 and percent 0.35 give 49.
     */
    final int scaleWidth(double percent){

        return (int)(bannerWidth*0.14*percent);
    }

    /**
     * Places the bitmap at its natural size with the same gravity and margin rules as drawText. A
     * null bitmap returns null, and expandRect gets a zero margin.
     */
    @Override
    public RectF drawBitmap(Canvas canvas, Bitmap bitmap, int marginLeft, int marginRight,
                          int marginTop, int marginBottom, int gravity) {
        RectF result = null;

        if(bitmap == null){
            return result;
        }

        RectF rect = new RectF();
        int wd = bitmap.getWidth() ;
        int hi = bitmap.getHeight() ;

        switch (gravity & 0x0f) {
            case Gravity.CENTER_HORIZONTAL:
                break;
            case Gravity.LEFT:
                rect.left = marginLeft;
                rect.right = rect.left + wd;
                break;
            case Gravity.RIGHT:
                rect.right = getMeasuredWidth() - marginRight;
                rect.left = rect.right - wd;
                break;
        }
        switch (gravity & 0xf0) {
            case Gravity.CENTER_VERTICAL:
                break;
            case Gravity.TOP:
                rect.top = marginTop;
                rect.bottom = rect.top + hi;
                break;
            case Gravity.BOTTOM:
                rect.bottom = getHeight() - marginBottom;
                rect.top = rect.bottom - hi;
                break;
        }

        canvas.drawBitmap(bitmap, rect.left, rect.top, mPaint);
        return DrawableUtils.expandRect(this,rect,0);
    }

    /**
     * logo
     */
    @Override
    public void drawFrame(Canvas canvas, float framewidth) {

        // Draws a logo at the bottom-right corner only when clickCount is 1. The downloaded logo
        // is used only if showCount is 1, category is non-empty and LogoLoadTask has already set
        // logoBitmap; otherwise the bundled trade_logo.png is decoded into logoBitmap, replacing
        // any earlier value.
        AdLog.info("getLogo   adInfo == null : " + (adInfo == null));
        if(adInfo != null && adInfo.clickCount == 1){

            AdLog.info("getLogo   显示logo");

            if(adInfo.showCount != 1 || TextUtils.isEmpty(adInfo.category)|| logoBitmap == null){
                AdLog.info("显示本地logo");

                InputStream logoIs = null;
                try {
                    logoIs = getContext().getAssets().open("gionee_ad/trade_logo.png");
                    logoBitmap = BitmapFactory.decodeStream(logoIs);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(logoIs);
                }

            }else{
                AdLog.info("加载指定logo   url  :  "+adInfo.category);
            }

            if(logoBitmap != null){

                Bitmap tmpbmp = logoBitmap ;
                Matrix matrix = new Matrix();

                // For sdkVersion strings after "1.3.3" the scale is density × framewidth / 1.5, so
                // density 3 and framewidth 1 give 2×; otherwise the scale is framewidth alone.
                if(sdkVersion.compareTo("1.3.3") > 0){
                    matrix.postScale(SdkConfig.DENSITY*framewidth/1.5f, SdkConfig.DENSITY*framewidth/1.5f);
                }else{
                    matrix.postScale(framewidth, framewidth);
                }

                Bitmap dstbmp = null;

                try{
                    // A new scaled bitmap is made on every call and drawn flush with the right and
                    // bottom edges; any exception is logged and the frame goes without a logo.
                    dstbmp = Bitmap.createBitmap(tmpbmp, 0, 0, tmpbmp.getWidth(), tmpbmp.getHeight(), matrix, true);
                    AdLog.info("getWidth()   :   "+getWidth());
                    AdLog.info("dstbmp.getWidth()   :   "+dstbmp.getWidth());
                    AdLog.info("getHeight()   :   "+getHeight());
                    AdLog.info("dstbmp.getHeight()   :   "+dstbmp.getHeight());
                    canvas.drawBitmap(dstbmp, getWidth()-dstbmp.getWidth(), getHeight()-dstbmp.getHeight(), null);

                }catch (Exception e){
                    e.printStackTrace();
                    AdLog.info("展示Logo失败");
                }

            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AdLog.info("------------onDraw-----------");
        super.onDraw(canvas);
        // All custom drawing comes from the CanvasDrawable set by addDrawable; with none set, only
        // the layout's default drawing happens.
        if (listener != null) {
            listener.draw(canvas);
        }
    }

    @Override
    public View getView() {
        // Returns this overlay itself, not the content view added to the parent.
        return ViewScaler.this;
    }


}
