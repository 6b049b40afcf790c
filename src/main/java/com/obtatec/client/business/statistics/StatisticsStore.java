/*
 * Contract for an event counter store with a persistable count map and a persistable array of
 * entries keyed by item id.
 */
package com.obtatec.client.business.statistics;

public interface StatisticsStore {

	public void add(String eventId);

	public String toJsonString();

	public void save();

	public void clearSaved();

	public void loadSaved();

	public void saveStatisticsData(int itemId);

	public void loadArray();

	public void clearArray();
}
