/*
 * Runnable that loads the given URL into the given WebView each time it runs, so a page load can
 * be deferred or posted.
 */
package com.alibaba.nb.android.trade.bridge.alipay;

import android.webkit.WebView;

class LoadUrlTask
  implements Runnable
{
  final String url;
  final WebView webView;
  final AliTradeAlipayService service;
  
  LoadUrlTask(AliTradeAlipayService service, WebView webView, String url)
  {
    this.service = service;
    this.webView = webView;
    this.url = url;
  }
  
  public void run()
  {
    this.webView.loadUrl(this.url);
  }
}
