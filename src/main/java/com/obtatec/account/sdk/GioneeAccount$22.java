package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.GetUserProfileListener;
import com.obtatec.account.sdk.task.profile.GetUserProfileTask;

/**
 * Continues the profile read after phone binding finishes.
 */
class GioneeAccount$22 implements BindPhoneListener {
    final GioneeAccount account;
    private final GetUserProfileListener listener;
    private final String appId;
    private final String uid;

    GioneeAccount$22(final GioneeAccount account, final GetUserProfileListener listener, final String appId, final String uid) {
        this.account = account;
        this.listener = listener;
        this.appId = appId;
        this.uid = uid;
    }

    public void onSucess(final Object result) {
        // After binding succeeds, the profile for appId and uid is fetched using the static
        // mContext.
        new GetUserProfileTask(this.listener, GioneeAccount.mContext).execute(this.appId, this.uid);
    }

    public void onCancel(final Object result) {
        // The cancel detail is dropped, so the listener always receives null.
        this.listener.onCancel(null);
    }
}
