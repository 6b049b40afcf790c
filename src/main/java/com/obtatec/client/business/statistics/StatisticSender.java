package com.obtatec.client.business.statistics;

import android.content.Context;

import com.obtatec.client.GNApplication;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.operation.transfer.RequestUtils;

import java.util.Map;

/**
 * Posts statistics data to the server's statistics address. Nothing is sent while the server's
 * "open_zaltavia_statistics" switch is off.
 */
public class StatisticSender {
    private static final String TAG = "StatisticSender";
    private final Context mContext;

    public StatisticSender(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The server's switch for the app's own statistics (on until the config says otherwise). */
    public static boolean isSwitchOn() {
        Context context = GNApplication.getAppContext();
        return context != null && ConfigManager.getInstance().isZaltaviaStatisticsOpen(context);
    }

    /** Sends data in the background. */
    public void send(Map<String, String> data) {
        if (!isSwitchOn()) {
            LogUtil.log(TAG, LogUtil.getThreadName() + " switch off");
            return;
        }
        MultipleExecutor.executeIoTask(new StatisticsCountTask(this, data));
    }

    /** Posts data now, on the calling thread; a failure is only logged. */
    public void sendCountData(Map data) {
        MyBean params = new MyBean(data.size());
        for (Object key : data.keySet()) {
            params.put(String.valueOf(key), data.get(key));
        }
        try {
            String answer = RequestUtils.doPost(mContext, ApiUrls.STATISTICS_URL, params);
            LogUtil.log(TAG, LogUtil.getThreadName() + " sent " + params + " -> " + answer);
        } catch (Exception e) {
            LogUtil.loge(TAG, "send failed", e);
        }
    }
}
