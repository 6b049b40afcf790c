// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan, not served on Maven Central): login callback.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcLoginCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
