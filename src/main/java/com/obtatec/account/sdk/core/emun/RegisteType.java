package com.obtatec.account.sdk.core.emun;

/**
 * Kind of registration an SMS is sent for.
 */
public enum RegisteType {
    ONE_KEY_REGISTER, BIND_MOBILE
}
