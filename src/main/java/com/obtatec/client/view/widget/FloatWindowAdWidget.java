/*
 * Builds the floating ad bar: a settings icon and up to four ad images. Construction initialises
 * the image loader, starts a HomeWatcher, inflates the layout, then asks RequestAction for ad data
 * under the key widget_ad_jo. When logFlag later receives ApiUrls.WIDGET_AD_URL, the cached config
 * bean is read and each ad image URL is loaded into its slot. Tapping an image opens
 * GNSplashActivity with that ad's activity and link extras through a PendingIntent. Any click, the
 * back key, or a home or recent-apps press closes the bar through FloatingViewManager and stops
 * the HomeWatcher.
 */
package com.obtatec.client.view.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtatec.client.GNSplashActivity;
import com.obtatec.client.R;
import com.obtatec.client.activity.floatwindow.GNFloatWindowSettingActivity;
import com.obtatec.client.activity.floatwindow.HomeWatcher;
import com.obtatec.client.activity.floatwindow.HomeWatcherListener;
import com.obtatec.client.business.core.FloatingViewManager;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.config.ConfigLoader;
import com.obtatec.framework.operation.transfer.ImageLoaderManager;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 悬浮窗顶部上方广告栏
 */
public class FloatWindowAdWidget extends RelativeLayout
    implements View.OnClickListener, HomeWatcherListener, ContextHost {

  /**
   * Each slot number is both the index into the ad array and the PendingIntent request code for
   * that image.
   */
  private static final int AD_SLOT_0 = 0;
  private static final int AD_SLOT_1 = 1;
  private static final int AD_SLOT_2 = 2;
  private static final int AD_SLOT_3 = 3;
  
  // 上下文
  private Context mContext;
  // 布局参数
  private WindowManager.LayoutParams layoutParams;
  // 视图
  private View rootView;
  private ImageView settingsIcon, adImage0, adImage1, adImage2, adImage3;
  private List<ImageView> adImages;
  private RelativeLayout adContainer;
  // 任务管理器
  private RequestAction adManager;
  private HomeWatcher floatWindowHelper;
  // 缓存与数据
  private MyBean bean;
  private JSONArray adArray;

  public FloatWindowAdWidget(final Context context) {
    super(context);
    this.mContext = context;
    setFocusable(true); // 为了使其拦截返回键，必须设置此项
    setFocusableInTouchMode(true);
    // The loader is set up before loadAd so ad images can be displayed once the data arrives.
    ImageLoaderManager.getInstance().init(context); // 初始化图片处理器
    initFloatWindow(context); // 初始化悬浮视图
    
    // Inflating with this view as root attaches the layout to the widget. initView must follow,
    // and bindClickListeners relies on the views it finds.
    rootView = LayoutInflater.from(context).inflate(R.layout.float_window_ad_layout, this);
    initView();
    loadAd();
    bindClickListeners();
  }

  // 初始化悬浮视图显示
  private void initFloatWindow(final Context context) {
    floatWindowHelper = new HomeWatcher(context); // 窗口事件监督器
    floatWindowHelper.setListener(this); // 设置监听
    floatWindowHelper.startWatching(); //启动监听
  }

  // 实例化界面控件
  @SuppressLint("NewApi")
  private void initView() {
    adContainer = (RelativeLayout)rootView.findViewById(R.id.ad_container);
    adImage0 = (ImageView)rootView.findViewById(R.id.ad_image_0);
    adImage1 = (ImageView)rootView.findViewById(R.id.ad_image_1);
    adImage2 = (ImageView)rootView.findViewById(R.id.ad_image_2);
    adImage3 = (ImageView)rootView.findViewById(R.id.ad_image_3);
    settingsIcon = (ImageView)rootView.findViewById(R.id.settings_icon);
    adImages = new ArrayList<ImageView>();
    adImages.add(adImage0);
    adImages.add(adImage1);
    adImages.add(adImage2);
    adImages.add(adImage3);
  }

  // 绑定控件点击事件监听
  private void bindClickListeners() {
    adContainer.setOnClickListener(this);
    settingsIcon.setOnClickListener(this);
    adImage0.setOnClickListener(this);
    adImage1.setOnClickListener(this);
    adImage2.setOnClickListener(this);
    adImage3.setOnClickListener(this);
  }

  // 请求广告数据
  private void loadAd() {
    if (adManager == null) {
      adManager = new RequestAction();
    }
    // The same widget_ad_jo key is read back from the config bean in bindAdData.
    adManager.requestWidgetAd(this, "widget_ad_jo");
  }

  // 绑定广告图片资源
  private void bindAdData() {
  	// The cached bean is looked up by the class name of this view's context.
  	String className = getContext2().getClass().getName();
  	bean = ConfigLoader.getBean(className);// 读取json缓存数据
    if (bean != null) {
      JSONObject widgetJsonObj = bean.getJSONObject("widget_ad_jo");
      if (widgetJsonObj != null) {
        adArray = widgetJsonObj.optJSONArray("ad");
        if (adArray != null) {
          // Loads the smaller of the ad count and four: six ads fill all four slots, while two ads
          // leave slots 2 and 3 unchanged.
          for (int i = 0; i < adArray.length() && i < adImages.size(); i++) {
            loadAdImage(i, adImages.get(i));
          }
        }
      }
    }
  }

  // 加载广告图片资源
  private void loadAdImage(int index, ImageView image) {
    ImageLoaderManager.getInstance().display(adArray.optJSONObject(index).optString("img"), image);
  }

  // 通过pendingIntent的方式来跳转到另外一个界面
  @SuppressLint("InlinedApi")
  private void launchViaPendingIntent(Context context, Class<?> target) {
    Intent intent = new Intent();
    intent.setClass(context, target);

    // The intent's hash serves as the request code, and any cancellation is only printed.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, intent.hashCode(), intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    try {
      pendingIntent.send();
    } catch (PendingIntent.CanceledException e) {
      e.printStackTrace();
    }
  }

  // 打开广告页面
  @SuppressLint("InlinedApi")
  private void openAdPage(int index) {
    Intent intent = new Intent();
    intent.setClass(mContext, GNSplashActivity.class);

    // Extras are added only when the slot has an ad entry; otherwise the splash screen opens
    // without them.
    if (adArray != null && adArray.length() > index) {
      String activity = adArray.optJSONObject(index).optString("activity");
      String link = adArray.optJSONObject(index).optString("link");

      intent.putExtra("activity", activity);
      intent.putExtra("link", link);
    }
    // Every launch is marked as coming from the widget, with or without ad data.
    intent.putExtra("is_widget_start", true);
    if (CommonUtils.getAndroidSDKVersion() >= 11) { // 如果Android SDK版本大于等于11则...
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
    intent.setAction(Intent.ACTION_MAIN); // 设置Intent动作
    intent.addCategory(Intent.CATEGORY_LAUNCHER); // 设置Intent种类
    PendingIntent pendingIntent =
        PendingIntent.getActivity(mContext, index, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    try {
      pendingIntent.send(); // 发送意图
    } catch (PendingIntent.CanceledException e) {
      e.printStackTrace();
    }
  }

  // 设置布局
  public void setWindowParams(final WindowManager.LayoutParams layoutParams) {
    this.layoutParams = layoutParams;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
    }
    return super.onTouchEvent(event);
  }

  // 返回按键监听
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Back closes the bar, but the event still goes on to the superclass.
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
      dismissWindow();
    }
    return super.onKeyDown(keyCode, event);
  }

  // 实现ContextHost接口方法
  @Override
  public void logEvent(final String name, final String content, final String label,
      final Object value) {
  }

  @Override
  public void logFlag(final String name, final boolean on, final Object value) {
    // Only this name triggers binding; the flag and value are ignored.
    if (name.equals(ApiUrls.WIDGET_AD_URL)) {
      bindAdData();
    }
  }

  @Override
  public Context getContext2() {
    return this.getContext();
  }

  @Override
  public void putValue(String key, Object value) {
  }

  @Override
  public void onHomePressed() {
    dismissWindow();
  }

  /**
   * A long home press leaves the bar open.
   */
  @Override
  public void onHomeLongPressed() {
    
  }

  @Override
  public void onRecentAppsPressed() {
    dismissWindow();
  }

  // 关闭窗口
  private void dismissWindow() {
    // Clearing the listener and stopping the watcher means no further home or recent-apps
    // callbacks reach this view.
    FloatingViewManager.hideFloatBar(this.getContext());
    floatWindowHelper.setListener(null);
    floatWindowHelper.stopWatching();
  }

  @Override
  public void onClick(View v) { // 点击事件判断
    switch (v.getId()) {
      case R.id.settings_icon:
        launchViaPendingIntent(getContext(), GNFloatWindowSettingActivity.class);
        StatService.onEvent(getContext(), "widget", "set");// ！！！统计
        break;
      case R.id.ad_image_0:
        openAdPage(AD_SLOT_0);
        StatService.onEvent(getContext(), "widget", "P1");// ！！！统计
        break;
      case R.id.ad_image_1:
        openAdPage(AD_SLOT_1);
        StatService.onEvent(getContext(), "widget", "P2");// ！！！统计
        break;
      case R.id.ad_image_2:
        openAdPage(AD_SLOT_2);
        StatService.onEvent(getContext(), "widget", "P3");// ！！！统计
        break;
      case R.id.ad_image_3:
        openAdPage(AD_SLOT_3);
        StatService.onEvent(getContext(), "widget", "P4");// ！！！统计
        break;
      default:
        break;
    }
    // Runs for every click, including the container and unmatched ids, so any tap closes the bar.
    dismissWindow();
  }
}
