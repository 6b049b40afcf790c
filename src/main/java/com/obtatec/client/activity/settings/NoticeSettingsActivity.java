/*
 * Presents four notification switches (lottery, discount, tale, reply), sets each from NoticeStore
 * when the screen is created, and on each change writes the new value back to NoticeStore and
 * sends a "notify_setting" statistics event. Views are looked up and given their stored values
 * first, and listeners are attached afterwards, so the restore step never reaches the listeners.
 * Tapping a row flips its switch, and a quick rightward swipe closes the screen with the exit
 * animation.
 */
package com.obtatec.client.activity.settings;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.StatisticsHelper;
import com.obtatec.client.view.widget.CustomSwitch;
import com.obtatec.client.view.widget.SwitchStateListener;

import java.util.HashMap;
import java.util.Map;

public class NoticeSettingsActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Touch-down x position and wall-clock time, kept from ACTION_DOWN to ACTION_UP to detect the
     * swipe-back gesture.
     */
    private float downX;
    private long downTime;
    private CustomSwitch lotterySwitch;
    private CustomSwitch promotionSwitch;
    private CustomSwitch storySwitch;
    private CustomSwitch commentSwitch;
    
    /**
     * All four listeners follow one pattern: onToggled does nothing, and onChange saves the flag
     * and reports it; only the store setter and the reported type string differ.
     */
    private SwitchStateListener lotteryListener = new SwitchStateListener() {
        
        @Override
        public void onToggled(boolean isOpen) {

        }
        
        @Override
        public void onChange(boolean isOpen) {
            NoticeStore.setLotteryEnabled(isOpen);
            reportSetting("lottery", isOpen);
        }
    };
    
    private SwitchStateListener discountListener = new SwitchStateListener() {
        
        @Override
        public void onToggled(boolean isOpen) {

        }
        
        @Override
        public void onChange(boolean isOpen) {
            NoticeStore.setDiscountEnabled(isOpen);
            reportSetting("discount", isOpen);
        }
    };
    
    private SwitchStateListener taleListener = new SwitchStateListener() {
        
        @Override
        public void onToggled(boolean isOpen) {

        }
        
        @Override
        public void onChange(boolean isOpen) {
            NoticeStore.setTaleEnabled(isOpen);
            reportSetting("tale", isOpen);
        }
    };
    
    private SwitchStateListener replyListener = new SwitchStateListener() {
        
        @Override
        public void onToggled(boolean isOpen) {

        }
        
        @Override
        public void onChange(boolean isOpen) {
            NoticeStore.setReplyEnabled(isOpen);
            reportSetting("reply", isOpen);
        }
        
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_setting_activity);
        // initViews must run before bindListeners: setChecked is called while no listener is
        // attached, so restoring stored values neither saves them again nor sends statistics.
        initViews();
        bindListeners();
    }
    
    private void initViews() {
        lotterySwitch = (CustomSwitch) findViewById(R.id.lottery_switch);
        promotionSwitch = (CustomSwitch) findViewById(R.id.promotion_switch);          
        storySwitch = (CustomSwitch) findViewById(R.id.story_switch);         
        commentSwitch =(CustomSwitch) findViewById(R.id.comment_switch);     
        
        lotterySwitch.setChecked(NoticeStore.isLotteryEnabled());
        promotionSwitch.setChecked(NoticeStore.isDiscountEnabled());
        storySwitch.setChecked(NoticeStore.isTaleEnabled());
        commentSwitch.setChecked(NoticeStore.isReplyEnabled());
    }
    
    private void bindListeners() {
        lotterySwitch.setOnCheckedChangeListener(lotteryListener);
        promotionSwitch.setOnCheckedChangeListener(discountListener);
        storySwitch.setOnCheckedChangeListener(taleListener);
        commentSwitch.setOnCheckedChangeListener(replyListener);
    }
    
    @Override
    public void onClick(View v) {
        // Rows pair with switches as lottery, discount promotion, zhiwu message to story switch,
        // and comment reply; any other id is ignored.
        switch (v.getId()) {
            case R.id.menu_lottery_msg:
                lotterySwitch.toggle();
                break;
            case R.id.menu_discount_promotion:
                promotionSwitch.toggle();
                break;
            case R.id.menu_zhiwu_msg:
                storySwitch.toggle();
                break;
            case R.id.menu_comment_reply:
                commentSwitch.toggle();
                break;
            default:
                break;
        }
    }
    
    /**
     * For example, turning the reply switch off sends notify_set_type "reply" with action "close".
     */
    private void reportSetting(String type, boolean isOpen) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("notify_set_type", type);
        map.put("action", isOpen ? "open" : "close");
        StatisticsHelper.onEventWithParams(this, "notify_setting", null, map);
    }

    
    // A quick swipe to the right goes back
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long time = System.currentTimeMillis() - downTime;
                // Goes back only if the finger lifts within 200 ms and more than 100 px right of
                // where it went down; e.g. down at x=40 and up at x=160 after 150 ms (difference
                // 120) goes back, while the same move taking 250 ms does not, and leftward moves
                // never qualify.
                if(time < 200 && event.getX() - downX > 100) {
                    onBackPressed();
                    CommonUtils.playExitAnimation(this);
                }
                break;
        }
        // The event is passed on to the base handler in every case, even after going back.
        return super.onTouchEvent(event);
    }
}
