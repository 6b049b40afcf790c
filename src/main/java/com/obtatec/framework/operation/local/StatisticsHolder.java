/*
 * Holds a StatisticsBusiness created when this holder class is first initialized.
 */
package com.obtatec.framework.operation.local;

class StatisticsHolder {

	private StatisticsHolder() {
	}

	static StatisticsBusiness INSTANCE = new StatisticsBusiness();
}
