/*
 * Runnable that carries one data map and its StatisticSender; when run on whatever thread executes
 * it, it logs the thread name and passes the map to sendCountData.
 */
package com.obtatec.client.business.statistics;

import com.obtatec.client.business.util.LogUtil;

import java.util.Map;

class StatisticsCountTask implements Runnable {
    final StatisticSender owner;
    final Map data;

    StatisticsCountTask( final StatisticSender owner,final Map data ) {
        this.owner = owner;
        this.data=data;

    }

    @Override
    public void run() {
        LogUtil.log("GnCountDataHelper", LogUtil.getThreadName());
        this.owner.sendCountData(data);
    }
}
