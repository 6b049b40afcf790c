package com.obtatec.client.business.sina;

import android.os.Bundle;

/**
 * How the Weibo sign-in page ends: with the values of its redirect, cancelled, or failed.
 */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onException(Exception e);
}
