package com.obtatec.framework.operation.transfer;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.obtatec.framework.cache.CacheFactory;
import com.obtatec.framework.cache.KeyValueStore;
import com.obtatec.framework.model.bean.MyBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests on a pool of worker threads and hands each answer, or the class name of the
 * exception that stopped it, to the request's callback on the main thread.
 */
public class TransferManager {
	private static final TransferManager INSTANCE = new TransferManager();

	private final ExecutorService workers = Executors.newFixedThreadPool(4);

	private ResponseHandler responseHandler;

	public static TransferManager getInstance() {
		return INSTANCE;
	}

	/** Queues the request; the callback gets store(response, exceptionClassName). */
	public void execute(Context context, MyBean bean, KeyValueStore callback) {
		workers.execute(new RequestExecutor(this, new RequestHolder(context, bean, callback)));
	}

	/** Reads the answer of one request on the calling thread. */
	String executeRequest(MyBean bean, Context context) {
		try {
			return CacheFactory.getDataReader().read(bean, context);
		} catch (Exception e) {
			return null;
		}
	}

	void deliver(RequestHolder holder) {
		synchronized (this) {
			if (responseHandler == null) {
				responseHandler = new ResponseHandler(Looper.getMainLooper());
			}
		}
		Message.obtain(responseHandler, 0, holder).sendToTarget();
	}
}
