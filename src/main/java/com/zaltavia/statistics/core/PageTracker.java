/*
 * Tracks the open page. StatisticsManager sets or clears the page name synchronously, while
 * onNewPage and onPageLeave handle the page start and end events dispatched to the worker.
 * onNewPage stores a PageRecord for the running session and inserts its begin record. If the end
 * event matches that record, onPageLeave saves a copy with the elapsed time in seconds. Both do
 * nothing while the manager has no session id.
 */
package com.zaltavia.statistics.core;

import android.content.Context;

import com.zaltavia.statistics.core.data.ActivityRecord;
import com.zaltavia.statistics.core.event.PageEndEvent;
import com.zaltavia.statistics.core.event.PageStartEvent;
import com.zaltavia.statistics.storage.DataStore;
import com.zaltavia.statistics.util.LogUtils;

import java.util.concurrent.TimeUnit;

/*****
 * pageName record : 记录当前页面名称
 * page record : onNewPage 时开始记录页面信息，onPageLeave 时计算页面停留时长
 */
public class PageTracker {
    private Context appContext;

    public PageTracker(Context context) {
        this.appContext = context;
    }

    /**
     * 新来的结束事件和记录的开始页面是否同一个page
     */
    private boolean isSamePage(PageEndEvent end) {
        // A match needs a live record, equal page names, and a record session equal to the
        // manager's current one. Activity names are compared only when both sides have one, so a
        // start in "MainActivity" and an end with a null activity still match.
        boolean isSamePage = false;
        if (null == pageRecord) {
            LogUtils.debug("PageObserver", "isSamePage  " + (null == pageRecord));
        } else {
            String startEventName = pageRecord.getName();
            String startEventActivity = pageRecord.getActivityName();
            String startEventSessionId = pageRecord.getSessionId();
            String endEventName = end.getName();
            String endEventSessionId = StatisticsManager.getInstance(appContext).getSessionId();
            if (!endEventName.equals(startEventName)) {
            } else if (!endEventSessionId.equals(startEventSessionId)) {
                LogUtils.warn("PageObserver", "not in same session");
            } else if (startEventActivity == null) {
                isSamePage = true;
            } else {
                String endEventActivity = end.getActivityName();
                if (startEventActivity != null && endEventActivity != null && !endEventActivity.equals(startEventActivity)) {
                    LogUtils.warn("PageObserver", "not in same activity, start activity name is " + startEventActivity + " , current activity name is " + endEventActivity);
                } else {
                    isSamePage = true;
                }
            }
        }
        return isSamePage;
    }

    /**
     * Set by StatisticsManager.startPage and cleared by endPage.
     */
    private String pageName;

    /**
     * 返回当前页面名称
     *
     * @return pagename
     */
    public String getPageName() {
        return pageName;
    }

    public void onNewPage(PageStartEvent start) {
        String currentSessionId = StatisticsManager.getInstance(appContext).getSessionId();
        // Without a session the event is dropped and any earlier record is kept unchanged.
        if (currentSessionId == null) {
            LogUtils.debug("PageObserver", "onNewPage there is no session");
        } else {
            String name = start.getName();
            long startTick = start.getNanoTime();
            // The record keeps the event's nano time as the start of the duration measured in
            // onPageLeave.
            pageRecord = new PageRecord(name, start.getTimeMillis(), startTick);
            pageRecord.setActivityName(start.getActivityName());
            pageRecord.setSessionId(currentSessionId);
            ActivityRecord begin = pageRecord.toActivityRecord();
            DataStore.getInstance(appContext).insert(begin);
        }
    }

    public void setPageName(String name) {
        pageName = name;
    }

    public void onPageLeave(PageEndEvent end) {
        if (StatisticsManager.getInstance(appContext).getSessionId() == null) {
        } else {
            if (isSamePage(end)) {
                // 同一个page，记录页面停留时长
                ActivityRecord pvEvent = pageRecord.toActivityRecord();
                // Duration is the difference of the two nano readings, truncated to whole seconds:
                // 2.9e9 ns gives 2. The record stays set, so a repeated end for the same page
                // saves again.
                long duration = end.getNanoTime() - pageRecord.nanos();
                pvEvent.setDuration((int) TimeUnit.NANOSECONDS.toSeconds(duration));
                DataStore.getInstance(appContext).save(pvEvent);
            } else { // 不同page清空record page
                // A mismatch drops the record without saving, so a later end event cannot match
                // it.
                pageRecord = null;
            }
        }
    }

    private PageRecord pageRecord; //若为null则为非记录状态

    public void onActivityChange(String activityName) {
        if (pageName == null) { // 页面已结束，pageName已被清空，此时忽略
        } else {
            // Builds an end event for the open page, tagged with the new activity name, and routes
            // it through the manager's worker thread like any other end.
            PageEndEvent end = new PageEndEvent(pageName);
            end.setActivityName(activityName);
            StatisticsManager.getInstance(appContext).dispatch(end);
        }
    }
}
