/*
 * Sends WeChat share requests through an IWXAPI that is created and registered with the WeChat app
 * ID when the singleton is built. Each share method first checks that WeChat is installed; if not,
 * it toasts and calls releaseResource, so the next getInstance builds a fresh object. Otherwise it
 * fills a WXMediaMessage with a web page or an image plus a thumbnail. It picks the timeline scene
 * when isWeixinFriends is true and a chat session otherwise, then calls sendReq.
 */
package com.obtatec.client.business.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtatec.client.R;
import com.obtatec.client.business.util.BitmapUtil;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.framework.operation.image.BitmapRecycler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinShareManager {
	
	private Context mContext;
	private int imgHeight;
	private int imgWidth;
	private boolean ready;
	
	private static final int THUMB_SIZE_WIDTH = 72;
	private static WeixinShareManager instance = null;
	private static final String TAG = "ShareWeixinManager";
	private IWXAPI wxApi;
	private static final int THUMB_SIZE = 150;
	
	
	/**
	 * The instance keeps the context from the call that created it; later contexts are ignored
	 * until releaseResource clears the instance.
	 */
	public static WeixinShareManager getInstance(Context context) {
		if (instance == null) {
			synchronized (WeixinShareManager.class) {
				instance = new WeixinShareManager(context);
			}
		}
		return instance;
	}

	private WeixinShareManager(Context context) {
		this.mContext = context;
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(mContext, ShareConstants.WECHAT_APP_ID, true);
			wxApi.registerApp(ShareConstants.WECHAT_APP_ID);
		}
	}
	
	public boolean getReady() {
		return ready; 
	}
	
	public void shareWebpage(boolean isWeixinFriends,final String title,final String description, final String weburl) {
		LogUtil.log(TAG, "title:" + title+"   description:"+description+" url:"+weburl);
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(mContext, R.string.weixin_uninstalled, Toast.LENGTH_SHORT).show();
			releaseResource();
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = weburl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			Bitmap thumbBmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.home_page_about_logo);
			msg.thumbData = BitmapUtil.bitmapToBytes(thumbBmp, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = isWeixinFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			wxApi.sendReq(req);
			LogUtil.log(TAG, "description:"+description+" url:"+weburl+wxApi); 
		}
	}
	
	private String nullToEmpty(String sss){
		return sss == null ? "" : sss;
	}
	/**
	 * Clears the static instance and this object's fields, so sharing again needs a new object
	 * from getInstance, since wxApi is null here.
	 */
	public void releaseResource(){
		LogUtil.log(TAG, LogUtil.getFunctionName());
		instance = null;
		mContext = null;
		wxApi = null;		
	}
	
	public void shareWebpageWithBitmap(boolean isWeixinFriends, final String title, final String description, Bitmap bitmap,boolean isRecyleBitmap,
			final String weburl) {
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(mContext, R.string.weixin_uninstalled, Toast.LENGTH_SHORT).show();
			releaseResource();
		}else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = weburl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			// A null or empty title aborts the share and also drops the singleton.
			if (TextUtils.isEmpty(title)) {
				Toast.makeText(mContext, R.string.can_not_share_bcz_of_empty_title, Toast.LENGTH_SHORT).show();
				releaseResource();
			} else {
				setTitle(title,msg);
				setDescription(description,msg);
				
			    if (bitmap != null && !bitmap.isRecycled()) {
					// length steps through 10, 8, 6, 4, 2, 0, giving target sides of 150, 120, 90,
					// 60, 30 and 0 px. Each pass scales the original bitmap and the loop stops
					// once thumbData is at most 32768 bytes.
					int length = 10;
					// 逐步缩小缩略图，直到不超过 32K
					do {
						int tmpS = length * THUMB_SIZE/10;
						Bitmap thumbBmp1 = BitmapRecycler.scaleBitmap(bitmap, tmpS, tmpS, 32768);
						msg.thumbData = BitmapUtil.bitmapToBytes(thumbBmp1, true);
						BitmapRecycler.recycle(thumbBmp1);
						length = length-2;

						// After the sixth pass (side 0) the method returns without sending or
						// recycling the source bitmap.
						if (length < 0) {
							return;
						}

					} while (msg.thumbData.length > 32768);
				}  
				
				// Recycling waits until after the loop, because every pass scales from this
				// bitmap.
				if(isRecyleBitmap) BitmapRecycler.recycle(bitmap);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = isWeixinFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				wxApi.sendReq(req);
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void shareImage(boolean isWeixinFriends, String title, String description,  Bitmap bitmap,boolean isRecyleBitmap ) {
		LogUtil.log(TAG, "title:" + title+"   description:"+description+ "isRecyleBitmap:"+isRecyleBitmap);
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(mContext, R.string.weixin_uninstalled, Toast.LENGTH_SHORT).show();
			releaseResource();
		}else {
			if (bitmap != null && !bitmap.isRecycled()) {
				WXImageObject imgObj = new WXImageObject(bitmap);
				WXMediaMessage msg = new WXMediaMessage();
				
				msg.mediaObject = imgObj;
				msg.title = title;
				msg.description = description;
				
				imgHeight = bitmap.getHeight();
				imgWidth = bitmap.getWidth();
				// Height is divided by the integer ratio width/72, at least 1. For example,
				// 720x1280 gives ratio 10 and a 72x128 target; a 100-px-wide image gives ratio 1
				// and keeps its full height.
				imgHeight = imgHeight / Math.max(1, imgWidth / THUMB_SIZE_WIDTH);
				LogUtil.log(TAG, "mImgH==" + imgHeight);
				LogUtil.log(TAG, "mImgW==" + imgWidth+ "   THUMB_SIZE_WIDTH=="+THUMB_SIZE_WIDTH);
				
				Bitmap thumbBmp1 = BitmapRecycler.scaleBitmap(bitmap, THUMB_SIZE_WIDTH, imgHeight, 32768);
				if(isRecyleBitmap) BitmapRecycler.recycle(bitmap);
				msg.thumbData = BitmapUtil.bitmapToBytes(thumbBmp1, true);
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = isWeixinFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				wxApi.sendReq(req);
				LogUtil.log(TAG, "description:"+description); 
			} else {
				// A null or recycled bitmap only toasts; the singleton is kept.
				Toast.makeText(mContext, R.string.share_error, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Copies a non-empty title, cut to its first 64 characters; empty input leaves msg.title
	 * unset.
	 */
	private void setTitle(String title , WXMediaMessage msg){
		if (!TextUtils.isEmpty(title)) {
			msg.title = title;
			if (title.length() > 64) {
				msg.title = title.substring(0, 64);
			}
		}
	}
	
	/**
	 * Like setTitle but with a 128-character limit, so a 200-character description keeps
	 * characters 0 to 127.
	 */
	private void setDescription(String dis , WXMediaMessage msg){
		if (!TextUtils.isEmpty(dis)) {
			msg.description = dis;
			if (msg.description.length() > 128) {
				msg.description = dis.substring(0, 128);
			}
		}
	}
	
	/**
	 * Appends the current millis to the type, so "img" at 12345 gives "img12345"; a null type
	 * gives the millis alone.
	 */
	private String buildTransaction(final String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}
}
