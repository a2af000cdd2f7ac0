/*
 * Formats a Date as a 14-digit stamp in the default time zone, using a fresh SimpleDateFormat on
 * every call.
 */
package com.soldalix.xiaoyuword.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /** e.g. 20240131235959 */
    public static String getDateStrByDate1(Date date) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(date);
    }
}
