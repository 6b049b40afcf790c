/*
 * Runs work on one background HandlerThread made in the constructor, whose Handler is bound to
 * that thread's Looper, so posted runnables and sent messages execute there in order. sendMessage
 * stores the single callback that HandlerCallback later invokes.
 */
package com.obtatec.framework.operation.local;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 业务类
 */
public class BaseBusiness {

	protected ResultCallback callback;

	protected HandlerThread mHandlerThread;

	protected Handler mHandler;

	protected static final String TAG = "FLocalBuisiness";

	private void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public Handler getHandler() {

		return mHandler;
	}

	public void sendMessage(Message msg, ResultCallback callback) {
		// Each call overwrites the one stored callback, so it is the latest caller's callback that
		// runs.
		setCallback(callback);
		mHandler.sendMessage(msg);
	}

	protected BaseBusiness(String threadName) {
		mHandlerThread = new HandlerThread(threadName);
		// The thread has to be started before getLooper() below, which returns null for a thread
		// that is not running.
		start();

		mHandler = new Handler(mHandlerThread.getLooper(),
				new HandlerCallback(this));

	}

	public void post(Runnable run) {
		mHandler.post(run);
	}

	private void start() {
		mHandlerThread.start();
	}
}
