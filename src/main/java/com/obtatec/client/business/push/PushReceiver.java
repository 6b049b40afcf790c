package com.obtatec.client.business.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.obtatec.push.AbstractPushReceiver;

/**
 * The app's receiver of the push service's broadcasts (declared in the manifest): a new
 * registration id is saved and sent to the server, a message shows as a Baidu push message does,
 * and each callback goes on to the listeners of PushEventDispatcher.
 */
public class PushReceiver extends AbstractPushReceiver {
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context.getApplicationContext();
        super.onReceive(context, intent);
    }

    @Override
    public void onMessage(String message) {
        PushMessage push = new PushMessage(message);
        PushManager.deliver(mContext, 0, push.getTitle(), push.getContent(), message);
        PushEventDispatcher.getInstance().notifyMessage(message);
    }

    @Override
    public void onRegistered(String registrationId) {
        PushRegistration.saveRegistrationId(registrationId);
        new PushRidSender(mContext).saveRid(registrationId);
        PushEventDispatcher.getInstance().notifyRegistered(registrationId);
    }

    @Override
    public void onUnregistered(String registrationId) {
        PushEventDispatcher.getInstance().notifyUnregistered(registrationId);
    }

    @Override
    public void onError(String error) {
        PushEventDispatcher.getInstance().notifyError(error);
    }

    @Override
    public void onTagsSet(String[] successTags, String[] failedTags) {
    }

    @Override
    public void onTagsUnset(String[] successTags, String[] failedTags) {
    }

    @Override
    public void onTagsSetFailed(String[] failedTags) {
    }

    @Override
    public void onTagsUnsetFailed(String[] failedTags) {
    }

    @Override
    public void onTagsQueryFailed(String[] failedTags) {
    }

    @Override
    public void onTagsQueried(String[] tags) {
    }
}
