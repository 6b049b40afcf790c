/*
 * Builds the account prompts as BottomDialogs by showing one panel and hiding the others. Every
 * builder except the security one inflates account_upgrade_dialog. Three clicks are wired: the
 * confirm view runs the caller's listener, the toggle view swaps in an explanation panel, and the
 * expand view swaps back. The swaps go through showPanel and revealPanel, which animate one panel
 * while a delayed runnable hides the other. All dialogs built here share two static fields. One is
 * an expanded flag that RevealPanelClickListener, UpgradeToggleClickListener and
 * RecoveryToggleClickListener flip. The other is a single change listener that notifyChange
 * reports the flag to.
 */
package com.obtatec.client.business.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.client.R;

/**
 * 账户升级相关的弹框
 * 
 */
public class DialogFactory {
    /**
     * Starts false and is not reset when a dialog is built, so its value carries over from one
     * dialog to the next.
     */
    private static boolean expanded = false;
    /**
     * Only one callback is kept. Each WithCallback builder replaces it, while the other builders
     * leave the previous one in place.
     */
    private static ChangeListener changeListener;

    /**
     * The main panel shows the upgrade text and the confirm view. The toggle view replaces it with
     * the why-upgrade explanation, and the expand view restores it. The dialog has a title and is
     * cancelable.
     */
    public static BottomDialog createUpgradeDialog(Activity activity, View.OnClickListener confirmListener) {
        final BottomDialog dialog = new BottomDialog(activity);
        LayoutInflater factory = LayoutInflater.from(activity);
        final View upgradeView = factory.inflate(R.layout.account_upgrade_dialog, null);
        
        final RelativeLayout upgradeLayout = (RelativeLayout) upgradeView.findViewById(R.id.panel_for_upgrade);
        final RelativeLayout whyUpgradeLayout = (RelativeLayout) upgradeView.findViewById(R.id.layout_why_upgrade);
        
        // 设置升级原因
        TextView whyUpgradeMessageView = (TextView) upgradeView.findViewById(R.id.text_why_upgrade_message);
        final String whyContent = activity.getResources().getString(R.string.account_why_upgrade_content);
        final String redText = activity.getResources().getString(R.string.account_why_upgrade_content_red);
        // The explanation is the plain content followed by a highlighted part in a font tag,
        // parsed as HTML into styled text.
        whyUpgradeMessageView.setText(Html.fromHtml(whyContent + "<font color=0xff6633>" + redText + "</font>"));
        
        final TextView updateInfoView = (TextView) upgradeView.findViewById(R.id.text_upgrade_info);
        final TextView toggleView = (TextView) upgradeView.findViewById(R.id.toggle_why_upgrade);
        final TextView expandView = (TextView) upgradeView.findViewById(R.id.expand_why_upgrade);
        
        updateInfoView.setText(R.string.account_update);
        upgradeLayout.setVisibility(View.VISIBLE);
        updateInfoView.setOnClickListener(confirmListener);
        // The arguments are: hint, activity, panel to show, view to hide, panel to hide. A click
        // hides toggleView and shows whyUpgradeLayout, then hides upgradeLayout and updateInfoView
        // shortly after.
        toggleView.setOnClickListener(new WhyUpgradeClickListener(toggleView, activity, whyUpgradeLayout, updateInfoView,
                upgradeLayout));
        
        // The expand view undoes that swap: upgradeLayout and updateInfoView come back and
        // whyUpgradeLayout fades out.
        bindExpandClick(expandView, toggleView, activity, dialog, upgradeLayout, whyUpgradeLayout, updateInfoView);
        
        dialog.setContentView(upgradeView);
        dialog.setCancelable(true);
        dialog.setTitle(R.string.account_dialog_title);
        return dialog;
    }

    /**
     * Shows the recover panel instead of the upgrade panels. It sets no title and is not
     * cancelable, so back does not close it, and no outside-tap dismiss is wired.
     */
    public static BottomDialog createPhoneDialog(Activity activity, View.OnClickListener confirmListener) {
        final BottomDialog dialog = new BottomDialog(activity);
        LayoutInflater factory = LayoutInflater.from(activity);
        final View upgradeView = factory.inflate(R.layout.account_upgrade_dialog, null);
        
        final RelativeLayout upgradeLayout = (RelativeLayout) upgradeView.findViewById(R.id.panel_for_upgrade);
        final RelativeLayout whyUpgradeLayout = (RelativeLayout) upgradeView.findViewById(R.id.layout_why_upgrade);
        RelativeLayout whyRecoverLayout = (RelativeLayout) upgradeView.findViewById(R.id.panel_for_recover);
        
        final TextView updateInfoView = (TextView) upgradeView.findViewById(R.id.text_upgrade_info);
        final TextView toggleView = (TextView) upgradeView.findViewById(R.id.toggle_why_upgrade);
        final TextView expandView = (TextView) upgradeView.findViewById(R.id.expand_why_upgrade);
        
        upgradeLayout.setVisibility(View.GONE);
        whyUpgradeLayout.setVisibility(View.GONE);
        whyRecoverLayout.setVisibility(View.VISIBLE);
        updateInfoView.setText(R.string.account_regist_by_mobile);
        
        String mobile = AccountUtils.getAmigoMobile(activity);
        // Only numbers of at least 11 characters are shown, split into 3, 4 and the rest:
        // 12345678901 becomes 123 4567 8901. Otherwise the view keeps the text from the layout.
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
            TextView showMobileView = (TextView) upgradeView.findViewById(R.id.text_mobile_show);
            showMobileView.setText(mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " "
                    + mobile.substring(7));
        }
        // Here the recover panel plays the part of the main panel, so the swaps move between
        // whyRecoverLayout and whyUpgradeLayout.
        bindExpandClick(expandView, toggleView, activity, dialog, whyRecoverLayout, whyUpgradeLayout, updateInfoView);
        updateInfoView.setOnClickListener(confirmListener);
        toggleView.setOnClickListener(new WhyRecoveryClickListener(toggleView, activity, whyUpgradeLayout,
                updateInfoView, whyRecoverLayout));
        dialog.setContentView(upgradeView);
        dialog.setCancelable(false);
        return dialog;
    }
    /**
     * Works like createPhoneDialog but adds a title, is cancelable, uses the phone-only
     * explanation text and shows the upgrade confirm text. It also installs callback as the shared
     * change listener, which the toggle and expand clicks report the flag to.
     */
    public static BottomDialog createUpgradeDialogWithCallback(Activity activity, View.OnClickListener confirmListener, ChangeListener callback) {
        final BottomDialog dialog = new BottomDialog(activity);
        LayoutInflater factory = LayoutInflater.from(activity);
        final View phoneView = factory.inflate(R.layout.account_upgrade_dialog, null);
        
        final RelativeLayout whyUpgradeLayout = (RelativeLayout) phoneView.findViewById(R.id.layout_why_upgrade);
        whyUpgradeLayout.setVisibility(View.GONE);
        RelativeLayout whyRecoverLayout = (RelativeLayout) phoneView.findViewById(R.id.panel_for_recover);
        
        final TextView updateView = (TextView) phoneView.findViewById(R.id.text_upgrade_info);
        final TextView toggleView = (TextView) phoneView.findViewById(R.id.toggle_why_upgrade);
        final TextView expandView = (TextView) phoneView.findViewById(R.id.expand_why_upgrade);
        
        whyRecoverLayout.setVisibility(View.VISIBLE);
        TextView whyRecoveryMessageView = (TextView) phoneView.findViewById(R.id.gn_as_why_recovery_message);
        
        whyRecoveryMessageView.setText(R.string.account_why_upgrage_only_phone_account);
        updateView.setText(R.string.account_update);
        String mobile = AccountUtils.getAmigoMobile(activity);
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
            TextView showMobileView = (TextView) phoneView.findViewById(R.id.text_mobile_show);
            showMobileView.setText(mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " "
                    + mobile.substring(7));
        }
        bindExpandClick(expandView, toggleView, activity, dialog, whyRecoverLayout, whyUpgradeLayout, updateView);
        // Set before any click can happen; while the listener is null, notifyChange does nothing.
        setChangeListener(callback);
        updateView.setOnClickListener(confirmListener);
        toggleView.setOnClickListener(new UpgradeToggleClickListener(activity, toggleView, whyUpgradeLayout,
                updateView, whyRecoverLayout));
        dialog.setContentView(phoneView);
        dialog.setTitle(R.string.account_dialog_title);
        dialog.setCancelable(true);
        return dialog;
    }
    /**
     * Uses the phone-recovery panel and the phone-only explanation. It also installs callback as
     * the shared change listener and swaps between phoneLayout and the why panel.
     */
    public static BottomDialog createPhoneDialogWithCallback(Activity activity, View.OnClickListener confirmListener , ChangeListener callback) {
        final BottomDialog dialog = new BottomDialog(activity);
        LayoutInflater factory = LayoutInflater.from(activity);
        final View layout = factory.inflate(R.layout.account_upgrade_dialog, null);
        
        RelativeLayout phoneLayout = (RelativeLayout) layout.findViewById(R.id.panel_for_recover_by_phone);
        final TextView updateView = (TextView) layout.findViewById(R.id.text_upgrade_info);
        final TextView toggleView = (TextView) layout.findViewById(R.id.toggle_why_upgrade);
        final RelativeLayout whyAcquireLayout = (RelativeLayout) layout.findViewById(R.id.layout_why_upgrade);
        final TextView expandView = (TextView) layout.findViewById(R.id.expand_why_upgrade);
        phoneLayout.setVisibility(View.VISIBLE);
        
        TextView whyRecoverMessageView = (TextView) layout.findViewById(R.id.gn_as_why_recovery_message);
        whyRecoverMessageView.setText(R.string.account_why_upgrage_only_phone_account);
        
        String mobile = AccountUtils.getAmigoMobile(activity);
        // This builder needs only 7 characters, so 1234567 becomes 123 4567 followed by an empty
        // rest, leaving a trailing space.
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 7) {
            TextView textMobileView = (TextView) layout.findViewById(R.id.text_phone_mobile_show);
            textMobileView.setText(mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " "
                    + mobile.substring(7));
        }
        
        bindExpandClick(expandView, toggleView, activity, dialog, phoneLayout, whyAcquireLayout, updateView);
        setChangeListener(callback);
        updateView.setOnClickListener(confirmListener);
        toggleView.setOnClickListener(new RecoveryToggleClickListener(activity, toggleView, whyAcquireLayout, updateView,
                phoneLayout));
        dialog.setCancelable(true);
        dialog.setContentView(layout);
        dialog.setTitle(R.string.account_dialog_title);
        return dialog;
    }
    /**
     * 安全登录的弹框
     */
    public static BottomDialog createSecurityDialog(Activity activity, View.OnClickListener confirmListener) {
        // Inflates account_security_dialog instead. Its confirm, toggle and expand views use the
        // same ids, so the same swap wiring applies.
        final BottomDialog dialog = new BottomDialog(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View loginView = inflater.inflate(R.layout.account_security_dialog, null);
        
        RelativeLayout whyAcquireLayout = (RelativeLayout) loginView.findViewById(R.id.layout_why_upgrade);
        RelativeLayout securityLayout = (RelativeLayout) loginView.findViewById(R.id.panel_for_security_login);
        final TextView updateView = (TextView) loginView.findViewById(R.id.text_upgrade_info);
        final TextView toggleView = (TextView) loginView.findViewById(R.id.toggle_why_upgrade);
        
        TextView whyAcquireMessageview = (TextView) loginView.findViewById(R.id.toggle_why_upgrade);
        whyAcquireMessageview.setText(R.string.in_order_to_protect);
        whyAcquireLayout.setVisibility(View.GONE);
        ((TextView) loginView.findViewById(R.id.text_security_desc)).setText(R.string.account_not_support);
        ((TextView) loginView.findViewById(R.id.text_change_maybe_appear)).setText(R.string.account_unlogin_due_to);
        securityLayout.setVisibility(View.VISIBLE);
        ((TextView) loginView.findViewById(R.id.text_login_account_text)).setText(R.string.account_login_account);
        ((TextView) loginView.findViewById(R.id.text_change_secirity)).setText(R.string.account_and);
        updateView.setOnClickListener(confirmListener);
        
        TextView expandView = (TextView) loginView.findViewById(R.id.expand_why_upgrade);
        bindExpandClick(expandView, toggleView, activity, dialog, securityLayout, whyAcquireLayout, updateView);
        // WhyLoginClickListener neither flips the shared flag nor notifies, so here only the
        // expand click changes and reports it.
        toggleView.setOnClickListener(new WhyLoginClickListener(toggleView, activity, whyAcquireLayout, updateView,
                securityLayout));
        dialog.setContentView(loginView);
        dialog.setCancelable(true);
        dialog.setTitle(R.string.account_dialog_title);
        return dialog;
    }
    
    /**
     * Fades panel in at once and hides whyLayout and toggleView 300 ms later, so the new panel
     * starts appearing before the old one and its button vanish. Callers pass the explanation
     * panel as panel and the main panel as whyLayout.
     */
    @SuppressLint("ResourceAsColor")
    static void showPanel(Activity activity, RelativeLayout panel, TextView toggleView, RelativeLayout whyLayout) {
        Animation fadeAnimation = AnimationUtils.loadAnimation(activity, R.anim.fadein);
        panel.setVisibility(View.VISIBLE);
        panel.setAnimation(fadeAnimation);
        panel.postDelayed(new HidePanelsRunnable(whyLayout, toggleView), 300L);
    }
    
    /**
     * The reverse of showPanel. panel and toggleView become visible at once while whyLayout fades
     * out. The delayed runnable is what actually sets whyLayout GONE, since a view animation alone
     * does not change visibility.
     */
    static void revealPanel(Activity activity, RelativeLayout panel, TextView toggleView, RelativeLayout whyLayout) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fadeout);
        panel.setVisibility(View.VISIBLE);
        toggleView.setVisibility(View.VISIBLE);
        whyLayout.setAnimation(animation);
        whyLayout.postDelayed(new HideLayoutRunnable(whyLayout), 300L);
    }
    
    /**
     * Binds the expand view so that panel is restored and whyLayout fades out.
     */
    private static void bindExpandClick(TextView expandView, TextView toggleView, Activity activity, BottomDialog dialog,
            RelativeLayout panel, RelativeLayout whyLayout, TextView updateView) {
        expandView.setOnClickListener(new RevealPanelClickListener(toggleView, activity, panel, updateView, whyLayout));
    }
    
    /**
     * Reports the flag as it stands, so callers flip it first. With no listener set, the call does
     * nothing.
     */
    public static void notifyChange() {
        if (changeListener != null) {
            changeListener.onChange(expanded);
        }
    }
    public static void setChangeListener(ChangeListener listener) {
        changeListener = listener;
    }
    /**
     * Flips the shared flag. Two flips, such as a toggle click followed by an expand click, bring
     * it back to its earlier value.
     */
    public static void toggleExpanded() {
        if (expanded) {
            expanded = false;
        } else {
            expanded = true;
        }
    }
}
