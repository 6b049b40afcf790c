package com.obtatec.client.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.obtatec.client.business.util.CommonUtils;

public class GNWebView extends WebView {  
  
 public GNWebView(Context context) {  
  super(context);  
 }  
  
public GNWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
	super(context, attrs, defStyleAttr, privateBrowsing);
}

public GNWebView(Context context, AttributeSet attrs, int defStyleAttr) {  
  super(context, attrs, defStyleAttr);  
 }  
  
 public GNWebView(Context context, AttributeSet attrs) {  
  super(context, attrs);  
 }  
  
  
 /**
  * The superclass is called only when CommonUtils reports SDK 11 or higher. Any exception from it
  * is printed and swallowed, so a configuration change cannot crash the view.
  */
 @Override  
 protected void onConfigurationChanged(Configuration newConfig) {  
  try {  
   if(CommonUtils.getAndroidSDKVersion() >= 11){  
    super.onConfigurationChanged(newConfig);  
   }  
  } catch (Exception e) {  
   e.printStackTrace();  
  }  
  
 } 
 
 

  
}
