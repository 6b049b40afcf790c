/*
 * Runnable that, when run, fetches the stored URL through AliTradeHttpHelper on the running thread
 * and logs the returned content at debug level under the Aplus tag.
 */
package com.alibaba.nb.android.trade.service.tracking;

import com.alibaba.nb.android.trade.utils.log.AliTradeLog;
import com.alibaba.nb.android.trade.utils.http.AliTradeHttpHelper;

class AplusSendTask implements Runnable {

    final UtEventBuilder builder;
    final String url;


    AplusSendTask(UtEventBuilder builder,String url){
        this.builder = builder;
        this.url = url;
    }
    @Override
    public void run() {
        String content = AliTradeHttpHelper.fetchContent(url);
        AliTradeLog.debug("Aplus",content);
    }
}
