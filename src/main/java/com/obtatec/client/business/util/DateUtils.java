/*
 * Turns epoch-millisecond timestamps into short display strings and day offsets for Android UI
 * labels. calculateDayDiff compares calendar fields in the device's default time zone and passes
 * month-boundary cases to diffAcrossMonths, which counts days with daysRemainingInMonth's fixed
 * month lengths. A different year, or months more than one apart, yields OUT_OF_RANGE_DAYS.
 * formatDayLabel turns an offset into a today, tomorrow, weekday or generic label from string
 * resources. The other helpers format times with SimpleDateFormat patterns or parse a long with a
 * -1 fallback.
 */
package com.obtatec.client.business.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.obtatec.client.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Returned when the gap is not computed, that is for different years or months more than one
     * apart; formatDayLabel treats it like any other value from 2 to 6.
     */
    private final static int OUT_OF_RANGE_DAYS = 5;

    public static String formatTime(Context context, long when, long now) {
        // Returns only the 24-hour clock time of when, e.g. 14:05.
        return formatHourMinute(when);
    }

    public static String formatDayLabel(Context context, long diffDays, long now) {
        String dayLabel = "";

        // Offsets map as 0 to today, 1 to tomorrow, 2 to 6 to a weekday name, and anything else,
        // including negatives, to the future_day string.
        if (0 == diffDays) {
            dayLabel = context.getString(R.string.today);
        } else if (1 == diffDays) {
            dayLabel = context.getString(R.string.tomorrow);
        } else if (diffDays > 1 && diffDays <= 6) {
            dayLabel = getWeekdayName(context, now);
        } else {
            dayLabel = context.getString(R.string.future_day);
        }

        return dayLabel;
    }

    public static long absDayDifference(long when, long now) {
        // Drops the sign, so a same-month date 7 days back or ahead both give 7.
        return Math.abs(calculateDayDiff(when, now));
    }

    public static String formatHourMinute(long when) {
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        return new SimpleDateFormat("HH:mm").format(new Date(when));
    }

    public static String formatMonthDayTime(long when) {
        // Two spaces separate date and time, e.g. 03-07  09:30.
        return new SimpleDateFormat("MM-dd  HH:mm").format(new Date(when));
    }

    public static int calculateDayDiff(long when, long now) {
        Calendar calWhen = Calendar.getInstance();
        // 毫秒级的时间
        calWhen.setTimeInMillis(when);
        int whenYear = calWhen.get(Calendar.YEAR);
        // Adding 1 turns Calendar's zero-based MONTH into 1 to 12, the numbering that
        // daysRemainingInMonth switches on.
        int whenMonth = calWhen.get(Calendar.MONTH) + 1;
        int whenDay = calWhen.get(Calendar.DATE);

        Calendar calNow = Calendar.getInstance();
        calNow.setTimeInMillis(now);
        int nowYear = calNow.get(Calendar.YEAR);
        int nowMonth = calNow.get(Calendar.MONTH) + 1;
        int nowDay = calNow.get(Calendar.DATE);

        int diffDays = 0;

        if (whenYear == nowYear) {
            if (whenMonth != nowMonth) {
                diffDays = diffAcrossMonths(whenMonth, whenDay, nowMonth, nowDay);
            } else {
                // Within one month this is a signed difference: when on the 3rd and now on the
                // 10th gives -7.
                diffDays = whenDay - nowDay;
            }

        } else {
            // 跨年的偶遇闰年还没有处理
            diffDays = OUT_OF_RANGE_DAYS;
        }

        return diffDays;
    }

    /**
     * Counts from the earlier month's date to that month's end, then on into the next month.
     * Example: now January 30, when February 2 calls daysRemainingInMonth(1, 30, 2) = 31 - 30 + 2
     * = 3.
     */
    public static int diffAcrossMonths(int whenMonth, int whenDay, int nowMonth, int nowDay) {
        int diffDays = OUT_OF_RANGE_DAYS;

        // 只处理相邻的月份
        if (Math.abs(whenMonth - nowMonth) <= 1) {
            if (whenMonth < nowMonth) {
                diffDays = daysRemainingInMonth(whenMonth, whenDay, nowDay);
            } else {
                diffDays = daysRemainingInMonth(nowMonth, nowDay, whenDay);
            }
        }
        return diffDays;
    }

    /**
     * Uses 31 or 30 days, and a fixed 28 for month 2. Example: month 4, fromDay 29, toDay 1 gives
     * 30 - 29 + 1 = 2.
     */
    public static int daysRemainingInMonth(int month, int fromDay, int toDay) {
        int daysRemaining = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysRemaining = 31 - fromDay + toDay;
                break;
            case 2:
                daysRemaining = 28 - fromDay + toDay;
                break;
            default:
                daysRemaining = 30 - fromDay + toDay;
                break;
        }
        return daysRemaining;
    }

    public static String getWeekdayName(Context context, long when) {
        String weekday = "";
        Resources res = context.getResources();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(when);
        // DAY_OF_WEEK runs from SUNDAY to SATURDAY; if no case matches, the empty string from
        // above is returned.
        int dayValue = cal.get(Calendar.DAY_OF_WEEK);
        if (dayValue > 0) {
            switch (dayValue) {
                case Calendar.MONDAY:
                    weekday = res.getString(R.string.monday);
                    break;
                case Calendar.TUESDAY:
                    weekday = res.getString(R.string.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    weekday = res.getString(R.string.wednesday);
                    break;
                case Calendar.THURSDAY:
                    weekday = res.getString(R.string.thursday);
                    break;
                case Calendar.FRIDAY:
                    weekday = res.getString(R.string.friday);
                    break;
                case Calendar.SATURDAY:
                    weekday = res.getString(R.string.saturday);
                    break;
                case Calendar.SUNDAY:
                    weekday = res.getString(R.string.sunday);
                    break;
                default:
                    break;
            }
        }
        return weekday;
    }

    /**
     * Yields -1 for null, empty or non-numeric text such as "12a", and also for numbers too large
     * for a long, because Long.parseLong then throws NumberFormatException.
     */
    public static long parseLongSafe(String str) {
        long result = -1;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Long.parseLong(str);
            } catch (NumberFormatException e) {
                result = -1;
            }
        }
        return result;
    }
}
