/*
 * Builds the dialogs of the upgrade flow from a JSON description of the new version.
 * createUpgradeDialog and createDownloadDialog each inflate a layout and fill text fields from the
 * JSON. They start asynchronous loads of the background, avatar and egg images and post a runnable
 * that caps the description height. Each wires the caller's single click listener to both buttons,
 * so that listener must tell the buttons apart by view. The upgrade dialog adds an ignore-tip
 * toggle read from UpgradeStorage for the running app version. The download dialog shows stored
 * download progress instead. Every public method returns its dialog or toast without showing it.
 */
package com.obtatec.client.business.upgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.view.widget.FlipImageView;
import com.obtatec.client.view.widget.HeaderActionSheetDialog;
import com.obtatec.client.view.widget.CustomProgressDialog;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.obtatec.upgrade.UpgradeStorage;

import org.json.JSONObject;

public class UpgradeDialogs {
    protected static final String TAG = "AppUpgradeManager";

    /**
     * isForceUpgrade picks the button labels and styles and which stored tip flag is read. False
     * uses the download and next_time strings and the download-tip flag. True uses auto_run and
     * label_exit_app and the install-tip flag.
     */
    public static HeaderActionSheetDialog createUpgradeDialog(Activity activity, JSONObject json,
            boolean isForceUpgrade, View.OnClickListener listener) {
        HeaderActionSheetDialog dialog = new HeaderActionSheetDialog(activity);
        dialog.setTitle(R.string.about_update_new_version);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade_check,
                null);
        final TextView content = ((TextView) contentView.findViewById(R.id.msg));
        // Missing JSON keys give empty text from optString rather than an exception.
        content.setText(Html.fromHtml(json.optString("description")));
        // The cap is posted rather than run here, because the TextView has no height or line count
        // until it is laid out.
        content.post(new DescriptionHeightRunnable(contentView, content));
        ImageView background = (ImageView) contentView.findViewById(R.id.background);
        ImageLoaderManager.getInstance().display(json.optString("bg_img"), background);
        // optJSONObject returns null when staff is missing or is not an object. In that case
        // loadStaffImages skips both image loads.
        JSONObject staffJson = json.optJSONObject("staff");
        FlipImageView avatar = (FlipImageView) contentView.findViewById(R.id.egg_img);
        avatar.setInterpolator(new DecelerateInterpolator());
        loadStaffImages(contentView, staffJson, avatar);
        ((TextView) contentView.findViewById(R.id.say)).setText(json.optString("say"));
        ((TextView) contentView.findViewById(R.id.size)).setText(activity.getString(
                R.string.version_size, json.optString("version_name"), json.optString("size")));
        ImageView ignoreSelectView = ((ImageView) contentView.findViewById(R.id.ignore_selected));
        LinearLayout ignoreView = ((LinearLayout) contentView.findViewById(R.id.ignore_container));
        // This drawable instance is the toggle's state. It is shared with NoNetworkTipListener, so
        // the listener's level changes are what the ImageView shows.
        Drawable ignoreSelectedDrawable = ignoreSelectView.getDrawable();

        Button ok = (Button) contentView.findViewById(R.id.update_btn);
        Button cancel = (Button) contentView.findViewById(R.id.quit_btn);
        boolean isTipEnabled;
        if (!isForceUpgrade) {
            isTipEnabled = UpgradeStorage.isDownloadTipEnabled(activity,
                    CommonUtils.getAppVersionName(activity));
            ok.setText(activity.getString(R.string.download));
            cancel.setText(activity.getString(R.string.next_time));
            cancel.setBackgroundResource(R.drawable.dialog_default_btn_selector);
            cancel.setTextColor(activity.getResources().getColor(R.color.setting_cancel_btn));
        } else {
            isTipEnabled = UpgradeStorage.isInstallTipEnabled(activity,
                    CommonUtils.getAppVersionName(activity));
            ok.setText(activity.getString(R.string.auto_run));
            cancel.setText(activity.getString(R.string.label_exit_app));
            cancel.setBackgroundResource(R.drawable.action_sheet_cancel_btn_selector);
            cancel.setTextColor(activity.getResources().getColor(R.color.action_sheet_text_color));
        }
        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        // A stored flag of true maps to level 0 and false maps to 1. After that, the listener
        // switches between these two levels.
        ignoreSelectedDrawable.setLevel(isTipEnabled ? 0 : 1);
        // isForceUpgrade also serves as the listener's install flag. Its statistics event is
        // labelled install for forced upgrades and download otherwise.
        ignoreView.setOnClickListener(new NoNetworkTipListener(ignoreSelectedDrawable,
                isForceUpgrade, activity));
        dialog.setContentView(contentView);
        dialog.setOwnerActivity(activity);
        return dialog;
    }

    /**
     * Shares the header, description, images and version line with createUpgradeDialog but uses a
     * different layout and has no ignore toggle. It adds a progress bar filled from the download
     * sizes stored under the JSON's version_name. Button texts stay as the layout defines them.
     */
    public static HeaderActionSheetDialog createDownloadDialog(Activity activity, JSONObject json,
            View.OnClickListener listener) {
        HeaderActionSheetDialog dialog = new HeaderActionSheetDialog(activity);
        dialog.setTitle(R.string.about_update_new_version);
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.dialog_upgrade_check_ex, null);
        final TextView content = ((TextView) contentView.findViewById(R.id.msg));
        content.setText(Html.fromHtml(json.optString("description")));
        content.post(new DescriptionHeightRunnableAlt(contentView, content));

        ImageView background = (ImageView) contentView.findViewById(R.id.background);
        ImageLoaderManager.getInstance().display(json.optString("bg_img"), background);
        JSONObject staffJson = json.optJSONObject("staff");
        FlipImageView avatar = (FlipImageView) contentView.findViewById(R.id.egg_img);
        avatar.setInterpolator(new DecelerateInterpolator());
        loadStaffImages(contentView, staffJson, avatar);

        ((TextView) contentView.findViewById(R.id.say)).setText(json.optString("say"));
        TextView sizeTextView = (TextView) contentView.findViewById(R.id.size);
        String version = json.optString("version_name");
        sizeTextView.setText(activity.getString(R.string.version_size, version,
                json.optString("size")));

        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.progressbar);
        progressBar.setMax(UpgradeStorage.getDownloadTotalSize(activity, version));
        // ProgressBar clamps progress into 0 to max, so the values read back below keep the
        // percentage within 0 to 100.
        progressBar.setProgress(UpgradeStorage.getDownloadedSize(activity, version));
        int progress = 0;
        // A max of 0 would divide by zero, so in that case the percentage stays 0. For example,
        // 3000 of 12000 gives 0.25 * 100 = 25, and 2999 of 12000 truncates to 24.
        if (progressBar.getMax() != 0) {
            progress = (int)((float)progressBar.getProgress() / (float)progressBar.getMax() * 100f);
        }
        TextView percentView = (TextView) contentView.findViewById(R.id.percent);
        TextView numView = (TextView) contentView.findViewById(R.id.text_num);
        percentView.setText(progress + "%");
        // At 0% the downloaded part is written as 0k instead of being formatted. A small stored
        // amount that truncates to 0% therefore also shows 0k. The total is the size string from
        // the JSON, not the stored total.
        numView.setText((progress == 0 ? "0k" : UpgradeStorage.formatSize(progressBar.getProgress()))
                + "/" + json.optString("size"));

        Button ok = (Button) contentView.findViewById(R.id.btn_ok);
        Button cancel = (Button) contentView.findViewById(R.id.btn_cancle);
        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        dialog.setContentView(contentView);
        dialog.setOwnerActivity(activity);
        return dialog;
    }

    /**
     * The avatar becomes the front of the flip view, and the egg image becomes its back once
     * loaded. Nothing is loaded when staffJson is null.
     */
    private static void loadStaffImages(View contentView, JSONObject staffJson, FlipImageView avatar) {
        if (staffJson == null) {
            return;
        }
        // Each load reports back through its own listener, and both listeners update the same flip
        // view. The two loads are independent, so their callbacks may arrive in either order.
        final String avatarUrl = staffJson.optString("avatar");
        ImageLoaderManager.getInstance().displayWithCallback(avatarUrl, avatar,
                new AvatarImageListener(avatar));

        final ImageView eggView = (ImageView) contentView.findViewById(R.id.egg);
        // The egg image is displayed in its own ImageView, and EggImageListener also sets it as
        // the flip view's back drawable.
        ImageLoaderManager.getInstance().displayWithCallback(staffJson.optString("egg"), eggView,
                new EggImageListener(avatar));
    }

    private static boolean hasNetwork(Activity activity) {
        // A network type of 0 from CommonUtils counts as no connection.
        return (CommonUtils.getNetworkType(activity) != 0);
    }

    public static ProgressDialog createProgressDialog(Activity activity) {
        // The dialog cannot be cancelled, so back presses do not close it and the caller must
        // dismiss it.
        ProgressDialog dialog = new ProgressDialog(activity,
                R.style.jacket_alert_dialog_theme_holo_light_frame);
        dialog.setMessage(activity.getString(R.string.waiting));
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        return dialog;
    }

    public static CustomProgressDialog createWaitDialog(Activity activity) {
        final CustomProgressDialog dialog = new CustomProgressDialog(activity);
        dialog.setTitle(activity.getString(R.string.upgrade_download_progress_dialog_title));
        return dialog;
    }

    public static Toast showToast(Activity activity, String msg) {
        // Only creates the toast; the caller must call show on the returned Toast.
        final Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
        return toast;
    }
}
