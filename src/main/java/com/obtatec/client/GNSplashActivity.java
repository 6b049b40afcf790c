/*
 * Splash screen that decides what to show on each launch before handing off to the home, welcome,
 * search or settings screen. onCreate checks for a version change and a first launch, handles the
 * search and setting actions, then starts either the push or link flow, an SDK splash ad, or a
 * downloaded splash image. The timing paths all end in finishAndNavigate: a three-tick countdown
 * after an image loads, a fixed-opacity animation of 700 or 1400 ms, or a direct call. On a first
 * launch a privacy dialog can hold any path until the user continues.
 */
package com.obtatec.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.activity.GNSearchActivity;
import com.obtatec.client.activity.GNSettingActivity;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.welcome.GNWelcomeActivity;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.request.StatisticAction;
import com.obtatec.client.business.core.AttentionStore;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.download.InstallManager;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.statistics.StatisticsEventManager;
import com.obtatec.client.business.statistics.StatisticsStore;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.business.util.StatusBarUtils;
import com.obtatec.client.business.push.PushMessage;
import com.obtatec.client.business.ad.SplashAdListener;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.model.Constants;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.obtatec.sdk.ad.banner.view.SplashAd;
import com.obtatec.sdk.ad.banner.view.SplashView;
import com.obtatec.sdk.ad.nativead.AdManager;

import org.json.JSONObject;

public class GNSplashActivity extends BaseFragmentActivity {
    
    private static final String TAG = "GNSplashActivity";
    public static final int DEFAULT_STATE = 0;
    /**
     * Set true by SplashImageLoadListener when the splash image arrives; proceedToNext then picks
     * the countdown, and launchNextActivity no longer picks the welcome screen.
     */
    Boolean imageLoaded = false;
    /**
     * True when saved state does not mark the loading screen as shown and the launch count is
     * zero; on such a launch the privacy check runs before any timer.
     */
    Boolean firstLaunch = false;
    /**
     * Package-private so the load, click and disable helpers can set its bitmap, click listener
     * and enabled state.
     */
    ImageView splashImage;
    /**
     * Carries the once-a-second countdown ticks as message 0; finishAndNavigate and onDestroy
     * remove any pending tick.
     */
    private SplashWeakHandler splashHandler = new SplashWeakHandler(this);
    private RelativeLayout adContainer;
    /**
     * 0 goes to the next screen, 1 to search, 2 to settings; finishAndNavigate reads it.
     */
    private int type = DEFAULT_STATE;
    private static final String SHOPPINGMALL_FIRST_BOOT_KEY = "is_first_boot_shoppingmall";
    
    private String urlExtra;
    private String pushData;
    private String pushStyle;
    private String activityExtra;
    private String linkExtra;
    private Uri schemeUri;
    /**
     * Set only by onBackPressed; onDestroy reports statistics only when it is true.
     */
    private boolean exitRequested;
    private boolean loadingShown = false;
    /**
     * True for push, widget and ACTION_VIEW starts; these skip the splash ad and image and use the
     * 700 ms animation.
     */
    private Boolean pushStarted = false;
    private static final String ACTIVITY_TAG = "GNSplashActivity";
    private StatisticAction actionRecorder;
    private StatisticsStore statsCollector;
    
    /**
     * Countdown ticks so far; with maxCountdown at 3, the fourth tick navigates.
     */
    private int mCount = 0;

    private boolean welcomeFlag = false;
    
    private final int maxCountdown = 3;
    private MyBean configBean;
    
    private TextView countdownText;
    
    private Dialog mDialog;

    private boolean versionChanged;

	private String unusedText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gn_splash_activity);
        setStatusColor();
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Both flags must be known before handleIntentAction, which uses them to decide whether a
        // search or setting action opens right away.
        versionChanged = isVersionChanged();
        if (isFirstLaunch(savedInstanceState)) {
            firstLaunch = true;
        } else {
            firstLaunch = false;
        }
        handleIntentAction();
        initView();
        initData();
        startPromotionService();
        // ApiUrls.loadUrls runs on a pool thread so the splash is not blocked while it works.
        MultipleExecutor.executeOnFixedPool(new SplashPreloadTask(this));
    }
    
    private void handleIntentAction() {
        if (getIntent().getAction() != null) {
            // A returning user on the same version goes straight to the requested page, and this
            // activity finishes.
            if (!versionChanged && !firstLaunch) {
                if (getIntent().getAction().equals("com.obtatec.client.search.fromtable")) {
                    openSearchPage();
                } else if (getIntent().getAction().equals("com.obtatec.client.setting.fromtable")) {
                    openSettingPage();
                }
                return;
            }

            // After a first launch or a version change the page waits for the splash to end, and
            // finishAndNavigate opens it through type.
            if (getIntent().getAction().equals("com.obtatec.client.search.fromtable")) {
                type = 1;
            } else if (getIntent().getAction().equals("com.obtatec.client.setting.fromtable")) {
                type = 2;
            }
        }
    }
    
    private void openSearchPage() {
        // Reports the event, opens search, and finishes so that Back does not return to the
        // splash.
        StatService.onEvent(this, "press_search_goods", "press_search_goods");
        Intent intent = new Intent(this, GNSearchActivity.class);
        startActivity(intent);
        finish();
    }

    private void openSettingPage() {
        StatService.onEvent(this, "press_upgrade", "press_upgrade");
        Intent intent = new Intent(this, GNSettingActivity.class);
        intent.putExtra("from", "com.obtatec.client.setting.fromtable");
        startActivity(intent);
        finish();
    }
    
    /* (non-Javadoc)
     * @see com.obtatec.client.activity.base.BaseFragmentActivity#onResume()
     */
    @Override
    protected void onResume() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onResume();
        StatisticsHelper.onResume(this);
     
    }

    /* (non-Javadoc)
     * @see com.obtatec.client.activity.base.BaseFragmentActivity#onPause()
     */
    @Override
    protected void onPause() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        super.onPause();
        StatisticsHelper.onPause(this);
    }

    /**
     * Example: a fresh install with no saved state and a launch count of 0 gives true; a recreated
     * activity whose saved state has is_loading_shown true gives false, whatever the count.
     */
    private boolean isFirstLaunch(Bundle savedInstanceState) {
        return ((!isLoadingShown(savedInstanceState) && (CommonUtils.getLaunchCount(this) == 0)));
    }
    
    private void updateLogoImage() {
        // Shows logo_2 when the is_zh_app string resource equals the N string resource, and logo
        // otherwise.
        if (getString(R.string.is_zh_app).equals(getString(R.string.N))) {
            splashImage.setImageResource(R.drawable.logo_2);
        } else {
            splashImage.setImageResource(R.drawable.logo);
        }
    }


    private void initView() {
        splashImage = (ImageView) findViewById(R.id.hot_picture);
        adContainer = (RelativeLayout) findViewById(R.id.ad_container);
        countdownText = (TextView) findViewById(R.id.tv_countdown);
        // Without status-bar tinting, the ad container gets a top margin of 15 dp, converted to
        // pixels for this screen.
        if (!StatusBarUtils.needsStatusBarTint(this)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
            params.topMargin = CommonUtils.dip2px(this, 15.0F);
            adContainer.setLayoutParams(params);
        }
        updateLogoImage();
        // Tapping the ad container skips the rest of the countdown.
        adContainer.setOnClickListener(new SkipClickListener(this));
        
    }

    private void initData() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        Intent intent = getIntent();
        if (intent != null) {
            urlExtra = intent.getStringExtra("url");
            pushData = intent.getStringExtra("push_data");
            activityExtra = intent.getStringExtra("activity");
            linkExtra = intent.getStringExtra("link");
        }
        // These helpers must exist before either flow below: the animation records events through
        // actionRecorder, and logFlag and onDestroy use configBean and statsCollector.
        actionRecorder = new StatisticAction();
        ImageLoaderManager.getInstance().init(this.getApplicationContext());
        configBean = ConfigLoader.getBean(this.getClass().getName());
        statsCollector = new StatisticsEventManager(this, ACTIVITY_TAG);
        
        // Push, widget and ACTION_VIEW starts skip the splash ad and image; the link URI is kept
        // so it can be forwarded to home.
        if (intent.getBooleanExtra("is_push_start", false) || intent.getBooleanExtra("is_widget_start", false)
                || Intent.ACTION_VIEW.equals(intent.getAction())) {
            startPushFlow();
            pushStarted = true;
            parseSchemeUri(intent);
        } else {
            pushStarted = false;
            loadSplashOrLaunch();
        }
    }
    
    /**
     * Keeps the link only for ACTION_VIEW with a non-empty path; attachSchemeData passes it on to
     * the home screen.
     */
    private void parseSchemeUri(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                schemeUri = uri;
            }
        }
    }

    private boolean isVersionChanged() {
        return checkVersionChanged();
    }

    /**
     * Compares the versions with their last dot segment removed. With nothing stored, the default
     * 1.0.0.a becomes 1.0.0, so a current 1.0.0.b counts as unchanged while 1.0.1.a counts as
     * changed.
     */
    private boolean checkVersionChanged() {
        String savedVersion = PrefsHelper
                .getStringPref(this, "opened_app_version_name", "1.0.0.a");
        String currentVersion = CommonUtils.getAppVersionName(this);
        String savedVersionClean = stripVersionSuffix(savedVersion);
        String currentVersionClean = stripVersionSuffix(currentVersion);
        return !savedVersionClean.equals(currentVersionClean);
    }

    /**
     * Drops everything from the last dot, so 2.3.1.b gives 2.3.1; a name with no dot makes
     * substring throw, and null is returned.
     */
    private String stripVersionSuffix(String version) {
        String result = null;
        try {
            result = version.substring(0, version.lastIndexOf("."));
        } catch (Exception e) {
        }
        return result;
    }
    
    /**
     * Also stores the result in loadingShown so that onSaveInstanceState writes it back at the
     * next save.
     */
    private boolean isLoadingShown(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            loadingShown = false;
        } else {
            loadingShown = savedInstanceState.getBoolean("is_loading_shown", false);
        }
        return loadingShown;
    }

    /* (non-Javadoc)
     * @see com.obtatec.client.activity.base.BaseFragmentActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also drops any pending tick, so startCountdown is not called again after destruction.
        ImageLoaderManager.getInstance().stop();
        if (splashHandler != null) {
            splashHandler.removeMessages(0);
        }
        // Only an exit by Back reports. The event code and push flag follow pushStyle:
        // push_style_local adds i2 and sends flag 2, and any other style adds i6 and sends 0.
        if (exitRequested && (statsCollector != null)) {
            String pushFlag;
            if ("push_style_baidu".equals(pushStyle)) {
                statsCollector.add("i2");
                pushFlag = "1";
            } else if ("push_style_local".equals(pushStyle)) {
                statsCollector.add("i2");
                pushFlag = "2";
            } else {
                statsCollector.add("i6");
                pushFlag = "0";
            }
            // The activity is passed as the callback, so logFlag clears the saved statistics when
            // the statistics URL reports back.
            new RequestAction().submitStatistics(this, null, this,
                    statsCollector.toJsonString(), pushFlag, null);
        }
    }
    
    /**
     * Runs proceedToNext at once if the user has already agreed; otherwise it shows the confirm
     * dialog, whose continue button calls proceedToNext through ContinueClickListener.
     */
    final void checkPrivacyThenProceed() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        if (CommonUtils.isUserAgreed()) {
            proceedToNext();
        } else {
            mDialog = DialogFactory.createConfirmDialog(this, new ContinueClickListener(this));
            mDialog.show();
        }
    }

    /**
     * Picks the timer once the privacy gate is passed: the 700 ms animation for push starts, the
     * countdown when a splash image is shown, and otherwise the 1400 ms animation.
     */
    final void proceedToNext() {
        if (pushStarted) {
            startFadeAnimation(700);
        } else if (imageLoaded) {
            requestLoadingInfo();
            startCountdown();
        } else {
            startFadeAnimation(1400);
        }
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets a recreated splash read the flag in isLoadingShown; when it is true, isFirstLaunch
        // returns false.
        outState.putBoolean("is_loading_shown", loadingShown);
        super.onSaveInstanceState(outState);
    }

  
    private void loadSplashOrLaunch() {

        // Both values are read before the branch, so the image path still has them if the ad setup
        // throws.
        String bannerImgUrl = AttentionStore.getSplashImageUrl(this);
        String jumpUrl = AttentionStore.getSplashJumpUrl(this);
        boolean isShowAd = ConfigManager.getInstance().isSdkAdsStatus(this);
        // The ad view starts hidden; showAdActivity hands it to SplashAdListener.
        findViewById(R.id.ad_view).setVisibility(View.GONE);
        if (isShowAd) {//显示原生单页Activity广告
            // Exceptions while setting up the ad are caught, and the splash image is loaded
            // instead.
            try{
            	showAdActivity("3399", GnHomeActivity.class);
            }catch(Exception e){
            	loadSplashImage(bannerImgUrl, jumpUrl);
            }
           
        } else {//旧广告
            loadSplashImage(bannerImgUrl, jumpUrl);
        }
    }

    /**
     * Sets up an SDK splash ad that opens toClass afterwards: it can be skipped, has a 2000 ms
     * timeout and a countdown, and is drawn in a SplashView that fills the ad_view frame.
     */
    private void showAdActivity(String pos, Class<? extends Activity > toClass) {
        SplashAd splashAd = new SplashAd(this, null, pos);
        splashAd.setIntent(new Intent(this, toClass));
        splashAd.setSkippable(true);
        splashAd.setTimeoutMillis(2000L);
        splashAd.setShowCountdown(true);
        splashAd.setCountdownSeconds(2000L);
        SplashAdListener splashAdLoadListener = new SplashAdListener(findViewById(R.id.ad_view));
        splashAdLoadListener.setStartTime(System.currentTimeMillis());
        splashAd.setListener(splashAdLoadListener);
        SplashView splashView = splashAd.getSplashView();
       ((FrameLayout)findViewById(R.id.ad_view)).addView(splashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // On this path the activity starts none of its own timers; the ad and its intent take
        // over.
        AdManager.showSplash(this, splashAd);
    }
    

    /**
     * 旧广告
     * @param bannerImgUrl
     * @param jumpUrl 
     */
    private void loadSplashImage(String bannerImgUrl, String jumpUrl) {
        // The jump URL travels in the load listener as its imageUrl and is used when the loaded
        // image is tapped; an empty image URL goes straight to onImageLoadFailed.
        if (!TextUtils.isEmpty(bannerImgUrl)) {
            ImageLoaderManager.getInstance().getImageLoader().loadImage(bannerImgUrl, ImageLoaderManager
                    .getInstance().getDefaultOptions(), new SplashImageLoadListener(this , jumpUrl));
        } else {
            LogUtil.log(TAG, LogUtil.getFunctionName() + "  imgurl null");
            onImageLoadFailed();
        }
    }

    /**
     * Opens toUrl as a web page, then finishes with the exit animation; SplashImageClickListener
     * calls finishAndNavigate before this.
     */
    final void onAdClicked(String toUrl) {
        gotoWebPageForResult(toUrl, true);
        finish();
        CommonUtils.playExitAnimation(this);
    }

    private void startFadeAnimation(int duration) {
        // Alpha runs from 1 to 1, so nothing changes on screen: the animation only acts as a
        // timer. Its listener requests loading info at the start and navigates at the end, and
        // each call records a boot event.
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 1.0f);
        alpha.setDuration(duration);
        splashImage.startAnimation(alpha);
        alpha.setAnimationListener(new SplashAnimationListener(this));
        actionRecorder.recordEvent(this, "action", "boot");
    }

    private void launchNextActivity() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(activityExtra)) {
            // Story-list targets also get mIsComments; the activity and link extras go to
            // whichever screen opens.
            if (activityExtra.equals(Constants.BannerAction.STORY_LIST_PAGE.getValue())) {
                intent.putExtra("mIsComments", true);
            }
            intent.putExtra("activity", activityExtra);
        }
        if (!TextUtils.isEmpty(linkExtra)) {
            intent.putExtra("link", linkExtra);
        }
        
        // Welcome is chosen only after a version change, with no splash image shown, no push
        // start, and a guide due; a push launch after an update, for example, still goes home.
        if (versionChanged && !imageLoaded && !pushStarted && canShowWelcome()) {
            startWelcome(intent);
        } else {
            startHome(intent);
        }

    }

    private void startHome(Intent intent) {
        // Home receives the link and push data; finishing takes the splash off the back stack.
        intent.setClass(this, GnHomeActivity.class);
        attachSchemeData(intent);
        attachPushData(intent);
        startActivity(intent);
        finish();
        CommonUtils.playExitAnimation(this);
    }
    
    private void attachSchemeData(Intent intent) {
        if(schemeUri != null && schemeUri != null && !TextUtils.isEmpty(schemeUri.getPath())) {
            intent.setData(schemeUri);
            intent.putExtra("is_scheme_start", true);
        }
    }

    private void attachPushData(Intent intent) {
        // pushData is parsed into a PushMessage only to check whether its action is the story list
        // page, which adds mIsComments.
        if (!TextUtils.isEmpty(urlExtra)) {
            intent.putExtra("url", urlExtra);
        }
        if (!TextUtils.isEmpty(pushData)) {
            intent.putExtra("push_data", pushData);
            PushMessage push = new PushMessage(pushData);
            if (Constants.BannerAction.STORY_LIST_PAGE.getValue().equals(push.getAction())) {
                intent.putExtra("mIsComments", true);
            }
        }
    }

    private void startWelcome(Intent intent) {
        // Unlike home, the welcome screen gets no link or push data.
        intent.setClass(this, GNWelcomeActivity.class);
        startActivity(intent);
        finish();
        CommonUtils.playExitAnimation(this);
    }

    final void requestLoadingInfo() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Loading info is requested with the screen width and height, but skipped when the stored
        // loading-info date is today.
        RequestAction action = new RequestAction();
        action.doNothing(this);
        if (!isLoadingInfoToday()) {
            LogUtil.log("start_page", LogUtil.getFunctionName());
            action.requestLoadingInfo(this, "loading_info", CommonUtils.getScreenWidthParam(this),
                    CommonUtils.getScreenHeightParam(this));
        }
    }

    private boolean isLoadingInfoToday() {
        LogUtil.log("start_page", LogUtil.getFunctionName());
        String lastRequestDate = AttentionStore.getLoadingInfoDate(this);
        return CommonUtils.isDateToday(lastRequestDate);
    }

    @Override
    public void logFlag(String url, boolean isSuccess, Object result) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Callback keyed by request URL. Loading info is saved from configBean's loading_info
        // object; install info goes to InstallManager, and its result must be a JSONObject or the
        // log cast throws; a statistics reply clears the saved statistics.
        if (url.equals(ApiUrls.LOADING_INFO_URL)) {
            AttentionStore.saveLoadingInfo(this, configBean.getJSONObject("loading_info"));
        }
        if (url.equals(ApiUrls.INSTALL_INFO_URL)) {
            LogUtil.log("InstallManager", ((JSONObject) result).toString());
            InstallManager.getInstance(getApplicationContext()).handleInstallInfo(result);
        }
        if (url.equals(ApiUrls.STATISTICS_URL)) {
            statsCollector.clearSaved();
        }
    }

    @Override
    public void logEvent(String eventId, String desc, String summary, Object result) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Pairs with logFlag: this path saves the collected statistics, and logFlag clears them
        // once the statistics URL reports.
        if (eventId.equals(ApiUrls.STATISTICS_URL)) {
            statsCollector.save();
        }
        super.logEvent(eventId, desc, summary, result);
    }

    @Override
    public Context getContext2() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        return this;
    }

    @Override
    public void putValue(String key, Object value) {
        LogUtil.log(TAG, LogUtil.getThreadName());
    }
    
    private void startPromotionService() {
        Intent intent = new Intent("com.obtatec.client.service.promotionalSale");
        // The package is set because startService rejects implicit service intents from Android
        // 5.0 on.
        intent.setPackage("com.obtatec.client");
        startService(intent);
    }
    
    @Override
    public void onBackPressed() {
        // Marks a user exit so onDestroy sends the statistics report.
        exitRequested = true;
        finish();
    }


    
    /**
     * One countdown tick, first called when the splash image is shown and then by
     * SplashWeakHandler every second. Calls 1 to 3 show 3, 2 and 1 and queue the next tick; call 4
     * navigates, about three seconds after the first.
     */
    final void startCountdown() {
        adContainer.setVisibility(View.VISIBLE);
        // Every tick queues a task that disables the splash image 2.5 s later, so the image stops
        // taking taps before the countdown ends.
        adContainer.postDelayed(new DisableViewTask(this), 2500);
        mCount++;
        LogUtil.log(TAG, LogUtil.getThreadName() + "   mCount = " + mCount);
        if (mCount == (maxCountdown + 1)) {
            LogUtil.log(TAG, LogUtil.getThreadName() + "   ENTER");
            finishAndNavigate();
        } else {
            countdownText.setText((maxCountdown - mCount + 1) + "");
            splashHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
    
    /**
     * Also reached for cancelled loads and for an empty image URL.
     */
    final void onImageLoadFailed() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // After an update with a guide due, firstLaunch is worked out again from the launch count
        // alone. A first launch with a pending search or setting action waits for consent;
        // anything else navigates at once.
        if (versionChanged && canShowWelcome()) {
            if (CommonUtils.getLaunchCount(this) == 0) {
                firstLaunch = true;
            } else {
                firstLaunch = false;
            }
            if (firstLaunch && (type == 1 || type == 2)) {
                checkPrivacyThenProceed();
            } else {
                finishAndNavigate();
            }
            return;
        }
        // Otherwise returning users get the 1400 ms animation, and first launches go through the
        // privacy check first.
        imageLoaded = false;
        if (!firstLaunch) {
            startFadeAnimation(1400);
        } else {
            checkPrivacyThenProceed();
        }
    }

    private void startPushFlow() {
        LogUtil.log(TAG, LogUtil.getThreadName());
        // Returning users get the short 700 ms animation; a first launch goes through the privacy
        // check first.
        if (!firstLaunch) {
            startFadeAnimation(700);
        } else {
            checkPrivacyThenProceed();
        }
    }

    final void finishAndNavigate() {
        // The queued tick is removed first, so a skip or an image tap does not leave the countdown
        // running.
        splashHandler.removeMessages(0);
        // A splash that has already left (a shortcut page opened from onCreate, or Back) opens
        // nothing more when its timer ends.
        if (isFinishing()) {
            return;
        }
        // type 0 chooses between home and welcome; 1 and 2 open the search or settings page that
        // handleIntentAction held back.
        switch (type) {
            case 0:
                launchNextActivity();
                break;
            case 1:
                openSearchPage();
                break;
            case 2:
                openSettingPage();
                break;
            default:
                break;
        }
    }
    
    public boolean canShowWelcome() {
        return CommonUtils.shouldShowGuide() || welcomeFlag;
    }
}
