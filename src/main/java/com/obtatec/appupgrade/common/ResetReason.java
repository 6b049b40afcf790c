package com.obtatec.appupgrade.common;

/**
 * Why GnAppUpgradeImple.resetAfter returns the upgrade to its initial state.
 */
enum ResetReason {
    ERROR
}
