/*
 * Runnable that starts a payment with the given parameters through the service, then opens an
 * orders page in the same WebView, chosen by the payment's result status. It does nothing unless
 * the WebView's context is an Activity.
 */
package com.alibaba.nb.android.trade.bridge.alipay;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.nb.android.trade.uibridge.AliTradeMyOrdersPage;

class PayAndLoadOrdersTask
  implements Runnable
{
  final String payParams;
  final AliTradeAlipayService service;
  final WebView webView;
  
  PayAndLoadOrdersTask(AliTradeAlipayService service, WebView webView, String payParams)
  {
    this.service = service;
    this.webView = webView;
    this.payParams = payParams;
  }
  
  public void run()
  {
    if ((this.webView.getContext() instanceof Activity))
    {
      // The status is read from the pay result between the delimiters "resultStatus={" and
      // "};memo="; only the exact string "9000" selects orders page type 2, and any other value,
      // null included, selects type 1.
      String resultStatus = AliTradeAlipayService.getContent(this.service.pay(this.webView, this.payParams), "resultStatus={", "};memo=");
      // 根据支付结果状态选择要打开的订单页
      AliTradeMyOrdersPage ordersPage;
      if (TextUtils.equals("9000", resultStatus)) {
        ordersPage = new AliTradeMyOrdersPage(2, false);
      } else {
        ordersPage = new AliTradeMyOrdersPage(1, false);
      }
      String ordersUrl = ordersPage.genOpenUrl();
      this.service.loadMyOrdersPage(this.webView, ordersUrl);
    }
  }
}
