/*
 * Third-party web page with its own web client, no URL overriding, no sharing and no reaction to
 * page URL changes.
 */
package com.obtatec.client.activity.webViewPage;

import android.os.Bundle;

public class ZhiwuDetailActivity extends ThirdPartyWebActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate runs.
		setWebClient(new ZhiwuWebViewClient(this));
		super.onCreate(savedInstanceState);
    }
	
	@Override
	public boolean shouldOverrideUrl(String url) {
		return false;
	}

    @Override
    protected boolean isShareEnabled(){
        return false;
    }

    @Override
    protected void onPageUrlChanged(String url){
    }
}
