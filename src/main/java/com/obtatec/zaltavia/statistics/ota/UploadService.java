/*
 * Uploads queued statistics tasks on the IntentService worker thread, handling one intent at a
 * time. onCreate fills in device, system and app info and builds the task queue. For each intent,
 * the UploadManager is created on first use, and the upload is skipped when there is no network,
 * when mobile data has reached its daily allowance, or when user improvement is disabled. The
 * shared ZaltaViaApplication.uploading flag is cleared after every intent, even when the upload
 * throws.
 */
package com.obtatec.zaltavia.statistics.ota;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.obtatec.zaltavia.statistics.ota.config.UploadConfig;
import com.obtatec.zaltavia.statistics.ota.config.UploadConfigManager;
import com.obtatec.zaltavia.statistics.ota.task.UploadTask;
import com.obtatec.zaltavia.statistics.ota.upload.GprsUploadCounter;
import com.obtatec.zaltavia.statistics.ota.upload.UploadManager;
import com.obtatec.zaltavia.statistics.ota.upload.queue.UploadTaskQueue;
import com.obtatec.zaltavia.statistics.ota.util.LogUtil;
import com.obtatec.zaltavia.statistics.ota.util.NetworkUtils;
import com.obtatec.zaltavia.statistics.ota.util.Utils;

import java.util.Queue;

public class UploadService extends IntentService {

	private UploadManager uploadManager;

	private UploadTaskQueue taskQueue;

	public UploadService() {
		super("UploadService");
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Utils.ensureDeviceInfo(this);
		Utils.ensureSystemInfo(this);
		Utils.ensureAppInfo(this);

		taskQueue = new UploadTaskQueue(getBaseContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			if (uploadManager == null) {
				// Created on the first intent and reused for later intents while the service
				// lives; isUploadEnabled needs it, so it must exist before shouldSkipUpload runs.
				uploadManager = new UploadManager(getApplicationContext());
			}
			
			if (!shouldSkipUpload()) {

				startUpload();
			}
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			// Runs in finally so the flag drops even on failure; compareAndSet changes the flag
			// only when it is currently true.
			releaseUploading();
		}
	}

	private void releaseUploading() {
		ZaltaViaApplication.uploading.compareAndSet(true, false);
	}

	private void startUpload() {
		processQueue(taskQueue.getTasks());
	}

	// Runs the tasks one after another; the callback continues with the rest of the queue.
	void processQueue(Queue<UploadTask> queue) {
		// poll removes the head of the queue and returns null once it is empty, which ends the
		// chain.
		UploadTask task = queue.poll();

		if (task != null) {
			task.setCallback(new UploadCallback(this, task, queue));

			task.run();
		} else {
			LogUtil.info("上传任务处理完毕");

			// Reached only after the queue has been drained.
			taskQueue.finish();
		}
	}

	private boolean shouldSkipUpload() {

		// Starts true, and only the user-setting branch clears it, so the checks run in order:
		// network first, then the mobile allowance, then the setting.
		boolean skip = true;

		if (!NetworkUtils.isNetworkAvailable(this)) {
			LogUtil.debug("UploadService", LogUtil.getMethodInfo() + "network not  available");
		} else if (NetworkUtils.isMobileNetwork(this) && reachedGprsLimit(this)) {
			LogUtil.debug("UploadService", LogUtil.getMethodInfo() + "has Reached Max UploadSize");
		} else if (isUploadEnabled()) {
			skip = false;
		} else {
			LogUtil.debug("UploadService", LogUtil.getMethodInfo() + " userImprovementEnabled disabled  ");
		}

		return skip;
	}

	@Override
	public void onDestroy() {
		uploadManager.release();
		super.onDestroy();
	}

	private static boolean reachedGprsLimit(Context context) {
		GprsUploadCounter uploadCounter = GprsUploadCounter.getInstance(context);

		UploadConfig config = UploadConfigManager.getInstance(context).getConfig();

		int uploadedSizeByGprsToday = uploadCounter.getUploadedSizeToday();
		int minUploadedSizeByGprs = config.getMinUploadedSizeByGprs();
		int maxUploadedSizeByGprs = config.getMaxUploadedSizeByGprs();

		LogUtil.info("uploadedSizeByGprsToday=" + uploadedSizeByGprsToday);
		LogUtil.info("minUploadedSizeByGprs=" + minUploadedSizeByGprs);
		LogUtil.info("maxUploadedSizeByGprs=" + maxUploadedSizeByGprs);
		
		// Reports the limit as reached when the remaining allowance is below the minimum upload
		// size; for example, max 1000 minus 950 uploaded gives 50, and 50 < 100 returns true.
		return maxUploadedSizeByGprs - uploadedSizeByGprsToday < minUploadedSizeByGprs;
	}

	public boolean isUploadEnabled() {
		return uploadManager.isUserImprovementEnabled();
	}

}
