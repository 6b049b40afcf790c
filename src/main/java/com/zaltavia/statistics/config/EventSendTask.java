/*
 * Builds one application event from an EventFactory, stamps it with device details and the current
 * session id, and hands it to the EventDispatcher for the context. start() runs these steps in
 * order and drops events whose id is one of two reserved names. release() clears the held
 * references.
 */
package com.zaltavia.statistics.config;

import android.content.Context;

import com.zaltavia.statistics.core.SessionManager;
import com.zaltavia.statistics.core.event.AppEvent;
import com.zaltavia.statistics.core.event.EventFactory;
import com.zaltavia.statistics.exception.SessionException;
import com.zaltavia.statistics.manager.EventDispatcher;
import com.zaltavia.statistics.util.DeviceInfo;
import com.zaltavia.statistics.util.LogUtils;

public class EventSendTask extends Task {
	private EventFactory factory;
	private Context context;
	private AppEvent event;

	public EventSendTask(Context context, EventFactory factory, long timestamp) {
		this.context = context;
		this.factory = factory;
	}

	/**
	 * Rejects "ZaltaViaAppList" and "newPage" with an info log. The check reads event's id, so
	 * prepareEvent() must run first.
	 */
	private boolean isReservedEvent() {
		boolean result = false;

		if ("ZaltaViaAppList".equals(event.getEventId())
				|| "newPage".equals(event.getEventId())) {
			LogUtils.info("ZaltaViaAgent", "can nou use event id like ZaltaViaAppList or newPage");
			result = true;
		}

		return result;
	}

	/**
	 * Falls back to an empty session id when SessionManager throws, so the event is still sent.
	 */
	private String loadSessionId() {
		String sessionId = "";

		try {
			sessionId = SessionManager.instance().getSessionId();
		} catch (SessionException e) {
			e.printStackTrace();
		}

		return sessionId;
	}

	private void prepareEvent() {
		event = factory.create(context);

		DeviceInfo.attach(event, context);

	}

	private void saveEvent() {
		EventDispatcher.of(context).dispatch(event);
	}

	@Override
	protected void start() {
		prepareEvent();
		// Reserved events return before a session id is set or anything is dispatched.
		if (isReservedEvent()) {
			return;
		}
		event.setSessionId(loadSessionId());
		saveEvent();
	}

	@Override
	protected void release() {
		factory = null;
		event = null;
		context = null;
	}

}
