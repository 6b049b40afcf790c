package com.obtatec.account.sdk;

import com.obtatec.account.sdk.listener.BindPhoneListener;
import com.obtatec.account.sdk.listener.SetUserProfileListener;
import com.obtatec.account.sdk.task.profile.SetUserProfileTask;
import com.obtatec.account.sdk.vo.Md;

class GioneeAccount$23 implements BindPhoneListener {
    final GioneeAccount account;
    private final SetUserProfileListener listener;
    private final Md md;
    private final String appId;
    private final String uid;

    GioneeAccount$23(final GioneeAccount account, final SetUserProfileListener listener, final Md md, final String appId, final String uid) {
        this.account = account;
        this.listener = listener;
        this.md = md;
        this.appId = appId;
        this.uid = uid;
    }

    /**
     * After binding succeeds, the captured Md is written as the profile for appId and uid, using
     * the static mContext.
     */
    public void onSucess(final Object result) {
        new SetUserProfileTask(this.listener, GioneeAccount.mContext, this.md).execute(this.appId, this.uid);
    }

    public void onCancel(final Object result) {
        // The cancel detail is dropped, so the listener always receives null.
        this.listener.onCancel(null);
    }
}
