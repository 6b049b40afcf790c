/*
 * Declares three callbacks with no arguments, onUpgrade, onCancel and onIgnore, and no
 * implementation here.
 */
package com.obtatec.client.business.upgrade;

public interface UpgradeCallback {
    public abstract void onUpgrade();

    public abstract void onCancel();

    public abstract void onIgnore();
}
