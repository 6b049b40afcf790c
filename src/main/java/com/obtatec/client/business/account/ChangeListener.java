/*
 * Callback for a checked-state change; the countdown dialog's implementation treats true as pause.
 */
package com.obtatec.client.business.account;

public interface ChangeListener {
    void onChange(boolean checked);
}
