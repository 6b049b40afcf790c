/*
 * Runs a camera scan screen: the preview surface, camera driver and decode handler are set up on
 * resume or when the surface appears, and torn down on pause. A decoded barcode triggers a beep
 * and vibration, stores its text in resultText and opens a non-cancelable loading dialog while a
 * background UrlCheckThread asks the URL check manager about it. The check result comes back as a
 * message, and buildResultText folds its UrlCheckResult into a short code string that picks a
 * safe, dangerous, no-network or not-a-URL dialog. The dialogShowing flag is shared with the
 * listener classes: while it is set, new decodes are ignored, and closing a dialog clears it and
 * restarts the preview.
 */
package com.obtatec.client.business.zxing.qrcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.webViewPage.ThirdPartyWebActivity;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.zxing.qrcode.light.AmbientLightManager;
import com.obtatec.client.business.zxing.qrcode.camera.CameraManager;
import com.obtatec.client.business.zxing.qrcode.decode.CaptureActivityHandler;
import com.obtatec.client.business.zxing.qrcode.decode.InactivityTimer;
import com.obtatec.client.business.zxing.qrcode.view.ViewfinderView;
import com.obtatec.client.view.shoppingmall.GNTitleBar;
import com.obtatec.client.view.widget.CompactActionSheetDialog;
import com.obtatec.client.view.widget.GNProgressBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import tmsdk.common.module.urlcheck.UrlCheckResult;
import tmsdk.fg.creator.ManagerCreatorF;
import tmsdk.fg.module.urlcheck.UrlCheckManager;

/**
 * Opens the camera, scans QR codes and checks decoded URLs for safety before
 * offering to open them.
 */
public final class CaptureActivity extends BaseFragmentActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "CaptureActivity";

    /**
     * Replaced with a new instance on every resumeCamera; initCameraHandler opens its driver, and
     * onPause and pauseScanning close it.
     */
    private CameraManager cameraManager;

    /**
     * Null whenever scanning is stopped: onPause and pauseScanning quit and null it, and
     * initCameraHandler builds a new one only when it is null.
     */
    private CaptureActivityHandler captureHandler;

    private ViewfinderView viewfinderView;

    public GNTitleBar titleBar;

    /**
     * True between surfaceCreated and surfaceDestroyed; resumeCamera uses it to decide whether to
     * open the camera at once or wait for the surface callback.
     */
    private boolean hasSurface;

    private Collection<BarcodeFormat> decodeFormats;

    /**
     * A result parked by sendDecodeMessage while no capture handler exists; it is sent once a
     * handler exists and then cleared.
     */
    private Result decodeResult;

    private Map<DecodeHintType, ?> decodeHints;

    private String characterSet;

    private InactivityTimer inactivityTimer;

    private MediaPlayer beepPlayer;

    /**
     * Set only when the ringer is in normal mode, so silent and vibrate modes get no beep.
     */
    private boolean playBeep;

    /**
     * Applied to both the left and right channels of the beep player, on MediaPlayer's 0.0 to 1.0
     * scale.
     */
    private static final float BEEP_VOLUME = 0.10f;

    private boolean vibrateEnabled;

    private AmbientLightManager lightManager;

    private GNProgressBar progressBar;

    private CompactActionSheetDialog loadingDialog;

    /**
     * The string buildResultText returns when all three codes take their safe value: result 0
     * gives 1, mainHarmId 0 gives 1, and an mEvilType outside 1 to 8 gives 1.
     */
    private static final String SAFE_RESULT_CODE = "111";
    
    /**
     * Appended by the default branch of the result and mainHarmId switches for codes they do not
     * list; for example, result 1 with mainHarmId 0 and mEvilType 0 yields 211, which contains it.
     */
    private static final String SUSPICIOUS_RESULT_CODE = "2";
    

    /**
     * The what-code UrlCheckThread posts its result with; onDestroy removes pending messages by
     * this code.
     */
    static final int MSG_URL_RESULT = 0;
    /**
     * In milliseconds, as passed to Vibrator.vibrate.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * The text of the last decoded barcode, read by handleUrlCheckResult when the check for it
     * returns.
     */
    private String resultText;

    UrlCheckHandler urlCheckHandler;

    /**
     * Set while the camera error dialog is up; it stops a second error dialog from being built and
     * keeps onResume from reopening the camera.
     */
    private boolean errorShown = false;

    CompactActionSheetDialog dangerDialog;

    CompactActionSheetDialog unknownDialog;

    CompactActionSheetDialog errorDialog;

    CompactActionSheetDialog notUrlDialog;

    /**
     * Assigned in checkUrlSafety before the check thread starts, and the thread reads the manager
     * from this field.
     */
    UrlCheckManager urlCheckManager;

    /**
     * While true, onBarcodeDecoded drops new results; each result dialog sets it, and the dismiss,
     * cancel and button handlers clear it.
     */
    boolean dialogShowing = false;

    // 铃声，震动等
    private final MediaPlayer.OnCompletionListener completionListener = new CompletionRewindListener(this);

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaptureActivity.this.setContentView(R.layout.qrcode_capture);
        initTitleBar();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        lightManager = new AmbientLightManager(this);
        // Kept for the activity's lifetime; onDestroy clears its pending result messages.
        urlCheckHandler = new UrlCheckHandler(this);
    }

    private void initTitleBar() {
        setTitleBarVisible(true);
        getTitleBar().setTitle(R.string.scan_q_code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a camera error the dialog will finish the activity, so the camera is not reopened
        // behind it.
        if (!errorShown) {
            resumeCamera();
        }
    }

    private void resumeCamera() {

        // A fresh CameraManager is built on every resume, since onPause closed the previous one's
        // driver.
        cameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        // Cleared so that initCameraHandler creates a new decode handler for this session.
        captureHandler = null;
        showViewfinder();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCameraHandler(surfaceHolder);
            // If initCameraHandler returned without opening the camera, the error dialog is
            // requested here as well; the errorShown flag keeps it to one dialog.
            if (!cameraManager.isOpen()) {
                showErrorDialog();
            }
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceView.setVisibility(View.INVISIBLE);
            surfaceView.setVisibility(View.VISIBLE);
        }
        // No format or character set restriction is passed to the decode handler.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Vibrate and silent modes turn the beep off; vibration stays on in every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrateEnabled = true;
        lightManager.start(cameraManager);
        inactivityTimer.onResume();
    }

    @Override
    protected void onPause() {
        // captureHandler must be left null here so that the next initCameraHandler builds a new
        // handler for the reopened camera.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        lightManager.stop();
        cameraManager.closeDriver();
        // If the surface never appeared, the pending surfaceCreated callback is removed so it does
        // not open the camera while paused; resumeCamera adds it again.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Every dialog that was created is dismissed before the rest of the teardown.
        dismissAllDialogs();
        inactivityTimer.shutdown();
        viewfinderView.releaseResources();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        // Drops any URL check result still queued for this activity.
        urlCheckHandler.removeMessages(MSG_URL_RESULT);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // The hardware camera key is consumed here and does nothing else.
        case KeyEvent.KEYCODE_CAMERA:
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A valid barcode has been found, so give an indication of success and
     * check the decoded text.
     * 
     * @param rawResult
     *            The contents of the barcode.
     */
    public void onBarcodeDecoded(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Only one result is handled at a time, so decodes that arrive while a dialog is up are
        // ignored. The bitmap and scale factor are not used.
        if (dialogShowing) {
            return;
        }
        inactivityTimer.onActivity();

        playBeepAndVibrate();

        // show url result
        String result = rawResult.getText();
        resultText = result;
        LogUtil.log(TAG, "result:" + result);
        // Starts the URL check and shows the loading dialog; the outcome is posted back later as
        // an MSG_URL_RESULT message.
        showCheckingDialog(result);
    }

    /**
     * Sends the decoded result to the capture handler.
     * 
     * @param capture
     *            not used
     * @param rawResult 
     *            the results
     */
    private void sendDecodeMessage(Bitmap capture, Result rawResult) {
        // With no handler yet, the result is kept in decodeResult to be sent later.
        if (captureHandler == null) {
            decodeResult = rawResult;
        } else {
            // A null argument, as initCameraHandler passes, keeps any parked result; that result
            // is then sent as decode_succeeded and cleared, and if nothing was parked no message
            // goes out.
            if (rawResult != null) {
                decodeResult = rawResult;
            }

            if (decodeResult != null) {
                Message message = Message.obtain(captureHandler, R.id.decode_succeeded, decodeResult);
                captureHandler.sendMessage(message);
            }
            decodeResult = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guard so that a repeated callback for the same surface does not open the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCameraHandler(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Launches the in-app web page screen with the URL in the url extra.
     */
    final void openUrlPage(String url) {
        Intent intent = new Intent();
        intent.setClass(CaptureActivity.this, ThirdPartyWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Initialize the camera.
     * 
     * @param surfaceHolder
     *            the surface object which the camera will draw preview frames
     *            into.
     */
    private void initCameraHandler(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            return;
        }
        // Returns if the driver is already open, so calling this again does not reopen the camera.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Reuses a handler that already exists; otherwise builds one with the current formats,
            // hints and character set.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }
            // Delivers any result that was parked while there was no handler.
            sendDecodeMessage(null, null);
        } catch (IOException ioe) {
            LogUtil.log(TAG, "E:" + ioe);
            showErrorDialog();
        } catch (RuntimeException e) {
            LogUtil.log(TAG, "E:" + e);
            showErrorDialog();
        }
    }

    /**
     * Restarts the preview after the given delay.
     * 
     * @param delayMS
     *            the delayed time
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            // With a delay of 0, as the dialog paths use, the restart is posted at once; without a
            // handler, only the viewfinder is shown again.
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        showViewfinder();
    }

    private void showViewfinder() {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    public void restartScan(long delayMS) {
        restartPreviewAfterDelay(delayMS);
    }

    public void pauseCapture() {
        pauseScanning();
    }

    public void openUrl(String url) {
        openUrlPage(url);
    }

    public void onPicturePicked() {
        resumeScanning();
    }

    public void refreshViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * Pairs with resumeScanning: it stops decoding and closes the camera but keeps the surface, so
     * resumeScanning can reopen the camera on the same holder.
     */
    void pauseScanning() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        cameraManager.closeDriver();
    }

    void resumeScanning() {
        viewfinderView.setVisibility(View.VISIBLE);
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // captureHandler is null after pauseScanning, so this call opens the camera and builds a
        // new handler.
        initCameraHandler(surfaceHolder);
        inactivityTimer.onResume();
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    private void checkUrlSafety(String url) {
        // Fetched on each check, and it must be set before the thread starts because
        // UrlCheckThread reads it from this field.
        urlCheckManager = ManagerCreatorF.getManager(UrlCheckManager.class);
        new UrlCheckThread(CaptureActivity.this, url).start();
    }

    /**
     * Folds the three verdict codes into one string, one segment per switch. Listed safe codes
     * give 1, unlisted result and mainHarmId codes give 2, an unlisted mEvilType gives 1, and
     * other listed codes give a text label. For example, result 0, mainHarmId 1 and mEvilType 0
     * give 1, then the label, then 1; that string fails the digit-only test in
     * handleUrlCheckResult and counts as dangerous.
     */
    private String buildResultText(UrlCheckResult rst) {
        if (rst == null || "".equals(rst)) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        LogUtil.log(TAG, "   rst.result =" + rst.result + "  rst.mainHarmId" + rst.mainHarmId + " rst.mEvilType" + rst.mEvilType);
        switch (rst.result) {
        case 0:
            result.append("1");// 安全
            break;
        case 2:
            result.append("可疑");
            break;
        case 3:
            result.append("恶意");
            break;
        default:
            result.append("2");
            break;
        }
        switch (rst.mainHarmId) {
        case 0:
            result.append("1");
            break;
        case 1:
            result.append("挂有木马");
            break;
        case 2:
            result.append("未归类欺诈");
            break;
        case 3:
            result.append("汇款诈骗；告知用户中奖，提供验证码，并要求汇款手续费等来领取。");
            break;
        case 4:
            result.append("SP增值服务；答题赢Q币，个性签名等形式。最终通过恶意SP增值服务实现欺诈。");
            break;
        case 5:
            result.append("盗号；钓鱼盗号，要求用户输入QQ号码和QQ密码，盗取QQ号。");
            break;
        case 6:
            result.append("跳转;通过中奖tips,中奖留言的形式引导用户点击跳到欺诈站点。");
            break;
        case 7:
            result.append("tips;页面中有一个快区域，位置可以自动调整，引诱用户点击。");
            break;
        case 8:
            result.append("外挂;游戏外挂。");
            break;
        case 9:
            result.append("网挣");
            break;
        case 10:
            result.append("色情");
            break;
        case 11:
            result.append("私服；游戏私服");
            break;
        case 12:
            result.append("信息安全恶意，反动言论等");
            break;
        case 18:
            result.append("可疑跳转服务");
            break;
        case 19:
            result.append("可疑blog");
            break;
        default:
            result.append("2");
            break;
        }
        // Unlike the other two switches, this one has no safe case; any code outside 1 to 8 falls
        // to the default and appends 1.
        switch (rst.mEvilType) {
        case 1:
            result.append("社工欺诈");
            break;
        case 2:
            result.append("信息诈骗");
            break;
        case 3:
            result.append("虚假销售");
            break;
        case 4:
            result.append("恶意文件");
            break;
        case 5:
            result.append("博彩网站");
            break;
        case 6:
            result.append("色情网站");
            break;
        case 7:
            result.append("风险网站");
            break;
        case 8:
            result.append("非法内容");
            break;
        default:
            result.append("1");
            break;
        }

        return result.toString();
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void initBeepSound() {
        // Built once and kept across resumes; skipped entirely when the ringer mode disables
        // beeps.
        if (playBeep && beepPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);

            // The asset descriptor is closed once the player has its data source.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.bb);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, so playBeepAndVibrate plays nothing.
                beepPlayer = null;

            }
        }
    }

    private void playBeepAndVibrate() {
        // Plays from the start each time, because the completion listener seeks back to 0 after
        // each beep.
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private void dismissAllDialogs() {
        // Each dialog is created only when its case first occurs, so any of them may still be
        // null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (dangerDialog != null) {
            dangerDialog.dismiss();
        }
        if (notUrlDialog != null) {
            notUrlDialog.dismiss();
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        if (unknownDialog != null) {
            unknownDialog.dismiss();
        }
    }

    /**
     * dangerType true means the URL was judged safe: the text reads as safe, or as an APK notice
     * when the URL ends in .apk, and the default image stays. False shows the danger image and
     * text.
     */
    private void showDangerDialog(final String url, boolean dangerType) {
        dangerDialog = new CompactActionSheetDialog(CaptureActivity.this);
        LayoutInflater inflater = LayoutInflater.from(CaptureActivity.this);
        View dialogView = inflater.inflate(R.layout.qrcode_result_dialog, null);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.result_image);
        TextView textView = (TextView) dialogView.findViewById(R.id.result_text);
        if (dangerType) {
            if (url.endsWith(".apk")) {
                textView.setText(R.string.apk_result);
            } else {
                textView.setText(R.string.result_safe);
            }
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.result_danger));
            textView.setText(R.string.result_dangerous);
        }
        dialogView.findViewById(R.id.acsv_cancel_button).setOnClickListener(new ContinueScanListener(this));
        dialogView.findViewById(R.id.acsv_ok_button).setOnClickListener(new VisitWebSiteListener(this, url));
        // Dismissing this dialog in any way clears dialogShowing through dismissListener.
        dangerDialog.setOnDismissListener(dismissListener);
        dangerDialog.setCancelable(true);
        dangerDialog.setContentView(dialogView);
        dangerDialog.show();
        dialogShowing = true;
    }

    /**
     * Shown when the verdict fits neither the safe nor the dangerous case; a cancel goes through
     * DialogCancelListener, which restarts the preview.
     */
    private void showNoNetDialog() {
        unknownDialog = new CompactActionSheetDialog(CaptureActivity.this);
        LayoutInflater inflater = LayoutInflater.from(CaptureActivity.this);
        View dialogView = inflater.inflate(R.layout.qrcode_result_dialog, null);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.result_image);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.result_quesetion));
        TextView textView = (TextView) dialogView.findViewById(R.id.result_text);
        textView.setText(R.string.result_no_net);
        LinearLayout layout_button = (LinearLayout) dialogView.findViewById(R.id.result_button_layout);
        layout_button.setVisibility(View.GONE);
        LinearLayout layout_fix = (LinearLayout) dialogView.findViewById(R.id.result_fix_layout);
        layout_fix.setVisibility(View.VISIBLE);
        TextView fixbtn = (TextView) dialogView.findViewById(R.id.fix_bnt);
        fixbtn.setVisibility(View.VISIBLE);
        fixbtn.setOnClickListener(new NoNetContinueListener(this));
        unknownDialog.setOnCancelListener(noNetCancelListener);
        unknownDialog.setContentView(dialogView);
        unknownDialog.show();
        dialogShowing = true;
    }

    private void showCheckingDialog(String url) {
        // The check thread is started before the loading dialog is built, and its result comes
        // back as a message.
        checkUrlSafety(url);
        loadingDialog = new CompactActionSheetDialog(CaptureActivity.this);
        LayoutInflater inflater = LayoutInflater.from(CaptureActivity.this);
        View dialogView = inflater.inflate(R.layout.qrcode_result_dialog, null);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.result_image);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
        RelativeLayout layout_text = (RelativeLayout) dialogView.findViewById(R.id.result_text_layout);
        layout_text.setVisibility(View.GONE);
        RelativeLayout loading_layout = (RelativeLayout) dialogView.findViewById(R.id.loading_layout);
        loading_layout.setVisibility(View.VISIBLE);
        progressBar = (GNProgressBar) dialogView.findViewById(R.id.loading_progress);
        showProgress();
        LinearLayout layout_button = (LinearLayout) dialogView.findViewById(R.id.result_button_layout);
        layout_button.setVisibility(View.INVISIBLE);
        // Not cancelable, so the user cannot close it; hideProgress dismisses it when the check
        // result is handled.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(dialogView);
        loadingDialog.show();
        dialogShowing = true;
    }

    private void showErrorDialog() {
        // Only one error dialog is built while the flag is set; both its button and a cancel clear
        // the flag and finish the activity.
        if (!errorShown) {
            errorDialog = new CompactActionSheetDialog(CaptureActivity.this);
            LayoutInflater inflater = LayoutInflater.from(CaptureActivity.this);
            View dialogView = inflater.inflate(R.layout.qrcode_result_dialog, null);
            ImageView imageView = (ImageView) dialogView.findViewById(R.id.result_image);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.device_icon_close));
            TextView textView = (TextView) dialogView.findViewById(R.id.result_text);
            textView.setText(R.string.camera_error_tip);
            LinearLayout layout_button = (LinearLayout) dialogView.findViewById(R.id.result_button_layout);
            layout_button.setVisibility(View.GONE);
            LinearLayout layout_fix = (LinearLayout) dialogView.findViewById(R.id.result_fix_layout);
            layout_fix.setVisibility(View.VISIBLE);
            TextView fixbtn = (TextView) dialogView.findViewById(R.id.fix_bnt);
            fixbtn.setVisibility(View.VISIBLE);
            fixbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorShown = false;
                    errorDialog.dismiss();
                    finish();
                }

            });
            errorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    errorShown = false;
                    dialog.dismiss();
                    finish();
                }
            });
            errorDialog.setContentView(dialogView);
            errorDialog.show();
            errorShown = true;
        }
    }

    private void showNotUrlDialog() {
        notUrlDialog = new CompactActionSheetDialog(CaptureActivity.this);
        LayoutInflater inflater = LayoutInflater.from(CaptureActivity.this);
        View dialogView = inflater.inflate(R.layout.qrcode_result_dialog, null);
        ImageView imageView = (ImageView) dialogView.findViewById(R.id.result_image);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.qr_code));
        TextView textView = (TextView) dialogView.findViewById(R.id.result_text);
        textView.setText(R.string.no_url_tip);
        LinearLayout layout_button = (LinearLayout) dialogView.findViewById(R.id.result_button_layout);
        layout_button.setVisibility(View.GONE);
        LinearLayout layout_fix = (LinearLayout) dialogView.findViewById(R.id.result_fix_layout);
        layout_fix.setVisibility(View.VISIBLE);
        TextView fixbtn = (TextView) dialogView.findViewById(R.id.fix_bnt);
        fixbtn.setVisibility(View.VISIBLE);
        fixbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notUrlDialog.dismiss();
                // Closes any other dialog as well, then reopens scanning straight away.
                dismissAllDialogs();
                dialogShowing = false;
                restartPreviewAfterDelay(0L);
            }
        });
        notUrlDialog.setContentView(dialogView);
        notUrlDialog.setOnCancelListener(notUrlCancelListener);
        notUrlDialog.show();
        dialogShowing = true;
    }

    /**
     * Expects message.obj to be the UrlCheckResult that UrlCheckThread posts; a null result
     * changes nothing, and the loading dialog stays up.
     */
    final void handleUrlCheckResult(Message message) {
        UrlCheckResult urlCheckResult = (UrlCheckResult) message.obj;
        if (urlCheckResult != null) {
            hideProgress();
            String checkResult = buildResultText(urlCheckResult);
            LogUtil.log(TAG, "showResult()------checkResult == " + checkResult);
            // An empty decode or a missing verdict string shows a toast and restarts scanning
            // instead of showing a dialog.
            if (resultText != null && !resultText.equals("") && checkResult != null) {
                // The verdict is computed for any text, but only text starting with http gets a
                // safety dialog; anything else gets the not-URL dialog.
                if (resultText.startsWith("http")) { // 网址
                    if(SAFE_RESULT_CODE.equals(checkResult)) {
                        showDangerDialog(resultText, true);
                    }else if(checkResult.contains(SUSPICIOUS_RESULT_CODE) || !checkResult.matches("[12]+")) {
                        showDangerDialog(resultText, false);
                    }else{
                        showNoNetDialog();
                    }
                } else {
                    showNotUrlDialog();
                }
            } else {
                Toast.makeText(this, R.string.no_result_tip, Toast.LENGTH_SHORT).show();
                dialogShowing = false;
                restartPreviewAfterDelay(0L);
            }
        }
    }

    /**
     * Attached to the result dialog only; the other dialogs clear dialogShowing in their own
     * cancel and button handlers.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            dialogShowing = false;
        }
    };

    /**
     * Used for the no-network dialog; its cancel clears dialogShowing and restarts the preview.
     */
    private DialogInterface.OnCancelListener noNetCancelListener =  new DialogCancelListener(this);

    /**
     * Used for the not-URL dialog; its cancel clears dialogShowing and restarts the preview.
     */
    private DialogInterface.OnCancelListener notUrlCancelListener = new ScanCancelListener(this);
}
