package com.obtatec.sdk.ad.asdkBase.common;

/**
 * Numeric codes passed to onFailed. INVALID_ID (-1282) is the value requestAd uses for a duplicate
 * slot, and for it ErrorNotifier leaves the slot registered.
 */
public interface ErrorCode {
    int EXCEPTION = -1;
    int INVALID_ID = -1282;
    int NO_FILL = -2;
    int TIMEOUT = -3;
    int NETWORK_ERROR = -4;
    int PARSE_ERROR = -5;
    int NOT_INITIALIZED = -6;
    int AD_EXPIRED = -7;
    int NO_PERMISSION = -8;
    int INVALID_SLOT = -9;
    int SERVER_ERROR = -10;
    int BAD_RESPONSE = -1024;
    int EMPTY_RESULT = -1280;
    int NOT_READY = -1281;
    int REQUEST_FAILED = -819;
    int LOAD_FAILED = -820;
}
