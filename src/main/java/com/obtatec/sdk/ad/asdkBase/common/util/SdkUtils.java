/*
 * Static helpers that share an application Context and a main-thread Handler, both set by init.
 * Most methods reach getContext or getMainHandler, so init must run before them. The helpers cover
 * running and posting work on the main thread, showing toasts, package info lookups, screen size
 * and density, click debouncing, URL checks and version checks on installed apps.
 */
package com.obtatec.sdk.ad.asdkBase.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkUtils {
	/**
	 * Application context stored by init; every helper that calls getContext depends on init
	 * having run first.
	 */
	private static Context mContext;
	/**
	 * Created once from the main looper; later init calls replace the context but keep this
	 * handler.
	 */
	private static Handler mainHandler;
	private static final String SP_NAME = "gionee_ad_info";
	/**
	 * Shared by all callers; holds the time of the last click that was not treated as a double
	 * click.
	 */
	private static long lastClickTime;

	public static Context getContext() {
		return mContext;
	}

	/**
	 * Stores the application context where one is available, rather than the context passed in.
	 */
	public synchronized static void init(Context context) {
		mContext = getAppContext(context);
		if(mainHandler == null){
		    mainHandler = new Handler(getContext().getMainLooper());
		}
	}
	
	public static SharedPreferences getSp(){
        // Opens a private preferences file under a fixed name.
        return getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

	public synchronized static Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * <p>Title: runOnMainThread</p>
	 * <p>Description: 在UI线程运行任务</p>
	 * @param runable
	 */
	public static void runOnMainThread(Runnable runable) {
		// Runs inline when already on the main thread; otherwise the task is queued on the main
		// handler.
		if (isMainThread()) {
			runable.run();
		} else {
			post(runable);
		}
	}
	
	/**
	 * 在主线程中，执行一个任务
	 * @param r
	 */
	public static void post(Runnable r){
	    // getMainHandler returns null until init has run, so this throws NullPointerException
	    // before then.
	    getMainHandler().post(r);
	}
	
	/**
	 * 在主线程中，执行一个任务
	 * @param r
	 */
	public static void postDelayed(Runnable r, long delayMillis){
	    getMainHandler().postDelayed(r, delayMillis);
	}
	
    
	public static void removeCallbacks(Runnable r){
	    getMainHandler().removeCallbacks(r);
	}

	/**
	 * 对布局文件进行解析
	 * 
	 * @param layoutId
	 * @return
	 */
	public static View inflateLayout(int layoutId) {
		return LayoutInflater.from(getContext()).inflate(layoutId, null);
	}

	/**
	 * 
	 * <p>
	 * Title: isMainThread
	 * </p>
	 * <p>
	 * Description: 当前线程是否在主线程运行
	 * </p>
	 * 
	 * @return
	 */
	public static boolean isMainThread() {
		// Treats the thread whose id is 1 as the main thread.
		return Thread.currentThread().getId() == 1;
	}

	/**
	 * <p>
	 * Title: getResources
	 * </p>
	 * <p>
	 * Description: 获取Resources实例
	 * </p>
	 * 
	 * @return
	 */
	public static Resources getResources() {
		return getContext().getResources();
	}

	public static String getAppVersionName() {
		return getSelfPackageInfo().versionName;
	}

	/**
	 * 获取当前应用的包信息
	 * @return
	 */
	public static PackageInfo getSelfPackageInfo() {
	    PackageInfo pi = null;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = getContext().getPackageManager();
			pi = packageManager.getPackageInfo(getContext()
					.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
		    pi = null;
			e.printStackTrace();
		}
		return pi;
	}
	
	/**
	 * 获取指定应用程序的包信息
	 * @param packageName
	 * @return
	 */
	public static PackageInfo getPackageInfo(String packageName) {
	    PackageInfo pi = null;
	    try {
	        // 获取packagemanager的实例
	        PackageManager packageManager = getContext().getPackageManager();
	        pi = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
	    } catch (Exception e) {
	        // As in getSelfPackageInfo, a failed lookup returns null.
	        pi = null;
	        e.printStackTrace();
	    }
	    return pi;
	}
	
	public static void showToast(String msg){
	    // Wrapping msg in a ToastTask makes the toast show on the main thread even when called
	    // from a worker thread.
	    runOnMainThread(new ToastTask(msg));
	}

	/**
	 * <p>Title: getScreenSize</p>
	 * <p>Description: 获取屏幕的尺寸</p>
	 * @return
	 */
	public static int[] getScreenSize(Context ctx, boolean landscape) {
		try {
			
			// A null ctx falls back to the shared context from init.
			if(ctx == null){
				ctx = getContext();
			}
			
		    
			WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Example: with landscape true on a device in landscape with a 1920x1080 display, the
			// pair is swapped to {1080, 1920}; in portrait, or with landscape false, width and
			// height are returned unchanged.
			if(!landscape || isPortrait()){
				return new int[] { display.getWidth(), display.getHeight() };
			}else{
				return new int[] { display.getHeight(), display.getWidth() };
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure both dimensions are 0.
			return new int[] { 0, 0 };
		}
	}

	public static int[] getScreenSizeOf(boolean landscape) {
		return getScreenSize(null, landscape);
	}

	/**
	 * <p>Title: isPortrait</p>
	 * <p>Description: 是否竖屏</p>
	 * @return
	 */
	public static boolean isPortrait() {
		Configuration cfg = getContext().getResources().getConfiguration();
		// Only ORIENTATION_PORTRAIT gives true; landscape and any other orientation value give
		// false.
		boolean is_land = cfg.orientation == Configuration.ORIENTATION_LANDSCAPE;

		if (!is_land) {
			boolean is_port = cfg.orientation == Configuration.ORIENTATION_PORTRAIT;
			if (is_port) {
				return true;
			}
		}
		return false;
	}

	// 是否快速双击操作
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: clicks at 1000 and 1300 ms are 300 ms apart, so the second returns true and
		// lastClickTime stays 1000. A third click at 1600 is 600 ms after 1000, so it returns
		// false and becomes the new reference. A zero or negative gap never counts as fast.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	public static void removeSelf(View v){
	    AdLog.info(" -----  removeSelf  -----");
	    if(v != null){
	        ViewParent parent = v.getParent();
	        // Only a ViewGroup parent can drop the child; a null view or a view with no parent is
	        // left alone.
	        if(parent != null && parent instanceof ViewGroup){
	            ViewGroup vp = (ViewGroup) parent;
	            vp.removeView(v);
	        }
	    }
	    
	}
	
	/**
     * 加载动画
     */
    public static Animation loadAnimation(int anim){
        return AnimationUtils.loadAnimation(getContext(), anim);
    }
	
    public static float getScreenDensity(){
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics  = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        // density is the scale factor from dp to pixels for the default display.
        return metrics.density;
    }
    
    public static double getScreenDensityDpi() {
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    /**
     * 获取Sdk版本
     */
    public static String getSdkVersion() {
        return "1.7.1";
    }

    public static String getPackagePrefix() {
        String name = SdkUtils.class.getName();
        // Keeps everything before ".asdkBase" in this class's name, so the package must contain
        // that segment or indexOf returns -1 and substring throws.
        String prefix = name.substring(0, name.indexOf(".asdkBase"));
        return prefix; 
    }
    
    /**
     * 获取ApplicationContext对象，因为弹层的context是与Activity关联的
     */
    public static Context getAppContext(Context context){
        Context appctx = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        return appctx != null ? appctx: context;
    }
    
    @TargetApi(8)
    public static boolean isValidUrl(String url) {
        boolean result = false;
        // Null or empty URLs are rejected without matching.
        if(TextUtils.isEmpty(url)) {
            result = false;
        } else {
            Pattern p = Patterns.WEB_URL;
            Matcher m = p.matcher(url);
            // matches() requires the whole string to be a web URL, not just to contain one.
            result = m.matches();
        }
        return result;
    }
    
    /**
     * 已安装的游戏大厅版本是否支持
     * @return
     */
    public static boolean isGameHallVersionSupported(){
        PackageInfo pi = getPackageInfo("gn.com.android.gamehall");
        // Accepts a versionCode in [1020002819, 1020002900), in [1020002909, 1020003000) or of at
        // least 1020003007; e.g. 1020002905 falls in a gap and gives false, as does an app that is
        // not installed.
        return pi != null 
                && (1020002819 <= pi.versionCode 
                && pi.versionCode < 1020002900 
                ||1020002909 <= pi.versionCode 
                && pi.versionCode < 1020003000 
                || 1020003007 <= pi.versionCode);
    }
    
    public static boolean isMarketVersionSupported(){
        boolean result = false;
        PackageInfo pi = getPackageInfo("com.obtatec.aora.market");
        if(pi != null){
            String versionName = pi.versionName;
            if(!TextUtils.isEmpty(versionName)){
                // Needs at least two dot-separated parts. A first part above 9300 is enough;
                // otherwise the second part must be exactly four characters, and its last two are
                // read as a number that must be at least 10. Example: "9300.0110" gives 10, so
                // true; "9300.0109" gives 9, so false.
                String[] versions = versionName.split("\\.");
                if(versions.length >= 2){
                    int firstVer = parseIntSafe(versions[0]);
                    if(firstVer > 9300){
                        result = true;
                    }else{
                        String subVerStr = versions[1];
                        if(!TextUtils.isEmpty(subVerStr) && subVerStr.length() == 4){
                            int subVer = parseIntSafe(subVerStr.substring(2, 4));
                            if(subVer >= 10){
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
    
    private static int parseIntSafe(String str) {
        // Null or non-numeric input returns 0, which never passes the version checks above.
        int i = 0;
        try{
            i = Integer.parseInt(str);
        }catch(NumberFormatException e){
            // 解析失败时返回0
        }
        return i;
    }
}
