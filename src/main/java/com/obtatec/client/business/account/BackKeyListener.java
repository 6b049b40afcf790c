/*
 * Consumes the Back key-down on the upgrade dialogs while a panel is visible. It restores the
 * button row, title and message views, sets the hide animation on the panel, and 300 ms later
 * HideDialogRunnable resets DialogFactory and hides the panel. When no panel is visible it returns
 * false, leaving Back to the dialog's default handling.
 */
package com.obtatec.client.business.account;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtatec.client.R;

class BackKeyListener implements OnKeyListener {

    final AccountDialogManager owner;

    BackKeyListener(AccountDialogManager accountDialogManagerLocal) {
        owner = accountDialogManagerLocal;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (owner.isAnyDialogVisible()) {
                final Animation animation = AnimationUtils.loadAnimation(owner.mActivity, R.anim.panel_hide_to_bottom);
                owner.buttonLayout.setVisibility(View.VISIBLE);
                owner.titleView.setVisibility(View.VISIBLE);
                if (owner.messageView != null) {
                    owner.messageView.setVisibility(View.VISIBLE);
                }
                if (owner.countdownText != null) {
                    owner.countdownText.setVisibility(View.VISIBLE);
                }
                owner.panelLayout.setAnimation(animation);
                owner.panelLayout.postDelayed(new HideDialogRunnable(this), 300L);
                // Returning true keeps the dialog open; only its panel is hidden.
                return true;
            }
        }
        return false;
    }
}
