package com.obtatec.client.activity.home;

import android.app.Activity;
import android.webkit.DownloadListener;

import com.obtatec.client.R;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.DialogFactory;
import com.obtatec.client.business.util.FileUtils;

class DownloadStartListener implements DownloadListener {
    final WebViewFragment fragment;

    DownloadStartListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String filename = FileUtils.getFileName(url);
        DialogFactory.buildMessageConfirmDialog((Activity) this.fragment.getContext2(), CommonUtils.formatMessage(this.fragment.getString(R.string.download_file, new Object[]{filename})), new DownloadClickListener(this, url)).show();
    }
}
