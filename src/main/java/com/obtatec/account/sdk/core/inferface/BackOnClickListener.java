package com.obtatec.account.sdk.core.inferface;

/**
 * Called when the back arrow of the SDK's title bar is tapped.
 */
public interface BackOnClickListener {
    void onBack();
}
