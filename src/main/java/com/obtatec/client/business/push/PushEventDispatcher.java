/*
 * Fans push events out to registered PushListener objects through one lazily created shared
 * instance. Each notify method passes its string to the matching callback of every listener
 * currently in the set, and because a HashSet keys on equality, a listener added twice is held
 * once.
 */
package com.obtatec.client.business.push;

import java.util.HashSet;

public class PushEventDispatcher {
	private static PushEventDispatcher instance = null;
	
    /**
     * HashSet iteration order is unspecified, so listeners are called in no guaranteed order.
     */
    private HashSet<PushListener> listeners = new HashSet<PushListener>(1);

    public static PushEventDispatcher getInstance() {
    	if (instance == null) {
    		instance = new PushEventDispatcher();
    	}
    	
    	return instance;
    }
    

    public void notifyRegistered(String rid) {
        for (PushListener cb : listeners) {
        	cb.onRegistered(rid);
        }
    }
    public void notifyUnregistered(String rid) {
        for (PushListener cb : listeners) {
        	cb.onUnregistered(rid);
        }
    }
    public void notifyMessage(String msg) {
        for (PushListener cb : listeners) {
        	cb.onMessage(msg);
        }
    }
    public void notifyError(String err) {
        for (PushListener cb : listeners) {
        	cb.onError(err);
        }
    }
    
    public void addListener(PushListener l) {
        listeners.add(l);
    }
    
    public void removeListener(PushListener l) {
        listeners.remove(l);
    }
}
