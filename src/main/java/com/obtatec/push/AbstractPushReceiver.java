/*
 * Turns push broadcasts into abstract callbacks for subclasses. onReceive picks a path by intent
 * action: registration, tag results or incoming messages. Any other action is only logged. The
 * registration path also updates or resets the agent from PushAgentFactory, which it casts to
 * BasePushProvider, before it notifies the subclass.
 */
package com.obtatec.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.obtatec.cloud.gpe.utils.LogWriter;

public abstract class AbstractPushReceiver extends BroadcastReceiver {

    private static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogWriter.debug(TAG, "ACTION: " + action);
        if ("com.obtatec.cloud.intent.REGISTRATION".equals(action)) {
            handleRegistration(context, intent);
        } else if ("com.obtatec.cloud.intent.TAGS".equals(action)) {
            dispatchTagResult(intent);
        } else if ("com.obtatec.cloud.intent.RECEIVE".equals(action)) {
            dispatchMessage(intent);
        }
    }

    /**
     * The message is null when the intent has no "message" extra.
     */
    private void dispatchMessage(Intent intent) {
        String message = intent.getStringExtra("message");
        onMessage(message);
    }

    /**
     * A missing resultcode defaults to 0, which reaches the default branch. Array extras that are
     * absent arrive as null, so callbacks must accept null arrays.
     */
    private void dispatchTagResult(Intent intent) {
        int code = intent.getIntExtra("resultcode", 0);
        LogWriter.debug(TAG, "code: " + code);
        switch (code) {
        case 21: // tags set
            onTagsSet(intent.getStringArrayExtra("success_tags"),
                    intent.getStringArrayExtra("failed_tags"));
            break;
        case 22: // tags unset
            onTagsUnset(intent.getStringArrayExtra("success_tags"),
                    intent.getStringArrayExtra("failed_tags"));
            break;
        case 23: // setting tags failed
            onTagsSetFailed(intent.getStringArrayExtra("failed_tags"));
            break;
        case 24: // unsetting tags failed
            onTagsUnsetFailed(intent.getStringArrayExtra("failed_tags"));
            break;
        case 25: // querying tags failed
            onTagsQueryFailed(intent.getStringArrayExtra("failed_tags"));
            break;
        case 26: // tags queried
            onTagsQueried(intent.getStringArrayExtra("success_tags"));
            break;
        default:
            LogWriter.debug(TAG, "Unknow code.");
        }
    }

    /**
     * Extras are checked in a fixed order: registration_id, then cancel_RID, then error. Only the
     * first one present is acted on, and with none present nothing happens.
     */
    private void handleRegistration(Context context, Intent intent) {
        String registrationId = intent.getStringExtra("registration_id");
        // The agent gets the new id before onRegistered runs, so the subclass sees the updated
        // provider.
        if (registrationId != null) {
            ((BasePushProvider) PushAgentFactory.getAgent(context)).setSource(registrationId);
            onRegistered(registrationId);
        } else {
            String reason = intent.getStringExtra("cancel_RID");
            if (reason != null) {
                ((BasePushProvider) PushAgentFactory.getAgent(context)).reset();
                onUnregistered(reason);
            } else {
                reason = intent.getStringExtra("error");
                if (reason != null) {
                    onError(reason);
                }
            }
        }
    }

    public abstract void onMessage(String message);

    public abstract void onRegistered(String registrationId);

    public abstract void onUnregistered(String registrationId);

    public abstract void onError(String error);

    public abstract void onTagsSet(String[] successTags, String[] failedTags);

    public abstract void onTagsUnset(String[] successTags, String[] failedTags);

    public abstract void onTagsSetFailed(String[] failedTags);

    public abstract void onTagsUnsetFailed(String[] failedTags);

    public abstract void onTagsQueryFailed(String[] failedTags);

    public abstract void onTagsQueried(String[] tags);
}
