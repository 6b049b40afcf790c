package com.obtatec.client.business.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns the server's app list into the beans of the recommended-apps rows. An app on the phone
 * shows "open" (2), or "upgrade" (3) when the list has a newer version_code; otherwise its stored
 * download decides: running (5, followed by DownloadTaskManager), done (4) or none (0).
 */
public final class AppListParser {

    private AppListParser() {
    }

    public static ArrayList<MyBean> parse(Context context, JSONArray list) {
        ArrayList<MyBean> beans = new ArrayList<MyBean>();
        if (list == null) {
            return beans;
        }
        DownloadTaskManager manager = DownloadTaskManager.getInstance(context);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            MyBean bean = BeanFactory.createBean();
            bean.put("app_json_info", item);
            bean.put("app_list_position", beans.size());
            bean.put("app_download_percent", 0);
            int installedVersion = getInstalledVersion(context, item.optString("package"));
            if (installedVersion >= 0) {
                bean.put("app_status", installedVersion < item.optInt("version_code") ? 3 : 2);
            } else {
                bean.put("app_status", DownloadStatusUtil.APP_STATUS_DOWNLOAD);
            }
            long downloadId = manager.getTaskStore().getDownloadId(item.optString("id"));
            if (downloadId >= 0 && installedVersion < item.optInt("version_code")) {
                int[] info = manager.downloadInfoProvider.getDownloadInfo(downloadId);
                int status = DownloadStatusUtil.convertStatus(info[2]);
                if (status != DownloadStatusUtil.APP_STATUS_DOWNLOAD) {
                    bean.put("app_download_id", downloadId);
                    bean.put("app_status", status);
                    bean.put("app_download_percent", info[1] > 0 ? (int) (info[0] * 100L / info[1]) : 0);
                    manager.track(bean);
                }
            }
            beans.add(bean);
        }
        return beans;
    }

    /** The installed versionCode of the package, or -1 when it is not on the phone. */
    static int getInstalledVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
