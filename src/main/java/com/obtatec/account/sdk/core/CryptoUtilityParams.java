package com.obtatec.account.sdk.core;

/**
 * What decrypts an encrypted reply: the request's nonce and timestamp, the pass key and the
 * Base64 IV.
 */
public class CryptoUtilityParams {
    private final String nonce;
    private final String ts;
    private final String passKey;
    private final String iv;

    public CryptoUtilityParams(String nonce, String ts, String passKey, String iv) {
        this.nonce = nonce;
        this.ts = ts;
        this.passKey = passKey;
        this.iv = iv;
    }

    public String getNonce() {
        return nonce;
    }

    public String getTs() {
        return ts;
    }

    public String getPassKey() {
        return passKey;
    }

    public String getIv() {
        return iv;
    }
}
