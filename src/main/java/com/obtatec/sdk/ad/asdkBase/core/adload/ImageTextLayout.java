/*
 * Builds a fixed banner view with a square image on the left, a smaller image on the right, and a
 * title and subtitle stacked between them, then fills it from an AdCreative. Every size, margin
 * and text size is a fraction passed to the shared scaler's scaleWidth, so the whole layout
 * follows one scale. The constructor creates all four children once; bindData later finds them by
 * their fixed ids and sets text, colours and image bytes.
 */
package com.obtatec.sdk.ad.asdkBase.core.adload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.sdk.ad.asdkBase.common.AdCreative;
import com.obtatec.sdk.ad.asdkBase.common.gif_view.GifView;
import com.obtatec.sdk.ad.asdkBase.common.gif_view.GifView.GifImageType;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.DrawableUtils;
import com.obtatec.sdk.ad.asdkBase.core.image.ImageLoader;

public class ImageTextLayout extends RelativeLayout{
    /**
     * These ids exist only so the RelativeLayout rules and bindData can find the siblings, so each
     * must differ from the others within this layout.
     */
    private static final int IMAGE_LEFT_ID = 0x10;
    private static final int IMAGE_RIGHT_ID = 0x11;
    private static final int TITLE_ID = 0x12;
    private static final int SUBTITLE_ID = 0x13;
    /**
     * Supplies every pixel size in this class, including the GIF frame sizes in bindData, which
     * repeat the image sizes set here.
     */
    final ViewScaler scaler;
    
    public ImageTextLayout(ViewScaler scaler, Context context) {
        super(context);
        this.scaler = scaler;
        init();
    }
    
    /**
     * Sets a dark default background and adds the four children; the title and subtitle rules
     * refer to the two image ids, so those views must stay in this layout.
     */
    private void init() {
        setBackgroundColor(Color.parseColor("#333333"));
        addLeftImage();
        addRightImage();
        initTitle();
        addSubtitle();
    }
    
    private void addLeftImage() {
        GifView imageView = new GifView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setId(IMAGE_LEFT_ID);
        // Square image, 0.74 by 0.74 scaled units, centred vertically; bindData sets its GIF frame
        // to the same 0.74 square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaler.scaleWidth(0.74), scaler.scaleWidth(0.74));
        layoutParams.leftMargin = scaler.scaleWidth(0.2);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(layoutParams);
        addView(imageView, layoutParams);
    }
    
    private void addRightImage() {
        GifView imageView = new GifView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setId(IMAGE_RIGHT_ID);
        // Wider than tall (0.54 by 0.44), pinned to the right edge with a right margin equal to
        // its own width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaler.scaleWidth(0.54), scaler.scaleWidth(0.44));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = scaler.scaleWidth(0.54);
        imageView.setLayoutParams(layoutParams);
        addView(imageView, layoutParams);
    }
    
    private void initTitle() {
        TextView titleView = new TextView(getContext()); 
        titleView.setIncludeFontPadding(false);
        titleView.setId(TITLE_ID);
        titleView.setSingleLine();
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleWidth(0.24));
        // Single line, 0.28 tall for 0.24 text with font padding off. It sits right of the left
        // image, left of the right image, and is top-aligned with the left image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, scaler.scaleWidth(0.28));
        layoutParams.addRule(RelativeLayout.RIGHT_OF, IMAGE_LEFT_ID);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, IMAGE_LEFT_ID);
        layoutParams.addRule(RelativeLayout.LEFT_OF, IMAGE_RIGHT_ID);
        layoutParams.leftMargin= scaler.scaleWidth(0.18);
        layoutParams.rightMargin = scaler.scaleWidth(0.4);
        titleView.setLayoutParams(layoutParams);
        addView(titleView, layoutParams);
    }
    
    private void addSubtitle() {
        TextView subtitleView = new TextView(getContext()); 
        subtitleView.setIncludeFontPadding(false);
        subtitleView.setId(SUBTITLE_ID);
        subtitleView.setGravity(Gravity.CENTER_VERTICAL);
        subtitleView.setMaxLines(2);
        subtitleView.setText("副标题");
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleWidth(0.16));
        subtitleView.setTextColor(Color.parseColor("#80ffffff"));
        subtitleView.setTextColor(Color.WHITE);
        // Up to two lines in a 0.4-tall box below the title, with the same side bounds and margins
        // as the title.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, scaler.scaleWidth(0.4));
        layoutParams.addRule(RelativeLayout.RIGHT_OF, IMAGE_LEFT_ID);
        layoutParams.addRule(RelativeLayout.LEFT_OF, IMAGE_RIGHT_ID);
        layoutParams.addRule(RelativeLayout.BELOW, TITLE_ID);
        layoutParams.topMargin = scaler.scaleWidth(0.1);
        layoutParams.leftMargin= scaler.scaleWidth(0.18);
        layoutParams.rightMargin = scaler.scaleWidth(0.4);
        subtitleView.setLayoutParams(layoutParams);
        addView(subtitleView, layoutParams);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each draw of this layout also asks both text views to redraw.
        findViewById(TITLE_ID).invalidate();
        findViewById(SUBTITLE_ID).invalidate();
    }

    /**
     * 绑定数据
     */
    public boolean bindData(AdCreative ad) {
        // Returns true once text, colours and any images are applied, and false if any step
        // throws, such as a null ad or a failed cast.
        try {
            TextView titleView = (TextView) findViewById(TITLE_ID);
            TextView subtitleView = (TextView) findViewById(SUBTITLE_ID);
            // The subtitle shows the creative's iconUrl string, and colours come from landingUrl
            // and buttonLabel read as hex without the leading '#'.
            titleView.setText(ad.title);
            subtitleView.setText(ad.iconUrl);
            try {
                // With landingUrl "ff0000", the title becomes "#ff0000" and the subtitle
                // "#80ff0000", the same red at about half alpha. An eight-digit value gives ten
                // digits after "#80", so that parse throws. Then only the colours set before the
                // failure stay, and bindData still goes on.
                titleView.setTextColor(Color.parseColor("#" + ad.landingUrl));
                subtitleView.setTextColor(Color.parseColor("#80" + ad.landingUrl));
                setBackgroundColor(Color.parseColor("#" + ad.buttonLabel));
            } catch (Exception e) {
                AdLog.warn("服务器给的图文中，颜色字段格式不对");
            }
            // A null or empty array leaves the current picture in place.
            if (ad.imageData != null && 0 != ad.imageData.length) {
                final GifView imageViewLeft = (GifView) findViewById(IMAGE_LEFT_ID);
                Bitmap left = ImageLoader.decodeBitmap(imageViewLeft, ad.imageData);
                // A null decode means the bytes are handed to the GifView as a GIF, with its frame
                // sized to the 0.74 square of the view.
                if (null != left) {
                    imageViewLeft.setImageBitmap(DrawableUtils.roundBitmap(left, scaler.scaleWidth(0.08)));
                } else {
                    imageViewLeft.setImageType(GifImageType.COVER);
                    imageViewLeft.setFrameSize(scaler.scaleWidth(0.74), scaler.scaleWidth(0.74));
                    imageViewLeft.freeze();
                    imageViewLeft.setGifBytes(ad.imageData);
                    imageViewLeft.unfreeze();
                }
                // The bytes are dropped after use, so binding the same creative again leaves this
                // image unchanged.
                ad.imageData = null;
            }
            
            if (ad.iconData != null && 0 != ad.iconData.length) {
                final GifView imageViewRight = (GifView) findViewById(IMAGE_RIGHT_ID);
                Bitmap right = ImageLoader.decodeBitmap(imageViewRight, ad.iconData);
                if (null != right) {
                    // Uses a smaller corner radius (0.04) than the left image (0.08).
                    imageViewRight.setImageBitmap(DrawableUtils.roundBitmap(right, scaler.scaleWidth(0.04)));
                } else {
                    imageViewRight.setImageType(GifImageType.COVER);
                    // The frame size matches the 0.54 by 0.44 layout size of the right image.
                    imageViewRight.setFrameSize(scaler.scaleWidth(0.54), scaler.scaleWidth(0.44));
                    imageViewRight.setGifBytes(ad.iconData);
                }
                ad.iconData = null;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
