/*
 * Receives a new scale value as a float.
 */
package com.obtatec.client.view.widget;

public interface ScaleListener {
    void onScale(float scale);
}
