package com.obtatec.appupgrade.common;

/**
 * The owner of a Settings2 (GnAppUpgradeImple).
 */
interface Parent {
}
