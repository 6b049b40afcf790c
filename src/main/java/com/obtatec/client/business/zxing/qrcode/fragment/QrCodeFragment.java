/*
 * Drives the QR scanning tab of a CaptureActivity. Decoded text arrives from onScanResult, from
 * the handler, or from decoding a picked image, and all of it goes through handleResult. Text that
 * is a URL starts a background safety check. Its result, or a synthetic one after 10 seconds, is
 * posted to the main-thread MessageHandler. A safe result shows a panel with a two-second
 * countdown before the link opens, and a dangerous one shows a warning panel. Non-URL text and
 * links ending in ".apk" go to ScanResultConfirmActivity instead. One panelShown flag tracks every
 * overlay: showing one hides the viewfinder and flash button and pauses capture, and
 * resetToScanning or restartScanDelayed brings scanning back.
 */
package com.obtatec.client.business.zxing.qrcode.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.business.zxing.qrcode.CaptureActivity;
import com.obtatec.client.business.zxing.qrcode.ScanResultConfirmActivity;
import com.obtatec.client.business.zxing.qrcode.camera.CameraManager;
import com.obtatec.client.business.zxing.qrcode.decode.ImageDecoder;
import com.obtatec.client.business.zxing.qrcode.view.ViewfinderView;
import com.obtatec.client.view.widget.CustomDialog;
import com.obtatec.client.view.widget.GNProgressBar;
import com.obtatec.framework.operation.transfer.RequestUtils;
import com.google.zxing.Result;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import tmsdk.common.module.urlcheck.UrlCheckResult;
import tmsdk.fg.creator.ManagerCreatorF;
import tmsdk.fg.module.urlcheck.UrlCheckManager;

public class QrCodeFragment extends Fragment implements View.OnClickListener {

    private ViewfinderView viewfinderView;
    
    private ImageDecoder imageDecoder;
    private MessageHandler handler;
    private Context context;
    private CaptureActivity captureActivity;
    private View cameraDisabledView;
    private View rootView;

    private UrlCheckManager urlCheckManager;
    private CustomDialog dialog;
    private TextView countdownText;
    private View safeCheckView;
    private View safeResultView;
    private View dangerousResultView;

    /**
     * Last non-empty scanned text. Later clicks, the countdown and openConfirmActivity read this
     * field rather than a parameter.
     */
    private String resultUrl;
    
    private CameraManager cameraManager;
    private ImageView flashLightView;
    /**
     * Seconds left before the safe link opens on its own. startAutoOpenCountdown sets it to 2, and
     * "open right now" sets it to 0.
     */
    private int countdown;

    /**
     * Set once a link has been launched from the safe panel, so onStop can hide that panel and the
     * user returns to the scanner.
     */
    private boolean autoOpenPending;
    /**
     * Volatile because both the checker thread and the timer thread write it. markUrlCheckDone
     * lets only the first of them post a result.
     */
    private volatile boolean urlCheckDone = false;
    /**
     * Gates the countdown. It is cleared in onPause and when the tab becomes invisible, so ticks
     * stop instead of opening a link in the background.
     */
    protected boolean resumed;
    /**
     * setUserVisibleHint can be called before onCreate, and this flag makes it do nothing until
     * the fragment exists.
     */
    protected boolean created = false;
    /**
     * One flag for all overlays. Any hideView call on an inflated panel clears it.
     */
    private boolean panelShown = false;
    /**
     * While the no-network dialog is up, updateViewfinderVisibility keeps the viewfinder visible
     * whatever panelShown says.
     */
    private boolean dialogShowing = false;
    
    /**
     * Results from decoding a picked image take the same path as a live camera scan.
     */
    private ImageDecoder.DecodeCallback decodeCallback = new ImageDecoder.DecodeCallback() {
        @Override
        public void onDecoded(String result) {
            handleResult(result);
        }

        @Override
        public void onFailed() {
            showScanFailed();
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scan_qrcode, null);
        return rootView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        // context is set in onAttach, which runs before onCreate. A host that is not a
        // CaptureActivity throws ClassCastException here.
        captureActivity = (CaptureActivity) context;
        cameraManager = captureActivity.getCameraManager();
        handler = new MessageHandler(this);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
        // rootView is assigned in onCreateView, which runs before onActivityCreated, so the
        // lookups in initViews can use it.
        initViews();
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        viewfinderView.setCameraManager(cameraManager);
        // With no overlay up, the flash button is restored and capture paused. The activity is
        // then asked at the end of this method to restart scanning after 100 ms.
        if (!isPanelShown()) {
            showFlashLight();
            pauseCapture();
        }
        updateViewfinderVisibility();
        updateFlashIcon();
        // Resumes an auto-open countdown that was interrupted when the fragment paused.
        startCountdown();
        captureActivity.restartScan(100L);
    }

    private void pauseCapture() {
        captureActivity.pauseCapture();
    }
    
    private void startCountdown() {
        // countdown >= 1 stops a countdown that already finished, or was cancelled by "open right
        // now", from starting again.
        if (isPanelShown() && countdown >= 1) {
            countdownText.setText(String.format(getString(R.string.after_seconds_open_detail), countdown));
            // Removing first means repeated onResume calls never queue two ticks, which would
            // count down twice per second.
            handler.removeCallbacks(countdownRunnable);
            handler.postDelayed(countdownRunnable, 1200);
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
        if (cameraManager != null) {
            flashLightView.setBackgroundResource(cameraManager.isFlashOn() ? R.drawable.flash_light_pressed
                    : R.drawable.flash_light_normal);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The link was opened from the safe panel, so that panel is dropped before the user comes
        // back to this screen.
        if (autoOpenPending) {
            hideSafeResult();
            autoOpenPending = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (created) {
            LogUtil.log("QrCodeFragment", " setUserVisibleHint:" + isVisibleToUser);
            if (isVisibleToUser) {
                // Becoming visible restarts the preview after 2000 ms. Becoming hidden only clears
                // resumed, which stops the countdown on its next tick.
                restartScanDelayed(2000);
            } else {
                resumed = false;
            }
        }
    }

    private void initViews() {
        viewfinderView = (ViewfinderView) rootView.findViewById(R.id.camera_finder_view);
        flashLightView = (ImageView) rootView.findViewById(R.id.flash_light_iv);
        flashLightView.setOnClickListener(this);
        // Lifts the flash button 70 dp so the on-screen navigation bar does not cover it.
        if (CommonUtils.isNavBarVisible(getActivity())) {
            RelativeLayout.LayoutParams flashLightParams = (RelativeLayout.LayoutParams) flashLightView.getLayoutParams();
            flashLightParams.bottomMargin = CommonUtils.dip2px(getActivity(), 70.0F);
            flashLightView.setLayoutParams(flashLightParams);
        }
    }

    private void hideViewfinder() {
        if (viewfinderView.getVisibility() == View.VISIBLE) {
            viewfinderView.setVisibility(View.GONE);
        }
    }
    
    private void showFlashLight() {
        if (flashLightView.getVisibility() == View.GONE) {
            flashLightView.setVisibility(View.VISIBLE);
        }
    }
    
    private void hideFlashLight() {
        if (flashLightView.getVisibility() == View.VISIBLE) {
            flashLightView.setVisibility(View.GONE);
        }
    }
    
    private void showSafeCheck() {
        // findViewById finds the stub only until its first inflate, after which it returns null
        // and the view inflated earlier is reused.
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.check_safe);
        if (stub != null) {
            safeCheckView = stub.inflate();
        }
        if (safeCheckView != null) {
            GNProgressBar loadingView = (GNProgressBar) safeCheckView.findViewById(R.id.check_loading);
            loadingView.setCustomProgressBarColor(Color.parseColor("#FFFFFF"));
            safeCheckView.setVisibility(View.VISIBLE);
            panelShown = true;
            hideViewfinder();
            hideFlashLight();
            pauseCapture();
        }
    }
    
    private void hideSafeCheck() {
        hideView(safeCheckView);
    }
    
    private void showSafeResult() {
        // Same stub pattern as showSafeCheck. countdownText is captured here, so it stays null
        // until this panel has been shown once.
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.check_safe_result);
        if (stub != null) {
            safeResultView = stub.inflate();
        }
        if (safeResultView != null) {
            safeResultView.setVisibility(View.VISIBLE);
            safeResultView.findViewById(R.id.auto_open_detail).setOnClickListener(this);
            safeResultView.findViewById(R.id.open_right_now).setOnClickListener(this);
            countdownText = (TextView) safeResultView.findViewById(R.id.auto_open_detail);
            panelShown = true;
            hideViewfinder();
            hideFlashLight();
            pauseCapture();
        }
    }
    
    private void hideSafeResult() {
        hideView(safeResultView);
    }
    
    private void showDangerousResult() {
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.check_dangerous_result);
        if (stub != null) {
            dangerousResultView = stub.inflate();
        }
        if (dangerousResultView != null) {
            dangerousResultView.setVisibility(View.VISIBLE);
            dangerousResultView.findViewById(R.id.ignore).setOnClickListener(this);
            dangerousResultView.findViewById(R.id.stop_browser).setOnClickListener(this);
            panelShown = true;
            hideViewfinder();
            hideFlashLight();
            pauseCapture();
        }
    }
    
    private void hideDangerousResult() {
        hideView(dangerousResultView);
        // The dangerous panel is hidden with capture still paused. The stop_browser path calls
        // resetToScanning afterwards to resume scanning.
        pauseCapture();
    }

    public void showCameraDisabled() {
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.qrcode_camera_disabled);
        if (stub != null) {
            cameraDisabledView = stub.inflate();
        }
        if (cameraDisabledView != null) {
            cameraDisabledView.setVisibility(View.VISIBLE);
            panelShown = true;
            pauseCapture();
            hideFlashLight();
            hideViewfinder();
        }
    }
    
    private void hideCameraDisabled() {
        hideView(cameraDisabledView);
    }
    
    private void hideView(View view) {
        // A panel that was never inflated is null. In that case panelShown is left as it was.
        if (view != null) {
            view.setVisibility(View.GONE);
            panelShown = false;
        }
    }
    
    private void hideAllPanels() {
        // Called from onDestroy so no inflated overlay stays visible.
        hideSafeCheck();
        hideSafeResult();
        hideDangerousResult();
        hideCameraDisabled();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ignore:
            // "Ignore" opens the flagged link anyway if one is stored, and hides the warning
            // either way.
            if (!TextUtils.isEmpty(resultUrl)) {
                openUrl(resultUrl);
            }
            hideDangerousResult();
            break;
        case R.id.stop_browser:
            hideDangerousResult();
            resetToScanning();
            break;
        case R.id.flash_light_iv:
            StatisticsHelper.onEventWithLabel(context, "code", "two_code_flashlight");
            toggleFlash();
            break;
        case R.id.open_right_now:
            // Zeroing the counter and removing the pending tick stops the countdown from opening
            // the link a second time.
            countdown = 0;
            handler.removeCallbacks(countdownRunnable);
            if (TextUtils.isEmpty(resultUrl)) {
                LogUtil.logd("QrCodeFragment", "mResultUrl = null");
                resetToScanning();
                hideSafeResult();
                break;
            }
            autoOpenPending = true;
            openUrl(resultUrl);
            break;
        }
    }
    
    private void toggleFlash() {
        if (cameraManager.isFlashOn()) {
            turnFlashOff();
        } else {
            // 省电模式下不建议开启闪光灯
            if (context != null && CommonUtils.isLowBattery(context)) {
                Toast.makeText(context, R.string.capture_low_power_open_light, Toast.LENGTH_SHORT)
                        .show();
            } else {
                turnFlashOn();
            }
        }
    }
    
    private void turnFlashOff() {
        cameraManager.closeFlash();
        updateFlashIcon();
    }
    
    private void turnFlashOn() {
        cameraManager.openFlash();
        updateFlashIcon();
    }
    
    /**
     * Does nothing before onCreate has fetched the camera manager. Both onResume and the flash
     * toggles rely on this method.
     */
    private void updateFlashIcon() {
        if (cameraManager != null) {
            flashLightView.setBackgroundResource(cameraManager.isFlashOn() ? R.drawable.flash_light_pressed
                    : R.drawable.flash_light_normal);
        }
    }
    
    private void updateViewfinderVisibility() {
        // For example, a shown panel with no dialog gives GONE. A showing dialog gives VISIBLE
        // even when a panel is set.
        int visibility1 = isPanelShown() ? View.GONE : View.VISIBLE;
        int visibility2 = isDialogShowing() ?  View.VISIBLE : visibility1;
        
        viewfinderView.clearResultBitmap();
        viewfinderView.setVisibility(visibility2);
    }
    
    private void resetToScanning() {
        updateViewfinderVisibility();
        showFlashLight();
        // Zero delay restarts the preview right away, unlike the delayed restarts elsewhere.
        captureActivity.restartScan(0L);
    }
    
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void clearViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    public void onScanResult(Result result) {
        String resultStr = result.getText();
        handleResult(resultStr);
    }

    private void handleResult(String resultStr) {
        // The flash is switched off as soon as any result arrives.
        if (cameraManager.isFlashOn()) {
            turnFlashOff();
        }

        // Empty text is only logged. Scanning is not restarted from here.
        if (TextUtils.isEmpty(resultStr)) {
            LogUtil.logd("QrCodeFragment", "resultUrl = null");
        } else {
            resultUrl = resultStr;
            // Without a network the dialog is shown even for text that is not a URL, so isValidUrl
            // is never reached.
            if (RequestUtils.isNetworkAvailable(GNApplication.getAppContext())) {
                // isValidUrl returns true only for URLs. For other text it has already opened the
                // confirm screen.
                if (isValidUrl(resultUrl)) {
                    showSafeCheck();
                    checkUrlSafety(resultUrl);
                }
            } else {
                showUnsupportedDialog();
            }
        }
    }
    
    /**
     * Has three outcomes. Empty text restarts the scan after 500 ms. A URL returns true. Other
     * text, for example "hello", opens ScanResultConfirmActivity in unsupported mode, and the
     * method returns false.
     */
    private boolean isValidUrl(String resultUrl) {
        boolean result = false;
        if (TextUtils.isEmpty(resultUrl)) {
            restartScanDelayed(500);
        } else if (CommonUtils.isUrl(resultUrl)) {
            result = true;
        } else {
            openConfirmActivity(true);
        }
        return result;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending countdown ticks and check results so none of them run against a
            // destroyed fragment.
            handler.removeCallbacksAndMessages(null);
        }
        if (getViewfinderView() != null) {
            getViewfinderView().releaseResources();
        }
        hideAllPanels();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log("QrCodeFragment", "-requestCode = " + requestCode + "--resultCode = "
                + resultCode);
        switch (requestCode) {
        // Request 100 is handled as a picked picture. The activity is told first, whether or not
        // an image came back.
        case 100:
            captureActivity.onPicturePicked();
            // With no data, for example a cancelled picker, scanning restarts after 500 ms.
            if (null == data) {
                LogUtil.logd("QrCodeFragment", "onActivityResult()--data == null");
                captureActivity.restartScan(500L);
                break;
            }
            // The decoder is created on first use and reused for later picks.
            if (imageDecoder == null) {
                imageDecoder = new ImageDecoder();
            }
            Uri photoUri = data.getData();
            imageDecoder.decode(captureActivity, photoUri, decodeCallback);
            break;
        default:
            break;
        }
    }
    
    public void restartScanDelayed(long interval) {
        CaptureActivity capture = (CaptureActivity) getActivity();
        Handler handler = capture.getHandler();
        if (handler != null) {
            // Asks the activity's handler to restart the preview after the given delay. The
            // viewfinder is refreshed even when that handler is null.
            handler.sendEmptyMessageDelayed(R.id.restart_preview, interval);
        }
        updateViewfinderVisibility();
    }
    
    public void checkUrlSafety(final String url) {
        urlCheckManager = ManagerCreatorF.getManager(UrlCheckManager.class);
        // Reset before the new thread starts, so the flag left by the previous check cannot block
        // this result.
        urlCheckDone = false;
        // The check runs on its own thread because checkUrl is a blocking call. Results return to
        // the UI thread only through the handler.
        new Thread() {
            @Override
            public void run() {
                // Report a timeout result if the check has not finished within 10 seconds
                final Timer timer = new Timer();
                // After 10000 ms the timer posts a result of Integer.MAX_VALUE. isSafeResult
                // treats anything other than 2 or 3 as safe, so a timed-out check is shown as
                // safe.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (markUrlCheckDone()) {
                            UrlCheckResult urlr = new UrlCheckResult(Integer.MAX_VALUE);
                            handler.obtainMessage(240, urlr)
                                    .sendToTarget();
                        }
                        // Cancelling inside the task ends the timer's own thread once the timeout
                        // has fired.
                        timer.cancel();
                    }
                }, 10000);

                UrlCheckResult result = urlCheckManager.checkUrl(url.trim());
                // If the timeout already won, markUrlCheckDone returns false below and this late
                // result is dropped.
                timer.cancel();
                if (markUrlCheckDone()) {
                    handler.obtainMessage(240, result).sendToTarget();
                }
            }
        }.start();
    }

    private boolean isUrlCheckDone() {
        return urlCheckDone;
    }

    /**
     * synchronized makes the test and set atomic, so exactly one of the checker and the timer gets
     * true.
     */
    private synchronized boolean markUrlCheckDone() {
        if (urlCheckDone) {
            return false;
        }
        urlCheckDone = true;
        return true;
    }
    
    private void handleUrlCheckResult(Message msg) {
        UrlCheckResult finalRet = (UrlCheckResult) msg.obj;
        if (finalRet != null) {
            hideSafeCheck();
            if (isSafeResult(finalRet)) {
                // The network is checked again because it may have dropped during the check. In
                // that case scanning is restored and the dialog is shown instead of the safe
                // panel.
                if (!RequestUtils.isNetworkAvailable(GNApplication.getAppContext())) {
                    showFlashLight();
                    updateViewfinderVisibility();
                    showUnsupportedDialog();
                } else {
                    showSafeResult();
                    startAutoOpenCountdown();
                }
            } else {
                showDangerousResult();
                // Removes any countdown tick so a warned link is not opened on its own.
                handler.removeCallbacks(countdownRunnable);
            }
        }
    }
    
    private void startAutoOpenCountdown() {
        // Worked timing: the first tick after 1000 ms drops the count to 1 and updates the text.
        // The next tick reaches 0 and opens the link, about 2 s in all.
        countdown = 2;
        if (resumed) {
            if (captureActivity != null) {
                countdownText.setText(String.format(captureActivity.getString(R.string.after_seconds_open_detail), countdown));
            }
            handler.postDelayed(countdownRunnable, 1000);
        } else {
            // When not resumed, nothing is posted. onResume then calls startCountdown, which picks
            // up from countdown 2 because the panel is shown.
            handler.removeCallbacksAndMessages(null);
        }
    }
    
    private boolean isSafeResult(UrlCheckResult finalRet) {
        boolean safe = true;
        // Only results 2 and 3 count as unsafe. Every other value, including the timeout value, is
        // safe.
        switch (finalRet.result) {
        case 2:
            safe = false;
            break;
        case 3:
            safe = false;
            break;
        default:
            break;
        }
        return safe;
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the fragment alive. Messages
     * that arrive after it has been collected are ignored.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<QrCodeFragment> fragmentRef;
        
        public MessageHandler(QrCodeFragment fragment) {
            fragmentRef = new WeakReference<QrCodeFragment>(fragment);
        }
        
        @Override
        public void handleMessage(Message msg) {
            QrCodeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                case 0:
                    fragment.showScanFailed();
                    break;
                case 208:
                    // Message 208 carries the decoded text in obj. Its toString is passed on as
                    // the result.
                    fragment.handleResult(msg.obj.toString());
                    break;
                case 224:
                    fragment.showScanFailed();
                    break;
                case 240:
                    fragment.handleUrlCheckResult(msg);
                    break;
                default:
                    break;
                }
            }
        }
    }
    
    /**
     * Ticks once per second while resumed. Each tick lowers countdown and either updates the label
     * or, at 0, opens the stored link.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // A paused fragment stops ticking here. startCountdown resumes from the remaining
            // count on the next onResume.
            if (resumed) {
                countdown--;
                if (countdown == 0) {// 停止倒计时，调用浏览器，跳到浏览器界面
                    handler.removeCallbacks(this);
                    if (!TextUtils.isEmpty(resultUrl)) {
                        openUrl(resultUrl);
                        autoOpenPending = true;
                    } else {
                        // With no stored link there is nothing to open, so the panel closes and
                        // scanning resumes.
                        resetToScanning();
                        hideSafeResult();
                    }
                } else {
                    countdownText.setText(String.format(
                            getString(R.string.after_seconds_open_detail), countdown));
                    handler.postDelayed(this, 1000);
                }
            } else {
                handler.removeCallbacks(this);
            }
        }
    };

    private void openUrl(String url) {
        // Links ending in ".apk" go to the confirm screen in download mode (unsupport false)
        // instead of being opened by the activity.
        if (url.endsWith(".apk")) {
            openConfirmActivity(false);
        } else {
            captureActivity.openUrl(url);
        }
    }

    public boolean isPanelShown() {
        return panelShown;
    }
    
    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * The URL sent is the resultUrl field. The flag chooses between the text view and the download
     * view on the confirm screen.
     */
    private void openConfirmActivity(boolean unsupportUrl) {
        Intent intent = new Intent(captureActivity, ScanResultConfirmActivity.class);
        intent.putExtra("unsupport", unsupportUrl);
        intent.putExtra("url", resultUrl);
        startActivity(intent);
    }
    
    public void showScanFailed() {
        if (captureActivity != null) {
            String msg = captureActivity.getResources().getString(R.string.scan_fail);
            Toast.makeText(captureActivity, msg, Toast.LENGTH_LONG).show();
        }
    }
    
    private void showUnsupportedDialog() {
        if (captureActivity != null) {
            dialogShowing = true;
            // Shows the no-network dialog. The cast assumes the factory returns a CustomDialog.
            dialog = (CustomDialog) DialogFactory.createNoNetworkDialog(captureActivity);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    // Dismissing clears both flags, restarts the preview after 50 ms and brings
                    // the flash button back.
                    panelShown = false;
                    dialogShowing = false;
                    restartScanDelayed(50);
                    showFlashLight();
                }
            });
        }
    }
    
}
