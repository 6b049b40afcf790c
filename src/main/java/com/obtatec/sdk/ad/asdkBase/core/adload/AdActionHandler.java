/*
 * Runs one ad slot from request to click. doRequest checks the network and the slot id, then
 * starts the network request; load failures are posted as AdLoadFailedNotifier. On a click,
 * showAdWithListener routes by ad.sourceType to a browser, to an external activity or download
 * described by JSON or a URL in ad.tag, or to a plain link. Impression and click trackers run as
 * TrackerTask on a cached pool, each at most once per ad through flags on the ad. Failures become
 * ErrorReportInfo records that carry the timestamps gathered along the way. openBrowser reads
 * adRequest, so doRequest must have run first.
 */
package com.obtatec.sdk.ad.asdkBase.core.adload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd;
import com.obtatec.sdk.ad.asdkBase.common.AbsHjAd.Ad;
import com.obtatec.sdk.ad.asdkBase.common.ConstantPool.AdType;
import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.ad.AdController;
import com.obtatec.sdk.ad.asdkBase.common.ad.AdInnerView;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdClickListener;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdDisplayType;
import com.obtatec.sdk.ad.asdkBase.common.listener.AdLoadListener;
import com.obtatec.sdk.ad.asdkBase.common.schedule.TaskExecutor;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.DeviceInfoUtil;
import com.obtatec.sdk.ad.asdkBase.common.util.NetworkUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.AesCrypto;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.DownloadItem;
import com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download.AppDownloadManager;
import com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb.BrowserActivity;
import com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb.BrowserDialog;
import com.obtatec.sdk.ad.asdkBase.core.image.ImageLoader;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetProcessor;
import com.obtatec.sdk.ad.asdkBase.core.errorcache.ErrorCacheTask;
import com.obtatec.sdk.ad.asdkBase.core.errorcache.ErrorReportInfo;
import com.obtatec.sdk.ad.asdkBase.core.request.AdRequestParams;
import com.obtatec.sdk.ad.asdkBase.core.tracker.TrackerTask;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class AdActionHandler implements AdController, AdClickListener{


    /**
     * Receives the failure callbacks that onAdFailed forwards after it has made its own error
     * report.
     */
    private AdClickListener listener;
    /**
     * Told when the network request begins, through onStart.
     */
    AdLoadListener startListener;
    private Context context;
    /**
     * Created in the constructor with this handler, and started by doRequest once the network and
     * slot id checks pass.
     */
    protected AbsNetProcessor netRequester;
    private String adId;
    /**
     * Rebuilt on every doRequest. openBrowser and reportRecord read the slot id and app id from
     * it.
     */
    AdRequestParams adRequest;
    protected AdType adType;
    /**
     * Sent as the response id on every error record; it starts empty.
     */
    String reportTag = "";
    /**
     * startTime, requestTime and delay are copied into error records as the start, request and
     * return timestamps.
     */
    long startTime;
    long requestTime;
    long delay;
    /**
     * Cache time in milliseconds, returned by getCacheTime: 60 * 1000 = 60000.
     */
    long timeout = 60*1000; //请设置缓存时间
    int maxRetry = 3;
    /**
     * Set through setIntent. openBrowser serializes it into the browser intent when it is
     * non-null.
     */
    private Intent mIntent;
    
    @Override
    public void setClickListener(AdClickListener listener) {
        this.listener = listener;
    }
    
    /**
     * The network requester gets this handler, so its callbacks can reach onStart and postError.
     */
    public AdActionHandler(Context context, String adId, AdLoadListener listener) {
        this.context = context;
        this.adId = adId;
        this.startListener = listener;
        netRequester = new AdRequestCallback(this);
    }
    
    @Override
    public long getCacheTime() {
        return timeout;
    }

    @Override
    public int getAdType() {
        return maxRetry;
    }

    @Override
    public final void dispatchEvent(int type, int[] sizes) {
        doRequest("", "", type, sizes);
    }
    
    @Override
    public final void sendRequest(String svrURL, String prodType, int type, int[] sizes) {
        doRequest(svrURL, prodType, type, sizes);
    }
    
    /**
     * Synchronized so that two requests cannot interleave their writes to adRequest, startTime and
     * adType. Those three are set before any check, so even a failed attempt is reported with the
     * new slot data and start time.
     */
    private synchronized void doRequest(String svrURL, String prodType, int type, int[] sizes) {
        adRequest = new AdRequestParams(svrURL, adId, prodType, sizes);
        startTime = System.currentTimeMillis();
        this.adType = AdType.getAdTypeByType(type);
        // A network type of -1 fails at once with code -1280. An empty adId fails with -1281
        // without touching the network.
        final int networkType = NetworkUtils.getNetworkType();
        if(networkType != -1) {
    		AdLog.info(getClass().getSimpleName() + "showAd start");
            AdLog.info("广告开始:" + ErrorReportInfo.formatTime(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(adId)) {
                netRequester.execute();
            } else {
                postError("广告 id 为空", -1281);
            }
        }else {
        	postError("无网络", -1280);
        }
    }
    
    /**
     * Records requestTime, which reportRecord later sends as the request time, and then notifies
     * startListener if there is one.
     */
    final void onStart() {
        requestTime = System.currentTimeMillis();
        AdLog.info("广告开始请求:" + ErrorReportInfo.formatTime(System.currentTimeMillis()));
        if(startListener != null){
            startListener.onStart();
        }
    }
    
    /**
     * Failures are not delivered on the calling thread; they are wrapped in AdLoadFailedNotifier
     * and handed to SdkUtils.post.
     */
    final void postError(String error, int type) {
        SdkUtils.post(new AdLoadFailedNotifier(this, error, type));
    }
    
    
    /**
     * Treats the tag as JSON describing an action intent. If nothing resolves it, the method
     * returns false so the caller can try the package route. If the game hall check fails, it
     * falls back to handleDownload and still returns true. Otherwise it launches the intent, tells
     * the display type 4, and reports the click once.
     */
    private boolean tryOpenActivity(String value, AbsHjAd.Ad ad, int netType, AdDisplayType _adDisplayType) {
        
        Intent intent = buildIntent(value, ad);
        if (canResolve(intent, ad)) {
            if (!SdkUtils.isGameHallVersionSupported()) {
                handleDownload(ad, netType, _adDisplayType);
                return true;
            }
            if(startIntent(intent, ad)) {
                if (_adDisplayType != null) {
                    _adDisplayType.onTypeChanged(4);
                }
                markClicked(ad);
                return true;
            } 
        }
        
        return false;
    }
    
    /**
     * Same flow as tryOpenActivity, but the intent comes from buildActivityIntent and the fallback
     * to download depends on the market version check.
     */
    private boolean tryOpenPackage(String value, AbsHjAd.Ad ad, int netType, AdDisplayType _adDisplayType) {
       
        Intent intent = buildActivityIntent(value, ad);
        if (canResolve(intent, ad)) {
            if (!SdkUtils.isMarketVersionSupported()) {
                handleDownload(ad, netType, _adDisplayType);
                return true;
            }
            if (startIntent(intent, ad)) {
                 if (_adDisplayType != null) {
                     _adDisplayType.onTypeChanged(4);
                 }
                 markClicked(ad);
                 return true;
            }
        }
        
        return false;
    }
    
    
    @Override
    public void showAdWithListener(AbsHjAd.Ad ad, AdDisplayType _adDisplayType) {
        AdLog.info("clickAd----" + ErrorReportInfo.formatTime(System.currentTimeMillis()));
        final int netType = NetworkUtils.getNetworkType();
    	if(netType != -1){
        	
            String value = ad.tag;
            if (!TextUtils.isEmpty(value) && !SdkConfig.isTestEnabled()) {
            	
            	switch(ad.sourceType) {
                case 1:
                    if (SdkUtils.isValidUrl(value)) {
                        openBrowser(ad, _adDisplayType, value);
                     }else if (!tryOpenActivity(value, ad, netType, _adDisplayType)) {
                         if (tryOpenPackage(value, ad, netType, _adDisplayType)) {
                             break;
                         }
                     }
                     
                    break;
                case 2:	
        	       	 handleDownload(ad, netType, _adDisplayType);
        	       	 break;
        	    case 3:	
        		     
        		    // clickReported keeps the click tracker to one report per ad, across all the
        		    // click paths.
        		    if (!ad.clickReported) {
        	            ad.clickReported = true;
        	            reportAction(ad, 1);
        	     	}
        	     	
        		    DeviceInfoUtil.openLink(value);   
        		    break;
        		default: 
        	    	break;
            	}
            }
         }else {
             SdkUtils.showToast("无网络");
         }
        
    }
    
    /**
     * The shared once-only click report used after a successful launch; it sends action 1.
     */
    private void markClicked(Ad ad) {
        if (!ad.clickReported) {
            ad.clickReported = true;
            reportAction(ad, 1);
        }
    }
    
    /**
     * Returns false instead of throwing when the launch fails, for example when no activity
     * matches, so callers can fall back to another route.
     */
    private boolean startIntent(Intent intent, AbsHjAd.Ad ad) { 
    	try {
	        context.startActivity(intent);
	        return true;
    	}catch(Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * Builds an action intent from the JSON in the tag. Both "source" and "from" carry the same
     * serialized SourceParams, which holds the extras at index 2 and 3 rendered by
     * Arrays.toString, for example "[a, b]". Any parse failure, including a missing "action" or a
     * failure inside fillIntentExtras, throws away the partly built intent and returns a new empty
     * one.
     */
    private Intent buildIntent(String data, Ad ad) {
        Intent intent = new Intent();
        try {
            JSONObject jsonObj = new JSONObject(data);
            if (jsonObj != null) {
            	
            	SourceParams paramsJson = new SourceParams();
            	paramsJson.setGnAd("gn_ad");
            	paramsJson.setAppid(SdkConfig.mAppId);
            	paramsJson.setStartLoadedTracker(Arrays.toString(ad.extras.get(2)));
            	paramsJson.setDownloadedTracker(Arrays.toString(ad.extras.get(3)));
            	
            	
            	intent.putExtra("source", paramsJson.toString());
            	
            	
            	intent.putExtra("from", paramsJson.toString());              
                String action = jsonObj.getString("action");
                intent.setAction(action);
                fillIntentExtras(intent, jsonObj);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } catch (Exception e) {
            intent = new Intent();
        }
        return intent;
    }
    
    /**
     * Throws when "type" is empty, so buildIntent drops to its catch block. For "gamedetail",
     * "packageName" and "gameId" are required; getString throws when either is missing. Splash ads
     * are also tagged with adType "launch".
     */
    private void fillIntentExtras(Intent intent, JSONObject content) throws JSONException {
        String type = content.getString("type"); 
        if (TextUtils.isEmpty(type)) {
            throw new JSONException("type is null");
        }
        if (adType == AdType.SPLASH) {
            intent.putExtra("adType", "launch");
        }
        if ("gamedetail".equals(type)) {
            String packageName = content.getString("packageName");
            intent.putExtra("packageName", packageName);
            intent.putExtra("target_packagename", packageName);
            intent.putExtra("gameId", content.getString("gameId"));
        }
    }
    
    
    /**
     * Returns true only when the package manager resolves an activity for the intent. Exceptions
     * are printed and count as not resolvable.
     */
    private boolean canResolve(Intent intent, AbsHjAd.Ad ad) { 
    	try {
            if(context.getPackageManager().resolveActivity(intent,
	                268435456) != null) {
            	return true;
	        }
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
        return false;
    }

    /**
     * Builds an intent whose action is the "activity" value, with package name, download flag and
     * channel extras. Here "source" comes from toJson().toString(), not from
     * SourceParams.toString() as in buildIntent. A missing key or bad JSON falls through to an
     * empty Intent.
     */
    private Intent buildActivityIntent(String data, AbsHjAd.Ad ad) {
        Intent intent;
        try {
            JSONObject jsonObj = new JSONObject(data);
            String activityName = jsonObj.getString("activity");
	        if (!TextUtils.isEmpty(activityName)) {
	        	intent = new Intent(activityName);
	        	intent.putExtra("PACKAGENAME", jsonObj.getString("packagename"));
	        	intent.putExtra("GIONEE_DOWNLOAD_APP", jsonObj.getBoolean("gionee_download_app"));
	        	intent.putExtra("CHANNEL", "gn_ad");
	        	
	        	SourceParams paramsJson = new SourceParams();
	        	paramsJson.setGnAd("gn_ad");
	        	paramsJson.setAppid(SdkConfig.mAppId);
	        	paramsJson.setStartLoadedTracker(Arrays.toString(ad.extras.get(2)));
	        	paramsJson.setDownloadedTracker(Arrays.toString(ad.extras.get(3)));
	        	
	        	intent.putExtra("source", paramsJson.toJson().toString());
	        	
	        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	      	    return intent;
	        }
        } catch (Exception e) {

        }
        intent = new Intent();
        return intent;
    }
    
    /**
     * The click state listener is created before the branch and is used only by the dialog path.
     */
    private void openBrowser(AbsHjAd.Ad ad, final AdDisplayType _adDisplayType, String value) {
    	AdClickStateListener callbackListener = new AdClickStateListener(this, _adDisplayType, ad);
    	if ("SSP_SDK".equalsIgnoreCase("ASDK")) {
    		BrowserDialog dialog = new BrowserDialog((Activity)context);
    		dialog.setCallback(callbackListener);
            dialog.showUrl(value, false);
    	}else if("ASDK".equalsIgnoreCase("ASDK")) {
    		
    		// The browser gets the click tracker list (extras index 1), the slot and app ids from
    		// adRequest, and the display mode. adRequest is non-null only after doRequest has run.
    		Intent intent = new Intent(context, BrowserActivity.class);
    		
    		intent.putExtra("url", ad.tag);
    		intent.putExtra("trck_url", ad.extras.get(1));
    		intent.putExtra("is_direct", ad.isLoaded);
    		intent.putExtra("app_id", adRequest.getAppId());
    		intent.putExtra("ad_id", adRequest.getAdslotId());
    		if (mIntent != null) {
    			// The stored intent is sent as a URI string, since the browser activity rebuilds
    			// it from text.
    			intent.putExtra("to_activity", mIntent.toUri(Intent.URI_INTENT_SCHEME));
    		}
    		intent.putExtra("ctop", ad.displayMode);
    		 // Starting from an Activity keeps the browser in that task, and a splash activity is
    		 // finished after the launch. Other contexts need FLAG_ACTIVITY_NEW_TASK to start an
    		 // activity at all.
    		 if (context instanceof Activity) {
    			 ((Activity) context).startActivity(intent);
    			 if (adType == AdType.SPLASH) {
                     ((Activity) context).finish();
                 }
             } else {
                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 SdkUtils.getAppContext(context).startActivity(intent);
             } 
    	}
    }
    
    /**
     * ad.name is used as the package name after trimming. An installed app is launched instead of
     * being downloaded again.
     */
    private void handleDownload(Ad ad, int netType, final AdDisplayType _adDisplayType) { 
    	String pkgName = ad.name.trim();
    	if(AppDownloadManager.getInstance(context).isPackageInstalled(pkgName)) {
    		AppDownloadManager.getInstance(context).launchApp(pkgName, -1);	
    		AdLog.info("打开 已安装 app--->" + pkgName);
    	}else {
    		confirmDownload(ad, netType, _adDisplayType); 
    	}
    }

    /**
     * A confirmation dialog appears when the network type is not 2 and the "dwlconfirm" preference
     * is true (true is the default); otherwise the download starts at once. When the dialog is
     * needed but the context is not an Activity, neither the dialog nor the download happens.
     * Confirm, dismiss and cancel are handled by the three listener classes, which receive this
     * handler.
     */
    private void confirmDownload(final Ad ad, int netType, final AdDisplayType _adDisplayType) {
        if (netType != 2 
                && SdkUtils.getSp().getBoolean(
                        "dwlconfirm", 
                        true)) {
            
            if (context instanceof Activity) {
            	AlertDialog dialog = new AlertDialog.Builder(context)
                  .setTitle("提示")
                  .setMessage("是否在非wifi环境下下载？")
                  .setNegativeButton("取消", new DialogDismissListener(this, _adDisplayType))
                  .setPositiveButton("确认", new DialogConfirmListener(this, _adDisplayType, ad))
                  .setOnCancelListener(new DialogCancelListener(this, _adDisplayType))
                  .create();
            	AlertDialog confirmDialog = dialog;
                if (confirmDialog != null) {
                    if ("SSP_SDK".equals("ASDK") && !(context instanceof Activity)) {
                        confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                    
                    if (!confirmDialog.isShowing()) {
                        confirmDialog.show();
                    }
                    
                    // Tells the display type 32 only after the dialog is shown. The download
                    // itself waits for DialogConfirmListener.
                    if (_adDisplayType != null) {
                        _adDisplayType.onTypeChanged(32);
                    }
                }
            }
        } else {
            startDownload(ad, _adDisplayType);
        }
    }
    
    /**
     * The task name is the MD5 of the untrimmed tag. The URL is the trimmed tag when it is valid,
     * else extraData when that is valid, else "". Trackers come from extras index 3 (downloaded),
     * 4 (installed) and 5 (open). The click tracker at index 1 goes into the task only for display
     * mode 4.
     */
    public DownloadItem createDownloadTask(Ad ad, AdDisplayType _adDisplayType) {
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.setName(AesCrypto.getMD5(ad.tag));
        String url = ad.tag.trim();
        if (SdkUtils.isValidUrl(url)) {
            downloadItem.setDownloadUrl(url);
        } else {
            downloadItem.setDownloadUrl(SdkUtils.isValidUrl(ad.extraData) ? ad.extraData : "");
        }
        downloadItem.setCallback(new DownloadAppListener(this, _adDisplayType));
        downloadItem.setDownloadedTracker(Arrays.toString(ad.extras.get(3)));
        downloadItem.setInstalledTracker(Arrays.toString(ad.extras.get(4)));
        downloadItem.setOpenTracker(Arrays.toString(ad.extras.get(5)));
        if(ad.displayMode == 4) {
        	downloadItem.setClickTracker(Arrays.toString(ad.extras.get(1)));
        }
        return downloadItem;
    }
    
    /**
     * Like createDownloadTask, but it has no callback and uses the trimmed tag as the URL without
     * checking it.
     */
    public DownloadItem buildDownloadTask(Ad ad) {
        DownloadItem downloadItem = new DownloadItem();
        downloadItem.setName(AesCrypto.getMD5(ad.tag));
        downloadItem.setDownloadUrl(ad.tag.trim());
        downloadItem.setDownloadedTracker(Arrays.toString(ad.extras.get(3)));
        downloadItem.setInstalledTracker(Arrays.toString(ad.extras.get(4)));
        downloadItem.setOpenTracker(Arrays.toString(ad.extras.get(5)));
        if(ad.displayMode == 4) {
        	downloadItem.setClickTracker(Arrays.toString(ad.extras.get(1)));
        }
        return downloadItem;
    }

    /**
     * Display modes 1 to 3 send the click report now, before the download. Mode 4 gets its click
     * tracker through the download task instead, via createDownloadTask.
     */
    final void startDownload(AbsHjAd.Ad ad, AdDisplayType _adDisplayType) { 
    	if ((ad.displayMode == 3  || ad.displayMode == 2 || ad.displayMode == 1)
    			&& !ad.clickReported) {
    		AdLog.debug("立即发送点击监播");
    		ad.clickReported = true;
            reportAction(ad, 1);
        }
        AppDownloadManager.getInstance(context).startDownloadAsync(createDownloadTask(ad, _adDisplayType));
    }


    @Override
    public synchronized void showAd(AbsHjAd.Ad ad) { 
    	if (!ad.isClicked) {
            ad.isClicked = true;
            ad.loadTime =  System.currentTimeMillis();// 结束时间,发送展示监播时间
            AdLog.info("广告展示:" + ErrorReportInfo.formatTime(ad.loadTime));
            reportAction(ad, 0);
        }
    }
    
    /**
     * Null ads are ignored. The task gets this handler as its listener, so its outcomes can come
     * back through onAdFailed and handleAdAction.
     */
    public void reportAction(Ad ad, int action) {
    	if(ad != null) {
    		TrackerTask task =  new TrackerTask(ad, action);
	        task.setListener(this);
	        TaskExecutor.getCachedPool().execute(task);
    	}
    }
    
    @Override
    public void onAdFailed(Ad ad, int adErrType, String msg) {
        if (!"Ok".equals(msg)) {
            ErrorReportInfo incomeData = new ErrorReportInfo();
            incomeData.isShow = "1";
            incomeData.eroCode = adErrType == 6 ? 0 : -10;
            incomeData.eroMsg = msg;
            reportRecord(incomeData, ad);
        }
        
        if(listener != null){
        	listener.onAdFailed(ad, adErrType, msg);
        }
    }
    
    @Override
    public void handleAdAction(Ad ad, String msg, boolean isDisplayed) {
        try {
            AdLog.debug("error msg    :    " + msg);
            int adErrType = -100;
            if (msg.contains(",errorCode:")) {
                String errorCodeStr = msg.substring(msg.indexOf(",errorCode:") + 11, msg.length());
                adErrType = Integer.parseInt(errorCodeStr);
            } 
            
            if(!ErrorReportInfo.isValidErrorCode(adErrType)) {
                return;
            }
            ErrorReportInfo incomeData = new ErrorReportInfo();
            incomeData.isShow = isDisplayed ? "1" : "0";
            incomeData.eroCode = adErrType;
            incomeData.eroMsg = msg;
            reportRecord(incomeData, ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Does nothing when reporting is switched off. A null record does not create a task; it
     * triggers ErrorCacheTask.reportCachedErrors instead. A valid record is filled with the
     * response tag, ad type, slot and app ids and the timestamps, then queued on the "ReportEro"
     * pool.
     */
    void reportRecord(ErrorReportInfo incomeData, Ad ad) {
    	if (!ErrorReportInfo.isSwitchOn()) return;
        ErrorCacheTask task = null;
        if (incomeData != null) {
        	if(!ErrorReportInfo.isValidErrorCode(incomeData.eroCode)) {
        		return;
        	}
        	incomeData.setResponseId(reportTag);
        	incomeData.setAdType(adType);
        	
        	if(adRequest != null) {
        		incomeData.setAdslotId(adRequest.getAdslotId());
        		String appId = adRequest.getAppId();
        		// An empty app id from the request is replaced by the SDK-wide SdkConfig.mAppId.
        		if (!TextUtils.isEmpty(appId)) {
        			incomeData.setAppId(appId);
        		}else if ("SSP_SDK".equals("SSP_SDK")) {
        			incomeData.setAppId(SdkConfig.mAppId);
        		} 
        	}else {
        		incomeData.setAdslotId(adId);
        		incomeData.setAppId(SdkConfig.mAppId);
        	}
        	
            incomeData.setStartTime(startTime);// 启动时间，请求开始时间
            incomeData.setRequestAdTime(requestTime);// 开始请求时间
            incomeData.setReturnAdTime(delay);// 开始返回广告数据
            // The display and close times exist only when an ad is given. loadTime is set by
            // showAd and expireTime by hideAd.
            if(ad != null) {
            	incomeData.setDisplayAdTime(ad.loadTime);// 展示时间
                incomeData.setCloseAdTime(ad.expireTime);// 关闭广告时间
            }
            task = new ErrorCacheTask(incomeData);
        } else {
            ErrorCacheTask.reportCachedErrors();
        }
        if(task != null) {
            TaskExecutor.getPool("ReportEro").execute(task);
        }
    }
    
    @Override
    public void hideAd(Ad ad) {
        // Stamps the close time first, so later error records carry it. The ReportRunnable is
        // queued only while a network is available (type not -1).
        ad.expireTime = System.currentTimeMillis();
        final int netType = NetworkUtils.getNetworkType();
    	if(netType != -1){
    		TaskExecutor.getPool(ErrorCacheTask.class.getSimpleName()).execute(new ReportRunnable(this));
    	}
    }
    
    @Override
    public boolean checkVisibility(View view, float percent) {
        try {
            if (percent < 0) {
                percent = 0.0f;
            } else if (percent > 1) {
                percent = 1.0f;
            }
            // The full measured size is the denominator for both the on-screen ratio and the
            // covered ratio.
            float sArea = view.getMeasuredHeight() * view.getMeasuredWidth();
            Rect currentViewRect = new Rect();
            boolean isVisible = view.getGlobalVisibleRect(currentViewRect);
            AdLog.info("currentViewRect:" + currentViewRect.toShortString());
            if (!isVisible) {
                return true;
            }
            // 面积太小了，按不见论处
            float area = (currentViewRect.bottom - currentViewRect.top) * (currentViewRect.right - currentViewRect.left);
            if ((area / sArea) < percent) {
                return true;
            }

            View parentView = view;
            // Walks up through each ancestor. An ancestor that is not VISIBLE hides the view.
            // Siblings placed after the current branch in the child order are checked as possible
            // covers.
            while (parentView.getParent() instanceof ViewGroup) {
                ViewGroup currentParent = (ViewGroup) parentView.getParent();
                if (currentParent.getVisibility() != View.VISIBLE) {
                    return true;
                }
                int currentParentBottomIndex;
                // The search stops one past the branch's own index. If the branch is not found,
                // the index ends at the child count and no sibling is checked.
                for (currentParentBottomIndex = 0; currentParentBottomIndex < currentParent.getChildCount(); currentParentBottomIndex++) {
                    if (currentParent.getChildAt(currentParentBottomIndex) == parentView) {
                        currentParentBottomIndex++;
                        break;
                    }
                }

                for (int j = currentParentBottomIndex; j < currentParent.getChildCount(); j++) {
                    Rect viewRect = new Rect();
                    view.getGlobalVisibleRect(viewRect);
                    View otherView = currentParent.getChildAt(j);
                    Rect otherViewRect = new Rect();
                    otherView.getGlobalVisibleRect(otherViewRect);
                    AdLog.info("viewRect:" + viewRect.toShortString());
                    AdLog.info("otherViewRect:" + otherViewRect.toShortString());
                    // view被其他view遮盖,且其他view不透明
                    Drawable backgroung = otherView.getBackground();
                    // Only a ColorDrawable with color 0 counts as transparent. Other backgrounds,
                    // such as images, count as solid.
                    boolean isTransparency = backgroung != null && backgroung instanceof ColorDrawable
                            && ((ColorDrawable) backgroung).getColor() == 0x00000000 ? true : false;
                    // A sibling covers the view only when it is visible, not transparent, overlaps
                    // the view, and has a background or is clickable. The view is hidden once a
                    // single such sibling covers more than percent of the measured area.
                    if (otherView.getVisibility() == View.VISIBLE
                            && !isTransparency
                            && Rect.intersects(viewRect, otherViewRect)
                            && (otherView.getBackground() != null || otherView.isClickable())) {
                        float shelterArea = computeArea(viewRect, otherViewRect);
                        if (shelterArea / sArea > percent) {
                            return true;
                        }
                    }
                }
                parentView = currentParent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Returns the area where the two rects overlap, or 0 when they do not overlap. Example:
     * (0,0,100,100) and (50,50,150,150) give left 50, top 50, right 100, bottom 100, so the area
     * is 50*50 = 2500.
     */
    private static float computeArea(Rect viewRect, Rect otherViewRect) {
        int left = Math.max(viewRect.left, otherViewRect.left);
        int top = Math.max(viewRect.top, otherViewRect.top);
        int right = Math.min(viewRect.right, otherViewRect.right);
        int bottom = Math.min(viewRect.bottom, otherViewRect.bottom);
        float shelterArea = 0;
        if (left < right && top < bottom) {
            shelterArea = (right - left) * (bottom - top);
        }
        return shelterArea;
    }

    @Override
    public void setViewText(View text, String content) {
        ImageLoader.displayImage(text, content);
    }
 
    @Override
    public AdInnerView createInnerView(Context context, int type) {
        return new ViewScaler(context, type);
        
    }

    @Override
    public AdInnerView createView(Context context, int width, int height) {
        return new ViewScaler(context, width, height);
    }

	@Override
	public void setIntent(Intent intent) {
		mIntent = intent;
	}
	
}
