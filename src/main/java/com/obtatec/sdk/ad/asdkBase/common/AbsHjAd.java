/*
 * Defines the abstract base for one ad slot and the per-ad record it carries. The constructor gets
 * an AdController for the slot from the DexManager singleton. A subclass must set adType before
 * calling requestAd, which dereferences it. requestAd records the slot in the static
 * requestedSlots map, so a second instance asking for the same slot id is refused, and then hands
 * the request to the controller. Failures go through onFailed: it posts an ErrorNotifier to the
 * main thread to release the slot and call the listener, then reports the error to the controller.
 */
package com.obtatec.sdk.ad.asdkBase.common;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.obtatec.sdk.ad.asdkBase.common.ad.AdController;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdLoadListener;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdStatusListener;
import com.obtatec.sdk.ad.asdkBase.common.dex.DexManager;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class AbsHjAd<T extends AdStatusListener> implements AdLoadListener {
    protected Intent intent;
    protected Context context;
    /**
     * Receives failures only through ErrorNotifier. It may stay null, and then a refused duplicate
     * request is only logged.
     */
    public T listener;
    public Ad ad;
    public AdController adManager;
    /**
     * Passed unchanged to the controller's handleAdAction whenever onFailed runs.
     */
    public boolean reported;
    /**
     * Must be set before requestAd. An API or NATIVE value makes requestAd skip registering the
     * slot.
     */
    public ConstantPool.AdType adType;
    // Ad slot ids currently being requested, keyed by the requesting instance's hash code.
    public static Map<Integer, String> requestedSlots = Collections.synchronizedMap(new HashMap<Integer, String>());
    protected String adSlotId;

    /**
     * Works any time after construction, because the constructor always assigns adManager.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
        this.adManager.setIntent(this.intent);
    }

    public Intent getIntent() {
        return this.intent;
    }

    /**
     * A null argument is ignored, so the previous listener stays in place.
     */
    public void setListener(T l) {
        if(l != null) {
            this.listener = l;
        }

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailed(String errorMsg, int errorCode) {
        // The slot release and the listener callback are handed to the main thread through
        // ErrorNotifier.
        SdkUtils.runOnMainThread(new ErrorNotifier(this, errorCode, errorMsg));
        // For example, errorMsg "timeout" with code -3 gives "errorMsg:timeout,errorCode:-3" for
        // the controller.
        String msg = "errorMsg:" + errorMsg + ",errorCode:" + errorCode;
        this.adManager.handleAdAction(this.ad, msg, this.reported);
        AdLog.error(errorMsg);
    }

    /**
     * The sizes are passed to dispatchEvent unchanged and may be empty.
     */
    public void requestAd(int... sizes) {
        // The check and the registration share the map's own lock across all subclasses. Two
        // instances therefore cannot both pass the check for one slot id.
        synchronized(requestedSlots) {
            AdLog.info("call requestAd() ");
            // containsValue checks every registered slot id. An API or native request is therefore
            // refused too while a banner, splash or insert instance holds the same slot.
            if(!requestedSlots.containsValue(this.adSlotId)) {
                // API and native ads may share a slot id, so they are not registered
                if(this.adType != ConstantPool.AdType.API && this.adType != ConstantPool.AdType.NATIVE) {
                    AdLog.info("AbsHjAd.this.hashCode    :    " + this.hashCode());
                    // The key is this instance's hash code, and ErrorNotifier removes the entry by
                    // the same key.
                    requestedSlots.put(Integer.valueOf(this.hashCode()), this.adSlotId);
                }

                this.adManager.dispatchEvent(this.adType.getType(), sizes);
            } else {
                AdLog.info("AbsHjAd.this.hashCode    :    " + this.hashCode());
                // On a duplicate, the failure with code -1282 (ErrorCode.INVALID_ID) goes to
                // onFailed only when a listener is set. Without a listener, nothing is reported to
                // the controller.
                if(this.listener != null) {
                    this.onFailed("一个adslot_id 只支持一个广告位", -1282);
                } else {
                    Log.w("HjAdManager", "一个adslot_id 只支持一个广告位");
                }
            }

        }
    }

    /**
     * The controller's checkVisibility decides the result with the same view and ratio; nothing is
     * recorded here.
     */
    public boolean reportExposure(View adView, float minRatio) {
        return this.adManager.checkVisibility(adView, minRatio);
    }

    protected AbsHjAd(Context context, String adSlotId) {
        this.context = context;
        this.adSlotId = adSlotId;
        // Passes this instance as the AdLoadListener, so the controller can call back into onStart
        // and onFailed.
        this.adManager = DexManager.getInstance(context).getAdController(context, adSlotId, this);
    }

    /**
     * A mutable record of one ad. Set style and sourceType through their setters, so the derived
     * timing and display fields follow them.
     */
    public static class Ad implements Parcelable {
        public static final int STYLE_BANNER = 0;
        public static final int STYLE_SPLASH = 1;
        public static final int STYLE_INSERT = 2;
        public static final int STYLE_NATIVE = 3;
        public static final int STYLE_API = 4;
        /**
         * Equals the number of style codes, 0 to 4.
         */
        public static final int STYLE_COUNT = 5;
        public int sourceType;
        public int adId;
        public String name;
        public String category;
        public int style;
        public long loadTime;
        public boolean isLoaded;
        public String adSlotId;
        public long expireTime;
        public boolean isExpired;
        public boolean isClicked;
        public boolean isViewed;
        // The click tracker is sent once per ad: set by AdActionHandler and AdClickStateListener.
        public boolean clickReported;
        public boolean isDownloaded;
        public boolean isInstalled;
        public boolean isEnabled;
        public int showCount;
        public int clickCount;
        public byte[] data;
        public AdCreative creative;
        public AppInfo appInfo;
        public String imageUrl;
        public int w;
        public int h;
        public SparseArray<String[]> extras;
        public double timeoutMs;
        public int intervalMs;
        public int displayMode;
        public String extraData;
        public String tag;
        public AdMaterial material;
        /**
         * Fixed at construction to a random UUID, so each Ad gets its own value.
         */
        public final String uuid;

        public Ad() {
            this.isEnabled = true;
            this.uuid = UUID.randomUUID().toString();
            this.tag = "";
        }

        public void setExtraData(String extraData) {
            this.extraData = extraData;
        }

        /**
         * The style is stored first because setTimeout and setInterval read it. Calling setStyle
         * replaces any custom timeout or interval set earlier.
         */
        public void setStyle(int style) {
            this.style = style;
            this.setTimeout(0.0D);
            this.setInterval(0);
        }

        /**
         * The source type is stored first because setDisplayMode(0) reads it. This also overwrites
         * an earlier explicit display mode.
         */
        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
            this.setDisplayMode(0);
        }

        /**
         * Zero picks the style default: 1800 ms for STYLE_INSERT (2) and 3000 ms for every other
         * style. Any other value is scaled, for example 2.5 gives 2500.0.
         */
        public void setTimeout(double second) {
            if(second == 0.0D) {
                switch(this.style) {
                    case 0:
                        this.timeoutMs = 3000.0D;
                        break;
                    case 1:
                        this.timeoutMs = 3000.0D;
                        break;
                    case 2:
                        this.timeoutMs = 1800.0D;
                        break;
                    case 3:
                        this.timeoutMs = 3000.0D;
                        break;
                    case 4:
                        this.timeoutMs = 3000.0D;
                        break;
                    default:
                        this.timeoutMs = 3000.0D;
                }
            } else {
                this.timeoutMs = 1000.0D * second;
            }

        }

        /**
         * Zero gives 2000 ms for every style. Other values are multiplied by 1000, for example 5
         * gives 5000. Inputs above 2147483 overflow the int.
         */
        public void setInterval(int second) {
            if(second == 0) {
                switch(this.style) {
                    case 0:
                        this.intervalMs = 2000;
                        break;
                    case 1:
                        this.intervalMs = 2000;
                        break;
                    case 2:
                        this.intervalMs = 2000;
                        break;
                    case 3:
                        this.intervalMs = 2000;
                        break;
                    case 4:
                        this.intervalMs = 2000;
                        break;
                    default:
                        this.intervalMs = 2000;
                }
            } else {
                this.intervalMs = second * 1000;
            }

        }

        /**
         * Zero derives the mode from sourceType: 0 or 1 gives USER (2), 2 gives FLAG_FOUR (4) and
         * 3 gives FLAG_THREE (3). Any other source type leaves the previous value. A nonzero
         * argument is stored as given.
         */
        public void setDisplayMode(int displayMode) {
            if(displayMode == 0) {
                switch(this.sourceType) {
                    case 0:
                        this.displayMode = AdFlags.USER;
                        break;
                    case 1:
                        this.displayMode = AdFlags.USER;
                        break;
                    case 2:
                        this.displayMode = AdFlags.FLAG_FOUR;
                        break;
                    case 3:
                        this.displayMode = AdFlags.FLAG_THREE;
                }
            } else {
                this.displayMode = displayMode;
            }

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
