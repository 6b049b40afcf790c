/*
 * Interface with one method that stores a string value under a string key.
 */
package com.obtatec.framework.cache;

public interface KeyValueStore {

    public void store(String key, String value);
}
