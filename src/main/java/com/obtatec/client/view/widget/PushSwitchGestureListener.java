/*
 * GestureDetector callbacks for CustomPushSwitch that start a drag when the press lands on the
 * thumb, move the thumb while dragging, and handle taps. Every callback returns false.
 */
package com.obtatec.client.view.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.mobstat.StatService;
import com.obtatec.client.business.push.PushUtils;

// 推送开关的手势监听类
class PushSwitchGestureListener implements GestureDetector.OnGestureListener {
  final CustomPushSwitch pushSwitch;

  PushSwitchGestureListener( CustomPushSwitch pushSwitch) {
    this.pushSwitch = pushSwitch;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    float x = e.getX();
    float y = e.getY();

    // Only a press on the thumb sets dragged, so a scroll that begins elsewhere does not move it.
    if (pushSwitch.hitThumb(x, y)) {
      pushSwitch.dragged = true;
      pushSwitch.notifyDragState();
    }

    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    // When push is already on and the switch is checked, a tap only snaps the thumb. Otherwise it
    // toggles and logs a push event with the label true.
    if(PushUtils.isPushSwitchOn(pushSwitch.getContext()) && pushSwitch.checked){
      pushSwitch.snapToEdge();
    }else{
      pushSwitch.toggle();
      StatService.onEvent(pushSwitch.getContext(), "push", String.valueOf(true));
    }
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    if (pushSwitch.dragged) {
      // distanceX is the previous x minus the current x, so a finger moving from 100 to 110 gives
      // -10 and the offset grows by 10.
      pushSwitch.thumbOffset -= distanceX;
      pushSwitch.clampThumbOffset();
      pushSwitch.invalidate();
    }

    return false;
  }

  @Override
  public void onLongPress(MotionEvent e) {
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }
}
