package com.obtatec.framework.operation.transfer;

import android.content.Context;

import com.obtatec.framework.cache.KeyValueStore;
import com.obtatec.framework.model.bean.MyBean;

/**
 * Holds a request together with the data needed to deliver its result.
 */
class RequestHolder {

	/**
	 * The result of the request.
	 */
	String response;

	/**
	 * Stores a class name of a Exception.
	 */
	String exceptionClassName;

	/**
	 * Starts empty, but the constructor always replaces it with the context's class name.
	 */
	private String contextClassName="";

	public String getContextClassName() {
		return contextClassName;
	}

	public void setContextClassName(String contextClassName) {
		this.contextClassName = contextClassName;
	}

	/**
	 * The bean containg the information required to execute the request.
	 */
	MyBean bean;

	/**
	 * The callback associated to this request.
	 */
	KeyValueStore callback;

	Context mContext;

	/**
	 * Creates a new request holder.
	 * @param context the context that issued the request
	 * @param bean the bean of the request
	 * @param callback the callback that receives the result
	 */
	public RequestHolder(Context context, MyBean bean, KeyValueStore callback) {
		// The context must not be null, since its class name is read at once.
		this.setContextClassName(context.getClass().getName());
		this.bean = bean;
		this.callback = callback;

		// The context itself is kept, so the activity stays referenced as long as the holder does.
		this.mContext = context;

	}
}
