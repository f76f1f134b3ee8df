/*
 * Static date helpers that build a new SimpleDateFormat on each call. They convert between
 * pattern-formatted strings, Date objects and epoch milliseconds, and extract year, month, day and
 * Chinese weekday names. Parse failures print a stack trace and map to fallback values: 0 for
 * numbers, null for Date, and the input string for weekday lookups. The weekday overloads each
 * turn their input into a Calendar and share one table lookup.
 */
package com.quatevia.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 获取当前的日期字符串
     */
    public static String getNowDateFormat(String pattern) {
        Date nowTime = new Date(); // 获取当前时间
        // A fresh formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat time = new SimpleDateFormat(pattern);
        String timeNow = time.format(nowTime); // 获取当前时间的字符串
        return timeNow;
    }

    /**
     * 字符串转时间，解析失败返回0
     */
    public static long strToTime(String dateStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Starts at 0, so a failed parse returns the epoch value 0.
        long time = 0;
        try {
            Date parse = format.parse(dateStr);
            time = parse.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 毫秒时间戳转日期字符串
     *
     * @param timestamp 毫秒时间戳
     * @param timeStyle 返回的时间格式
     */
    public static String timeStamp2Date(String timestamp, String timeStyle) {
        SimpleDateFormat sdf = new SimpleDateFormat(timeStyle);
        // Parses the decimal string; a non-numeric value throws NumberFormatException.
        long lt = new Long(timestamp);
        Date date = new Date(lt);
        String res = sdf.format(date);
        return res;
    }

    /**
     * 用SimpleDateFormat 转换时间格式
     *
     * @param timeStyle 指定格式 如yyyy-MM-dd HH:mm:ss
     * @return 如2017-08-16 13:14:22
     */
    public static String date2String(Date date, String timeStyle) {
        SimpleDateFormat sdf = new SimpleDateFormat(timeStyle);
        String time = sdf.format(date);
        return time;
    }

    public static String dateStrFormatReplace(String dateStr, String inTimeStyle, String outTimeStyle) {
        // Null, empty or the text "null" give an empty string. Any other unparseable input becomes
        // 0 millis from strToTime and is formatted as the epoch instant in local time.
        if (dateStr != null && !dateStr.isEmpty() && !dateStr.equals("null")) {
            long aLong = strToTime(dateStr, inTimeStyle);
            Date date = new Date(aLong);
            return date2String(date, outTimeStyle);
        }
        return "";
    }

    public static int getYearForDateStr(String dateStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date date = format.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getMonthForDateStr(String dateStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date date = format.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar months start at 0, so one is added and the first month returns 1; 0 marks a
            // parse failure.
            return calendar.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getDayForDateStr(String dateStr, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date date = format.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
     */
    public static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getWeekOfDate(long dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dt);
        return getWeekOfDate(cal);
    }

    public static String getWeekOfDate(String dt, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(format.parse(dt));
            return getWeekOfDate(cal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the input string itself is returned instead of a weekday name.
        return dt;
    }

    public static String getWeekOfDate(Date dt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        return getWeekOfDate(cal);
    }

    public static String getWeekOfDate(Calendar cal) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so 7 maps to index 6; the clamp keeps
        // the index from going negative.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return WEEK_DAYS[w];
    }

    /**
     * 时间相减，返回相差的天数
     *
     * @param date1 毫秒时间戳1
     * @param date2 毫秒时间戳2
     */
    public static int calcDay(long date1, long date2) {
        // Integer division truncates toward zero, so 36 hours (129,600,000 ms) gives 1 and an
        // earlier date1 gives a negative count. A quotient outside int range makes parseInt throw.
        return Integer
                .parseInt(String.valueOf((date1 - date2) / (1000 * 60 * 60 * 24)));
    }

    /**
     * 时间转换，String to Date，解析失败返回null
     *
     * @param date_str 时间，eg:2012-02-14 16:58:01
     * @param pattern  设置参数格式，如果返回 2012-02-14 16:58:01 ，则 pattern = "yyyy-MM-dd HH:mm:ss"
     */
    public static Date stringToDate(String date_str, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Stays null when parsing fails.
        Date myDate = null;
        try {
            myDate = sdf.parse(date_str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myDate;
    }

}
