/*
 * Root layout that watches touches on their way to its children to detect a swipe-back gesture. On
 * a match it calls onBackPressed on the hosting activity, logs a Baidu Mobile Stats event, plays
 * the exit animation and consumes the lift. All other events go through the normal dispatch.
 */
package com.obtatec.client.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.obtatec.client.activity.GnHomeActivity;
import com.obtatec.client.activity.attention.AddAttentionActivity;
import com.obtatec.client.activity.compareprice.ComparePriceActivity;
import com.obtatec.client.activity.history.GnBrowseHistoryActivity;
import com.obtatec.client.activity.hotselection.RecommendForYouActivity;
import com.obtatec.client.activity.myfavorites.MyFavoritesActivity;
import com.obtatec.client.activity.question.GNFAQsActivity;
import com.obtatec.client.activity.webViewPage.BaseWebViewActivity;
import com.obtatec.client.business.util.CommonUtils;

public class MainContainerView extends RelativeLayout{
	/**
	 * Position and wall-clock time of the last down, compared when the finger lifts.
	 */
	private float mStartX;
	private float mStartY;
	private long mStartTime; 
	private Context mContext;

	public MainContainerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext=context;
	}

	public MainContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}

	public MainContainerView(Context context) {
		super(context);
		mContext=context;
	}

	/**
	 * A quick rightward swipe acts as back: lift within 200 ms, over 100 px right and under 40 px
	 * vertical drift, all in raw pixels. The listed activities, AddAttentionActivity with mTag 0,
	 * and activities CommonUtils blocks are left alone.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean flag=false;
		try{
			// The action is unmasked, so only the first finger down and the last finger up match
			// these cases.
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:{
					mStartX = event.getX();
					mStartY = event.getY();
					// Example: a lift 150 ms later, 150 px to the right and 20 px lower, counts as
					// a back swipe.
					mStartTime = System.currentTimeMillis();
					
					break;
				}
				case MotionEvent.ACTION_UP:{
					// 快速右滑手势返回
					if(System.currentTimeMillis()-mStartTime < 200){
						if(event.getX() - mStartX > 100 && Math.abs(event.getY() - mStartY) < 40){
							if(!(mContext instanceof GnHomeActivity) &&
									!(mContext instanceof MyFavoritesActivity)&&
									!(mContext instanceof BaseWebViewActivity)&&
									!(mContext instanceof GNFAQsActivity)&&
									!(mContext instanceof GnBrowseHistoryActivity)&&
									!(mContext instanceof ComparePriceActivity)&&
									!(mContext instanceof RecommendForYouActivity)&&
									!((mContext instanceof AddAttentionActivity)&&((AddAttentionActivity)mContext).mTag == 0)&&
									!CommonUtils.isGestureBackBlocked((Activity)mContext)){
								((Activity) mContext).onBackPressed();
								// The same "gesture_back" string is sent as both the event id and
								// its label.
								StatService.onEvent(mContext, "gesture_back", "gesture_back");
								CommonUtils.playExitAnimation((Activity)mContext);
								// The lift is not passed on, so children never see this up event.
								return true;
							}
						}
					}
					
					break;
				}
				default:
					break;
			}
			// Any exception thrown by the checks or by the normal dispatch is caught, and the
			// event is reported as not handled.
			flag=super.dispatchTouchEvent(event); 
		}catch(Exception e){
			
		}
		return flag;
	}

}
