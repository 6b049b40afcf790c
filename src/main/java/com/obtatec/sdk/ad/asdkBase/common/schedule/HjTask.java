/*
 * Declares a runnable task with a name and a launch mode that tells a scheduler to replace queued
 * work or add more.
 */
package com.obtatec.sdk.ad.asdkBase.common.schedule;

/**
 * 功能描述：id标识的任务，需要唯一标识
 */
public interface HjTask extends Runnable{

    public enum LaunchMode {
        // 当任务ID与队列中的等待任务ID相同时，删除队列中的任务，并追加该任务到队列
        REPLACE_OLD,
        // 无论任务ID是否相同，都追加到队列
        ADD_NEW
    }

    public LaunchMode getLaunchMode() ;

    public String getName() ;


}
