package com.obtatec.client.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.activity.floatwindow.GNFloatWindowSettingActivity;
import com.obtatec.client.activity.settings.NoticeSettingsActivity;
import com.obtatec.client.activity.settings.PreferenceSettingsActivity;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.push.PushHelper;
import com.obtatec.client.business.push.PushUtils;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.client.view.widget.CustomSwitch;
import com.obtatec.client.view.widget.SwitchStateListener;
import com.obtatec.framework.operation.cache.DefaultCacheManager;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.obtatec.upgrade.UpgradeController;

import org.json.JSONObject;

/**
 * Settings: push and Wi-Fi auto-download switches, the notice/preference/float-window pages, the
 * cache size with clearing, and the upgrade check with its states (checking, latest, new version).
 * The launcher shortcut opens it with extra "from" = com.obtatec.client.setting.fromtable, which
 * starts the upgrade check at once.
 */
public class GNSettingActivity extends BaseFragmentActivity {
    private static final String TAG = "GNSettingActivity";
    public static final String FROM_SHORTCUT = "com.obtatec.client.setting.fromtable";

    /** While true, the home screen's upgrade manager shows no download/install dialogs. */
    public static boolean sSuppressHomeDialog = false;

    View contentProgress;
    ScrollView containScrollView;
    TextView confirmText;
    private CustomSwitch pushSwitch;
    private CustomSwitch wifiSwitch;
    private TextView cacheSizeText;
    private TextView upgradeStateText;

    private boolean pushOn;
    private boolean wifiOn;
    private volatile long cacheSize;
    private Dialog pushDialog;
    private UpgradeController upgradeManager;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleBarVisible(true);
        getTitleBar().setTitle(R.string.setting_title);

        contentProgress = findViewById(R.id.setting_progress);
        containScrollView = (ScrollView) findViewById(R.id.setting_scroll);
        confirmText = (TextView) findViewById(R.id.setting_confirm);
        pushSwitch = (CustomSwitch) findViewById(R.id.setting_push_switch);
        wifiSwitch = (CustomSwitch) findViewById(R.id.setting_wifi_switch);
        cacheSizeText = (TextView) findViewById(R.id.setting_cache_size);
        upgradeStateText = (TextView) findViewById(R.id.setting_upgrade_state);

        int[] rows = {R.id.setting_menu_notice, R.id.setting_menu_preference, R.id.setting_menu_float_window,
                R.id.setting_menu_clear_cache, R.id.setting_menu_upgrade, R.id.setting_confirm};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }

        upgradeManager = new UpgradeController(this, false);
        resetSettingState();
        refreshSwitchViews();
        wifiSwitch.setOnCheckedChangeListener(new SettingToggleListener(this));
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener());
        startRefreshState();

        if (FROM_SHORTCUT.equals(getIntent().getStringExtra("from"))) {
            showCheckingUpgrade();
            mHandler.post(new SettingUpdateRunnable(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sSuppressHomeDialog = true;
        upgradeManager.attachHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sSuppressHomeDialog = false;
        upgradeManager.detachHandler();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (pushDialog != null && pushDialog.isShowing()) {
            pushDialog.dismiss();
        }
        upgradeManager.dismissDialogs();
        upgradeManager.finish();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_menu_notice) {
            openPage(NoticeSettingsActivity.class);
        } else if (id == R.id.setting_menu_preference) {
            openPage(PreferenceSettingsActivity.class);
        } else if (id == R.id.setting_menu_float_window) {
            openPage(GNFloatWindowSettingActivity.class);
        } else if (id == R.id.setting_menu_clear_cache) {
            clearCache();
        } else if (id == R.id.setting_menu_upgrade) {
            StatService.onEvent(this, "settings", "update");
            if (upgradeManager.idle) {
                showCheckingUpgrade();
                mHandler.post(new SettingUpdateRunnable(this));
            }
        } else if (id == R.id.setting_confirm) {
            finish();
        }
    }

    private void openPage(Class<?> cls) {
        startActivity(new Intent(this, cls));
        CommonUtils.afterStartActivity(this);
    }

    // ---- settings state ---------------------------------------------------------------------

    /** Reads the stored switch values again. */
    void resetSettingState() {
        pushOn = PushUtils.isPushSwitchOn(this);
        wifiOn = PushUtils.isWifiSwitchOn(this);
    }

    void refreshSwitchViews() {
        pushSwitch.setChecked(pushOn);
        wifiSwitch.setChecked(wifiOn);
    }

    void refreshCacheView() {
        cacheSizeText.setText(Formatter.formatFileSize(this, cacheSize));
    }

    /** Hides the content behind the progress view and loads the settings off the main thread. */
    void startRefreshState() {
        contentProgress.setVisibility(View.VISIBLE);
        containScrollView.setVisibility(View.GONE);
        confirmText.setEnabled(false);
        MultipleExecutor.executeIoTask(new SettingDataRunnable(this));
    }

    /** Called by DataHelper.loadSettings from its worker thread with the measured cache size. */
    public void onSettingsLoaded(long size) {
        cacheSize = size;
        mHandler.post(new SettingReloadRunnable(this));
        mHandler.post(new SettingProgressRunnable(this));
    }

    void reloadSetting() {
        resetSettingState();
        refreshSwitchViews();
        refreshCacheView();
        refreshUpgradeState();
    }

    private void clearCache() {
        LogUtil.log(TAG, LogUtil.getFunctionName());
        StatService.onEvent(this, "settings", "clear_cache");
        new DefaultCacheManager().clearAllCache(this);
        try {
            ImageLoaderManager.getInstance().getImageLoader().clearMemoryCache();
            ImageLoaderManager.getInstance().getImageLoader().clearDiskCache();
        } catch (Exception e) {
            // The image loader was never set up: nothing of it is cached.
        }
        CommonUtils.showToast(this, R.string.setting_cache_cleared);
        startRefreshState();
    }

    // ---- upgrade ------------------------------------------------------------------------------

    void loadUpdateData() {
        upgradeManager.resumeUpgradeDialog();
    }

    public void showCheckingUpgrade() {
        upgradeStateText.setText(R.string.setting_upgrade_checking);
    }

    public void onNoUpgrade() {
        upgradeStateText.setText(getString(R.string.setting_upgrade_latest, CommonUtils.getAppVersionName(this)));
    }

    public void onUpgradeFound() {
        refreshUpgradeState();
    }

    /** Shows the stored new version when it is newer than this app, else the current version. */
    public void refreshUpgradeState() {
        JSONObject info = ConfigManager.getInstance().getUpgradeData(this);
        if (info != null && info.optInt("version_code") > CommonUtils.getAppVersionCode(this)) {
            upgradeStateText.setText(getString(R.string.setting_upgrade_found, info.optString("version_name")));
        } else {
            upgradeStateText.setText(getString(R.string.setting_upgrade_current, CommonUtils.getAppVersionName(this)));
        }
    }

    /**
     * Turning push on registers with the push service; turning it off asks first: "turn off" stores it, stops the
     * push service (then the settings reload), "keep" restores the switch.
     */
    private class PushSwitchListener implements SwitchStateListener {
        @Override
        public void onChange(boolean on) {
            if (on) {
                PushUtils.setPushSwitch(GNSettingActivity.this, true);
                PushHelper.updatePushPermission();
                pushOn = true;
                return;
            }
            if (!pushOn) {
                return;
            }
            pushDialog = DialogFactory.buildTitledDialog(GNSettingActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.stopPushService();
                            new SettingClickListener(GNSettingActivity.this).onClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mHandler.post(new SettingReloadRunnable(GNSettingActivity.this));
                        }
                    }, R.string.setting_push_off_message);
            pushDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(android.content.DialogInterface dialog) {
                    mHandler.post(new SettingReloadRunnable(GNSettingActivity.this));
                }
            });
            pushDialog.show();
        }

        @Override
        public void onToggled(boolean on) {
        }
    }
}
