/*
 * Runs account work on an IntentService worker thread and also exposes a binder,
 * GNAccountInterfaceImpl, for direct calls. Each intent is either flagged as a manual
 * registration, which is only logged, or carries a serialized HttpTaskCommand whose command ID
 * picks a handler from the factory. After that, an integer "task" extra picks the stats upload
 * (20), starting the registration countdown (26) or cancelling it (27). The registering flag,
 * current instance, source and countdown timer are static, so they outlive any single intent or
 * service instance. Synchronous helpers build HttpTaskCommand objects and return the handler's
 * result cast to String.
 */
package com.obtatec.account;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GNDecodeUtils;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.factory.GnHttpTaskHandlerFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult.GetOneKeyRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo.OneKeyGetSMSInfoHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.utils.LogUtil;

import java.util.Map;

/**
 * 后台注册服务
 */
public class AccountService extends IntentService {
    private static final String TAG = "AccountService";
    /**
     * Process-wide flag set by markRegistering and cleared by stopRegistering; while it is true,
     * getSmsInfoJson returns a fail JSON instead of making a request.
     */
    private static boolean registering = false;
    /**
     * Set when each intent is handled and cleared in onDestroy, so getInstance returns null before
     * the first intent and after destruction.
     */
    private static AccountService instance = null;
    /**
     * Written by storeSource from the intent's "source" extra, or set to an empty string when the
     * extra is absent.
     */
    public static String source = null; //注册流程的来源

    GNAccountSDKApplication mApp;

    /**
     * Each task 26 replaces this reference, so cancelCountDown can only reach the most recently
     * started timer.
     */
    private static CountDownTimer countDownTimer;

    public AccountService() {
        super("AccountService");
        mApp = GNAccountSDKApplication.getInstance();
    }

    public static boolean isRegistering() {
        return registering;
    }

    public static AccountService getInstance() {
        return instance;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returning early here also leaves instance unchanged.
        if (intent == null) {
            LogUtil.e("intent is null");
            return;
        }
        setInstance(this);
        // A missing "task" extra gives 0, which falls through to the default branch.
        int task = intent.getIntExtra("task", 0);
        LogUtil.i(TAG, "onHanlder task = " + task);
        // Manual-register intents skip both the command execution and the task switch below.
        if (isManualRegister(intent)) {
            try {
                LogUtil.e("isSourceManualRegister");
            } catch (Throwable e) {
                LogUtil.e(e);
            }
        } else {
            // The command runs before the task switch, so one intent can carry both; a missing
            // command is only logged and the switch still runs.
            HttpTaskCommand baseCommondVo = (HttpTaskCommand) intent.getSerializableExtra("commondVo");
            if (baseCommondVo == null) {
                LogUtil.e("baseCommondVo is null");
            } else {
                // The factory picks the handler from the command ID in the assist info, and excute
                // runs synchronously on this worker thread.
                GnHttpTaskHandlerFactory.getGnHttpTaskHandler(baseCommondVo
                        .getHttpTaskCommondAssistInfo().getCommondID(), baseCommondVo).excute();
            }
            switch (task) {
            case 20:
                // Exceptions from the upload are caught here, so a failure only ends this task and
                // does not stop the service's later intents.
                try {
                    uploadDataStat();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    LogUtil.e(TAG, e1);
                }
                break;
            case 26:
                countDown();
                break;
            case 27:
                cancelCountDown();
                break;
            default:
                LogUtil.i(TAG, "onHandleIntent() task is default");
                break;
            }

        }

    }

    private static void setInstance(AccountService instance) {
        AccountService.instance = instance;
    }

    public static void stopRegistering() {
        AccountService.registering = false;
    }

    /**
     * remove the foreground notification
     */
    public void removeForeground() {
        // Passing true also removes the notification shown by startRegisteringNotification.
        stopForeground(true);
    }

    /**
     * 标记当前正在注册，并且显示注册状态的通知
     * 
     * @param intent
     */
    @Deprecated
    private void beginRegistration(Intent intent) {
        // The source is stored first, then the service goes foreground, and only then is the
        // registering flag raised.
        storeSource(intent);
        startRegisteringNotification();
        markRegistering();
    }

    public static void markRegistering() {
        registering = true;
    }

    /**
     * 设置正在注册中的提示
     */
    public void startRegisteringNotification() {
        // 请注意，ID不能为0
        startForeground(ResourceUtil.getId("gn_account_rigistering_notification_id"), NotificationMgr.getRegisteringNotification());
    }

    private void storeSource(Intent intent) {
        // An empty string is set explicitly, so a source from an earlier intent is not carried
        // over.
        if(intent.hasExtra("source")) {
            source = intent.getStringExtra("source");
        } else {
            source = "";
        }
    }

    /**
     * Blocks the calling thread until the token request finishes; the handler's result must be a
     * String or null, or the cast throws.
     */
    final String getToken(String deviceNumber, String imei, String packageName) {
        LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName=" + Thread.currentThread().getName());
        GetTokenHttpParVo parVo = new GetTokenHttpParVo(deviceNumber, imei);
        parVo.setHapk(packageName);
        GetTokenGnHttpTaskHandler handler = new GetTokenGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), parVo));
        return (String) handler.excute();
    }

    final String getTokenFull(String deviceNumber, String imei, String isSim1Ready, String packageName) {

        LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName=" + Thread.currentThread().getName());
        // Same as getToken, except that isSim1Ready is added to the request parameters.
        GetTokenHttpParVo parVo = new GetTokenHttpParVo(deviceNumber, imei, isSim1Ready);
        parVo.setHapk(packageName);
        GetTokenGnHttpTaskHandler handler = new GetTokenGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), parVo));
        return (String) handler.excute();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.i(TAG, "onBind()");
        // Each bind gets a new interface object that holds this service.
        return new GNAccountInterfaceImpl(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "onCreate thread = " + Thread.currentThread().getId());
        LogUtil.i(TAG, "onCreate()");
        LogUtil.i(TAG, "mApp=" + mApp + "");
        LogUtil.i(TAG, "" + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared here so getInstance does not hand out a destroyed service.
        setInstance(null);
        LogUtil.i(TAG, "onDestroy()");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtil.i(TAG, "onStart()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand()");
        // IntentService queues the intent and later delivers it to onHandleIntent on its worker
        // thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.i(TAG, "onRebind()");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.i(TAG, "onUnbind()");
        return super.onUnbind(intent);
    }

    private void uploadDataStat() {
        LogUtil.i(TAG, "uploadDataStat()");

        LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId() + ", ThreadName=" + Thread.currentThread().getName());

        GNAccountSDKApplication.getInstance();
        getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
        TelephonyManager telephonyMgr = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission; a SecurityException here reaches the catch
        // around task 20.
        String imeiStr = telephonyMgr.getDeviceId();

        // A null or empty IMEI is only logged.
        if (TextUtils.isEmpty(imeiStr)) {
            LogUtil.i(TAG, "imei = null");
        } else {
            GNDecodeUtils.get(imeiStr);
            mApp.getVer();
        }
    }

    /**
     * 该方法用来清除注册统计的数据参数。
     */
    private void clearStatPreferences(SharedPreferences getSp) {
        // getAll returns a map separate from the editor, and removals are only staged in the
        // editor until commit, so the map is not changed while it is being iterated.
        Map<String, ?> allThis = getSp.getAll();
        SharedPreferences.Editor editorThis = getSp.edit();
        String key;
        for (Map.Entry<String, ?> entry : allThis.entrySet()) {
            // For example, "stat_login" is removed while "status" and "login" are kept.
            if ((key = entry.getKey()).startsWith("stat_")) {
                editorThis.remove(key);
            }
        }

        // 特殊处理
        editorThis.remove("time");

        // commit writes synchronously and blocks the calling thread until the write finishes.
        editorThis.commit();
    }

    final void requestDataUpload() {
        // This queues a task-20 intent behind any pending intents, so uploadDataStat runs later on
        // the worker thread.
        Intent intent = new Intent(this, AccountService.class);
        intent.putExtra("task", 20);
        startService(intent);
    }

    /**
     * 启动60秒的注册倒计时
     * <p>The timer runs on the main thread, since this worker's looper quits when the service
     * stops; the static field lets a later intent's cancel find it.
     */
    private void countDown() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 60000 ms in 1000 ms steps gives about one tick per second for a minute.
                countDownTimer = new RegisterCountDownTimer(AccountService.this, 60000, 1000);
                countDownTimer.start();
            }
        });
    }
    
    private boolean isManualRegister(Intent intent) {
        return intent.getBooleanExtra("manual_register", false);
    }
    
    private void cancelCountDown() {
        // Null until task 26 has run at least once, in which case this does nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    
    public String getSmsInfoJson(int defaultSim) {
        // The checks run in order: registering, then SIM readiness, then the network request; each
        // failure returns JSON of the form {"fail":"<localized message>"}.
        if (isRegistering()) {
            String notRegisteredResultJson = "{\"fail\":\"" + getString(ResourceUtil.getStringId("registering_please_wait"))
                    + "\"}";
            return notRegisteredResultJson;
        }

        if (!GnSDKCommonUtils.isSimReady(defaultSim)) {
            String notRegisteredResultJson = "{\"fail\":\"" + getString(ResourceUtil.getStringId("sim_not_ready")) + "\"}";
            return notRegisteredResultJson;
        }

        // The SIM index and the carrier both come from defaultSim, and the source is fixed to
        // "gnservice".
        HttpTaskCommand cmd = new HttpTaskCommand(new HttpTaskCommandAssistInfo().setRegisterSimId(defaultSim).setSource(
                "gnservice"), new OneKeyGetSMSInfoHttpParVo(GnSDKCommonUtils.getCarrier(defaultSim)));

        OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler oneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler = new OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(
                cmd);

        return (String) oneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler.excute();
    }
    
    public void queryRegisterResult(final String session, final String activityName) {
        LogUtil.i(TAG, "session=" + session);
        // A null or empty session makes this method do nothing.
        if (!TextUtils.isEmpty(session)) {
            HttpTaskCommand cmd = new HttpTaskCommand(
                    new HttpTaskCommandAssistInfo().setActivityName(activityName == null ? "" : activityName).setSource(
                            "gnservice").setCommondID(22),
                    new GetOneKeyRegisterResultHttpParVo(session, false));

            GetOneKeyRegisterResultGnHttpTaskHandler handler = new GetOneKeyRegisterResultGnHttpTaskHandler(cmd);
            handler.excute(); // 注册后调用业务获取账号信息
        }
    }
}
