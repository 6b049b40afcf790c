/*
 * Turns time values into short Chinese labels: a year count into a "N年以上" label, epoch seconds
 * into a date-time string, and a date string into a relative age that switches to the absolute
 * format once a full day has passed.
 */
package com.obtatec.framework.operation.image;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {
    public static String toChineseYearLabel(String year) {
        // Input with any non-digit is returned unchanged; an empty string still matches this
        // pattern and makes parseInt throw.
        if (year.matches("^[0-9]*$")) {
            final int n = Integer.parseInt(year);
            if (n <= 0 || n > 10) {
                return null;
            }
            final String[] repr = { "一", " 二", "三", "四", " 五", "六", "七", "八", " 九",
                    "十" };
            return repr[n - 1] + "年以上";
        } else {
            return year;
        }
    }

    public static String formatTimestamp(String timestamp) {
        final Long timestampLong = Long.parseLong(timestamp) * 1000;
        final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(timestampLong));
        return date;
    }

    public static String formatTimeAgo(String m_time) {

        long time = new Date(m_time).getTime();
        long overTime = System.currentTimeMillis() - time;
        long overSecond = overTime / 1000;
        long tsDay = overSecond / 60 / 60 / 24;
        long tsHour = overSecond / 60 / 60 % 24;
        long tsMinute = overSecond / 60 % 60;
        String result = "";
        if (tsDay > 0) {
            // time is in milliseconds, so dividing by 1000 gives the seconds that formatTimestamp
            // multiplies back.
            result = formatTimestamp((time / 1000)+"");
        } else if(tsHour>0){
            // E.g. 90 minutes ago gives tsHour 1 and tsMinute 30, so "1小时30分钟前".
            result = tsHour + "小时" + tsMinute + "分钟前";
        } else if (tsMinute > 0) {
            result = tsMinute + "分钟前";
        } else {
            result = "刚刚";
        }
        return result;
    }
}
