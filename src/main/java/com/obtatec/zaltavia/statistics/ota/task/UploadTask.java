package com.obtatec.zaltavia.statistics.ota.task;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.obtatec.zaltavia.statistics.ota.Constants;
import com.obtatec.zaltavia.statistics.ota.UploadCallback;
import com.obtatec.zaltavia.statistics.ota.db.StatisticsDatabase;
import com.obtatec.zaltavia.statistics.ota.upload.GprsUploadCounter;
import com.obtatec.zaltavia.statistics.ota.util.NetworkUtils;
import com.obtatec.zaltavia.statistics.ota.util.Utils;
import com.zaltavia.statistics.UploadSettings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the stored rows of one event type to the statistics server; on HTTP 200 they are
 * deleted, otherwise kept.
 */
public class UploadTask implements Runnable {

    private static final int MAX_ROWS = 500;

    private final Context context;
    private final int type;
    private UploadCallback callback;

    public UploadTask(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            upload();
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    private void upload() throws Exception {
        StatisticsDatabase db = StatisticsDatabase.getInstance(context);
        JSONArray rows = new JSONArray();
        long lastId = 0;
        Cursor cursor = db.query(type, null, null, null, "_id ASC LIMIT " + MAX_ROWS);
        try {
            while (cursor != null && cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                        row.put(cursor.getColumnName(i), cursor.getLong(i));
                    } else {
                        row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                lastId = Math.max(lastId, row.getLong("_id"));
                rows.put(row);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (rows.length() == 0) {
            return;
        }
        String url = UploadSettings.getServerUrl(context);
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no statistics server set");
        }
        JSONObject body = Utils.getInfo();
        body.put(Constants.EventType.getTableName(type), rows);
        byte[] bytes = body.toString().getBytes("UTF-8");
        post(url, bytes);
        db.delete(type, "_id <= ?", new String[] { String.valueOf(lastId) });
        if (NetworkUtils.isMobileNetwork(context)) {
            GprsUploadCounter.getInstance(context).addUploadedSize(bytes.length);
        }
    }

    private static void post(String url, byte[] bytes) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("HTTP status " + status);
            }
            InputStream in = conn.getInputStream();
            in.close();
        } finally {
            conn.disconnect();
        }
    }

    @Override
    public String toString() {
        return "UploadTask{" + Constants.EventType.getEventTypeName(type) + "}";
    }
}
