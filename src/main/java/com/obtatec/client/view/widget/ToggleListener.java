/*
 * Reports a new checked state after a toggle.
 */
package com.obtatec.client.view.widget;

public interface ToggleListener {

    public void onToggle(boolean checked);
}
