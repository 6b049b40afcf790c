package com.obtatec.client;

/**
 * Custom permission names in the com.obtatec.client namespace, kept as string constants.
 */
public final class PermissionConstants {

    public static final String C2D_MESSAGE = "com.obtatec.client.permission.C2D_MESSAGE";
    public static final String MMOAUTH_CALLBACK_PERMISSION = "com.obtatec.client.permission.MMOAUTH_CALLBACK";
    public static final String MM_MESSAGE_PERMISSION = "com.obtatec.client.permission.MM_MESSAGE";
}
