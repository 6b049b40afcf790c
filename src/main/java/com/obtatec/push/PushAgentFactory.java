/*
 * Creates the single PushAgent for the process. The first call configures SDK logging, then picks
 * GioneeRomAgent when GPE is installed as a system app and ServicePushClient otherwise. Later
 * calls return that same instance and ignore their context. Because the method is synchronized,
 * concurrent first calls build only one agent.
 */
package com.obtatec.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obtatec.cloud.gpe.utils.LogConfig;
import com.obtatec.cloud.gpe.utils.LogWriter;

/**
 * 消息推送SDK 代理入口
 */
public class PushAgentFactory {

    private static PushAgent agent;
    private static final String TAG = PushAgentFactory.class.getSimpleName();

    /**
     * 获取消息推送服务对应的代理
     * 
     * @param context
     *            应用程序上下文
     * @return 消息推送SDK对外接口实现，单例
     */
    public static final synchronized PushAgent getAgent(Context context) {
        if (agent == null) {
            // 配置为SDK下的Log进行写入
            LogConfig.configure(context, LogConfig.Type.SDK);
            if (isGioneeRom(context)) {
                LogWriter.debug(TAG, "GioneeRomAgent");
                agent = new GioneeRomAgent(context);
            } else {
                LogWriter.debug(TAG, "ExternalRomAgent");
                agent = new ServicePushClient(context);
            }
        }
        return agent;
    }

    /**
     * 判断GPE是否作为系统应用预置在当前ROM中
     * 
     * @param context
     *            上下文，不为空
     * @return GPE为系统应用 返回true,未安装或不是系统应用 返回false
     */
    private static final boolean isGioneeRom(Context context) {
        boolean isGioneeRomPackage = false;
        try {
            PackageManager pm = context.getPackageManager();
            // A missing package throws, is caught below, and leaves the result false.
            ApplicationInfo info = pm.getApplicationInfo("com.obtatec.cloud.gpe", 0);
            if (info != null && isSystemApp(info)) {
                isGioneeRomPackage = true;
            }
        } catch (Exception e) {
            // GPE未安装时视为非此ROM
        }
        return isGioneeRomPackage;
    }

    /**
     * 判断对应的程序包是否为系统程序包
     * 
     * @param info
     *            程序包的信息, 不为空
     * @return 是系统的应用则为 true反之 false.
     */
    private static final boolean isSystemApp(ApplicationInfo info) {
        // FLAG_SYSTEM is a single bit in flags, so the masked value is nonzero only when that bit
        // is set.
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
    }
}
