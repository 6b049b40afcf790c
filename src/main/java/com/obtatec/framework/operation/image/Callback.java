/*
 * Declares a single no-argument notification hook, onUpdate, for implementers.
 */
package com.obtatec.framework.operation.image;

public interface Callback {
    public void onUpdate();
}
