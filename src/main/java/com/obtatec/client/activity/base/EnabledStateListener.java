/*
 * Callback through which an implementer is told to enable or disable itself.
 */
package com.obtatec.client.activity.base;

public interface EnabledStateListener {
    void setEnabledState(boolean isEnabled);
}
