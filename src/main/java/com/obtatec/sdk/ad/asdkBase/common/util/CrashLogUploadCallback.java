/*
 * Drives one crash-log upload: it carries the crash text, supplies the POST task that sends it,
 * and reports each request outcome only through AdLog.error, so nothing else reacts to success or
 * failure.
 */
package com.obtatec.sdk.ad.asdkBase.common.util;

import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetProcessor;
import com.obtatec.sdk.ad.asdkBase.core.net.AbsNetTask;
import com.obtatec.sdk.ad.asdkBase.core.net.http.HttpResult;

class CrashLogUploadCallback extends AbsNetProcessor {

    final CrashReporter owner;
    /**
     * Raw crash text that CrashLogUploadTask reads when building the request body.
     */
    final String errorInfo;

    CrashLogUploadCallback(final CrashReporter owner, final String errorInfo) {
        this.owner = owner;
        this.errorInfo = errorInfo;
    }

    @Override
    public void onStart() {
        AdLog.error("开始上传崩溃日志");
    }

    @Override
    public void onResponse(HttpResult result) {
        AdLog.error("上传崩溃日志成功");
    }

    @Override
    public void onError2(String errMsg, int errCode) {
        AdLog.error("上传崩溃日志失败   eroCode   :  " + errCode + "    eroMsg   ：  " + errMsg);
    }

    @Override
    public void onNoResponse() {
        AdLog.error("上传崩溃日志  网络错误");
    }

    @Override
    protected AbsNetTask createTask() {
        // Each call creates a fresh POST task bound to this callback, so the task can reach
        // errorInfo.
        return new CrashLogUploadTask(this, AbsNetTask.ReqType.Post);
    }
}
