/*
 * Drives the in-app upgrade flow for one host activity. It reads cached upgrade data and decides
 * whether to show a download dialog, show an install dialog or start a WLAN download silently,
 * then reacts to the buttons in those dialogs. The constructor registers a connectivity receiver,
 * and finish() unregisters it and detaches the handler, so the two must be paired. attachHandler()
 * gives mHandler to the UpgradeManager singleton, which carries download messages back to methods
 * such as updateProgress and showCountdownPanel. A check-upgrade request ends in logFlag, which
 * caches any new data and calls startUpgrade; per-version flags live in UpgradeStorage.
 */
package com.obtatec.upgrade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.activity.GNSettingActivity;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.webViewPage.BaseWebViewActivity;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.download.DownloadManagerHelper;
import com.obtatec.client.business.push.PushUtils;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.upgrade.UpgradeDialogs;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.widget.HeaderActionSheetDialog;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;

import java.io.File;

import org.json.JSONObject;

/**
 * 应用升级的实现类
 *
 */
public class UpgradeController implements OnClickListener, ContextHost {

	public static final int MSG_NETWORK_CHECK = -1;	// 网络改变后检测可用网络的消息
	public static final int MSG_TICK = 0;				// 检测到网络连接后，显示倒数界面
	public static final int MSG_PROGRESS = 1;			// 下载进度
	public static final int MSG_FAILED = 2;			// 升级失败


	/**
	 * Static, so once logFlag on any instance finds a new version every instance sees true;
	 * nothing in this class sets it back to false.
	 */
	public static boolean upgradeReady = false;
	/**
	 * Cleared by requestUpgradeInfo while a check request is in flight, and set back by both
	 * request callbacks, logFlag on success and logEvent on failure.
	 */
	public boolean idle = true;

	Activity mActivity;
	private RequestAction requestHelper = new RequestAction();
	HeaderActionSheetDialog progressDialog;
	HeaderActionSheetDialog installDialog;
	JSONObject upgradeInfo;

	/**
	 * Set when the user taps confirm to download over a carrier network; from then on
	 * shouldSuspendDownload returns false for this controller.
	 */
	private boolean operatorConfirmed = false;	// 继续使用运营商网络更新
	/**
	 * Boxed, but the constructor always assigns it, so the unboxing in startUpgrade and
	 * showUpgradeDialog never sees null.
	 */
	private Boolean autoInstallEnabled;

	/**
	 * In this class it is read only by shouldSuspendDownload, where state 1 rules out a suspend.
	 */
	int networkState = 0;	// 0:正常  1:运营商网络  2:无网络
	boolean networkNotified = true;
	/**
	 * Starting value of the waiting countdown; hideProgressPanel puts it back to 5 so the next
	 * countdown starts over.
	 */
	int countdownSeconds = 5;

	/**
	 * Both objects are created per controller and hold a reference to it; the receiver is
	 * registered for connectivity changes in the constructor.
	 */
	UpgradeHandler mHandler = new UpgradeHandler(this);
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	/**
	 * Registering here ties the receiver to the activity, so each construction needs a matching
	 * finish() call.
	 */
	public UpgradeController(Activity activity, boolean autoInstall) {
		mActivity = activity;
		autoInstallEnabled = autoInstall;

		mActivity.registerReceiver(connectivityReceiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * UpgradeManager keeps a single handler, so the controller that attaches last gets the
	 * messages; detachHandler sets it to null no matter which controller attached it.
	 */
	public void attachHandler() {
		UpgradeManager.getInstance().setHandler(mHandler);
	}


	public void detachHandler() {
		UpgradeManager.getInstance().setHandler(null);
	}


	/**
	 * unregisterReceiver throws when the receiver is not registered; the empty catch lets finish
	 * run more than once without failing.
	 */
	public void finish() {
		detachHandler();

		try {
			mActivity.unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
		}
	}


	/**
	 * True only when the manager reports neither an available download nor a cancelled one.
	 */
	private boolean isDownloadIdle() {
		return !UpgradeManager.getInstance().isDownloadAvailable() && !UpgradeManager.getInstance().isDownloadCancelled();
	}


	/**
	 * Also refreshes upgradeInfo from the cache as a side effect. The result needs both the stored
	 * downloaded flag for that version_name and an existing file at filePath. With no cached data
	 * it returns false. A path of "" from getApkPath names no existing file, so it also gives
	 * false.
	 */
	public boolean isApkReady(String filePath) {
		upgradeInfo = ConfigManager.getInstance().getUpgradeData(mActivity);
		if (upgradeInfo != null) {
			String versionName = upgradeInfo.optString("version_name");
			File file = new File(filePath);
			return UpgradeStorage.isDownloaded(mActivity, versionName) && (file != null && file.exists());
		}
		return false;
	}


	/**
	 * True only while the download dialog is visible and its waiting-for-network panel is hidden,
	 * that is, while the progress view is on screen.
	 */
	final boolean isProgressShowing() {
		return progressDialog != null
			&& progressDialog.isShowing()
			&& progressDialog.getContentView().findViewById(R.id.waiting_for_network).getVisibility() == View.GONE;
	}


	/**
	 * Suspends only when all of these hold: the network is not WIFI, the download is not
	 * cancelled, the user has not accepted carrier data, networkState is not 1 and networkNotified
	 * is false. typeName must not be null.
	 */
	final boolean shouldSuspendDownload(String typeName) {
		return !typeName.equals("WIFI") && !UpgradeManager.getInstance().isDownloadCancelled()
			&& !operatorConfirmed && networkState != 1 && !networkNotified;
	}


	/**
	 * Resume only on WIFI and only while the version in upgradeInfo is not yet marked downloaded;
	 * the result is false if upgradeInfo has not been loaded.
	 */
	final boolean shouldAutoResume(String typeName) {
		boolean ready = false;

		if (upgradeInfo != null) {
			String versionName = upgradeInfo.optString("version_name");
			ready = typeName.equals("WIFI") && !UpgradeStorage.isDownloaded(mActivity, versionName);
		}
		return ready;
	}


	/**
	 * optInt gives 0 when version_code is missing, so such a cache counts as latest. Example:
	 * installed code 120 against cached 121 gives false. No cache at all also gives false.
	 */
	final boolean isLatestVersion(Context context) {
		JSONObject cachedInfo = ConfigManager.getInstance().getUpgradeData(context);
		if (cachedInfo != null && CommonUtils.getAppVersionCode(context) >= cachedInfo.optInt("version_code")) {
			return true;
		}
		return false;
	}

	/**
	 * Swaps the progress view for the waiting view and queues the first MSG_TICK 1.5 s later.
	 * Without a dialog nothing happens and no tick is queued.
	 */
	final void showCountdownPanel() {
		if (progressDialog != null) {
			View progressLayout = progressDialog.getContentView();

			((LinearLayout) progressLayout.findViewById(R.id.waiting_for_network)).setVisibility(View.VISIBLE);
			((LinearLayout) progressLayout.findViewById(R.id.downloading)).setVisibility(View.GONE);
			if (mHandler != null) {
				mHandler.sendEmptyMessageDelayed(MSG_TICK, 1500);
			}
		}
	}


	/**
	 * Pending MSG_TICK messages are removed before the counter is reset, so a tick that is already
	 * queued cannot run the countdown on after it is hidden.
	 */
	final void hideProgressPanel() {
		if (mHandler != null) {
			mHandler.removeMessages(MSG_TICK);
		}
		countdownSeconds = 5;

		if (progressDialog != null) {
			progressDialog.getContentView().findViewById(R.id.waiting_for_network).setVisibility(View.GONE);
		}
	}


	/**
	 * Marks the download finished. saveUpgradeState(true) records the version as downloaded, sets
	 * the manager's cancelled flag and clears download-started. The manager is also paused and its
	 * downloading flag cleared.
	 */
	final void onUpgradeReady() {
		UpgradeManager.getInstance().setPaused(true);
		saveUpgradeState(true);
		UpgradeManager.getInstance().downloading = false;

		if (mActivity instanceof GNSettingActivity) {
			((GNSettingActivity) mActivity).refreshUpgradeState();
		}
	}


	/**
	 * delta is used as the total bytes received, not as an increment, because it is set directly
	 * as the progress; max is the file length from the manager. Example: 2,500,000 of 10,000,000
	 * bytes shows 25%. ProgressBar clamps progress to max, so any value at or above the file
	 * length counts as complete. progressDialog must be non-null when this is called.
	 */
	final void updateProgress(int delta) {
		View progressLayout = progressDialog.getContentView();
		ProgressBar bar = (ProgressBar) progressLayout.findViewById(R.id.update_progress_bar);

		bar.setMax(getDownloadSize());
		bar.setProgress(delta);

		int percentage = (int) ((((float) bar.getProgress()) / ((float) bar.getMax())) * 100);
		TextView percentageView = (TextView) progressLayout.findViewById(R.id.progress_percentage);
		TextView speedView = (TextView) progressLayout.findViewById(R.id.progress_speed);
		percentageView.setText(percentage + "%");
		speedView.setText(UpgradeStorage.formatSize(bar.getProgress()) + "/" + UpgradeStorage.formatSize(getDownloadSize()));

		// 当下载完时,执行下列操作
		if (bar.getProgress() == bar.getMax()) {
			onUpgradeReady(); 
			// The argument is read before showUpgradeDialog dismisses the progress dialog, so the
			// install dialog only appears if the progress dialog was on screen.
			showUpgradeDialog(true, progressDialog != null ? progressDialog.isShowing() : false);
		}
	}


	/**
	 * Without mounted external storage it only shows a toast. On the home activity with
	 * sSuppressHomeDialog set, nothing is built or shown.
	 */
	final void showProgressDialog(boolean isWaiting) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) // SDCard：安全数字卡
			Toast.makeText(mActivity, R.string.tip_no_sdcard, Toast.LENGTH_LONG).show();
		else if ((((mActivity instanceof GnHomeActivity) && GNSettingActivity.sSuppressHomeDialog) == false)) {
			upgradeInfo = ConfigManager.getInstance().getUpgradeData(mActivity);
			if (upgradeInfo != null) {
				dismissDialogs();
				progressDialog = UpgradeDialogs.createDownloadDialog(mActivity, upgradeInfo, this);
				LinearLayout waiting = (LinearLayout) progressDialog.getContentView().findViewById(R.id.waiting_for_network);
				// isWaiting picks the waiting-for-network panel over the progress view;
				// startUpgrade passes true when WLAN is not connected.
				if (isWaiting) {
					waiting.setVisibility(View.VISIBLE);
				} else {
					waiting.setVisibility(View.GONE);
				}

				if (((mActivity instanceof GnHomeActivity) && GNSettingActivity.sSuppressHomeDialog) && !isWaiting) {}
				else {
					progressDialog.show();
				}
			}
		}
	}


	/**
	 * Rebuilds the dialog from cached data each time, even when it will not be shown, so
	 * resumeUpgradeDialog can later show it. autoInstall true means the APK is ready. In that case
	 * it logs an install popup, raises the notify count when auto install is on and clears
	 * install-pending, which makes installDownloadedApk skip this version.
	 */
	final void showUpgradeDialog(boolean autoInstall, boolean shouldShowDialog) {
		upgradeInfo = ConfigManager.getInstance().getUpgradeData(mActivity);
		if (upgradeInfo != null) {
			dismissDialogs();
			installDialog = UpgradeDialogs.createUpgradeDialog(mActivity, upgradeInfo, autoInstall, this);
			
			if (((mActivity instanceof GnHomeActivity) && GNSettingActivity.sSuppressHomeDialog) == false) {
				if (shouldShowDialog) {
					if (autoInstall) {
						StatService.onEvent(mActivity, "upgrade_install_popups",
								"upgrade_install_popups");

						String versionName = upgradeInfo.optString("version_name");
						if (autoInstallEnabled) {
							UpgradeStorage.increaseNotifyCount(mActivity, versionName);
						}
						UpgradeStorage.setInstallPending(mActivity, versionName, false);
					} else {
						StatService.onEvent(mActivity, "upgrade_popups",
								"upgrade_popups");
					}

					installDialog.show();
				}
			}
		}
	}


	/**
	 * Both fields are set to null after dismissal, so the null checks in resumeUpgradeDialog and
	 * onPrimaryButtonClick build a new dialog.
	 */
	public void dismissDialogs() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if (installDialog != null) {
			installDialog.dismiss();
			installDialog = null;
		}
	}


	/**
	 * Steps in order: with no storage, stop; clear a stale downloaded flag; start silently on WLAN
	 * when auto install and the wifi switch allow it; otherwise show a dialog or resume only if
	 * the remind flags or a disabled auto install permit. Remind flags are keyed by the installed
	 * app's version name, while download flags use the new version_name.
	 */
	public void startUpgrade(JSONObject configData) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (mActivity instanceof GNSettingActivity) {
				Toast.makeText(mActivity, R.string.tip_no_sdcard, Toast.LENGTH_LONG).show();
			}

			return;
		}

		String versionName = configData.optString("version_name");
		boolean isApkReady = isApkReady(getApkPath(configData));
		boolean notArchived = UpgradeStorage.isRemindDownload(mActivity, CommonUtils.getAppVersionName(mActivity));
		if (isApkReady) {
			notArchived = UpgradeStorage.isRemindInstall(mActivity, CommonUtils.getAppVersionName(mActivity));
		}else{
			// The stored flag says downloaded but the APK file is missing, so the flag is cleared
			// and later checks will not treat the version as ready.
			UpgradeStorage.setDownloaded(mActivity, versionName, false);
		}
		
		// wifi下自动下载时不再弹框
		if ((autoInstallEnabled && PushUtils.isWifiSwitchOn(mActivity))
			&& !isApkReady && tryWlanDownload(configData, isApkReady)) { 
			return;
		}

		// Example: with auto install on and remind on, a ready APK with notify count 2 shows
		// nothing, and with count 1 the dialog is shown. If the download has not started, the user
		// is asked. If it has started, it resumes on WLAN or shows the waiting panel otherwise.
		if (notArchived || !autoInstallEnabled) {
			// 通知个数
			int count = UpgradeStorage.getNotifyCount(mActivity, versionName);
			if (!notArchived || !isApkReady || count <= 1 || !autoInstallEnabled) {
				if (!UpgradeStorage.isDownloadStarted(mActivity, versionName)) {
					showUpgradeDialog(isApkReady, true);
					return;
				}

				if (WifiUtils.isWifiConnected(mActivity)) {
					showProgressDialog(false);
					StatService.onEvent(mActivity, "upgrade_started", "wlan");
					UpgradeManager.getInstance().startUpgrade(configData);
				} else {					// 非wlan情况
					showProgressDialog(true);
				}
			}
		}
	}


	/**
	 * Returns true only when it really starts a download, so startUpgrade falls through to the
	 * dialogs when WLAN is down.
	 */
	private boolean tryWlanDownload(JSONObject configData, boolean isApkReady) {
		if (WifiUtils.isWifiConnected(mActivity) && !isApkReady && configData != null) {
			StatService.onEvent(mActivity, "upgrade_started", "wlan");
			UpgradeManager.getInstance().startUpgrade(configData);
			return true;
		}
		return false;
	}

	/**
	 * Three paths: if the download is idle, it shows the progress dialog; if there is no install
	 * dialog, it sends a fresh check request; otherwise it shows the install dialog again, first
	 * turning its install button back into a download button if the APK is no longer ready.
	 */
	public void resumeUpgradeDialog() {
		if (isDownloadIdle()) {
			if (mActivity instanceof BaseWebViewActivity) {
				((BaseWebViewActivity) mActivity).hideLoadingProgress();
			}

			if (progressDialog != null) {
				progressDialog.show();
			} else {
				showProgressDialog(false);
			}
		} else if (installDialog == null) {
			requestUpgradeInfo();
		} else {
			if (mActivity instanceof BaseWebViewActivity) {
				((BaseWebViewActivity) mActivity).hideLoadingProgress();
			}

			// 安装包已失效时，把安装按钮改回下载按钮
			View installLayout = installDialog.getContentView();
			Button primaryButton = (Button) installLayout.findViewById(R.id.update_btn);
			Button secondaryButton = (Button) installLayout.findViewById(R.id.quit_btn);

			// The dialog's mode is detected by comparing the button text with the localized
			// install string; onPrimaryButtonClick tells the modes apart the same way.
			if (primaryButton.getText().toString().equals(mActivity.getString(R.string.tip_install))
					&& !isApkReady(getApkPath(upgradeInfo))) {
				// 恢复更改后的布局
				secondaryButton.setText(mActivity.getString(R.string.tip_cancel_download));
				primaryButton.setText(mActivity.getString(R.string.tip_download));
				primaryButton.setBackgroundResource(R.drawable.download_item_2_selector);
				primaryButton.setTextColor(mActivity.getResources().getColor(R.color.white));

				// Clears the manager's cancelled flag that onUpgradeReady had set, and leaves it
				// paused.
				UpgradeManager.getInstance().setPaused(true);
				UpgradeManager.getInstance().setDownloadCancelled(false);
			}

			installDialog.show();
		}
	}


	/**
	 * The result comes back through the ContextHost callbacks, logFlag on success and logEvent on
	 * failure; "upgrate_jo" is the key that logFlag reads from the loaded bean.
	 */
	private void requestUpgradeInfo() {
		idle = false;

		if (mActivity instanceof GNSettingActivity) {
			((GNSettingActivity) mActivity).showCheckingUpgrade(); // 检测更新
		}
		requestHelper.requestCheckUpgrade(this, "upgrate_jo", mActivity);
	}

	@Override
	public void logFlag(String urlKey, boolean isFromCache, Object obj) {
		// Data is loaded through ConfigLoader, keyed by the activity's class name. With no
		// "upgrate_jo" there is no newer version, so files in the upgrade folder are deleted.
		// Otherwise the data is cached and passed to startUpgrade, which may show a dialog or
		// start downloading.
		if (urlKey.equals(ApiUrls.CHECK_UPGRADE)) {// 检测更新接口
			if (mActivity instanceof BaseWebViewActivity) {
				((BaseWebViewActivity) mActivity).hideLoadingProgress();
			}

			idle = true;

			MyBean data = ConfigLoader.getBean(mActivity.getClass().getName());//加载数据
			if (data != null) {
				upgradeInfo = data.getJSONObject("upgrate_jo");
				if (upgradeInfo == null) { // 没发现新版本
					if (mActivity instanceof GNSettingActivity) {// 当前版本已是最新版本
						((GNSettingActivity) mActivity).onNoUpgrade();
					} else {
						StatService.onEvent(mActivity, "upgrade_needed", "upgrade_no_needed");
					}

					deleteApkFiles();
				} else { // 发现新版本
					ConfigManager.getInstance().saveUpgradeData(mActivity, upgradeInfo);
					if (mActivity instanceof GNSettingActivity) {
						((GNSettingActivity) mActivity).onUpgradeFound();
					}

					upgradeReady = true;
					if (mActivity instanceof GnHomeActivity) {
						((GnHomeActivity) mActivity).showUpgradeTip();
						// 发现新版本
						StatService.onEvent(mActivity, "upgrade_needed",
								"upgrade_needed");
					}
					startUpgrade(upgradeInfo);
				}
			}
		}
	}


	/**
	 * listFiles returns null when the folder does not exist; the catch absorbs the exception this
	 * causes, along with any other failure.
	 */
	private void deleteApkFiles() {
		try {
			File uptateDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile().getPath() + "/GN_GOU/upgrate/");// sd信息获取
			for (File file : uptateDir.listFiles()) {
				file.delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A null argument falls back to the cached data, and with no data it returns "". Example:
	 * version_name "3.2.0" gives <external storage root>/GN_GOU/upgrate/gngou_3.2.0.apk.
	 */
	public String getApkPath(JSONObject configData) {
		if (configData == null) {
			configData = ConfigManager.getInstance().getUpgradeData(mActivity);
		}

		if (null == configData)
			return "";

		try {
			String version = configData.optString("version_name");
			File saveDir = new File(Environment.getExternalStorageDirectory()// Environment.getExternalStorageDirectory，获取sd卡的根目录对象
					.getAbsoluteFile().getPath() + "/GN_GOU/upgrate/");
			String apkName = "gngou_" + version + ".apk";
			return saveDir.getAbsolutePath() + "/" + apkName;
		} catch (Exception e) {
		}
		return "";
	}


	/**
	 * Failure callback for the check request. It frees idle and refreshes the settings screen; on
	 * web-view activities it also hides the loading spinner and shows a no-network toast.
	 */
	@Override
	public void logEvent(String tag, String objStart, String objFinish, Object obj) {
		idle = true;

		if (mActivity instanceof GNSettingActivity) {
			((GNSettingActivity) mActivity).refreshUpgradeState();
		}

		if (mActivity instanceof BaseWebViewActivity) {
			((BaseWebViewActivity) mActivity).hideLoadingProgress();
			Toast.makeText(mActivity, R.string.toast_no_network, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public Context getContext2() {
		return mActivity;
	}

	@Override
	public void putValue(String key, Object value) {
	}


	/**
	 * One listener serves both the install dialog and the download dialog; the view id chooses the
	 * action.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 升级对话框的下载或安装按钮
			case R.id.update_btn:
				onPrimaryButtonClick(view);
				break;

			// 升级对话框的稍后按钮
			case R.id.quit_btn:
				onSecondaryButtonClick(view);
				break;

			// 非wlan环境下确定继续下载
			case R.id.confirm:
				StatService.onEvent(mActivity, "upgrade_button", "continue");
				resumeDownloadByOperator();
				break;

			case R.id.cancel:
				StatService.onEvent(mActivity, "upgrade_button", "cancel");
				dismissDialogs();
				break;

			default:
				break;
		}
	}


	/**
	 * The consent flag is set before restarting, so shouldSuspendDownload stops pausing on carrier
	 * networks. progressDialog must exist here, since its waiting panel is hidden without a null
	 * check.
	 */
	private void resumeDownloadByOperator() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			dismissDialogs();
			Toast.makeText(mActivity, R.string.tip_no_sdcard, Toast.LENGTH_LONG).show();
		} else {
			operatorConfirmed = true;

			((LinearLayout) progressDialog.getContentView().findViewById(R.id.waiting_for_network)).setVisibility(View.GONE);
			UpgradeManager.getInstance().setPaused(true);
			StatService.onEvent(mActivity, "upgrade_started", "operator");
			UpgradeManager.getInstance().startUpgrade(ConfigManager.getInstance().getUpgradeData(mActivity));
		}
	}


	/** 升级对话框的下载或安装按钮点击事件 */
	private void onPrimaryButtonClick(View button) {
		// The label on the button chooses between download and install. installDialog is dismissed
		// but not set to null, so the reference stays for later checks.
		installDialog.dismiss();

		if (((Button)button).getText().toString().equals(mActivity.getString(R.string.tip_download))) {

			JSONObject configData = ConfigManager.getInstance().getUpgradeData(mActivity);

			if (configData != null) {
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					dismissDialogs();
					Toast.makeText(mActivity, R.string.tip_no_sdcard, Toast.LENGTH_LONG).show();
				} else {
					// 开始下载本版本更新
					StatService.onEvent(mActivity, "upgrade_button", "download");
					StatService.onEvent(mActivity, "upgrade_started", "wlan");
					UpgradeManager.getInstance().startUpgrade(configData);
					// An existing progress dialog is reused instead of rebuilt.
					if (progressDialog == null) {
						progressDialog = UpgradeDialogs.createDownloadDialog(mActivity, configData, this);
					}
					progressDialog.show();
				}
			}
		} else {// 点击安装
			if (isApkReady(getApkPath(upgradeInfo))) {

				DownloadManagerHelper.installApk(new File(getApkPath(upgradeInfo)), mActivity);
				StatService.onEvent(mActivity, "upgrade_button", "install");
			} else {
				// The APK is missing, so the user is asked to update again.
				// saveUpgradeState(false) clears the downloaded flag and the manager's cancelled
				// flag.
				Toast.makeText(mActivity, mActivity.getString(R.string.tip_update_again), Toast.LENGTH_LONG).show();

				UpgradeManager.getInstance().setPaused(true);
				saveUpgradeState(false);

				if (mActivity instanceof GNSettingActivity) {
					((GNSettingActivity) mActivity).refreshUpgradeState();
				}
			}
		}
	}


	/** 升级对话框的"退出安装"或"取消下载"按钮点击事件 */
	private void onSecondaryButtonClick(View view) {
		// The button label decides whether the install-remind flag or the download-remind flag is
		// written. Image level 0 on the checkbox stores true, and any other level stores false.
		// Both flags are keyed by the installed app's version name.
		String tipString = ((Button)view).getText().toString();

		ImageView notifyFlag = (ImageView) installDialog.getContentView().findViewById(R.id.ignore_selected);
		Drawable flagImg = notifyFlag.getDrawable();

		if (!tipString.equals(mActivity.getString(R.string.tip_cancel_download))) {
			if (flagImg.getLevel() == 0) {
				UpgradeStorage.setRemindInstall(mActivity, CommonUtils.getAppVersionName(mActivity), true);
			} else {
				UpgradeStorage.setRemindInstall(mActivity, CommonUtils.getAppVersionName(mActivity), false);
			}
			StatService.onEvent(mActivity, "upgrade_button", " quit_install");
		} else {
			if (flagImg.getLevel() == 0) {
				UpgradeStorage.setRemindDownload(mActivity, CommonUtils.getAppVersionName(mActivity), true);
			} else {
				UpgradeStorage.setRemindDownload(mActivity, CommonUtils.getAppVersionName(mActivity), false);
			}
			StatService.onEvent(mActivity, "upgrade_button", "quit_download");
		}

		installDialog.dismiss();
	}


	/**
	 * The cancelled value is written both as the version's downloaded flag and as the manager's
	 * cancelled flag. With true it also clears download-started, so startUpgrade will ask through
	 * the dialog again.
	 */
	private void saveUpgradeState(boolean cancelled) {
		JSONObject configData = ConfigManager.getInstance().getUpgradeData(mActivity);
		if (configData != null) {
			String versionName = configData.optString("version_name");
			UpgradeStorage.setDownloaded(mActivity, versionName, cancelled);
			UpgradeManager.getInstance().setDownloadCancelled(cancelled);

			if (cancelled) {
				UpgradeStorage.setDownloadStarted(mActivity, versionName, false);
			}
		}
	}


	public int getDownloadSize() {
		return UpgradeManager.getInstance().getFileLength();
	}

	/**
	 * Installs only when upgradeInfo is loaded, storage is mounted and isApkInstallable agrees.
	 * Install-pending is then cleared, so the same download is not installed twice.
	 */
	public void installDownloadedApk() {
		if (upgradeInfo != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String versionName = upgradeInfo.optString("version_name");
			if (isApkInstallable(versionName, UpgradeStorage.isDownloaded(mActivity, versionName), UpgradeStorage.isInstallPending(mActivity, versionName))) {
				DownloadManagerHelper.installApk(new File(getApkPath(upgradeInfo)), mActivity);
				UpgradeStorage.setInstallPending(mActivity, versionName, false);
			}
		}
	}


	/**
	 * The autoInstall parameter receives the install-pending flag. A notify count of 0 means the
	 * install dialog has not yet been counted for this version.
	 */
	private boolean isApkInstallable(String versionName, Boolean apkReady, Boolean autoInstall) {
		File file = new File(getApkPath(upgradeInfo));
		return file != null && file.exists() && apkReady && autoInstall
				&& UpgradeStorage.getNotifyCount(mActivity, versionName) == 0;
	}

}
