/*
 * Describes a single GET request for one DownloadItem: the URL comes from the item, the body is
 * empty, and the parameter map carries a user agent read from shared preferences plus a byte range
 * that starts at the item's local file size. DownloadTask builds this object on the same item it
 * updates, so the range always follows the sizes that class last recorded.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download;

import android.content.Context;

import com.obtatec.sdk.ad.asdkBase.common.schedule.HjTask.LaunchMode;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask.ReqType;

import java.io.File;
import java.util.HashMap;

public class DownloadNetTask extends AbsNetTask {
    private Context mContext;
    private static final String TAG = "HjDownloadTask";
    private DownloadItem info;

    public DownloadNetTask(Context context, DownloadItem info) {
        super(ReqType.Get);
        this.mContext = context;
        this.info = info;
    }


    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.ADD_NEW;
    }

    @Override
    public String getName() {
        return TAG;
    }


    @Override
    protected byte[] getPostBody() {
        byte[] body = new byte[0];

        return body;
    }

    @Override
    protected String getUrl() {
        return info.getDownloadUrl();
    }


    @Override
    protected HashMap<String, String> getGetParams() {
        // The local size is re-read from disk only when a total size is already known. For
        // example, a 4096-byte partial file gives "bytes=4096-" and a missing file gives
        // "bytes=0-". With no known total, the stored local size is used unchanged.
        if (info.getCurrentFileSize() != 0) {
            File file = new File(info.getSavePath());
            if (file.exists()) {
                // 断点文件的长度
                info.setLocalFileSize(file.length());
            } else {
                // 断点文件不存在
                info.setLocalFileSize(0);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("User-Agent", SdkUtils.getSp().getString("UA_KEY", ""));
        params.put("Range", "bytes=" + info.getLocalFileSize() + "-");
        return params;
    }


}
