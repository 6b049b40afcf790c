package com.obtatec.client.activity.home;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final DownloadStartListener downloadListener;
    final String url;

    DownloadClickListener(DownloadStartListener downloadListener, String url) {
        this.downloadListener = downloadListener;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        this.downloadListener.fragment.startDownload(this.url);
    }
}
