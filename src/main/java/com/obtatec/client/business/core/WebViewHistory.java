/*
 * Keeps weak references to open web-view activities in the order they were opened, and finishes
 * older ones to cap how many stay alive. push appends the new activity and then trims the list,
 * using the device's available memory to choose the cap. goBack drops the newest entry, and clear
 * empties the list and sets it to null. Weak references let listed activities still be
 * garbage-collected, so an entry may already resolve to null.
 */
package com.obtatec.client.business.core;

import android.app.ActivityManager;
import android.content.Context;

import com.obtatec.client.activity.webViewPage.BaseWebViewActivity;
import com.obtatec.client.business.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class WebViewHistory {

    /**
     * Ordered oldest first and newest last. It is null after clear() until the next push rebuilds
     * it.
     */
    private LinkedList<WeakReference<BaseWebViewActivity>> webViewRefs = new LinkedList<WeakReference<BaseWebViewActivity>>();
    private int maxAlive = 1;
    private static WebViewHistory instance;

    // 构造函数
    private WebViewHistory() {
    }

    // 单例实现
    public static WebViewHistory getInstance() {
        if (instance == null) {
            instance = new WebViewHistory();
        }
        return instance;
    }

    // 入栈
    public void push(BaseWebViewActivity webView) {
        try {
            if (webViewRefs == null) {
                webViewRefs = new LinkedList<WeakReference<BaseWebViewActivity>>();
            }
            webViewRefs.addLast(new WeakReference<BaseWebViewActivity>(webView));
            LogUtil.log("WebViewList", "addLast--->" + webViewRefs.size());

            // 判断当前的手机可用内存是不是少于50M
            ActivityManager am = (ActivityManager) webView.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            long availableMB = mi.availMem;
            // availMem is in bytes, so the threshold is 50,000,000 bytes; below it only the newest
            // activity is kept. Example: with three entries and low memory, the two oldest are
            // removed and finished.
            if (availableMB < 50 * 1000 * 1000) { // 少于50M
                maxAlive = 1;
                // removeFirst
                while (webViewRefs.size() > maxAlive) {
                    WeakReference<BaseWebViewActivity> ref = webViewRefs.removeFirst();
                    if (ref != null) {
                        BaseWebViewActivity bwa = ref.get();
                        if (bwa != null) {
                            bwa.finish();
                        }
                    }
                }
            } else { // 否则最多保留5个，从第3个开始移除
                maxAlive = 5;
                while (webViewRefs.size() > maxAlive) {
                    // Each pass removes the third entry, which keeps the two oldest and the newest
                    // ones. Example: [A,B,C,D,E,F] loses C, which is finished, leaving
                    // [A,B,D,E,F].
                    WeakReference<BaseWebViewActivity> ref = webViewRefs.remove(2);
                    BaseWebViewActivity bwa = ref.get();
                    if (bwa != null) {
                        bwa.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }// 入栈结束

    // 删除栈中的第一个
    public void removeFirst() {
        try {
            // On an empty or null list this throws, and the catch below swallows the exception.
            WeakReference<BaseWebViewActivity> ref = webViewRefs.removeFirst();
            if (ref != null) {
                BaseWebViewActivity bwa = ref.get();
                if (bwa != null) {
                    bwa.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 回退
    public void goBack(WeakReference<BaseWebViewActivity> bwaRef) {
        try {
            if (webViewRefs != null) {
                // Drops the newest entry without finishing the activity it refers to. An empty
                // list throws here, and the catch swallows it.
                webViewRefs.removeLast();
                LogUtil.log("WebViewList", "goBack--->" + webViewRefs.size());
                // clear() turns an emptied list into null, so the next push starts a fresh list.
                if(webViewRefs.size()==0)
                	clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 清空
    public void clear() {
        if (webViewRefs == null) {
            return;
        }
        webViewRefs.clear();
        webViewRefs = null;
    }
}
