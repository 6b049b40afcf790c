/*
 * Streams an HTTP response into the item's save path, resuming from a partial file when it can.
 * createTask builds a DownloadNetTask on the same DownloadItem, so sizes written here set the
 * Range of the next request. onResponse checks the entity tag, writes the body at the recorded
 * offset and reports through the listener. The item's state is shared control: a change away from
 * downloading stops the copy loop, and the final sizes choose between pause, completion and error.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.downloadapp.download;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetProcessor;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadTask extends AbsNetProcessor {
    private DownloadItem info;
    private Context mContext;
    private DownloadListener listener;
    private DownloadNetTask netTask;

    public DownloadTask(Context mContext, DownloadItem info) {
        this.mContext = mContext;
        this.info = info;

    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected AbsNetTask createTask() {
        netTask = new DownloadNetTask(mContext, info);
        return netTask;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(HttpResult response) {

        BufferedInputStream bis = null;
        RandomAccessFile raf = null;
        try {
            String eTag = "";
            try {
                // A missing ETag header ends in an exception that is only printed. The tag then
                // falls back to the download URL, so a server without tags is compared by URL.
                eTag = response.getResponse().getHeaders("ETag")[0].getValue().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            long contentLength = response.getContentLength();
            if (TextUtils.isEmpty(eTag)) {
                eTag = info.getDownloadUrl();
            }
            // A current file size of 0 means no earlier attempt is recorded, so the total length
            // and tag are stored. Otherwise a different tag means the partial file belongs to
            // other content. Both sizes are zeroed before execute, so the next Range header
            // starts at byte 0.
            if (info.getCurrentFileSize() == 0) {
                info.setCurrentFileSize(contentLength);
                info.setETag(eTag);
            } else {
                if (!eTag.equals(info.getETag())) {
                    info.setCurrentFileSize(0);
                    info.setLocalFileSize(0);
                    AdLog.info("reDownLoad");
                    execute();// 断点无效，需要重传
                    return;
                }
            }

            int responseCode = response.getResponse().getStatusLine().getStatusCode();
            // Any status other than 206 means the whole body was sent, so writing restarts at
            // offset 0 with the content length as the total. Resume example: a total of 10000 is
            // stored and 4000 bytes are on disk, the request asks for bytes=4000-, and the reply
            // is 206 with length 6000. The total stays 10000, writing resumes at 4000, and the two
            // sizes meet at 10000.
            if (responseCode != 206) {
                info.setLocalFileSize(0);
                info.setCurrentFileSize(contentLength);
            }


            File file = new File(info.getSavePath());

            // With nothing to resume, the old file is deleted so that bytes past the new length
            // cannot be left over from a longer earlier file.
            if (info.getLocalFileSize() == 0) {
                if(file.exists()){
                    file.delete();
                }
            }
            notifyStart(info);
            info.setCurrentState(DownloadItem.STATE_DOWNLOADING);
            //创建断点文件
            raf = new RandomAccessFile(file, "rwd");

            //获取下载数据
            bis = new BufferedInputStream(response.getInputStream());

            //写入文件
            byte buffer[] = new byte[1024 * 2];
            // lastTime starts at 0, so the first chunk always triggers a progress report; after
            // that, reports come at most about once a second.
            long lastTime = 0;
            int len;
            raf.seek(info.getLocalFileSize());
            // keeps reading only while the item stays in state 1
            while ((len = bis.read(buffer)) != -1 && info.getCurrentState() == DownloadItem.STATE_DOWNLOADING) {
                raf.write(buffer, 0, len);

                long localFileSize = info.getLocalFileSize() + len;
                info.setLocalFileSize(localFileSize);

                long nowTime = System.currentTimeMillis();
                if (nowTime - lastTime > 1000) {
                    notifyProgress(info);
                    lastTime = System.currentTimeMillis();
                }

            }
            // If the loop ends in a paused, preparing or deleted state, a status change is
            // reported. Otherwise the download is complete only if the bytes written equal a
            // non-zero total, and any mismatch is an error with code 0.
            int state = info.getCurrentState();
            if ((state == DownloadItem.STATE_PAUSED || state == DownloadItem.STATE_PREPARING || state == DownloadItem.STATE_DELETED)) {
                notifyPause(info);
            } else if (info.getCurrentFileSize() != 0 && info.getCurrentFileSize() == info.getLocalFileSize()) {
                notifyComplete(info);
            } else {
                onError(0,  "File Size Cannot Match !");
            }


        } catch (IOException e) {
            onError(-2, "网络连接异常");
            e.printStackTrace();
        } finally {
            // This cleanup runs on every path, including the early return after a tag mismatch.
            response.close();
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onError2(String msg, int requestCode) {
    }

    @Override
    public void onNoResponse() {
    }

    private void notifyComplete(DownloadItem info) {
        info.setCurrentState(DownloadItem.STATE_FINISHED);
        if (listener != null) {
            listener.onDownloadComplete(info);
        }
    }

    private void notifyProgress(DownloadItem info) {
        if (listener != null) {
            listener.onProgressUpdate(info);
        }
    }

    private void notifyStart(DownloadItem info) {
        if (listener != null) {
            listener.onDownloadClicked(info);
        }
    }

    private void notifyPause(DownloadItem info) {
        if (listener != null) {
            listener.onDownloadStatusChanged(info);
        }
    }

    /**
     * The item goes back to the preparing state before the listener hears of the error, so its
     * state no longer reads as downloading.
     */
    private void onError(int errorCode, String errMsg) {
        info.setCurrentState(DownloadItem.STATE_PREPARING);
        if (listener != null) {
            listener.onDownloadError(info, errorCode, errMsg);
        }
    }
}
