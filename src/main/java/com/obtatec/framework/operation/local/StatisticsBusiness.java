/*
 * Hands out one StatisticsBusiness instance, built with a fixed tag and held by StatisticsHolder.
 */
package com.obtatec.framework.operation.local;

public class StatisticsBusiness extends BaseBusiness {

	private static final String TAG = "StatisticsBuisiness";

	StatisticsBusiness() {
		super(TAG);
	}

	public static StatisticsBusiness getInstance() {
		return StatisticsHolder.INSTANCE;
	}

}
