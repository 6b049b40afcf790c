/*
 * PrivilegedAction that reads one system property and returns a default when the property is
 * unset. The one-argument constructor leaves that default null, so run can then return null.
 */
package com.obtatec.sdk.ad.asdkBase.common.util;

import java.security.PrivilegedAction;

class SystemPropertyAction implements PrivilegedAction<String> {
    private String key;
    private String defaultValue;

    public SystemPropertyAction(String key) {
        this.key = key;
    }

    public SystemPropertyAction (String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public String run() {
        String value = System.getProperty(key);
        if (value == null) {
            return defaultValue;
        }

        return value;
    }
}
