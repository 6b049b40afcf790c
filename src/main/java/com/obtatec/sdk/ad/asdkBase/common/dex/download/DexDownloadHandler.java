package com.obtatec.sdk.ad.asdkBase.common.dex.download;

import android.content.Context;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.common.util.IoUtils;
import com.obtatec.sdk.ad.asdkBase.common.util.SdkUtils;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetProcessor;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DexDownloadHandler extends AbsNetProcessor {

    private DexLoadTask loadTask;
    private Context mContext;

    public DexDownloadHandler(Context context) {
        mContext = context;
        loadTask = new DexLoadTask(mContext);
    }

    @Override
    protected AbsNetTask createTask() {
        return loadTask;
    }

    @Override
    public void onNoResponse() {

    }

    @Override
    public void onResponse(HttpResult response) {
        InputStream in = null;
        FileOutputStream out = null;
        AdLog.debug("onDataReceived");
        File tempDexFile;
        try {
            String tempDirPath = IoUtils.getStoragePath();
            String tempDexPath = tempDirPath + File.separator + "hjSSPsdkTemp";
            File tempDir = new File(tempDirPath);
            if (!tempDir.exists() || !tempDir.isDirectory()) {
                if (!tempDir.mkdirs()) {
                    return;
                }
            }
            tempDexFile = new File(tempDexPath);
            if (!tempDexFile.exists()) {
                if (!tempDexFile.createNewFile()) {
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            try {
                byte data[] = new byte[1024];
                in = response.getInputStream();
                out = new FileOutputStream(tempDexFile);
                int count;
                while ((count = in.read(data)) > 0) {
                    out.write(data, 0, count);
                }
            } finally {
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(out);
            }

            if (IoUtils.getFileMD5String(tempDexFile).equalsIgnoreCase(SdkUtils.getSp().getString("dex_md5", ""))) {
                loadTask.replaceDexWithTemp();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError2(String code, int error) {

    }
}
