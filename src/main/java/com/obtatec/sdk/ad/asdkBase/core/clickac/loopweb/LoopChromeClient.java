/*
 * Shows the page-load progress of a BrowserView as a thin orange horizontal bar at the top of its
 * root layout. The bar is created on the first callback below 100, then updated only when progress
 * rises by more than 4 points, and hidden and reset when loading completes.
 */
package com.obtatec.sdk.ad.asdkBase.core.clickac.loopweb;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obtatec.sdk.ad.asdkBase.common.util.AdLog;

class LoopChromeClient extends WebChromeClient {
	
	final BrowserView owner;
	private int progress;

	LoopChromeClient(BrowserView ownerView) {
		this.owner = ownerView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		AdLog.info("newProgress:" + newProgress);
		
		// At 100 the bar is hidden and the stored progress goes back to 0, so the next page load
		// updates the bar from the start.
		if(newProgress > 99){
			if(owner.progressBar != null){
				owner.progressBar.setVisibility(View.INVISIBLE);
				progress = 0;
				owner.progressBar.setProgress(progress);
			}
		}else if(owner.progressBar == null){
			// This branch only builds and attaches the bar; the progress value from this callback
			// is not applied. The bar's height is navHeight/15.
			owner.progressBar = new ProgressBar(owner.mContext, null, android.R.attr.progressBarStyleHorizontal);
			ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(Color.parseColor("#ff8800")),
					Gravity.LEFT, ClipDrawable.HORIZONTAL);
			owner.progressBar.setProgressDrawable(clipDrawable);
			owner.rootLayout.addView(owner.progressBar,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
					owner.navHeight/15,Gravity.TOP));
		}else if(newProgress - progress > 4){
			progress = newProgress;
			owner.progressBar.setProgress(progress);
			owner.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
}
