/*
 * Implements the push agent for ROMs that ship the GPE service. Register, unregister and tag calls
 * become explicit service intents to the GPE package, each carrying the caller's package name.
 * When the installed GPE version code is below OLD_GPE_VERSION_LIMIT, or GPE is absent, tag
 * changes are instead saved in the push_tag preferences as tag-to-mode pairs, and getAllTags
 * answers with a local broadcast. Tag operations then run a throttled upgrade check under the
 * instance lock; it starts UpgradeService and records the start time in push_data, which also
 * holds the registration id.
 */
package com.obtatec.push;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.obtatec.cloud.gpe.utils.LogWriter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 预置GPE的ROM上的推送代理
 *
 * <p>
 * 注册、注销和标签操作都交给GPE服务处理.
 * </p>
 * <p>
 * GPE为老版本时,标签操作保存在本地,并在满足条件时启动升级检查.
 * </p>
 */
class GioneeRomAgent extends BasePushProvider {

    private static final String TAG = GioneeRomAgent.class.getSimpleName();

    /**
     * Millisecond intervals for the upgrade throttle: 86,400,000 for one day, 259,200,000 for
     * three days and 1,209,600,000 for two weeks. The trailing long literal makes the last
     * multiplication run in long arithmetic.
     */
    private static final long ONE_DAY_MS = 1 * 24 * 3600 * 1000L;
    private static final long THREE_DAY_MS = 3 * 24 * 3600 * 1000L;
    private static final long TWO_WEEKS_MS = 2 * 7 * 24 * 3600 * 1000L;

    /**GPE版本小于此值时,认为是老版本*/
    static final int OLD_GPE_VERSION_LIMIT = 20000000;
    /**
     * 支持全部标签接口的GPE最低版本号
     * <p>M: Android 7.0以下; N: Android 7.0及以上</p>
     */
    private static final int TAG_SUPPORT_VERSION_M = 20402021;
    /**
     * isTagSupported compares against these with >=, so a GPE whose version equals the threshold
     * already counts as supporting tags.
     */
    private static final int TAG_SUPPORT_VERSION_N = 20402028;

    private static final String DATA_PREFS_NAME = "push_data";
    private static final String RID_KEY = "rid";
    /**
     * Key of the last time, in epoch milliseconds, that UpgradeService was started. A missing
     * value reads as 0, so the time condition never holds back the first check.
     */
    private static final String NOTIFY_KEY = "notify";

    private static final String TAG_PREFS_NAME = "push_tag";
    /**注册标签,表示可能有一个或多个标签需要注册*/
    static final int MODE_ADD = 0;
    /**删除标签,表示可能有一个或多个标签需要删除*/
    static final int MODE_REMOVE = 1;


    private Context mContext;
    private SharedPreferences dataPreferences;
    /**
     * 保存标签及其操作模式({@link #MODE_ADD}或{@link #MODE_REMOVE}).
     */
    private SharedPreferences tagPreferences;

    protected GioneeRomAgent(Context context) {
        super();
        // Keeping the application context lets this long-lived agent avoid holding on to the
        // caller's own context.
        mContext = context.getApplicationContext();
        // The data preferences are opened here, while the tag preferences are opened lazily by
        // getTagPreferences.
        dataPreferences = context.getSharedPreferences(DATA_PREFS_NAME,
                Context.MODE_PRIVATE);
    }

    @Override
    public void register() {
        LogWriter.traceCaller();

        // Unlike the tag calls, registration is forwarded to GPE whatever its version and does not
        // trigger an upgrade check.
        Intent intent = new Intent("com.obtatec.cloud.intent.REGISTER");
        intent.setPackage("com.obtatec.cloud.gpe");
        intent.putExtra("packagename", mContext.getPackageName());
        mContext.startService(intent);
    }

    @Override
    public void unregister() {
        LogWriter.traceCaller();

        Intent intent = new Intent("com.obtatec.cloud.intent.UNREGISTER");
        intent.setPackage("com.obtatec.cloud.gpe");
        intent.putExtra("packagename", mContext.getPackageName());
        mContext.startService(intent);
    }

    @Override
    public void setTags(String... tags) {
        LogWriter.traceCaller();

        // With an old or missing GPE, each tag is stored locally as MODE_ADD. Otherwise GPE
        // receives the tags directly, and sendTagsIntent follows up with the upgrade check.
        if (isOldGpeVersion()) {
            updateTags(tags, MODE_ADD);
        } else {
            sendTagsIntent("com.obtatec.cloud.intent.SET_TAGS", tags);
        }
    }

    @Override
    public void setTags(Collection<String> tags) {
        LogWriter.traceCaller();

        setTags(toStringArray(tags));
    }

    @Override
    public void deleteTags(String... tags) {
        LogWriter.traceCaller();

        if (isOldGpeVersion()) {
            // The old-GPE path records MODE_REMOVE for each tag rather than deleting its key.
            updateTags(tags, MODE_REMOVE);
        } else {
            sendTagsIntent("com.obtatec.cloud.intent.DEL_TAGS", tags);
        }
    }

    @Override
    public void deleteAllTags() {
        LogWriter.traceCaller();

        if (isOldGpeVersion()) {
            // Removal on an old GPE marks every stored tag as MODE_REMOVE. The keys remain in
            // push_tag until clearTags runs.
            Map<String, ?> allTags = getTagPreferences().getAll();
            Set<String> tags = allTags.keySet();
            updateTags(tags.toArray(new String[tags.size()]), MODE_REMOVE);
        } else {
            sendIntent("com.obtatec.cloud.intent.DEL_ALL_TAGS");
        }

    }

    @Override
    public void getAllTags() {
        LogWriter.traceCaller();
        if (isOldGpeVersion()) {
            Map<String, ?> allTags = getTagPreferences().getAll();
            Set<String> keySet = allTags.keySet();
            // Every stored key is returned, whatever mode it carries.
            String[] tags = keySet.toArray(new String[allTags.size()]);

            Intent intent = new Intent();
            intent.setAction("com.obtatec.cloud.intent.TAGS");
            // The broadcast is limited to this app's own package.
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("resultcode", 26);
            intent.putExtra("success_tags", tags);
            mContext.sendBroadcast(intent);
            LogWriter.debug(TAG, "getAllTags isOldVersion");
        } else {
            sendIntent("com.obtatec.cloud.intent.GET_ALL_TAGS");
        }
    }

    private void sendTagsIntent(String action, String... tags) {
        Intent intent = new Intent(action);
        intent.putExtra("tags", tags);
        intent.setPackage("com.obtatec.cloud.gpe");
        intent.putExtra("packagename", mContext.getPackageName());
        mContext.startService(intent);
        // Each forwarded tag request also tries an upgrade check, under the same lock that
        // updateTags uses.
        scheduleUpgrade();
    }

    private void sendIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage("com.obtatec.cloud.gpe");
        intent.putExtra("packagename", mContext.getPackageName());
        mContext.startService(intent);
        scheduleUpgrade();
    }

    @Override
    public void deleteTags(Collection<String> tags) {
        LogWriter.traceCaller();

        deleteTags(toStringArray(tags));
    }

   @Override
   public boolean isTagSupported() {
       // Example: on Android 7.0 with GPE 20402025, the N threshold 20402028 is not met, so the
       // result is false. On Android 6.0 the same GPE passes the M threshold 20402021, so the
       // result is true.
       int sdkVersion = Build.VERSION.SDK_INT;
       int appVersion = getGpeVersionCode();
       boolean isTagSupported = false;
       LogWriter.traceMessage("current android sdk:"+sdkVersion+" appVersion:"+appVersion);
       LogWriter.traceMessage("all_tag_support_version_m:"+TAG_SUPPORT_VERSION_M);
       LogWriter.traceMessage("all_tag_support_version_n:"+TAG_SUPPORT_VERSION_N);
       if(sdkVersion >= Build.VERSION_CODES.N){
           if(appVersion >= TAG_SUPPORT_VERSION_N){
               isTagSupported = true;
           }else{
               isTagSupported = false;
           }
       }else{
           if(appVersion >= TAG_SUPPORT_VERSION_M){
               isTagSupported = true;
           }else{
               isTagSupported = false;
           }
       }
       return isTagSupported;
    }

    @Override
    public boolean isSwitchOn(String name){
        boolean value = false;
        if (!TextUtils.isEmpty(name)){
            Cursor cursor = null;
            try {
                ContentResolver contentResolver = mContext.getContentResolver();
                // Looks up the row for the given package in the provider at CONTENT_URI. Only the
                // first matching row's switch column is read, and a nonzero value means on.
                cursor = contentResolver.query(CONTENT_URI, new String[]{"switch"},
                        "package=?", new String[]{name}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    int switchValueIndex = cursor.getColumnIndexOrThrow("switch");
                    cursor.moveToFirst();
                    value = cursor.getInt(switchValueIndex) != 0;
                }
            } finally {
                // Closing in finally releases the cursor even if the column lookup throws. An
                // empty name, a null cursor or no matching row all leave the result false.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return value;
    }

    private String[] toStringArray(Collection<String> tags) {
        return tags.toArray(new String[tags.size()]);
    }

    /**
     * 获取GPE的版本号，如果无法获取则返回0
     */

    private int getGpeVersionCode() {
        int vc = 0;
        try {
            // A missing GPE package lands in the catch and yields 0, which isOldGpeVersion then
            // treats as an old version.
            vc = mContext.getPackageManager().getPackageInfo("com.obtatec.cloud.gpe",
                    PackageManager.GET_ACTIVITIES).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return vc;
    }

    /**
     * GPE版本是否低于{@link #OLD_GPE_VERSION_LIMIT}(未安装时也视为老版本)
     */
    boolean isOldGpeVersion() {
        int versioncode = getGpeVersionCode();
        LogWriter.debug(TAG, "GPE versionCode = " + versioncode);
        return (versioncode < OLD_GPE_VERSION_LIMIT);
    }

    /**
     * 统一的批量更新操作
     *
     * @param tags
     *            待更新的标签数组
     * @param mode
     *            注册或删除
     */
    private void updateTags(String[] tags, int mode) {
        LogWriter.traceMessage(String.valueOf(mode));
        // The lock is shared with scheduleUpgrade. Within this instance, two calls therefore
        // cannot both pass the time check before either records its start time.
        synchronized (this) {
            SharedPreferences.Editor editor = getTagPreferences().edit();
            for (String tag : tags) {
                // A tag already present is overwritten, so the last mode written for it wins. An
                // empty array writes nothing, but the upgrade check still runs.
                editor.putInt(tag, mode);
            }
            // commit writes synchronously, so the tag state is persisted before the upgrade check
            // begins.
            editor.commit();
            startUpgradeIfAllowed();
        }
    }

    /**
     * 在满足条件时触发升级检查
     */
    void scheduleUpgrade() {
        synchronized (this) {
            startUpgradeIfAllowed();
        }
    }

    /**
     * 启动升级功能
     *
     * 当距上次启动升级已超过升级间隔、外部存储已挂载且网络已连接时启动{@link UpgradeService},
     * 并在push_data中记录本次启动时间.
     */
    private void startUpgradeIfAllowed() {
        long lastNotifyTime = dataPreferences.getLong(NOTIFY_KEY, 0);
        long currentTime = System.currentTimeMillis();
        long notifyTime = getNotifyInterval();
        LogWriter.debug(TAG, "last time: " + lastNotifyTime + ", current time: " + currentTime
                + ", notify time: " + notifyTime);
        // Example: with a one-day interval and a last start at time T, a call at T plus 23 hours
        // returns here. A call at T plus 25 hours goes on to the storage check.
        if (currentTime < lastNotifyTime + notifyTime) {
            LogWriter.warnSend(TAG, "Interrupt upgrade: time!");
            return;
        }
        // 判断SD卡是否可用
        final String state = Environment.getExternalStorageState();
        LogWriter.debug(TAG, "mount state: " + state);
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            LogWriter.warnSend(TAG, "Interrupt upgrade: no storage!");
            return;
        }
        // 是否有网络连接
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // The flag is true when there is no active network or it is not connected, and in that
        // case the check stops.
        boolean isConnected = !(activeNetInfo != null && activeNetInfo.isConnected());
        LogWriter.debug(TAG, "isConnected: " + isConnected);
        if (isConnected) {
            LogWriter.warnSend(TAG, "Interrupt upgrade: no connect!");
            return;
        }
        // 开始检查升级
        Intent intent = new Intent(mContext, UpgradeService.class);
        mContext.startService(intent);
        // The time is stored only after the service is started, so checks stopped by storage or
        // network do not restart the interval.
        SharedPreferences.Editor editor = dataPreferences.edit();
        editor.putLong(NOTIFY_KEY, currentTime);
        editor.commit();
    }

    /**
     * 获取当前的升级间隔
     *
     * @return 毫秒数: GPE版本低于{@link #OLD_GPE_VERSION_LIMIT}时为1天,
     *         低于当前SDK版本时为3天, 其余情况(包括无法获取版本时)为2周
     */
    private long getNotifyInterval() {
        int vc = 0;
        long notifyTime = TWO_WEEKS_MS;
        try {
            PackageManager pm = mContext.getPackageManager();
            // Example: GPE 19000000 gives one day. GPE 20500000 with 20600000 from getVersionCode
            // gives three days. A GPE at or above that value keeps two weeks, and so does a failed
            // lookup, since the default stays.
            vc = pm.getPackageInfo("com.obtatec.cloud.gpe", 0).versionCode;
            LogWriter.debug(TAG, "GPE versionCode = " + vc);
            if (vc < OLD_GPE_VERSION_LIMIT) {
                notifyTime = ONE_DAY_MS;
            } else if (vc >= OLD_GPE_VERSION_LIMIT && vc < getVersionCode()) {
                notifyTime = THREE_DAY_MS;
            } else if (vc >= getVersionCode()) {
                notifyTime = TWO_WEEKS_MS;
            }
        } catch (Exception e) {
        }
        return notifyTime;
    }

    Map<String, Integer> getAllTagsMap() {
        SharedPreferences prefs = getTagPreferences();
        Map<String, ?> allMap = prefs.getAll();
        Set<String> keySet = allMap.keySet();
        Map<String, Integer> tagStatus = new HashMap<String, Integer>(keySet.size());
        for(String key : keySet) {
            // Values are the stored modes. getInt falls back to MODE_ADD if a key is gone by the
            // time it is read.
            tagStatus.put(key, prefs.getInt(key, MODE_ADD));
        }
        return tagStatus;
    }
    /**
     * 清除所有保存的标签状态
     */
    void clearTags() {
        // Removes every key from push_tag, unlike deleteAllTags on an old GPE, which only marks
        // them MODE_REMOVE.
        getTagPreferences().edit().clear().commit();
    }

    private SharedPreferences getTagPreferences() {
        if (tagPreferences == null) {
            tagPreferences = mContext.getSharedPreferences(TAG_PREFS_NAME, Context.MODE_PRIVATE);
        }
        return tagPreferences;
    }

    @Override
    public String getRegistrationId() {
        // Returns the id last stored by setSource, or an empty string when none is saved.
        return dataPreferences.getString(RID_KEY, "");
    }

    @Override
    void reset() {
        LogWriter.traceCaller();

        // Clearing push_data drops both the registration id and the last upgrade start time, so
        // the interval no longer holds back the next upgrade check.
        final SharedPreferences.Editor init = dataPreferences.edit();
        init.clear();
        init.commit();
    }

    @Override
    void setSource(String source) {
        LogWriter.traceMessage(source);

        final SharedPreferences.Editor editor = dataPreferences.edit();
        editor.putString(RID_KEY, source);
        editor.commit();
    }

}
