/*
 * Chrome client for BaseWebViewActivity that mirrors the page title and load progress into the
 * activity's views. It injects a click hook script once per activity, then at full progress hands
 * control back to the activity through onPageLoaded and updateNavigation. Script dialogs, new
 * windows and custom views are only logged and keep the default behaviour, while geolocation
 * requests ask the user first.
 */
package com.obtatec.client.activity.webViewPage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obtatec.client.business.util.LogUtil;

class WebViewChromeClient extends WebChromeClient {
	final BaseWebViewActivity activity;
	WebViewChromeClient(BaseWebViewActivity _a) { activity = _a;}
	  @Override
      public void onReceivedTitle(WebView view, String title) {
              super.onReceivedTitle(view, title);
              try {
            	  // Titles are parsed as HTML, so an entity such as &amp; shows as the character
            	  // itself; failures are printed and the title is left unchanged.
            	  activity.titleView.setText(Html.fromHtml(title));
              } catch (Exception e) {
                      e.printStackTrace();
              }
      }

      @Override
      public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    	  LogUtil.log("BaseWebViewActivity",LogUtil.getThreadName() );
              // Only logs, then keeps the default prompt handling.
              return super.onJsPrompt(view, url, message, defaultValue, result);
      }

      @Override
      public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    	  LogUtil.log("BaseWebViewActivity",LogUtil.getThreadName()+url );
              return super.onJsConfirm(view, url, message, result);
      }

      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    	  LogUtil.log("BaseWebViewActivity",LogUtil.getThreadName()+url );
              return super.onJsAlert(view, url, message, result);
      }

      @Override
      public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message msg) {
    	  LogUtil.log("BaseWebViewActivity",LogUtil.getThreadName()+msg );
    	  return super.onCreateWindow(view, isDialog, isUserGesture, msg);
      }

      @Override
      public void onShowCustomView(View view, CustomViewCallback callback) {
    	  LogUtil.log("BaseWebViewActivity",LogUtil.getThreadName() );
    	  super.onShowCustomView(view, callback);
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
              // Any exception in these steps is swallowed without logging.
              try {
            	  // Progress runs from 0 to 100 and drives the bar directly.
            	  activity.mProgressBar.setProgress(newProgress);
            	  // once the page is half loaded, inject the click hook that calls share.onJsClick
            	  if (newProgress > 50 && activity.javascriptInjected==false) {
            		  // The script adds a capturing click listener on window that calls
            		  // window.share.onJsClick when both exist; javascriptInjected limits this to
            		  // one run, for example at progress 60 but not again at 80.
            		  activity.mWebView.loadUrl("javascript:"+
            				  "var localjs=window.addEventListener('click', function() { window.share" +
            				  " && window.share.onJsClick && window.share.onJsClick(); }, true);" +
            				  "document.getElementsByTagName(\"HEAD\").item(0).appendChild(localjs);");
            		  activity.javascriptInjected = true;
            	  }

                  // Focus goes to the loaded page before the activity updates its state and
                  // navigation.
                  if (newProgress == 100) {
                	  view.requestFocus();
                	  activity.onPageLoaded();
                	  activity.updateNavigation();
                  }
                  
              } catch (Exception e) {

              }
      }
      
      @Override
      public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) {
          final String geoOrigin = origin;
          final GeolocationPermissions.Callback geoCallback = callback;
          // The dialog uses the web view's context and reports the user's answer through the
          // callback.
          new AlertDialog.Builder(activity.mWebView.getContext())
                  .setMessage("Allow " + origin + " to access your location?")
                  .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          // The third argument false means the grant is not remembered, so the
                          // prompt can appear again.
                          geoCallback.invoke(geoOrigin, true, false);//启用地理定位
                      }
                  })
                  .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          geoCallback.invoke(geoOrigin, false, false);
                      }
                  })
                  .setOnCancelListener(new DialogInterface.OnCancelListener() {
                      @Override
                      public void onCancel(DialogInterface dialog) {
                          // Cancelling the dialog counts as a denial, so the callback still gets
                          // an answer.
                          geoCallback.invoke(geoOrigin, false, false);
                      }
                  })
                  .show();
          super.onGeolocationPermissionsShowPrompt(origin, callback);
      }
      

}
