/*
 * Shared base for the SDK's screens: onCreate gets the application object, applies a default theme
 * unless a subclass opts out, reads the channel extra, locks orientation and opens the SDK's
 * shared preferences. Message delivery needs subclasses to set mActivityName and mHandler before
 * onResume, which registers the handler with HandlerManager under that name and replays the last
 * stored message; onPause unregisters it. It also offers full-width dialogs, bottom-anchored
 * windows, soft keyboard control for mEt, a blocking transparent dialog, and the "accountStatus"
 * result intent.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.constants.StringConstants;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.LoginInfo;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected static final int REQUEST_CODE_RESET_PASSWORD = 0x3E6;
    /**
     * Key for HandlerManager registration and the log tag; it stays null until a subclass assigns
     * it.
     */
    protected String mActivityName;
    protected Handler mHandler;
    protected String mChannel;
    protected SharedPreferences mSharedPreferences;
    /**
     * Input field the keyboard helpers act on; while it is null they do nothing.
     */
    protected EditText mEt;
    protected boolean isGNSupport = true;
    protected GNAccountSDKApplication mApp;
    // 设备的方向传感器监听器
    OrientationEventListener mScreenOrientationEventListener;
    protected Timer mTimer;

    /**
     * The width is set after show(), widening the dialog window to the full display width; the
     * height is left as the dialog sets it.
     */
    public void showDialog(AlertDialog dialog) {
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void showDialog(CustomDialog customDialog) {
        customDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = customDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        customDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Anchors the window to the bottom with an 8 dp margin converted to pixels, used as the side
     * inset and as the lift from the bottom edge. Portrait: 1080 px wide at 3x density gives a 24
     * px margin and a 1032 px width. Landscape: width equals the display height. It also locks the
     * requested orientation to the current one.
     */
    public void setLocationBottom() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        int margrSide = GnSDKCommonUtils.parsePxByDp(this, 8);
        if (isPortarit()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams.width = display.getWidth() - margrSide * 2;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            layoutParams.width = display.getHeight();
        }
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = margrSide;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Only ORIENTATION_LANDSCAPE yields false; undefined or square configurations count as
     * portrait.
     */
    public boolean isPortarit() {
        boolean result = true;
        int screenOrientation = this.getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            result = false;
        } else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            result = true;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = GNAccountSDKApplication.getInstance();
        // Subclasses return true from hasSelfTheme or isDialogActivity to keep their own theme;
        // this runs before a subclass calls setContentView, which a theme must precede.
        if (!hasSelfTheme() && !isDialogActivity()) {
            setTheme(ResourceUtil.getStyleId("gn_account_Theme_AndroidDevelopers_white"));
        }
        mChannel = getIntent().getStringExtra(StringConstants.CHANNEL);
        initRequestedOrientationDefault();
        mSharedPreferences = getSharedPreferences(GNAccountSDKApplication.getInstance().getSpName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Locks to whichever orientation is current at creation, so later device rotation is ignored;
     * the window attributes are written back unchanged.
     */
    protected void initRequestedOrientationDefault() {
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams lParams = getWindow().getAttributes();
        Configuration config = this.getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setAttributes(lParams);
    }

    protected boolean hasSelfTheme() {
        return false;
    }

    @Override
    protected void onPause() {
        LogUtil.i(mActivityName, "onPause()");
        // Unregisters before super.onPause so the handler is no longer looked up under
        // mActivityName while paused.
        HandlerManager.removeHandler(mActivityName);
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.i(mActivityName, "onResume()");
        super.onResume();
        // The stored last message for this name is handled before re-registering; addHandler is
        // called even when mHandler is null.
        Message msg = HandlerManager.getLastMessage(mActivityName);
        if (msg != null && mHandler != null) {
            mHandler.sendMessage(msg);
        }
        HandlerManager.addHandler(mActivityName, mHandler);
    }

    /**
     * 当按钮被点击时调用
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 触摸屏幕时间获取
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Only touches not consumed by a child view reach here; lifting the finger hides the
        // keyboard.
        if (MotionEvent.ACTION_UP == me.getAction()) {
            closeKeyboard();
        }
        return super.onTouchEvent(me);
    }

    /** 用户输入结束后用于关闭软键盘 */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mEt != null) {
            imm.hideSoftInputFromWindow(mEt.getWindowToken(), 0);
        }
    }

    protected TimerTask mShowKeybordTask;

    /**
     * A TimerTask runs on the Timer's own thread, so the keyboard call is posted to the UI thread
     * after 400 ms. Each call creates a new Timer and overwrites mTimer and mShowKeybordTask.
     */
    protected void showSoftKeyboard() {
        mShowKeybordTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mEt != null) {
                            InputMethodManager inputManager = (InputMethodManager) mEt
                                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(mEt, 0);
                        }
                    }
                });
            }
        };
        mTimer = new Timer();
        mTimer.schedule(mShowKeybordTask, 400);
    }

    /**
     * Cancelling the Timer as well as the task ends its thread; nothing happens if
     * showSoftKeyboard was never called.
     */
    protected void cancelSoftKeyboard() {
        if (mShowKeybordTask != null) {
            mTimer.cancel();
            mShowKeybordTask.cancel();
        }
    }

    public void onBack() {

    }

    Dialog Transparentdialog;

    /**
     * Non-cancelable transparent dialog that blocks touches and back presses until
     * dissmissFullFilledPopupWindow is called.
     */
    protected void showFullFilledPopupWindow() {
        Transparentdialog = new Dialog(this,
                ResourceUtil.getStyleId("gn_account_Transparent"));
        Transparentdialog.setCancelable(false);
        Transparentdialog.show();
    }

    protected void dissmissFullFilledPopupWindow() {
        if (Transparentdialog != null) {
            Transparentdialog.dismiss();
        }
    }

    protected boolean isDialogActivity() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the JSON by concatenation: user_id, tel_no and pid go in unescaped, player_na through
     * JSONObject.quote (a null name becomes the text "null"), and account_type is fixed. The token
     * is appended as is, with no quotes added, and left out when null. E.g. u=42, tn=555, pid=7,
     * na=Bo, token null gives {"status":"login","user_id":"42",…,"pid":"7","player_na":"Bo"}.
     */
    protected Intent getResultIntent(AccountInfoMainRowEntity accountInfo,
            PlayerInfoRowEntity accountInfo1, String token) {
        LogUtil.i("getResultIntent()");
        String extra = "{";
        extra += "\"status\":\"login\",";
        extra += "\"user_id\":\"" + accountInfo.getU() + "\",";
        extra += "\"account_type\":\"gionee";
        extra += "\",\"tel_no\":\"" + accountInfo.getTn() + "\",";
        extra += "\"pid\":\"" + accountInfo1.getPid() + "\",";
        extra += "\"player_na\":" + JSONObject.quote(String.valueOf(accountInfo1.getNa()));
        if (token != null) {
            extra += ",\"token\":" + token + "}";
        } else {
            extra += "}";
        }
        Intent intent = new Intent();
        intent.putExtra("accountStatus", extra);
        // the token is masked in the log
        LogUtil.i("accountStatus = "
                + (token == null || token.isEmpty() ? extra : extra.replace(token, "***")));
        return intent;

    }

    /**
     * Same layout filled from LoginInfo, with tel_no taken from getName.
     */
    protected Intent getResultIntent(LoginInfo loginInfo) {
        LogUtil.i("getResultIntent()");
        String extra = "{";
        extra += "\"status\":\"login\",";
        extra += "\"user_id\":\"" + loginInfo.getUid() + "\",";
        extra += "\"account_type\":\"gionee";
        extra += "\",\"tel_no\":\"" + loginInfo.getName() + "\",";
        extra += "\"pid\":\"" + loginInfo.getPid() + "\",";
        extra += "\"player_na\":" + JSONObject.quote(String.valueOf(loginInfo.getPlayerNa()));
        if (loginInfo.getToken() != null) {
            extra += ",\"token\":" + loginInfo.getToken() + "}";
        } else {
            extra += "}";
        }
        Intent intent = new Intent();
        intent.putExtra("accountStatus", extra);
        String token = loginInfo.getToken();
        // the token is masked in the log
        LogUtil.i("accountStatus = "
                + (token == null || token.isEmpty() ? extra : extra.replace(token, "***")));
        return intent;
    }
}
