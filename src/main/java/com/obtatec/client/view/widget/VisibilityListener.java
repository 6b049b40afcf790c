/*
 * Asks an implementer to show or hide a header.
 */
package com.obtatec.client.view.widget;

public interface VisibilityListener {
    void setHeaderVisible(boolean visible);
}
