/*
 * Computes epoch-millisecond timestamps a whole number of 24-hour days before the current clock
 * time, with 0 as the earliest time.
 */
package com.renlenix.utils;

public class TimeUtils {
    public static long daysAgoMillis(long days) {
        return System.currentTimeMillis() - days*24*60*60*1000;
    }

    public static long oneYearAgoMillis() {
        return daysAgoMillis(365);
    }

    public static long thirtyDaysAgoMillis() {
        return daysAgoMillis(30);
    }

    public static long zeroTime() {
        return 0;
    }
}
