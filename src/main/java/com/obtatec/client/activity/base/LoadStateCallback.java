/*
 * Callbacks for showing and hiding a loading indicator, reporting load completion and showing
 * errors.
 */
package com.obtatec.client.activity.base;

public interface LoadStateCallback {
    void hideLoading();

    void onLoadFinished();

    void setLoadingVisible(boolean visible);

    void showError(String str);

    void showLoading();
}
