package com.obtatec.client.business.gnaccount;

/**
 * What the account-upgrade dialogs (business/account/AccountDialogManager) tell the screen that
 * shows them: start the sign-in after the upgrade, and whether an upgrade is running (the screen
 * then skips its own "login success" toast, the dialog shows one).
 */
public interface AccountCallback {

    void startLogin();

    void setIsAccountUpgrade(boolean isUpgrade);
}
