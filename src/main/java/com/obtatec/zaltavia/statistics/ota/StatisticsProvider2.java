/*
 * Serves the same provider under a second authority; getAuthority is the only difference.
 */
package com.obtatec.zaltavia.statistics.ota;

public class StatisticsProvider2 extends StatisticsProvider {
	@Override
    public String getAuthority() {
       return "com.obtatec.zaltavia.statistics2";
    }
}
