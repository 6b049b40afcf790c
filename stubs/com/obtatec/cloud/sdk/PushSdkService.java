// Stand-in for the push vendor's in-app push service (the push SDK's connection to its push server),
// which is not in the tree. It answers the com.obtatec.cloud.sdk.intent.* requests that
// com.obtatec.push.ServicePushClient sends to this app's own package: a registration gets a new
// id, kept in gionee_push.db (app_register, read back by ServicePushClient.getRegistrationId), and
// results are broadcast to the app as the push system does (REGISTRATION / TAGS actions). A message
// from the push server (deliver) reaches a package as the RECEIVE broadcast only while it is registered.
package com.obtatec.cloud.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.obtatec.cloud.gpe.constants.GpeConstants;
import com.obtatec.cloud.gpe.constants.IntentActions;
import com.obtatec.cloud.gpe.registration.Registration;
import com.obtatec.cloud.gpe.dao.RegistrationDao;
import com.obtatec.database.framework.DatabaseFactory;
import com.obtatec.database.framework.SqlDatabase;
import com.obtatec.database.framework.TableUtils;

import java.util.Set;
import java.util.UUID;

public class PushSdkService extends Service {

    private static final String DB_NAME = "gionee_push.db";
    private static final int DB_VERSION = 1;
    private static final String TAGS_PREFS = "push_sdk_tags";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handle(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    void handle(Intent intent) {
        String action = intent.getAction();
        String packageName = intent.getStringExtra(GpeConstants.EXTRA_PACKAGE_NAME);
        if (packageName == null) {
            packageName = getPackageName();
        }
        if (IntentActions.ACTION_SDK_REGISTER.equals(action)) {
            register(packageName);
        } else if (IntentActions.ACTION_SDK_UNREGISTER.equals(action)) {
            unregister(packageName);
        } else if (IntentActions.ACTION_SDK_SET_TAGS.equals(action)) {
            updateTags(packageName, intent.getStringArrayExtra("tags"), true);
        } else if (IntentActions.ACTION_SDK_DEL_TAGS.equals(action)) {
            updateTags(packageName, intent.getStringArrayExtra("tags"), false);
        } else if (IntentActions.ACTION_SDK_DEL_ALL_TAGS.equals(action)) {
            Set<String> all = tags().getAll().keySet();
            updateTags(packageName, all.toArray(new String[all.size()]), false);
        } else if (IntentActions.ACTION_SDK_GET_ALL_TAGS.equals(action)) {
            Set<String> all = tags().getAll().keySet();
            sendTags(packageName, GpeConstants.CODE_26, all.toArray(new String[all.size()]));
        }
    }

    /** An already registered package keeps its id. */
    private void register(String packageName) {
        SqlDatabase database = DatabaseFactory.createNamed(this, DB_NAME, DB_VERSION);
        String rid;
        try {
            RegistrationDao dao = new RegistrationDao(database);
            Registration registration = dao.findByPackageName(packageName);
            if (registration == null) {
                registration = new Registration();
                registration.setPackageName(packageName);
                registration.setRid(UUID.randomUUID().toString().replace("-", ""));
                registration.setState(GpeConstants.REGISTER_SUCCESS);
                dao.insert(registration);
            }
            rid = registration.getRid();
        } finally {
            TableUtils.closeQuietly(database);
        }
        Intent result = new Intent(GpeConstants.ACTION_REGISTRATION);
        result.setPackage(packageName);
        result.putExtra(GpeConstants.EXTRA_REGISTRATION_ID, rid);
        sendBroadcast(result);
    }

    /** The push server sends message to packageName: broadcast to it only while it is registered. */
    public static void deliver(Context context, String packageName, String message) {
        SqlDatabase database = DatabaseFactory.createNamed(context, DB_NAME, DB_VERSION);
        try {
            if (new RegistrationDao(database).findByPackageName(packageName) == null) {
                return;
            }
        } finally {
            TableUtils.closeQuietly(database);
        }
        Intent intent = new Intent(GpeConstants.ACTION_RECEIVE);
        intent.setPackage(packageName);
        intent.putExtra(GpeConstants.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    private void unregister(String packageName) {
        SqlDatabase database = DatabaseFactory.createNamed(this, DB_NAME, DB_VERSION);
        Registration registration;
        try {
            RegistrationDao dao = new RegistrationDao(database);
            registration = dao.findByPackageName(packageName);
            if (registration != null) {
                dao.delete(registration);
            }
        } finally {
            TableUtils.closeQuietly(database);
        }
        Intent result = new Intent(GpeConstants.ACTION_REGISTRATION);
        result.setPackage(packageName);
        if (registration != null) {
            result.putExtra(GpeConstants.EXTRA_CANCEL_RID, registration.getRid());
        } else {
            result.putExtra(GpeConstants.KEY_ERROR_MESSAGE, "not registered");
        }
        sendBroadcast(result);
    }

    private SharedPreferences tags() {
        return getSharedPreferences(TAGS_PREFS, Context.MODE_PRIVATE);
    }

    private void updateTags(String packageName, String[] tags, boolean add) {
        if (tags == null || tags.length == 0) {
            sendTags(packageName, add ? GpeConstants.CODE_23 : GpeConstants.CODE_24, new String[0]);
            return;
        }
        SharedPreferences.Editor editor = tags().edit();
        for (String tag : tags) {
            if (add) {
                editor.putBoolean(tag, true);
            } else {
                editor.remove(tag);
            }
        }
        editor.commit();
        sendTags(packageName, add ? GpeConstants.CODE_21 : GpeConstants.CODE_22, tags);
    }

    private void sendTags(String packageName, int code, String[] tags) {
        Intent result = new Intent(GpeConstants.ACTION_TAGS);
        result.setPackage(packageName);
        result.putExtra(GpeConstants.EXTRA_RESULT_CODE, code);
        if (code == GpeConstants.CODE_23 || code == GpeConstants.CODE_24) {
            result.putExtra(GpeConstants.EXTRA_FAILED_TAGS, tags);
        } else {
            result.putExtra(GpeConstants.EXTRA_SUCCESS_TAGS, tags);
        }
        sendBroadcast(result);
    }
}
