/*
 * When run, sets the floating icon's image to alpha 127 on the 0–255 scale, roughly half opacity.
 */
package com.obtatec.client.view.widget;

class ImageAlphaRunnable implements Runnable {
    final FloatingIconView iconView;

    ImageAlphaRunnable( FloatingIconView floatingIconView) {
        iconView = floatingIconView;
    }

    @Override
    public void run() {
        iconView.iconImage.setImageAlpha(127);
    }
}
