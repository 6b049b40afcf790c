/*
 * Callback for the splash image download. Failure and cancellation both go to onImageLoadFailed.
 * On success it shows the bitmap and sets imageLoaded. It then starts the countdown with loading
 * info for returning users, or the privacy check on a first launch. Last, it makes the image
 * tappable so it opens imageUrl, which holds the jump URL that loadSplashImage passed in.
 */
package com.obtatec.client;

import android.graphics.Bitmap;
import android.view.View;

import com.obtatec.client.business.util.LogUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SplashImageLoadListener implements ImageLoadingListener {
	
    final GNSplashActivity hostActivity;
    final String imageUrl;
    
    SplashImageLoadListener(GNSplashActivity acty, String url) {
        hostActivity = acty;
        imageUrl = url;
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtil.log("GNSplashActivity", LogUtil.getFunctionName() + " onLoadingFailed");
        hostActivity.onImageLoadFailed();
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        LogUtil.log("GNSplashActivity", LogUtil.getFunctionName() + " onLoadingComplete");
        hostActivity.splashImage.setImageBitmap(loadedImage);
        // imageLoaded must be set before checkPrivacyThenProceed, since proceedToNext reads it to
        // choose the countdown over the animation.
        hostActivity.imageLoaded = true;
        if (!hostActivity.firstLaunch) {
            hostActivity.requestLoadingInfo();
            hostActivity.startCountdown();
        } else {
            hostActivity.checkPrivacyThenProceed();
        }
        hostActivity.splashImage.setOnClickListener(new SplashImageClickListener(this));
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        LogUtil.log("GNSplashActivity", LogUtil.getFunctionName() + "  onLoadingCancelled");
        hostActivity.onImageLoadFailed();
    }
}
