/*
 * Process-wide singleton that hands file-deletion requests to one background QueueWorker thread.
 * enqueue adds a DeleteTask under the queue's own monitor and wakes the worker if it is waiting.
 * The worker polls tasks and calls processTask, which posts each existing file that is not kept to
 * a static handler, and that handler deletes it.
 */
package com.obtatec.client.business.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.LinkedList;

public class DownloadQueue {
	private static Object sLock = new Object();
	private static DownloadQueue sInstance;

	/**
	 * Set by the worker just before it waits; enqueue calls notify only when this is true.
	 */
	boolean mIsWaiting = false;
	boolean mRunning = true;
	LinkedList<DeleteTask> mQueue;
	QueueWorker mWorker;

	private DownloadQueue() {
		mQueue = new LinkedList<DeleteTask>();
		mWorker = new QueueWorker(this);
		mWorker.start();
	}

	public static DownloadQueue getInstance() {
		synchronized (sLock) {
			if (sInstance == null)
				sInstance = new DownloadQueue();

			return sInstance;
		}
	}

	/**
	 * 此方法是外部调用的公开接口，用于把需要删除的文件放到删除队列中
	 */
	public void enqueue(Context context, File file) {
		DeleteTask task = new DeleteTask();
		task.mContext = context;
		task.mFile = file;

		synchronized (this) {
			mQueue.offer(task);
			if (mIsWaiting) {
				notify();
			}
		}
	}

	/**
	 * Runs on the worker thread while it holds the queue lock; the actual deletion happens later
	 * on the handler's thread.
	 */
	static void processTask(Context context, File file) {
		// Existing files that are not kept are passed to the handler
		boolean delete = file == null || !file.exists();
		if (!delete && !DownloadManagerHelper.shouldKeep(file)) {
			Message msg = new Message();
			msg.what = MessageCodes.STATUS_SECOND;
			DeleteTask task = new DeleteTask();
			task.mContext = context;
			task.mFile = file;
			msg.obj = task;
			sHandler.sendMessage(msg);
		}
	}

	/**
	 * Built during class initialization with no Looper argument, so it uses the Looper of the
	 * thread that first initializes DownloadQueue.
	 */
	private static Handler sHandler = new FileDeleteHandler();
}
