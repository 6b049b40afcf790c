/*
 * A Runnable that calls the activity's requestData when run; applyIntentData posts it with a 200
 * ms delay.
 */
package com.obtatec.client.activity.compareprice;

class ComparePriceLoadTask implements Runnable {
	final ComparePriceActivity activity;
	ComparePriceLoadTask(ComparePriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestData();
	}

}
