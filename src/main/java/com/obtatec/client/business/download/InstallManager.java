package com.obtatec.client.business.download;

import android.content.Context;

import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts on the server's install info: its "list" names apps (id, name, package, version_code,
 * download_url) the client should have. Each one that is not on the phone in that version is
 * downloaded through DownloadTaskManager; DownLoadReceiver reports the finished download, and the
 * app is then ready to install.
 */
public class InstallManager {
    private static final String TAG = "InstallManager";
    private static InstallManager sInstance;

    private final Context mContext;

    private InstallManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized InstallManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InstallManager(context);
        }
        return sInstance;
    }

    /** Returns how many downloads were started; anything but a JSONObject starts none. */
    public int handleInstallInfo(Object result) {
        if (!(result instanceof JSONObject)) {
            return 0;
        }
        JSONArray list = ((JSONObject) result).optJSONArray("list");
        if (list == null) {
            return 0;
        }
        DownloadTaskManager manager = DownloadTaskManager.getInstance(mContext);
        int started = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null || item.optString("download_url").length() == 0) {
                continue;
            }
            int installed = AppListParser.getInstalledVersion(mContext, item.optString("package"));
            if (installed >= 0 && installed >= item.optInt("version_code")) {
                continue;
            }
            if (manager.getTaskStore().getDownloadId(item.optString("id")) >= 0) {
                continue;
            }
            MyBean bean = BeanFactory.createBean();
            bean.put("app_json_info", item);
            manager.download(mContext, bean);
            started++;
        }
        LogUtil.log(TAG, "downloads started: " + started);
        return started;
    }
}
