package com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.obtatec.sdk.ad.asdkBase.common.schedule.TaskExecutor;
import com.obtatec.sdk.ad.asdkBase.core.tracker.TrackerTask;
import com.obtatec.sdk.ad.nativead.AdManager;

import java.net.URISyntaxException;

public class BrowserActivity extends Activity implements LoopWebCallback {
    public static final String URL = "url";
    public static final String APP_ID = "app_id";
    public static final String AD_ID = "ad_id";
    public static final String IS_DIRECT = "is_direct";
    public static final String TRACK_URL = "trck_url";
    public static final String CTOP = "ctop";
    public static final String TO_ACTIVITY = "to_activity";
    private String appId = "";
    private String adId = "";
    private BrowserView browserView;
    private boolean isDirect;
    private int ctopMode;
    private boolean preloadStarted;
    private String[] trackUrls;
    private Intent toIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL);
        this.appId = intent.getStringExtra(APP_ID);
        this.ctopMode = intent.getIntExtra(CTOP, 2);
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            boolean init = AdManager.checkReady();
            if (!init) {
                Log.e("gionee_ad", "HjAdManager.init() faile in BrowserActivity");
                finish();
                return;
            }
            this.adId = intent.getStringExtra(BrowserActivity.AD_ID);
            this.isDirect = intent.getBooleanExtra(BrowserActivity.IS_DIRECT, false);
            this.trackUrls = intent.getStringArrayExtra(BrowserActivity.TRACK_URL);
            try {
                String toActivityUri = intent.getStringExtra(BrowserActivity.TO_ACTIVITY);
                if (!TextUtils.isEmpty(toActivityUri)) {
                    this.toIntent = Intent.parseUri(toActivityUri, Intent.URI_INTENT_SCHEME);
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            this.browserView = new BrowserView(this, this);
            if (browserView.getRootView() == null) {
                finish();
                return;
            }
            setContentView(browserView.getRootView());
            browserView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (browserView != null) {
            browserView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (browserView != null) {
            browserView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (browserView != null) {
            browserView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPageReset() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onPageStart() {
        if (ctopMode == 1 && !preloadStarted && trackUrls != null) {
            preloadStarted = true;
            TrackerTask task = new TrackerTask(1, trackUrls);
            TaskExecutor.getCachedPool().execute(task);
        }
    }

    @Override
    public void onPageFinish() {
        if (ctopMode == 2 && !preloadStarted && trackUrls != null) {
            preloadStarted = true;
            TrackerTask task = new TrackerTask(1, trackUrls);
            TaskExecutor.getCachedPool().execute(task);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean finish = (keyCode == KeyEvent.KEYCODE_BACK && !browserView.goBack());
        if (finish && !isFinishing()) {
            finish();
        }
        return finish;
    }

    @Override
    public void onError(int type, String message) {
    }

    @Override
    public void finish() {
        if(toIntent != null){
            startActivity(toIntent);
        }
        super.finish();
    }
}
