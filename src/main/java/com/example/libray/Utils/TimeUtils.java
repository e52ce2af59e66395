/*
 * Time helpers that parse date strings to epoch milliseconds using fixed or caller-given patterns,
 * format milliseconds back to text, build a day/hour/minute countdown and name the weekday. They
 * also throttle repeated clicks. Parsers build a fresh SimpleDateFormat on each call, in the
 * default time zone, and return 0 on a ParseException, so a failure looks the same as the epoch
 * itself. The only shared state is the click timestamp, which is guarded by the class lock.
 */
package com.example.libray.Utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 时间管理工具
 */
public class TimeUtils {
    /**
     * 按钮防重复，点击
     */
    private static long lastClickTime;
    /**
     * Returns true within 800 ms of the last accepted call. Only accepted calls move the
     * timestamp, so rapid taps stay blocked until 800 ms after the first one. Example: accepted at
     * t=0, true at t=500, false again at t=800.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * Expects "yyyy-MM-dd HH:mm". parse(String) reads from the start and may ignore trailing text
     * such as seconds; text that does not fit the pattern returns 0.
     */
    public static long getMilliseconds(String time) {
        Log.d("format time", "format time");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long millionSeconds = 0;
        try {
            millionSeconds = sdf.parse(time).getTime();
            Log.d("millisecond", "" + millionSeconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }


    /**
     * Same as getMilliseconds but the seconds are required; a value without ":ss" fails to parse
     * and returns 0.
     */
    public static long getseconds(String time) {
        Log.d("format time", "format time");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds = 0;
        try {
            millionSeconds = sdf.parse(time).getTime();
            Log.d("millisecond", "" + millionSeconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    /**
     * Reads only the date part, so the result is midnight of that day in the default time zone.
     */
    public static long getDays(String time) {
        Log.d("format time", "format time");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long millionSeconds = 0;
        try {
            millionSeconds = sdf.parse(time).getTime();
            Log.d("millisecond", "" + millionSeconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    /**
     * Converts "H:m:s" to milliseconds as an int. Example: "01:02:03" gives 3600000+120000+3000 =
     * 3723000. Fewer than three parts throws ArrayIndexOutOfBoundsException. Non-numeric parts
     * throw NumberFormatException. Hours above 596 exceed the int range.
     */
    public static int getTimeInMillisencond(String time) {
        String[] t = time.split(":");
        int hours = Integer.parseInt(t[0]) * 60 * 60 * 1000;
        int minitus = Integer.parseInt(t[1]) * 60 * 1000;
        int seconds = Integer.parseInt(t[2]) * 1000;

        int milliseconds = hours + minitus + seconds;
        return milliseconds;
    }

    /**
     * Formats a duration rather than a date: GMT+0 keeps the zone from shifting hours, so 3723000
     * gives "01:02:03". HH wraps at 24, so 90000000 (25 h) shows "01:00:00".
     */
    public static String getFormatedTime(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return sdf.format(date);
    }

    /**
     * Instance method, unlike its siblings, so it needs a TimeUtils object; formats in the default
     * time zone.
     */
    public String getFormatedTime1(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Returns beforeString + "D天H小时M分" for the gap from startTime (or from now when startTime is
     * empty) to endTime. It returns endString once less than a minute remains or the end has
     * passed. An unparsable startTime becomes 0, which measures from the epoch.
     */
    public static String countDown(String beforeString, String endTime, String endString, String startTime) {
        // 格式化日期
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date endDate = dfs.parse(endTime);
            long end = endDate.getTime();
            long begin;
            if (TextUtils.isEmpty(startTime)) {
                Calendar calendar = Calendar.getInstance();
                begin = calendar.getTimeInMillis();
            } else {
                begin = getMilliseconds(startTime);
            }
            long between = end - begin;
            // Division truncates, dropping leftover seconds. Example: a gap of 90061000 ms gives
            // day 1, hour 1, minute 1.
            long day = between / (24 * 60 * 60 * 1000);
            long hour = (between - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            long minute = (between - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);

            String sDay, sHour, sMinute;
            if (day < 10) {
                sDay = "0" + day;
            } else {
                sDay = "" + day;
            }
            if (hour < 10) {
                sHour = "0" + hour;
            } else {
                sHour = "" + hour;
            }
            if (minute < 10) {
                sMinute = "0" + minute;
            } else {
                sMinute = "" + minute;
            }
            endTime = day + "天"
                    + hour + "小时" + minute + "分";
            System.out.println("COUNTDOWN TIME " + endTime);
            // Any positive part counts as time left; an end time in the past makes every part zero
            // or negative, so endString is chosen.
            if (day > 0 || hour > 0 || minute > 0) {
                endTime = beforeString + endTime.replace("-", "");
            } else {
                endTime = endString;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // On this path endTime still holds the raw input, because the reassignment above is
            // never reached.
            endTime = beforeString + endTime.replace("-", "");
        }
        return endTime;
    }

    /**
     * An invalid pattern throws IllegalArgumentException, which is caught here, so the method
     * returns null; format accepts the long as a Number.
     */
    public static String getTimeStringByFormat(long milliseconds, String format) {

        String thisDateTime = null;
        try {
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
            thisDateTime = mSimpleDateFormat.format(milliseconds);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return thisDateTime;
    }



    /**
     * 获取字符串时间的毫秒数
     */
    public static long getMilliscond(String date) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeStart = 0;
        try {
            timeStart = mSimpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStart;
    }
    /**
     * 获取字符串时间的毫秒数
     */
    public static long getMilliscond(String format, String date) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
        long timeStart = 0;
        try {
            timeStart = mSimpleDateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStart;
    }

    /**
     * Only swaps the argument order before delegating: text first, pattern second.
     */
    public static long getMilliscondFromHour(String hour, String format) {
        return getMilliscond(format, hour);
    }

    /**
     * Returns "错误" when parsing fails; otherwise returns the Chinese weekday name, computed in the
     * default time zone.
     */
    public static String getWeekNumber(String strDate, String inFormat) {
        String week = "星期日";
        Calendar calendar = new GregorianCalendar();
        DateFormat df = new SimpleDateFormat(inFormat);
        try {
            calendar.setTime(df.parse(strDate));
        } catch (Exception e) {
            return "错误";
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one maps Sunday to case
        // 0.
        int x = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        switch (x) {
            case 0:
                week = "星期日";
                break;
            case 1:
                week = "星期一";
                break;
            case 2:
                week = "星期二";
                break;
            case 3:
                week = "星期三";
                break;
            case 4:
                week = "星期四";
                break;
            case 5:
                week = "星期五";
                break;
            case 6:
                week = "星期六";
                break;
        }
        return week;
    }

}
