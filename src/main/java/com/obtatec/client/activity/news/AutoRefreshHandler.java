/*
 * Rotates the banner on a repeating timer. Each message 0 calls rotateBanner on the fragment and
 * then queues another message 0 six seconds later through the fragment's handler. The loop ends
 * once the activity is gone or finishing.
 */
package com.obtatec.client.activity.news;

import android.os.Handler;
import android.os.Message;

class AutoRefreshHandler extends Handler {
    
    final NewsFragment fragment;
    
    AutoRefreshHandler(NewsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
        	if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                try {
                	fragment.rotateBanner();
                    // Queued only after rotateBanner returns; an exception from it ends the loop.
                    Message nextMsg = fragment.autoRefreshHandler.obtainMessage(0);
                    fragment.autoRefreshHandler.sendMessageDelayed(nextMsg, 6000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Returning here skips super.handleMessage and queues nothing, so the cycle stops.
                return;
            }
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
