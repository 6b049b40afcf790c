/*
 * Coordinates the statistics SDK as a process-wide singleton. init builds the session manager,
 * page tracker and activity watcher, starts one worker thread, and queues an init task on it. Page
 * and session calls made off the main thread are first re-posted to the main-thread handler.
 * Events then go to the worker handler, so they are handled one at a time in posting order.
 * Uploads and config fetches run on a separate pool, gated by network type, the upload switches
 * and the enabled flag. App, channel and device ids live in static fields.
 */
package com.zaltavia.statistics.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltavia.statistics.UploadSettings;
import com.zaltavia.statistics.config.ConfigFetcher;
import com.zaltavia.statistics.config.EventDispatchTask;
import com.zaltavia.statistics.config.EventSendTask;
import com.zaltavia.statistics.config.ExceptionTask;
import com.zaltavia.statistics.config.SessionEndCheckTask;
import com.zaltavia.statistics.config.UploadTask;
import com.zaltavia.statistics.core.config.Config;
import com.zaltavia.statistics.core.data.AppEvent;
import com.zaltavia.statistics.core.event.BaseEvent;
import com.zaltavia.statistics.core.event.PageEndEvent;
import com.zaltavia.statistics.core.event.PageStartEvent;
import com.zaltavia.statistics.core.event.SessionEndEvent;
import com.zaltavia.statistics.core.event.SessionStartEvent;
import com.zaltavia.statistics.core.listener.ConfigListener;
import com.zaltavia.statistics.core.listener.StoreListener;
import com.zaltavia.statistics.exception.ConfigException;
import com.zaltavia.statistics.exception.CrashHandler;
import com.zaltavia.statistics.exception.NotInitializedException;
import com.zaltavia.statistics.storage.DataStore;
import com.zaltavia.statistics.util.ActivityWatch;
import com.zaltavia.statistics.util.AppInfoUtils;
import com.zaltavia.statistics.util.Flags;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.NetworkUtils;
import com.zaltavia.statistics.util.ThreadPools;
import com.zaltavia.statistics.util.Utils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 管理sdk各模块的生命周期，处理外面的各个操作，根据用户的设置进行相应的处理。属于业务逻辑层。
 *
 */
public final class StatisticsManager {

    /**
     * volatile, so the unsynchronized null checks in getInstance and requireInstance see an
     * instance fully built by the synchronized init.
     */
    private static volatile StatisticsManager instance;
    Context appContext;
    /**
     * Main-looper handler created at class load. Page and session work requested off the main
     * thread is re-posted here, as is the delayed session end check.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it can be set before init. setEnabled writes it; isEnabled, shouldUpload and
     * initOptOutChecker read it.
     */
    private static AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * Empty until setChannelId or initChannelId fills it.
     */
    private static String channelId = "";
    static String appId = "";
    private SessionManager sessionManager;
    private ActivityWatcher activityWatcher;
    private PageTracker pageTracker;
    /**
     * Started in initWorkThread; its looper backs workHandler.
     */
    private HandlerThread handlerThread = new HandlerThread("ZaltaViaMainHandlerThread"); // 新建一个handlerThread，使得异步任务都在同一个线程
    private WorkHandler workHandler;
    /**
     * Starts at 30000 ms, the same 30 s as Defaults.DEFAULT_SESSION_INTERVAL_MILLIS, until
     * reloadSessionInterval or setSessionInterval replaces it.
     */
    private AtomicLong sessionInterval = new AtomicLong(30000L);
    /**
     * Stays true until refreshFirstInit reads the stored marker or markNotFirstInit clears it.
     */
    private volatile boolean firstInit = true;
    /**
     * Null until initOptOutChecker runs with both the flag and the enabled state on; isOptedOut
     * treats null as false.
     */
    private volatile OptOutChecker optOutChecker;

    /**
     * Assigned only in initComponents and only when ActivityWatch is enabled. The reads below
     * check ActivityWatch.isEnabled() first, which skips the null case.
     */
    protected Set<String> activityNames;

    /**
     * The order matters: components must exist before the init task runs, and initWorkThread must
     * create workHandler before initAsync posts to it.
     */
    private StatisticsManager(Context context) {
        appContext = context.getApplicationContext();
        if (!ActivityWatch.isEnabled()) {
            LogUtils.debug("ZaltaViaManager", "disable watch activity ");
        }
        initComponents();
        initWorkThread();
        initAsync();
    }


    /**
     * Replaces the AtomicLong with the stored interval, which falls back to 30 s when none was
     * saved.
     */
    final void reloadSessionInterval() {
        PreferenceOperator key = PreferenceOperator.getInstance(appContext);
        sessionInterval = new AtomicLong(key.getSessionInterval());
    }

    /**
     * Asks the statistics server for its settings on the upload pool; its answer sets the upload
     * switches for wifi and mobile networks and the session interval.
     */
    final void fetchConfig() {
        // Runs on uploadExecutor rather than the worker thread. The listener always applies the
        // wifi and mobile switches, but a sessionInterval of zero or less leaves the current
        // interval alone: 60000 is stored and used, 0 is ignored.
        uploadExecutor.execute(new ConfigFetcher(appContext, new ConfigListener() {
            @Override
            public void onChanged(Config config) {
                UploadSettings.setUploadEnabled(config.wifiUpload, config.mobileUpload);
                if (config.sessionInterval > 0) {
                    setSessionInterval(config.sessionInterval);
                }
            }

            @Override
            public void onUnchanged() {
            }
        }, 0));
    }

    /**
     * Used by checkSession when it is called off the main thread, so startSession still runs on
     * the main thread.
     */
    private void scheduleSessionCheck() {
        mainHandler.post(new SessionCheckTask(this));
    }

    /**
     * Separate pool for the config fetch and uploads, so that network work runs apart from the
     * single worker thread.
     */
    private ThreadPoolExecutor uploadExecutor = ThreadPools.newPool(60);

    /**
     * Syncs the in-memory flag with the preference marker written by markNotFirstInit.
     */
    final void refreshFirstInit() {
        firstInit = PreferenceOperator.getInstance(appContext).isFirstInit();
    }

    /**
     * async task run in worker thread
     */
    private void initAsync() {
        // Queued first on the worker thread, so it runs before any event posted to workHandler
        // later.
        workHandler.post(new InitTask(this, appContext));
    }

    /**
     * Set true by dispatchPaused and false by dispatchResumed; volatile because the main thread
     * writes it and isResumed is public.
     */
    private volatile boolean resumed = false;

    public boolean isResumed() {
        return resumed;
    }

    /**
     * Returns false until a checker exists; after that the result is whatever the checker's
     * isAllowed reports.
     */
    private boolean isOptedOut() {
        if (null == optOutChecker) {
            return false;
        } else {
            return optOutChecker.isAllowed();
        }
    }

    /**
     * 启动sdk
     */
    public static synchronized void init(Context context) {
        // Only the first call builds the manager; later calls, even with another context, keep the
        // existing one.
        if (null == instance) {
            instance = new StatisticsManager(context);
        }
    }

    /**
     * get instance, but do not create if not inited
     *
     * @throws NotInitializedException if not inited
     */
    public static StatisticsManager requireInstance() throws NotInitializedException {
        // Unlike getInstance, this does not create the manager, so it suits callers where implicit
        // init is unwanted.
        if (null != instance) {
            return instance;
        } else {
            throw new NotInitializedException("manager not init");
        }
    }

    private void schedulePageStart() {
        mainHandler.post(new PageStartTask(this));
    }

    /**
     * The post helpers capture the activity and name so that the page call runs later on the main
     * thread.
     */
    private void postActivityEnd(final Activity activity, final String name) {
        mainHandler.post(new ActivityEndTask(this, activity, name));
    }

    private void postActivityStart(final Activity activity, final String name) {
        mainHandler.post(new ActivityStartTask(this, activity, name));
    }

    /**
     * Enabling calls the instance's initOptOutChecker, so init must have run first. Disabling only
     * clears the flag and keeps any existing checker.
     */
    public static void setEnabled(boolean enabled) {
        StatisticsManager.enabled.set(enabled);
        if (enabled) {
            instance.initOptOutChecker();
        }
    }

    /**
     * Empty or null ids are ignored, so an earlier value stays; initAppId fills the field from the
     * app info only while it is still empty.
     */
    public static void setAppId(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            StatisticsManager.appId = appId;
        }
    }

    /**
     * 获取instance，如果未init，则先init
     *
     * @param context context
     */
    public static StatisticsManager getInstance(Context context) {
        // Not synchronized itself: two threads that both see null both call init, and init's
        // synchronized null check lets only one of them create the manager.
        if (null == instance) {
            init(context);
            return instance;
        } else {
            return instance;
        }
    }

    public static void setChannelId(String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            StatisticsManager.channelId = channelId;
        }
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     * Empty until initDeviceId runs.
     */
    public static String getDeviceId() {
        return deviceId;
    }

    private static String deviceId = "";


    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Clears the in-memory flag and persists the marker, so both isFirstInit and a later
     * refreshFirstInit report false.
     */
    public void markNotFirstInit() {
        this.firstInit = false;
        PreferenceOperator.getInstance(appContext).markNotFirstInit();
    }

    static final String SDK_VERSION = "2.1.0.f";

    /**
     * A value given through setChannelId wins over the one from the app info; either way it passes
     * through Utils.sanitize before use.
     */
    static void initChannelId(Context context) {
        if (TextUtils.isEmpty(channelId)) {
            channelId = AppInfoUtils.getChannelId(context);
        }
        channelId = Utils.sanitize(channelId);
        LogUtils.info("ZaltaViaManager", "ChannelID = " + channelId);
    }

    /**
     * Throws ConfigException when neither setAppId nor the app info supplies a non-empty id.
     */
    static void initAppId(Context context) throws ConfigException {
        if (TextUtils.isEmpty(appId)) {
            appId = AppInfoUtils.getAppId(context);
        }
        if (TextUtils.isEmpty(appId)) {
            throw new ConfigException("appid is null");
        }
    }

    /**
     * 设置会话时间间隔
     *
     * @param sessionInterval 时间间隔（毫秒）
     */
    public void setSessionInterval(long sessionInterval) {
        // Updates the live value and persists it, so a later reloadSessionInterval restores the
        // same value.
        this.sessionInterval.set(sessionInterval);
        PreferenceOperator.getInstance(appContext).setSessionInterval(sessionInterval);
    }

    static void installCrashHandler(Context context) {
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(context));
    }

    /**
     * Removes a pending timeout message posted by scheduleUploadTimeout; it has no effect if none
     * is queued.
     */
    public final void cancelUploadTimeout() {
        workHandler.removeMessages(WorkHandler.MSG_UPLOAD_TIMEOUT);
    }

    static void initDeviceId(Context context) {
        deviceId = AppInfoUtils.getDeviceId(context);
        deviceId = Utils.sanitize(deviceId);
    }

    static void initPublicInfo(Context context) {
        Utils.init(context);
    }

    final void registerListener() {
        DataStore dataStore = DataStore.getInstance(appContext);
        dataStore.registerListener(2, listener);
    }

    /**
     * Field initializers run before the constructor body, so the listener exists before
     * registerListener can be called.
     */
    private StoreListener listener = new ManagerStoreListener(this);

    public void postAppStart() {
        mainHandler.post(new SessionBeginTask(this));
    }

    /**
     * 获取sessioninterval
     */
    public long getSessionInterval() {
        return sessionInterval.get();
    }

    /**
     * 检查会话处理逻辑
     */
    public void checkSession() {
        // Keeps startSession on the main thread: it is called directly there and otherwise posted
        // through SessionCheckTask.
        if (Utils.isMainThread()) {
            startSession();
        } else {
            scheduleSessionCheck();
        }
    }

    /**
     * Without declared activities, it closes the current page with a null activity name and
     * dispatches a session end event via dispatchResumed. Otherwise it closes the page under the
     * watcher's current activity name and lets the watcher start the session.
     */
    public void startSession() {
        if (!hasDeclaredActivities()) {
            pageTracker.onActivityChange((String) null);
            dispatchResumed(new SessionEndEvent(System.currentTimeMillis(), System.nanoTime(), false));
        } else {
            pageTracker.onActivityChange(activityWatcher.getCurrentActivityName());
            activityWatcher.startSession();
        }
    }


    public boolean hasDeclaredActivities() {
        // Both parts matter: activityNames is null when ActivityWatch is disabled, and
        // activityWatcher exists only when the set is non-empty, so callers check this before
        // touching either.
        return ActivityWatch.isEnabled() && activityNames.size() != 0;
    }

    /**
     * 获取是否是第一次打开
     */
    public boolean isFirstInit() {
        return firstInit;
    }

    /**
     * 获取当前显示的pagename
     *
     * @return pageName
     */
    public String getPageName() {
        return pageTracker.getPageName();
    }

    /**
     * 获取session管理器
     */
    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /**
     * 获取自动拦截Activity
     */
    public ActivityWatcher getActivityWatcher() {
        return activityWatcher;
    }

    /**
     * 获取pagetracker
     */
    public PageTracker getPageTracker() {
        return pageTracker;
    }

    /*
     *  dispatch event to worker thread
     */
    protected void dispatch(BaseEvent t) {
        // The single worker thread handles these tasks in the order they are dispatched.
        EventDispatchTask task = new EventDispatchTask(appContext, t);
        workHandler.post(task);
    }

    /**
     * dispatch event to worker handler, and post a delayed check on the main thread.
     */
    protected void dispatchResumed(BaseEvent end) {
        // resumed is cleared before both posts, so it is already false when either task runs
        // unless a dispatchPaused call sets it again first.
        resumed = false;
        mainHandler.postDelayed(new SessionEndCheckTask(this), 1000L);
        EventDispatchTask eventSendTask = new EventDispatchTask(appContext, end);
        workHandler.post(eventSendTask);
    }

    /**
     * dispatch event to worker handler.
     */
    protected void dispatchPaused(BaseEvent t) {
        // Sets the flag before posting, so it is already true when the worker handles the event.
        resumed = true;
        EventDispatchTask task = new EventDispatchTask(appContext, t);
        workHandler.post(task);
    }

    /**
     * 打开页面
     *
     * @param activity 当前activity
     * @param name     pagename
     */
    public void onActivityStart(Activity activity, String name) {
        // Calls from other threads are re-posted, so that through this entry startPage runs on the
        // main thread.
        if (Utils.isMainThread()) {
            startPage(activity, name);
        } else {
            postActivityStart(activity, name);
        }
    }

    /**
     * 关闭页面
     *
     * @param name     pagename
     * @param activity 当前activity
     */
    public void onActivityEnd(Activity activity, String name) {
        if (Utils.isMainThread()) {
            endPage(activity, name);
        } else {
            postActivityEnd(activity, name);
        }
    }

    /**
     * 产生页面开始事件
     *
     * @param activity 当前的activity
     * @param name     pagename
     */
    public void startPage(Activity activity, String name) {
        // pageName is set synchronously, so onActivityChange can end this page even before the
        // worker handles the start event. With declared activities the watcher's current name is
        // used, otherwise the given activity's local class name; with neither, the activity name
        // stays unset.
        pageTracker.setPageName(name);
        PageStartEvent startEvent = new PageStartEvent(name);
        if (hasDeclaredActivities()) {
            startEvent.setActivityName(activityWatcher.getCurrentActivityName());
        } else if (activity != null) {
            startEvent.setActivityName(activity.getLocalClassName());
        }
        dispatch(startEvent);
    }

    /**
     * 产生页面结束事件
     *
     * @param activity 当前activity
     * @param name     pagename
     */
    public void endPage(Activity activity, String name) {
        // Clearing pageName here makes a later onActivityChange do nothing until a new page
        // starts.
        pageTracker.setPageName((String) null);
        PageEndEvent eventEnd = new PageEndEvent(name);
        if (hasDeclaredActivities()) {
            eventEnd.setActivityName(activityWatcher.getCurrentActivityName());
        } else if (activity != null) {
            eventEnd.setActivityName(activity.getLocalClassName());
        }
        dispatch(eventEnd);
    }

    /**
     * 结束页面逻辑
     *
     * @param name pagename
     */
    public void onPageEnd(String name) {
        // Passing a null activity means the activity name comes only from the watcher, and only
        // when declared activities exist.
        onActivityEnd(null, name);
    }

    /**
     * 开始页面逻辑
     *
     * @param name pagename
     */
    public void onPageStart(String name) {
        onActivityStart(null, name);
    }

    /**
     * 页面恢复逻辑
     *
     * @param name pagename
     */
    public void onPageResumed(String name) {
        // Acts only when ActivityWatch is off or the name is not in the declared set; with the
        // watch off, activityNames is not read. On the main thread a session start event goes to
        // dispatchPaused, otherwise SessionBeginTask is posted.
        if (!ActivityWatch.isEnabled() || !activityNames.contains(name)) {
            if (Utils.isMainThread()) {
                dispatchPaused(new SessionStartEvent(System.currentTimeMillis(), System.nanoTime(), false));
            } else {
                postAppStart();
            }
        }
    }

    /**
     * 页面停止逻辑
     *
     * @param name pagename
     */
    public void onPagePaused(String name) {
        // Mirrors onPageResumed; off the main thread, PageStartTask performs the same session end
        // dispatch on the main thread.
        if (!ActivityWatch.isEnabled() || !activityNames.contains(name)) {
            if (Utils.isMainThread()) {
                dispatchResumed(new SessionEndEvent(System.currentTimeMillis(), System.nanoTime(), false));
            } else {
                schedulePageStart();
            }
        }
    }

    /**
     * 上传逻辑
     */
    public void uploadIfNeeded() {
        if (shouldUpload()) {
            startUpload();
        }
    }

    /**
     * 判断是否需要上传
     */
    public boolean shouldUpload() {
        // An invalid network refuses first, then the wifi and mobile switches are checked for the
        // current network type.
        if (NetworkUtils.isNetworkInvalid(appContext)) {
            LogUtils.debug("ZaltaViaAgent", "network isn't valid!");
            return false;
        } else if (NetworkUtils.isWifi(appContext) && !UploadSettings.isWifiUploadEnabled()) {
            LogUtils.debug("ZaltaViaManager", LogUtils.prefix("") + "is wifi network, and switch is off");
            return false;
        } else if (NetworkUtils.isMobile(appContext) && !UploadSettings.isMobileUploadEnabled()) {
            LogUtils.debug("ZaltaViaManager", LogUtils.prefix("") + "is mobile network, and switch is off");
            return false;
        }
        // Past the network checks, upload is allowed when Flags.userImprovement is off, when the
        // manager is not enabled, or when isOptedOut returns true. Only with the flag on, enabled
        // set and isOptedOut false does it refuse.
        if (!Flags.userImprovement) {
            return true;
        } else if (!isEnabled()) {
            return true;
        } else if (isOptedOut()) {
            return true;
        }
        LogUtils.info("ZaltaViaManager", "user improvement disabled, can not upload");
        return false;
    }

    /**
     * 开始上传事件
     */
    public void startUpload() {
        UploadTask uploadTask = new UploadTask(appContext);
        // Runs on uploadExecutor, off both the main and worker threads.
        uploadExecutor.execute(uploadTask);
    }

    public void scheduleUploadTimeout() {
        // Queues MSG_UPLOAD_TIMEOUT to fire on the worker thread after 180000 ms (three minutes),
        // unless cancelUploadTimeout removes it first.
        workHandler.sendEmptyMessageDelayed(WorkHandler.MSG_UPLOAD_TIMEOUT, 180000);
    }

    public boolean isEnabled() {
        return enabled.get();
    }

    /**
     * 获得session id ，有可能返回null
     *
     * @return session id
     */
    public String getSessionId() {
        // Null before the session manager is built or when it has no session; PageTracker treats
        // null as no session.
        return sessionManager != null ? sessionManager.getSessionId() : null;
    }

    public void initComponents() {
        sessionManager = new SessionManager(appContext);
        pageTracker = new PageTracker(appContext);
        // A watcher is built only when ActivityWatch is enabled and the manifest declares at least
        // one activity: API 14 and above get the lifecycle-callback watcher, older versions
        // LegacyActivityWatcher. Otherwise activityWatcher stays null.
        if (ActivityWatch.isEnabled()) {
            activityNames = AppInfoUtils.getDeclaredActivities(appContext);
            if (activityNames.size() == 0) {
                LogUtils.info("ZaltaViaAgent", "no activity declare in mainfest");
            } else {
                if (Build.VERSION.SDK_INT >= 14) {
                    activityWatcher = new LifecycleActivityWatcher(appContext);
                } else {
                    activityWatcher = new LegacyActivityWatcher(appContext);
                }
            }
        }
    }

    public void onEvent(String id, String label, Map<String, Object> map) {
        // This nano reading is passed to the task separately from the wall-clock millis stored on
        // the event.
        long time = System.nanoTime();
        AppEvent event = new AppEvent();
        event.setId(id);
        event.setLabel(label);
        event.setAttributes(map);
        event.setTimeMillis(System.currentTimeMillis());
        EventSendTask newEvent = new EventSendTask(appContext, event, time);
        workHandler.post(newEvent);
    }

    /**
     * 上传错误信息逻辑
     */
    public void reportException(Throwable t) {
        // The time is taken on the calling thread, so it records when the exception was reported,
        // not when the worker handles it.
        long time = System.currentTimeMillis();
        ExceptionTask exceptionEvent = new ExceptionTask(appContext, t, time);
        workHandler.post(exceptionEvent);
    }

    /**
     * 启动工作线程
     */
    private void initWorkThread() {
        // The thread must be started first: getLooper returns null for a thread that is not alive
        // and otherwise waits until its looper exists.
        handlerThread.start();
        workHandler = new WorkHandler(this, handlerThread.getLooper());
    }

    public void setSwitch(boolean value) {
        // Applied on the worker thread, so the switch change is ordered with the events already
        // queued.
        workHandler.post(new SwitchStateTask(this, value));
    }

    public void initOptOutChecker() {
        // Creates the checker only with both the flag and the enabled state on; otherwise any
        // existing checker is left as it is.
        if (!Flags.userImprovement) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        optOutChecker = new OptOutChecker(appContext);
    }

    public void setupUtils(Context context) {
        Utils.setup(context);
    }

    public void setupUtilsEx(Context context) {
        Utils.setupExtra(context);
    }

    public void setCrashReporting(boolean enabled) {
        CrashHandler.setEnabled(enabled);
    }
}
