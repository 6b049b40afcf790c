/*
 * Static builders for the app's confirmation, notice and choice dialogs. Each builder creates a
 * dialog, mostly an ActionSheetDialog, sets a title plus a message or an inflated layout, and
 * attaches button handlers. These handlers are small package-private listener classes that hold
 * the activity, the context or the caller's View.OnClickListener. Several handlers cast the
 * activity to one screen class, so each builder must be given the screen it was written for. None
 * of the builders shows the dialog. The only persisted state is the int under the twoginfo
 * preference, which saveTwogInfo writes from the 2G switch dialog's two buttons.
 */
package com.obtatec.client.business.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.client.R;
import com.obtatec.client.business.account.BottomDialog;
import com.obtatec.client.activity.history.GnBrowseHistoryActivity;
import com.obtatec.client.view.widget.ActionSheetDialog;
import com.obtatec.client.view.widget.CustomDialog;
import com.obtatec.framework.model.bean.MyBean;

public class DialogFactory {
    protected static final String TAG = "DialogFactory";
    
    /**
     * Asks to remove the selected favorites. activity must be a MyFavoritesActivity, because
     * FavoritesClearListener casts it on OK; the cancel button gets a null listener.
     */
    public static Dialog buildFavoritesRemoveDialog(Activity activity, int selectCount) {
    	ActionSheetDialog dialog = new ActionSheetDialog(activity);
         dialog.setTitle(R.string.dialog_title);
         dialog.setPositiveButton(R.string.ok, new FavoritesClearListener(activity));
         dialog.setNegativeButton(R.string.cancel, null);
         
         // The formatted message embeds selectCount, and getString gives no position for the
         // argument, so the digits are found again in the finished text to color them red.
         String tempString = activity.getString(R.string.remove_confirm, selectCount);
         SpannableStringBuilder spannable = new SpannableStringBuilder(tempString);
         String checkCountString = Integer.toString(selectCount);
         
         // indexOf takes the first occurrence of the digits in the text. Example: a count of 12
         // found at index 7 gives a span from 7 to 10, covering '1', '2' and the one character
         // after them.
         int start = tempString.indexOf(checkCountString);
         spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), start,
                 start + checkCountString.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
         dialog.setMessage(spannable);
         return dialog;
    }
    
    /**
     * Order confirmation that shows the count twice: in the main message, with the digits colored
     * red as in buildFavoritesRemoveDialog, and in a subtitle formatted from order_confirm_message
     * with the same count. OK goes to OrderConfirmClick with the activity.
     */
    public static Dialog buildCountWithHintDialog(Activity activity, int PressesSize) {
    	ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.dialog_title);
        dialog.setPositiveButton(R.string.ok, new OrderConfirmClick(activity));
        dialog.setNegativeButton(R.string.cancel, null);
        
        String tempString = activity.getString(R.string.order_confirm, PressesSize);
        String tempString1 = activity.getString(R.string.order_confirm_message, PressesSize);
        SpannableStringBuilder spannable = new SpannableStringBuilder(tempString);
        String checkCountString = Integer.toString(PressesSize);
        
        int start = tempString.indexOf(checkCountString);
        spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), start,
                start + checkCountString.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        dialog.setMessage(spannable);
        dialog.setSubtitle(tempString1);
        return dialog;
   }
    
    /**
     * Browse-history removal confirm. activity must be a GnBrowseHistoryActivity. The fragment at
     * position is looked up while the dialog is built and handed to HistoryBrowseConfirm, so the
     * handler holds the fragment that was there at build time.
     */
    public static Dialog buildBrowseHistoryDialog(Activity activity, int selectCount, int position) {
    	Fragment fragment =((GnBrowseHistoryActivity)activity).getFragment(position);
    	ActionSheetDialog dialog = new ActionSheetDialog(activity);
         dialog.setTitle(R.string.dialog_title);
         dialog.setPositiveButton(R.string.ok, new HistoryBrowseConfirm(fragment,
                 activity));
         dialog.setNegativeButton(R.string.cancel, null);
         
         String tempString = activity.getString(R.string.history_remove_confirm, selectCount);
         SpannableStringBuilder spannable = new SpannableStringBuilder(tempString);
         String checkCountString = Integer.toString(selectCount);
         
         int start = tempString.indexOf(checkCountString);
         spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), start,
                 start + checkCountString.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
         dialog.setMessage(spannable);
         dialog.setSubtitle("");
         return dialog;
    }
    
    
    /**
     * One-button dialog showing dialog_msg. The OK listener is null, so what happens on OK is up
     * to ActionSheetDialog.
     */
    public static Dialog buildSimpleMessageDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(R.string.dialog_msg);
        dialog.setPositiveButton(R.string.ok, null);

        return dialog;
    }

    /**
     * Like buildSimpleMessageDialog, but the body is the dialog_custom_view layout. It is inflated
     * with a null parent, so the inflater ignores layout_ attributes on its root element.
     */
    public static Dialog buildCustomViewDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.dialog_title);
        View dialogView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_custom_view, null);
        dialog.setContentView(dialogView);
        dialog.setPositiveButton(R.string.ok, null);

        return dialog;
    }

    /**
     * Same shape as buildSimpleMessageDialog, with dialog_message_notice as the message.
     */
    public static Dialog buildNoticeDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(R.string.dialog_message_notice);
        dialog.setPositiveButton(R.string.ok, null);

        return dialog;
    }

    /**
     * Same shape again, with dialog_message_waiting as the message.
     */
    public static Dialog buildWarningDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(R.string.dialog_message_waiting);
        dialog.setPositiveButton(R.string.ok, null);
        return dialog;
    }

    /**
     * Push-service dialog. The negative button carries the 2G reset label and goes to
     * PushServiceStopClick; the positive proceed button goes to NoOpClickListener.
     */
    public static Dialog buildConfirmDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(R.string.dialog_message_push);
        dialog.setNegativeButton(R.string.twog_switch_reset, new PushServiceStopClick());
        dialog.setPositiveButton(R.string.proceed, new NoOpClickListener());

        return dialog;
    }

    /**
     * Asks whether to stop the download for bean. Both handlers get the same bean and activity:
     * cancel goes to DownloadCancelClick and OK to DownloadDeleteClick.
     */
    public static Dialog buildBeanDialog(Activity activity, MyBean bean) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setTitle(R.string.download_mgr_stop_game);
        dialog.setMessageRes(R.string.download_mgr_stop_download_tip);
        dialog.setNegativeButton(R.string.cancel, new DownloadCancelClick(activity,bean));
        dialog.setPositiveButton(R.string.ok, new DownloadDeleteClick(bean, activity));

        return dialog;
    }

    /**
     * Information dialog with a title and the inflated how_to_get_code layout. No buttons are set;
     * the next three builders follow the same pattern.
     */
    public static Dialog buildPromptDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setTitle(R.string.speciallogin_title);
        dialog.setContentView(
                LayoutInflater.from(activity).inflate(R.layout.how_to_get_code, null));
        return dialog;
    }

    /**
     * Same pattern and title as buildPromptDialog, with the common_guide_dialog_view layout.
     */
    public static Dialog buildGuideDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setTitle(R.string.speciallogin_title);
        dialog.setContentView(
                LayoutInflater.from(activity).inflate(R.layout.common_guide_dialog_view, null));

        return dialog;
    }

    /**
     * Search-history help: a title and the inflated search_history_help layout, with no buttons.
     */
    public static Dialog buildRulesDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setTitle(R.string.search_help_title);
        dialog.setContentView(
                LayoutInflater.from(activity).inflate(R.layout.search_history_help, null));

        return dialog;
    }

    /**
     * Declaration text: a title and the inflated proxy_declare layout, with no buttons.
     */
    public static Dialog buildAgreementDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setTitle(R.string.proxy_readme);
        dialog.setContentView(
                LayoutInflater.from(activity).inflate(R.layout.proxy_declare, null));

        return dialog;
    }
    
    /**
     * Purchase retry with the message bottom_buy. Declining runs FinishActivityClick and
     * continuing runs SubmitHotOrderFinish, both bound to activity. buildUnsaveQuestionDialog
     * reuses the same texts with other handlers.
     */
    public static Dialog buildRetryDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(R.string.bottom_buy);
        dialog.setNegativeButton(R.string.not_buy_say, new FinishActivityClick(activity));
        dialog.setPositiveButton(R.string.continue_buy, new SubmitHotOrderFinish(activity));

        return dialog;
    }
    
    /**
     * Leaving a web page. activity must be a BaseWebViewActivity, because WebViewExitListener
     * casts it to call goBack(). The hold-on button uses CancelClickListener, whose onClick is
     * empty.
     */
    public static Dialog buildExitConfirmDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(R.string.exit_life_game_confirm);
        dialog.setNegativeButton(R.string.quit, new WebViewExitListener(activity));
        dialog.setPositiveButton(R.string.hold_on, new CancelClickListener());
        
        return dialog;
   }

    
    
    /**
     * Question-draft exit. activity must be an AskQuestionActivity, because SaveQuestionListener
     * casts it. The positive button saves and the negative button discards; both log a statistics
     * event and then finish the activity.
     */
    public static Dialog buildUnsaveQuestionDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(R.string.bottom_buy);
        dialog.setNegativeButton(R.string.not_buy_say, 
                new UnsaveQuestionListener(activity));
        dialog.setPositiveButton(R.string.continue_buy, 
                new SaveQuestionListener(activity));

        return dialog;
    }

    /**
     * Finish confirmation. OK finishes the activity and plays the exit animation through
     * FinishActivityListener; the negative button's DismissClickListener has an empty onClick.
     */
    public static Dialog buildFinishDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(R.string.dialog_message_finish);
        dialog.setNegativeButton(R.string.dialog_cancel, new DismissClickListener());
        dialog.setPositiveButton(R.string.dialog_ok, new FinishActivityListener(activity));

        return dialog;
    }

    /**
     * 2G switch dialog. It takes a Context rather than an Activity. The twog_switch layout must
     * contain twog_switch_img, whose drawable reacts to levels, and the switch_twog LinearLayout;
     * otherwise a findViewById result is null. setCancelable(false) below stops Back and
     * touch-outside from cancelling it.
     */
    public static Dialog buildTwogSwitchDialog(Context context,
            View.OnClickListener listener) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.twog_switch, null);
        dialog.setContentView(view);
        dialog.setTitle(R.string.twog_switch_title);
        final ImageView ivSwitch = (ImageView) view.findViewById(R.id.twog_switch_img);
        LinearLayout llAllLayout = (LinearLayout)view.findViewById(R.id.switch_twog);
        
        // Three holders share one drawable: the view displays it, the row's DrawableToggleListener
        // flips its level, and ContentClickListener reads that level on proceed. Because it starts
        // at level 1, proceeding without touching the row saves 1, and one tap before proceeding
        // saves 0.
        final Drawable drawable = ivSwitch.getDrawable();
        drawable.setLevel(1);
        // The click is on the whole row, not only on the image, so a tap anywhere on it toggles 1
        // → 0 → 1.
        llAllLayout.setOnClickListener(new DrawableToggleListener(drawable));

        // Reset writes 0 to twoginfo, then 60 ms later TwogResetRunnable calls
        // ActivityStack.finishAll() and clears the main handler's queue.
        dialog.setNegativeButton(R.string.twog_switch_reset, new TwogResetListener(context));

        // Proceed saves the current level, then passes the inflated view to listener so the caller
        // can read other widgets in it.
        dialog.setPositiveButton(R.string.twog_switch_proceed,
                new ContentClickListener(context, drawable,listener,view));
        dialog.setCancelable(false);
        
        return dialog;
    }

    /**
     * Confirmation before a long-click action. OK goes to LongClickDialogListener, which wraps
     * listener; cancel goes to NoOpClickListener.
     */
    public static Dialog buildLongClickDialog(Activity activity, View.OnLongClickListener listener) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(R.string.long_click_common_speci_dialog_msg);
        dialog.setNegativeButton(R.string.cancel, new NoOpClickListener());
        dialog.setPositiveButton(R.string.ok, new LongClickDialogListener(listener));

        return dialog;
    }

    /**
     * Stores twogInfo under the key twoginfo in the private preferences file of the same name.
     * commit() writes synchronously, so the value is on disk before the caller's next step.
     * Callers in this package write 0 on reset or the switch level on proceed.
     */
    static void saveTwogInfo(Context context, int twogInfo) {
        SharedPreferences settings = context.getSharedPreferences(
                "twoginfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("twoginfo", twogInfo);
        editor.commit();
    }

    /**
     * messageId acts only as a flag. 0 picks download_patch, and any other value, for example 1 or
     * a real resource id, picks dialog_present; the text itself never comes from messageId.
     */
    public static Dialog buildSelectDialog(Activity activity,
            View.OnClickListener listener, int messageId) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setMessageRes((messageId==0) ? R.string.download_patch
                                            : R.string.dialog_present);
        dialog.setTitle(R.string.dialog_title);
        dialog.setNegativeButton(R.string.cancel, new NoOpClickListener());
        dialog.setPositiveButton(R.string.ok, new ViewClickForwarder(listener));
        return dialog;
    }

    /**
     * Unlike buildSelectDialog, the message is the resource messageResId itself. OK goes to
     * ViewClickForwarderAlt with listener, and cancel goes to DialogDismisser.
     */
    public static Dialog buildDialogWithResId(Activity activity,
            View.OnClickListener listener, int messageResId) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setMessageRes(messageResId);
        dialog.setTitle(R.string.dialog_title);
        dialog.setNegativeButton(R.string.cancel, new DialogDismisser());
        dialog.setPositiveButton(R.string.ok, new ViewClickForwarderAlt(listener));
        return dialog;
    }

    /**
     * Same layout as buildDialogWithResId, but the message is ready text, so a formatted or styled
     * CharSequence can be passed.
     */
    public static Dialog buildMessageDialog(Activity activity, 
            View.OnClickListener listener, CharSequence message) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setMessage(message);
        dialog.setTitle(R.string.dialog_title);
        dialog.setNegativeButton(R.string.cancel, new DialogDismisserAlt());
        dialog.setPositiveButton(R.string.ok, new ViewClickForwarderSecond(listener));
        return dialog;
    }

    /**
     * Both buttons reach caller code: cancal is wrapped by ViewClickForwarderDismiss and ok by
     * ViewClickForwarderThird.
     */
    public static Dialog buildTwoButtonMessageDialog(Activity activity, CharSequence message,
            View.OnClickListener cancal, View.OnClickListener ok) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setMessage(message);
        dialog.setTitle(R.string.dialog_title);
        dialog.setNegativeButton(R.string.cancel, new ViewClickForwarderDismiss(cancal));
        dialog.setPositiveButton(R.string.ok, new ViewClickForwarderThird(ok));
        return dialog;
    }

    /**
     * Removal confirm with a fixed message and its own OK label, remove_confirm_dialog_ok. Only
     * the OK handler receives listener.
     */
    public static Dialog buildRemoveConfirmDialog(Activity activity, View.OnClickListener listener) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(R.string.remove_confirm_dialog_msg);
        dialog.setNegativeButton(R.string.cancel, new DialogDismisserSecond());
        dialog.setPositiveButton(R.string.remove_confirm_dialog_ok, new ViewClickForwarderFourth(listener));
        return dialog;
    }

    /**
     * Confirm for message text. It uses the dialog_cancel and dialog_ok labels, as
     * buildFinishDialog does, rather than cancel and ok.
     */
    public static Dialog buildMessageConfirmDialog(Activity activity, CharSequence message,
            View.OnClickListener listener) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessage(message);
        dialog.setNegativeButton(R.string.dialog_cancel, new DialogDismisserThird());
        dialog.setPositiveButton(R.string.dialog_ok, new ViewClickForwarderFifth(listener));
        return dialog;
    }

    /**
     * Push-setting dialog whose message is id. The negative handler PushDisableThenClick gets both
     * activity and listener, while ok is forwarded by ViewClickForwarderSixth. The two choices
     * reach separate callbacks, so the caller tells them apart by which listener runs.
     */
    public static Dialog buildTitledDialog(Activity activity,View.OnClickListener listener,
            View.OnClickListener ok, int id) {
        ActionSheetDialog dialog =  new ActionSheetDialog(activity);
        dialog.setMessageRes(id);
        dialog.setTitle(R.string.push_setting_title);
        dialog.setNegativeButton(R.string.push_setting_dialog_negative, new PushDisableThenClick(activity,listener));
        dialog.setPositiveButton(R.string.push_setting_dialog_positive, new ViewClickForwarderSixth(ok));
        return dialog;
    }

    /**
     * Order cancellation confirm. OK goes to LogisticsQueryConfirm with the activity, and the
     * negative button goes to NoOpClickListener.
     */
    public static Dialog buildCancelDialog(Activity activity) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);

        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(R.string.details_cancel_order);
        dialog.setNegativeButton(R.string.opersion_cancel, new NoOpClickListener());
        dialog.setPositiveButton(R.string.opersion_ok, new LogisticsQueryConfirm(activity));

        return dialog;
    }

    /**
     * Message from id plus the fixed subtitle apply_protect_service_dialog_new_msg. getString
     * resolves that subtitle while the dialog is built.
     */
    public static Dialog buildStringDialog(Activity activity, View.OnClickListener listener, int id) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setMessageRes(id);
        dialog.setSubtitle(activity.getString(R.string.apply_protect_service_dialog_new_msg));
        dialog.setTitle(R.string.dialog_title);
        dialog.setNegativeButton(R.string.cancel, new DialogDismisserFourth());
        dialog.setPositiveButton(R.string.ok, new ViewClickForwarderSeventh(listener));
        return dialog;
    }

    /**
     * The agreement asked for before the app is first used. Agreeing records it (so that
     * CommonUtils.isUserAgreed holds from then on) and runs listener; declining closes the
     * activity. The dialog can't be cancelled by Back or a touch outside it.
     */
    public static Dialog createConfirmDialog(Activity activity, View.OnClickListener listener) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.user_agreement_title);
        dialog.setMessageRes(R.string.user_agreement_message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Declining uses the same FinishActivityClick as the negative button of buildRetryDialog.
        dialog.setNegativeButton(R.string.user_agreement_decline, new FinishActivityClick(activity));
        dialog.setPositiveButton(R.string.user_agreement_accept, new AgreementAcceptClick(activity, listener));
        return dialog;
    }

    /**
     * A confirm dialog whose message is the string id; the ok button runs listener and cancel only
     * closes it.
     */
    public static Dialog createConfirmDialog(Activity activity, View.OnClickListener listener, int id) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageRes(id);
        dialog.setNegativeButton(R.string.cancel, null);
        // OK is wrapped by ViewClickForwarderSeventh, the same wrapper used by buildStringDialog
        // and createChoiceDialog.
        dialog.setPositiveButton(R.string.ok, new ViewClickForwarderSeventh(listener));
        return dialog;
    }

    /** The agreement as the welcome guide asks for it: the same dialog as on the splash screen. */
    public static Dialog createWelcomeDialog(Activity activity, View.OnClickListener listener) {
        // Delegates without changes, so any edit to the two-argument createConfirmDialog changes
        // both the welcome and the splash dialog.
        return createConfirmDialog(activity, listener);
    }

    /** Tells that the network is not available; ok only closes it. */
    public static Dialog createNoNetworkDialog(Activity activity) {
        // Unlike the other builders, this one uses a CustomDialog with the ActionSheetDialog style
        // and a TextView built in code; no buttons are set.
        CustomDialog dialog = new CustomDialog(activity, R.style.ActionSheetDialog);
        dialog.setTitle(R.string.dialog_title);
        TextView message = new TextView(activity);
        message.setText(R.string.no_network_dialog_message);
        // The 16 passes through CommonUtils.dip2px, and the result is applied to all four sides.
        int padding = CommonUtils.dip2px(activity, 16);
        message.setPadding(padding, padding, padding, padding);
        dialog.setContentView(message);
        // A touch outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The sex choice of the preference settings: the rows (man/woman with their check marks) are
     * wired by the caller through getContentView(); cancel runs listener with a null View.
     */
    public static Dialog createSexDialog(Activity activity, View.OnClickListener listener) {
        return createChoiceDialog(activity, listener, R.string.preference_sex_title, R.layout.dialog_sex_select);
    }

    /** The age choice of the preference settings, built like createSexDialog. */
    public static Dialog createAgeDialog(Activity activity, View.OnClickListener listener) {
        return createChoiceDialog(activity, listener, R.string.preference_age_title, R.layout.dialog_age_select);
    }

    /**
     * Shared by the sex and age dialogs: a BottomDialog whose body is set from a layout resource
     * id and whose only button is cancel.
     */
    private static Dialog createChoiceDialog(Activity activity, View.OnClickListener listener, int title, int layout) {
        BottomDialog dialog = new BottomDialog(activity);
        dialog.setTitle(title);
        // setContentView with a resource id makes the dialog inflate the layout itself, so the
        // caller reaches the rows through the dialog after this returns.
        dialog.setContentView(layout);
        dialog.setNegativeButton(R.string.cancel, new ViewClickForwarderSeventh(listener));
        return dialog;
    }
}
