/*
 * Toggles the level of the ignore-tip drawable between 0 and 1 on each click. Only when it
 * switches to 1, it logs a StatService event under the upgrade_nonetips key. The event's label is
 * install or download, taken from the flag that UpgradeDialogs sets from isForceUpgrade.
 */
package com.obtatec.client.business.upgrade;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.mobstat.StatService;

final class NoNetworkTipListener implements View.OnClickListener {
    final Drawable drawable;
    final boolean install;
    final Activity activity;

    NoNetworkTipListener(Drawable drawable, boolean install, Activity activity) {
        this.drawable = drawable;
        this.install = install;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any level other than 1 counts as off, so the next click sets 1. Going from 1 back to 0
        // logs nothing.
        if (drawable.getLevel() == 1) {
            drawable.setLevel(0);
        } else {
            drawable.setLevel(1);
            if (install) {
                StatService.onEvent(activity, "upgrade_nonetips", "install");
            } else {
                StatService.onEvent(activity, "upgrade_nonetips", "download");
            }
        }
    }
}
