/*
 * Implements KeyValueStore with a store method that discards every key and value.
 */
package com.obtatec.framework.operation.local;

import com.obtatec.framework.cache.KeyValueStore;

public class NoOpCallback implements KeyValueStore {

	@Override
	public void store(String key, String value) {

		// do nothing.
	}
}
