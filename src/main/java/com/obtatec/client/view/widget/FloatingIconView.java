/*
 * Floating icon placed by WindowManager that follows the finger and snaps to the left or right
 * screen edge on release. onTouchEvent records the press offset inside the view and the raw
 * positions minus the status bar height. It moves the window on each move event and snaps it on up
 * or cancel. A click counts only if the press lasted at most 100 ms, and then it opens the float
 * bar. setWindowParams must be called before any touch, since every move writes to those params.
 */
package com.obtatec.client.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.obtatec.client.R;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.core.FloatingViewManager;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;

import java.lang.reflect.Field;

// 悬浮图标视图类
@SuppressLint("NewApi")
public class FloatingIconView extends LinearLayout implements View.OnClickListener {

  // 悬浮图标宽度、高度
  public static int iconWidth;
  /**
   * iconWidth and iconHeight are static, so code reading them sees the layout size of the most
   * recently constructed icon.
   */
  public static int iconHeight;
  // 上下文参数
  Context mContext;
  // 状态栏高度参数
  private static int statusBarHeight;
  private static final long CLICK_THRESHOLD_MS = 100;

  // 布局参数
  private WindowManager.LayoutParams layoutParams;
  private WindowManager windowManager;
  // 触摸与时间
  private float rawX, rawY;
  private float downRawX, downRawY; // 手指点击的位置坐标
  private float touchOffsetX, touchOffsetY; // 手指按下时在控件内的坐标
  private long downTime, upTime;

  private View mView;
  ImageView iconImage;

  @SuppressLint("NewApi")
  public FloatingIconView(Context context) {
    super(context);
    mContext = context;
    ImageLoaderManager.getInstance().init(mContext);
    windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    LayoutInflater.from(context).inflate(R.layout.floating_widget_icon_layout, this);
    
    mView = findViewById(R.id.floating_widget_layout);
    iconWidth = mView.getLayoutParams().width;
    iconHeight = mView.getLayoutParams().height;
    iconImage = (ImageView)mView.findViewById(R.id.floating_widget_icon);
    
    loadIcon(context, iconImage);
    setOnClickListener(this);
    // A runnable is posted to the icon view five seconds after creation, and snapToEdge posts
    // another after each drag.
    mView.postDelayed(new ImageAlphaRunnable(FloatingIconView.this), 5000);
  }

  // 触摸事件
  @SuppressLint("NewApi")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downTime = System.currentTimeMillis();
        touchOffsetX = event.getX();
        touchOffsetY = event.getY();
        downRawX = event.getRawX();
        // Raw y has the status bar height removed before it is used as a layout y.
        downRawY = event.getRawY() - getStatusBarHeight();
        rawX = event.getRawX();
        rawY = event.getRawY() - getStatusBarHeight();
        // 恢复图标不透明
        iconImage.setImageAlpha(255);
        break;
      case MotionEvent.ACTION_MOVE:
        iconImage.setImageAlpha(255);
        rawX = event.getRawX();
        rawY = event.getRawY() - getStatusBarHeight();
        updatePosition(); // 更新实时位置信息
        break;
      case MotionEvent.ACTION_UP:
        upTime = System.currentTimeMillis();
        snapToEdge();
        break;
      case MotionEvent.ACTION_CANCEL:
        upTime = System.currentTimeMillis();
        iconImage.setImageAlpha(255);
        snapToEdge();
        break;
      default:
        break;
    }
    return super.onTouchEvent(event);
  }

  // 移动到边界两侧
  private void snapToEdge() {
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    // Snaps by the screen's centre line: on a 1080-wide screen, x 600 goes to 1080 and x 300 goes
    // to 0.
    if (layoutParams.x >= screenWidth / 2) {
      layoutParams.x = screenWidth;
    } else {
      layoutParams.x = 0;
    }
    // 获取手指离开屏幕时的坐标
    layoutParams.y = (int) (rawY - touchOffsetY);
    windowManager.updateViewLayout(this, layoutParams);
    // 恢复图标不透明
    iconImage.setImageAlpha(255);
    mView.postDelayed(new ImageAlphaDelayRunnable(FloatingIconView.this), 5000);
  }

  // 设置布局
  public void setWindowParams(final WindowManager.LayoutParams layoutParams) {
    this.layoutParams = layoutParams;
  }

  // 更新当前位置信息
  private void updatePosition() {
    // Example: offset (20, 30), raw (300, 500) and a status bar of 50 give rawY 450 and a layout
    // position of (280, 420).
    layoutParams.x = (int) (rawX - touchOffsetX);
    layoutParams.y = (int) (rawY - touchOffsetY);
    windowManager.updateViewLayout(this, layoutParams);
  }

  // 获取状态栏高度
  private int getStatusBarHeight() {
    // Read once through reflection and cached in a static. If the lookup fails the value stays 0,
    // and it is tried again on the next call.
    if (statusBarHeight == 0) {
      try {
        Class<?> c = Class.forName("com.android.internal.R$dimen");
        Object o = c.newInstance();
        Field field = c.getField("status_bar_height");
        int resourceId = (Integer) field.get(o);
        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return statusBarHeight;
  }

  // 加载图片
  private void loadIcon(Context context, ImageView image) {
    String iconUrl = ConfigManager.getInstance().getWidgetIcon(context);
    if (!TextUtils.isEmpty(iconUrl)) {
      ImageLoaderManager.getInstance().displayWithCallback(iconUrl, image, new ImageLoadStateListener(this));
    }
  }

  // 图标的点击事件
  @Override
  public void onClick(View v) {
    // upTime is set in onTouchEvent before super.onTouchEvent delivers the click, so an 80 ms
    // press counts while a 150 ms one is ignored.
    if (upTime - downTime <= CLICK_THRESHOLD_MS) { // 点击动作
      FloatingViewManager.showFloatBar(mContext);
      StatService.onEvent(getContext(), "widget", "icon");// ！！！统计
    }
  }
}
