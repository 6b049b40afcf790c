package com.obtatec.sdk.ad.asdkBase.common.dex.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.sdk.ad.asdkBase.common.SdkConfig;
import com.obtatec.sdk.ad.asdkBase.common.dex.DexManager;
import com.obtatec.sdk.ad.asdkBase.common.schedule.HjTask.LaunchMode;
import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask.ReqType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;

public class DexLoadTask extends AbsNetTask {

    public static final String TAG = "HjLoadDexTask";

    private Context mContext;
    SharedPreferences prefs;

    public DexLoadTask(Context context) {
        super(ReqType.Get);
        mContext = context;
        prefs = SdkUtils.getSp();
    }

    @Override
    public String getName() {
        return "HjDexDownloadTask";
    }

    @Override
    protected String getUrl() {
        return prefs.getString("dex_url", "");
    }

    @Override
    protected HashMap<String, String> getGetParams() {
        return null;
    }

    @Override
    protected byte[] getPostBody() {
        return new byte[]{};
    }

    @Override
    public void run() {
        AdLog.debug("run");
        if (prefs.getBoolean("dex_need_update", false)) {
            if (!DexManager.getInstance(mContext).isDexCurrent()) {
                if (DexManager.getInstance(mContext).isTempFileCurrent()) {
                    AdLog.info("TempFileCurrent");
                    replaceDexWithTemp();
                } else {
                    AdLog.info("TempFileUnCurrent");
                    super.run();
                }
            }
        }
    }

    public void replaceDexWithTemp() {
        FileInputStream in = null;
        FileOutputStream out = null;
        AdLog.debug("replaceDexFromTemp");

        File tempFile = new File(IoUtils.getStoragePath() + File.separator +
                "hjSSPsdkTemp");
        if (tempFile.exists()) {
            File oldFile = new File(mContext.getDir("dex", 0).getAbsolutePath() + DexManager.DEX_FILE_NAME);
            if (!oldFile.exists() || oldFile.delete()) {
                try {
                    in = new FileInputStream(tempFile);
                    out = new FileOutputStream(oldFile);
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = in.read(data)) > 0) {
                        out.write(data, 0, count);
                    }
                    if (DexManager.getInstance(mContext).isDexCurrent()) {
                        String version = prefs.getString("dex_vr", SdkConfig.SDK_VERSION);
                        AdLog.info("isDexCurrent" + version);
                        prefs.edit()
                                .putString("sdk_version", version)
                                .putBoolean("dex_need_update", false).commit();
                        DexManager.getInstance(mContext).loadDex();
                    } else {
                        AdLog.info("unCurrent");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(in);
                    IoUtils.closeQuietly(out);
                }
            }
        }
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.REPLACE_OLD;
    }
}
