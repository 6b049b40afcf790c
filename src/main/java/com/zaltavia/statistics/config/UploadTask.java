package com.zaltavia.statistics.config;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.zaltavia.statistics.UploadSettings;
import com.zaltavia.statistics.core.EventTypes;
import com.zaltavia.statistics.core.PreferenceOperator;
import com.zaltavia.statistics.core.StatisticsManager;
import com.zaltavia.statistics.core.event.BaseEvent;
import com.zaltavia.statistics.core.event.Event;
import com.zaltavia.statistics.core.listener.HttpCallback;
import com.zaltavia.statistics.manager.EventStorage;
import com.zaltavia.statistics.storage.DataStore;
import com.zaltavia.statistics.util.HttpUtils;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.NetworkUtils;
import com.zaltavia.statistics.util.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends every stored row to the statistics server as one JSON document. When the server answers
 * 200 the sent rows are removed; otherwise they stay for the next upload.
 */
public class UploadTask extends BaseTask {

    private static final String TAG = "ZaltaViaUpload";
    private static final AtomicBoolean uploading = new AtomicBoolean(false);
    private static final AtomicInteger generation = new AtomicInteger(0);

    private final Context context;

    public UploadTask(Context context) {
        this.context = context;
    }

    /**
     * The running upload took too long; let the next one start.
     */
    public static void onTimeout() {
        generation.incrementAndGet();
        uploading.set(false);
    }

    @Override
    protected void doTask() {
        if (!uploading.compareAndSet(false, true)) {
            LogUtils.debug(TAG, "an upload is running");
            return;
        }
        boolean started = false;
        try {
            started = upload();
        } catch (JSONException e) {
            LogUtils.warn(TAG, "can not build upload: " + e);
        } finally {
            if (!started) {
                uploading.set(false);
            }
        }
    }

    private boolean upload() throws JSONException {
        String url = UploadSettings.getServerUrl(context);
        if (TextUtils.isEmpty(url)) {
            LogUtils.warn(TAG, "no statistics server set");
            return false;
        }
        EventStorage storage = DataStore.getInstance(context).getStorage();
        JSONObject body = new JSONObject();
        body.put("app_id", StatisticsManager.getAppId());
        body.put("channel_id", StatisticsManager.getChannelId());
        body.put("device_id", StatisticsManager.getDeviceId());
        body.put("sdk_version", StatisticsManager.getSdkVersion());
        body.put("public_info", Utils.getPublicInfo());
        final long[] lastIds = new long[EventTypes.TYPES.length];
        int total = 0;
        for (int type : EventTypes.TYPES) {
            List<Event> events = storage.loadAll(type);
            JSONArray rows = new JSONArray();
            for (Event event : events) {
                long id = ((BaseEvent) event).getId();
                lastIds[type] = Math.max(lastIds[type], id);
                rows.put(toJson(id, event.toValues()));
            }
            total += events.size();
            body.put(EventTypes.nameOf(type).toLowerCase(Locale.ROOT), rows);
        }
        if (total == 0) {
            LogUtils.debug(TAG, "nothing to upload");
            return false;
        }
        final String text = body.toString();
        final boolean mobile = NetworkUtils.isMobile(context);
        final StatisticsManager manager = StatisticsManager.getInstance(context);
        HttpPost post = new HttpPost(url);
        try {
            StringEntity entity = new StringEntity(text, "UTF-8");
            entity.setContentType("application/json; charset=utf-8");
            post.setEntity(entity);
        } catch (Exception e) {
            LogUtils.warn(TAG, e.toString());
            return false;
        }
        final int gen = generation.incrementAndGet();
        manager.scheduleUploadTimeout();
        HttpUtils.execute(post, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                EventStorage store = DataStore.getInstance(context).getStorage();
                for (int type : EventTypes.TYPES) {
                    if (lastIds[type] > 0) {
                        store.deleteUploaded(type, lastIds[type]);
                    }
                }
                PreferenceOperator prefs = PreferenceOperator.getInstance(context);
                prefs.setPreviousUploadTime(System.currentTimeMillis());
                if (mobile) {
                    prefs.addGprsUploadedSize(text.length());
                }
                LogUtils.info(TAG, "upload done");
                finish(manager, gen);
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.warn(TAG, "upload failed, rows kept: " + e);
                finish(manager, gen);
            }
        });
        return true;
    }

    private static void finish(StatisticsManager manager, int gen) {
        if (!generation.compareAndSet(gen, gen + 1)) {
            return;
        }
        manager.cancelUploadTimeout();
        uploading.set(false);
    }

    private static JSONObject toJson(long id, ContentValues values) throws JSONException {
        JSONObject row = new JSONObject();
        row.put("_id", id);
        for (String key : values.keySet()) {
            row.put(key, values.get(key));
        }
        return row;
    }
}
