/*
 * Shows one of four bottom dialogs chosen by a numeric type string, then runs the account upgrade.
 * A click on the dialog's message view is routed by its text, a login yields a token, and the
 * token is sent as an "account_upgrade_info" request. The replies are handled in logFlag and
 * logEvent. Every dialog builder writes panelLayout, buttonLayout and titleView, so these point at
 * the dialog built last, which the back-key listener and isAnyDialogVisible rely on. After a
 * no-amigo or different-type success, a countdown dialog ticks through mHandler and closes itself
 * at zero.
 */
package com.obtatec.client.business.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.gnaccount.AccountCallback;
import com.obtatec.client.business.core.UserInfoManager;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.operation.config.ConfigLoader;

import org.json.JSONObject;

/**
 * Drives the account-upgrade dialogs. It picks one dialog from the server's type, runs the upgrade
 * request, and reports to the optional AccountCallback.
 */
public class AccountDialogManager implements OnClickListener,ContextHost{

    private static final String TAG = "GNAccountDialogManager";
    /**
     * Values of the trimmed type string passed to showUpgradeDialog; any other integer shows
     * nothing.
     */
    private static final int TYPE_SAME = 1;
    private static final int TYPE_DIFFERENT = 2;
    private static final int TYPE_NO_AMIGO = 3;
    private static final int TYPE_NO_ACCOUNT = 4;
    private static final int TYPE_RETRY = 2;
    BottomDialog countdownDialog;
    TextView countdownText;
    /**
     * Seconds left on the countdown dialog; CountdownRunnable shows it first, each handler tick
     * lowers it by one, and UpgradeSwitchListener overwrites it with savedCountdown on resume.
     */
    int countdown = 5;
    private static final int COUNTDOWN_INTERVAL_MS = 1000;
    /**
     * Set from the switch's checked state by UpgradeSwitchListener; the next tick that sees it
     * true stops the ticking and stores the remaining seconds.
     */
    boolean countdownPaused = false;
    private static final int RESTORE_DELAY_MS = 1500;
    private static final int ANIMATION_DELAY_MS = 300;
    /**
     * Seconds to resume from after a pause; the paused branch of CountdownHandlerCallback only
     * ever writes values of 2 or more.
     */
    int savedCountdown;
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
     * manager; every message it carries has what 0 and means one countdown tick.
     */
    Handler mHandler = new Handler(new CountdownHandlerCallback(this));
    private ProgressBar mProgressBar;
    private BottomDialog differentDialog, sameDialog, noAccountDialog;
    BottomDialog noAmigoDialog;
    private TextView confirmView;
    /**
     * titleView is overwritten by every dialog builder and messageView by all but the countdown
     * one, so after a countdown dialog messageView still points into the previous dialog.
     */
    TextView titleView, messageView;
    /**
     * Handed to the countdown dialog so its switch can pause and resume the ticks.
     */
    private ChangeListener changeListener = new UpgradeSwitchListener(this);
    Activity mActivity;
    /**
     * Panel and button row of the dialog built last; BackKeyListener shows the buttons again and
     * animates the panel out.
     */
    RelativeLayout panelLayout, buttonLayout;

    /**
     * Null when the one-argument constructor is used, until setCallback; notifyLoginFinished and
     * notifyCallbackResult then do nothing.
     */
    private AccountCallback callback;

    public AccountDialogManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public AccountDialogManager(Activity mActivity,AccountCallback callback) {
        this.mActivity = mActivity;
        this.callback = callback;
    }

    public void setCallback(AccountCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends the token under the "account_upgrade_info" key with this manager as host; logFlag and
     * logEvent react only to the ACCOUNT_UPGRADE_URL business type.
     */
    final void submitUpgradeInfo(String token) {
        new RequestAction().requestWithPair(this, "account_upgrade_info",
                token);
    }

    public void showUpgradeDialog(String type) {
        // A null or empty type shows nothing; a type that is not an integer after trimming makes
        // Integer.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Example: " 3 " trims to 3, shows the no-amigo dialog and logs the no_amigo StatService
        // event; 7 falls to default and shows nothing.
        switch (Integer.valueOf(type.trim())) {
            case TYPE_SAME:
                showSameDialog();
                StatService.onEvent(mActivity, "A/C_upgrade", "same");
                break;
            case TYPE_DIFFERENT:
                showDifferentDialog();
                StatService.onEvent(mActivity, "A/C_upgrade", "different");
                break;
            case TYPE_NO_AMIGO:
                showNoAmigoDialog();
                StatService.onEvent(mActivity, "A/C_upgrade", "no_amigo");
                break;
            case TYPE_NO_ACCOUNT:
                showNoAccountDialog();
                StatService.onEvent(mActivity, "A/C_upgrade", "no_A/C");
                break;
            default:
                break;
        }
    }

    /**
     * handleClick acts on this dialog when the clicked text equals account_amigo_retry, starting a
     * token login.
     */
    private void showSameDialog() {
        sameDialog = DialogFactory.createPhoneDialog(mActivity, this);
        View view = sameDialog.getContentView();
        panelLayout = (RelativeLayout) view.findViewById(R.id.upgrade_panel_layout);
        buttonLayout = (RelativeLayout) view.findViewById(R.id.upgrade_button_layout);
        titleView = (TextView) view.findViewById(R.id.upgrading_title);
        messageView = (TextView) view.findViewById(R.id.upgrading_message);
        sameDialog.setOnKeyListener(mOnKeyListener);
        sameDialog.show();
    }
    
    /**
     * handleClick acts on this dialog when the clicked text equals the upgrade string, starting a
     * token login.
     */
    private void showDifferentDialog() {
        differentDialog = DialogFactory.createUpgradeDialogWithCallback(mActivity, this, null);
        View view = differentDialog.getContentView();
        buttonLayout = (RelativeLayout) view.findViewById(R.id.upgrade_button_layout);
        panelLayout = (RelativeLayout) view.findViewById(R.id.upgrade_panel_layout);
        titleView = (TextView) view.findViewById(R.id.upgrading_title);
        messageView = (TextView) view.findViewById(R.id.upgrading_message);
        differentDialog.setOnKeyListener(mOnKeyListener);
        differentDialog.show();
    }

    /**
     * The only builder that wires the separate upgrading_confirm view, to ConfirmClickListener;
     * its button row is no_account_button_layout.
     */
    private void showNoAmigoDialog() {
        noAmigoDialog = DialogFactory.createUpgradeDialog(mActivity, this);
        View view = noAmigoDialog.getContentView();
        buttonLayout = (RelativeLayout) view.findViewById(R.id.no_account_button_layout);
        panelLayout = (RelativeLayout) view.findViewById(R.id.upgrade_panel_layout);
        titleView = (TextView) view.findViewById(R.id.upgrading_title);
        messageView = (TextView) view.findViewById(R.id.upgrading_message);
        confirmView = (TextView) view.findViewById(R.id.upgrading_confirm);
        confirmView.setOnClickListener(confirmClickListener);
        noAmigoDialog.setOnKeyListener(mOnKeyListener);
        noAmigoDialog.show();
    }
    
    /**
     * handleClick dismisses this dialog and starts login when the clicked text equals
     * account_amigo_confirm.
     */
    private void showNoAccountDialog() {
        noAccountDialog = DialogFactory.createSecurityDialog(mActivity, this);
        View view = noAccountDialog.getContentView();
        buttonLayout = (RelativeLayout) view.findViewById(R.id.no_account_button_upgrade_layout);
        panelLayout = (RelativeLayout) view.findViewById(R.id.upgrade_panel_layout);
        titleView = (TextView) view.findViewById(R.id.upgrading_title);
        messageView = (TextView) view.findViewById(R.id.upgrading_message);
        noAccountDialog.setOnKeyListener(mOnKeyListener);
        noAccountDialog.show();
    }

    /**
     * Shown only after an upgrade succeeds. countdownText takes the upgrading_message view instead
     * of messageView, and the first tick is scheduled 300 ms after showing. Dismissal at zero or
     * otherwise stops the ticks through DialogDismissListener.
     */
    private void showCountdownDialog() {
        countdownDialog = DialogFactory.createPhoneDialogWithCallback(mActivity, this, changeListener);
        View view = countdownDialog.getContentView();
        panelLayout = (RelativeLayout) view.findViewById(R.id.upgrade_panel_layout);
        buttonLayout = (RelativeLayout) view.findViewById(R.id.no_account_button_countdown_layout);
        titleView = (TextView) view.findViewById(R.id.upgrading_title);
        countdownText = (TextView) view.findViewById(R.id.upgrading_message);
        countdownDialog.setOnKeyListener(mOnKeyListener);
        countdownDialog.show();
        countdownText.postDelayed(new CountdownRunnable(this), 300L);
        countdownDialog.setOnDismissListener(new DialogDismissListener(this));
    }

    @Override
    public void logFlag(String businessType, boolean autoDelete, Object dataItem) {
        // Handles only ACCOUNT_UPGRADE_URL: it stores the mobile when one is present, marks the
        // account as upgraded, updates whichever dialogs are showing, then asks the callback to
        // start login.
        if (businessType.equals(ApiUrls.ACCOUNT_UPGRADE_URL)) {
            LogUtil.log(TAG, "businessType == " + businessType);
            // The config bean is looked up by the activity's class name; a null object skips only
            // the mobile save, and the rest still runs.
            JSONObject jsonObject = ConfigLoader.getBean(mActivity.getClass().getName()).getJSONObject("account_upgrade_info");
            LogUtil.log(TAG, "jsonObject == " + jsonObject);
            if (jsonObject != null) {
                String mobile = jsonObject.optString("mobile");
                LogUtil.log(TAG, "mobile == " + mobile);
                if (!TextUtils.isEmpty(mobile)) {
                    AccountUtils.saveAmigoMobile(getContext2(), mobile);
                }
            }
            UserInfoManager.getInstance().setAmigoIsUpgrade(true);
            handleDialogsOnSuccess();
            notifyLoginFinished();
        }
    }

    /**
     * The branches are independent. Dialog fields stay non-null after dismissal, so only dialogs
     * still showing match here.
     */
    private void handleDialogsOnSuccess() {
        // The no-amigo dialog is not dismissed here; its progress bar is hidden and the countdown
        // dialog is shown.
        if (noAmigoDialog != null && noAmigoDialog.isShowing()) {
            hideProgress(noAmigoDialog);
            showCountdownDialog();
        }
        // Different-account case: close it, show the countdown, toast, and report the upgrade to
        // the callback as true.
        if (differentDialog != null && differentDialog.isShowing()) {
            hideProgress(differentDialog);
            dismissDialog(differentDialog);
            showCountdownDialog();
            CommonUtils.showToast(getContext2(), getContext2().getString(R.string.account_amigo_login_success));
            notifyCallbackResult(true);
        }
        // The same-account case ends without a countdown dialog.
        if (sameDialog != null && sameDialog.isShowing()) {
            dismissDialog(sameDialog);
            CommonUtils.showToast(getContext2(), getContext2().getString(R.string.account_amigo_login_success));
            notifyCallbackResult(true);
        }
    }

    /**
     * Called after success, on the no-amigo upgrade click, on the no-account confirm, and by
     * ConfirmClickListener.
     */
    final void notifyLoginFinished() {
        if (callback != null) {
            callback.startLogin();
        }
    }

    private void notifyCallbackResult(boolean autoLogged) {
        if (callback != null) {
            callback.setIsAccountUpgrade(autoLogged);
        }
    }

    @Override
    public void logEvent(String businessType, String errorCode, String errorInfo, Object dataItem) {
        // Treated as the failure path: it hides the progress bars and dismisses each upgrade
        // dialog that is showing. The countdown dialog is left alone and the callback is not told.
        if (businessType.equals(ApiUrls.ACCOUNT_UPGRADE_URL)) {
            LogUtil.log(TAG, "businessType == " + businessType);
            LogUtil.log(TAG, "errorInfo == " + errorInfo);
            hideProgress(noAmigoDialog);
            hideProgress(differentDialog);
            dismissDialog(sameDialog);
            dismissDialog(differentDialog);
            dismissDialog(noAccountDialog);
            dismissDialog(noAmigoDialog);
        }
    }

    /**
     * Accepts null and already-dismissed dialogs, so callers may pass any dialog field whether it
     * was built or not.
     */
    final void dismissDialog(BottomDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public Context getContext2() {
        // The host activity; used for toasts, string lookup and preference access.
        return mActivity;
    }

    @Override
    public void putValue(String key, Object value) {

    }

    @Override
    public void onClick(View view) {
        // Only clicks on the upgrading_message view are handled; handleClick then picks the action
        // from that view's text.
        switch (view.getId()) {
            case R.id.upgrading_message:
                handleClick(view);
                break;
        }
    }

    /**
     * The clicked text selects an action, and each action also needs its own dialog to be showing.
     * Example: upgrade text with only differentDialog showing shows its progress bar and requests
     * a token. The same text with noAmigoDialog showing starts login and closes that dialog
     * instead.
     */
    private void handleClick(View view) {
        TextView mTextView = (TextView) view;
        if (mTextView.getText().equals(mActivity.getResources().getString(R.string.upgrade))) {
            if (noAmigoDialog != null && noAmigoDialog.isShowing()) {
                showProgress(noAmigoDialog);
                notifyLoginFinished();
                dismissDialog(noAmigoDialog);
                hideProgress(noAmigoDialog);
                StatService.onEvent(mActivity, "A/C_upgrade", "no_amigo_ok");
            }
            if (differentDialog != null && differentDialog.isShowing()) {
                showProgress(differentDialog);
                // TokenLoginListener passes the resulting token on to submitUpgradeInfo; the
                // progress bar is hidden later in logFlag or logEvent.
                requestLoginToken();
                StatService.onEvent(mActivity, "A/C_upgrade", "different_ok");
            }
        }
        if (mTextView.getText().equals(mActivity.getResources().getString(R.string.account_amigo_retry))) {
            if (sameDialog != null && sameDialog.isShowing()) {
                showProgress(sameDialog);
                requestLoginToken();
                StatService.onEvent(mActivity, "A/C_upgrade", "same_ok");
            }
        }
        if (mTextView.getText().equals(mActivity.getResources().getString(R.string.account_amigo_confirm))) {
            if (noAccountDialog != null && noAccountDialog.isShowing()) {
                dismissDialog(noAccountDialog);
                notifyLoginFinished();
                StatService.onEvent(mActivity, "A/C_upgrade", "no_A/C_ok");
            }
        }
    }

    private void requestLoginToken() {
        AccountHelper.getInstance().login(new TokenLoginListener(this));
    }

    /**
     * Looks up the dialog's accountProgressBar on each call and only while the dialog is showing;
     * hideProgress follows the same rule.
     */
    private void showProgress(BottomDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            mProgressBar = (ProgressBar) dialog.getContentView().findViewById(R.id.accountProgressBar);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress(BottomDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            mProgressBar = (ProgressBar) dialog.getContentView().findViewById(R.id.accountProgressBar);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * One listener instance is set on all five dialogs; it consumes Back while a panel is visible.
     */
    private DialogInterface.OnKeyListener mOnKeyListener = new BackKeyListener(this);

    // true while one of the dialogs exists and its panel is still shown
    final boolean isAnyDialogVisible() {
        // Every branch reads the same panelLayout, the one from the dialog built last. The dialog
        // null checks come first, so panelLayout isn't read before a builder has assigned it.
        return ((differentDialog != null && panelLayout.getVisibility() == View.VISIBLE)
                || (sameDialog != null && panelLayout.getVisibility() == View.VISIBLE)
                || (noAmigoDialog != null && panelLayout.getVisibility() == View.VISIBLE)
                || (noAccountDialog != null && panelLayout.getVisibility() == View.VISIBLE)
                || (countdownDialog != null && panelLayout.getVisibility() == View.VISIBLE));
    }

    /**
     * Called from HideDialogRunnable after the back-key delay; it flips DialogFactory's expanded
     * state and then calls its notifyChange.
     */
    final void resetAccountState() {
        DialogFactory.toggleExpanded();
        DialogFactory.notifyChange();
    }

    /**
     * Attached only to the no-amigo dialog's confirm view.
     */
    private OnClickListener confirmClickListener = new ConfirmClickListener(this);
}
