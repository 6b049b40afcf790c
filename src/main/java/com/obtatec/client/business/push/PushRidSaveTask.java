/*
 * Runs a request named push_rid_data that carries one registration id and names its PushRidSender
 * as owner.
 */
package com.obtatec.client.business.push;

import com.obtatec.client.business.request.RequestAction;

class PushRidSaveTask implements Runnable {
	
	final String rid;
	
	final PushRidSender owner;
	
	PushRidSaveTask(PushRidSender owner, String rid) {
		this.owner = owner;
		this.rid = rid;
	}
	
	@Override
	public void run() {
		RequestAction aciton = new RequestAction();
		aciton.requestCodeRid(this.owner, "push_rid_data", this.rid);
	}
}
