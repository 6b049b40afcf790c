package com.obtatec.account.sdk.core.constants;

/**
 * Extra and map keys used inside the SDK core (screens and the AIDL service).
 */
public class StringConstants {
    public static final String PLAYER_NICKNAME = "player_nickname";
    public static final String CHANNEL = "channel";
}
