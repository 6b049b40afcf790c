package com.obtatec.appupgrade.common;

/**
 * The owner of a Settings (GnAppUpgradeImple).
 */
interface Parent {
}
