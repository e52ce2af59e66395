/*
 * Static helpers that format and parse dates with SimpleDateFormat and compare date strings by
 * calendar day. They also build relative-time and remaining-time phrases from the app's string
 * resources, and shift epoch milliseconds by the default time zone's raw offset. When input is
 * blank or fails to parse, most parsing helpers fall back to the current time and most string
 * helpers to an empty string. A new SimpleDateFormat is built on every call, so no formatter
 * instance is shared between callers. The offset helpers use getRawOffset, which leaves out
 * daylight saving time.
 */
package com.pelnevo.ccfa.util;

import android.content.Context;
import android.util.Log;

import com.pelnevo.ccfa.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	/**
	 * Durations are in seconds; a month counts as 30 days and a year as 360 days, so ONE_YEAR is
	 * 31,104,000 seconds.
	 */
	private static final long ONE_MINUTE = 60;
	private static final long ONE_HOUR = 3600;
	private static final long ONE_DAY = 86400;
	private static final long ONE_MONTH = 30 * ONE_DAY;
	private static final long ONE_YEAR = 360 * ONE_DAY;
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Serves as both the seconds-per-minute and the minutes-per-hour divisor in compareToday.
	 */
	private static final int TIME_NUMBERS = 60;
	private static final int TIME_HOURSES = 24;
	private static final int TIME_MILLISECONDS = 1000;

	/**
	 * 获取当前时间日期
	 * 
	 * @param flag
	 *            返回日期时间标志 3返回年月 0只返回日期 1返回到分钟 其它返回带时分秒的
	 * 
	 * @return 日期字符串 "yyyy-MM"、"yyyy-MM-dd"、"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getCurDate(int flag) {
		// The result uses the device's default time zone and locale, since the formatter is built
		// with neither given.
		String format = "";

		if (flag == 3) {
			format = "yyyy-MM";
		} else if (flag == 0) {
			format = "yyyy-MM-dd";
		} else if (flag == 1) {
			format = "yyyy-MM-dd HH:mm";
		} else {
			format = "yyyy-MM-dd HH:mm:ss";
		}

		SimpleDateFormat sdf = new SimpleDateFormat(format);

		return sdf.format(new Date());
	}

	/**
	 * 字符串转换为日期
	 * 
	 * @param date
	 *            "yyyy-MM-dd HH:mm"
	 * @return Date
	 */
	public static Date getDateByString(String date) {
		Date dt;
		// Blank input, as judged by StringUtil.isString, and unparseable input both give the
		// current time. parse reads from the start and ignores trailing text, so "2024-05-01
		// 10:30:45" yields 10:30.
		if (!StringUtil.isString(date)) {
			return new Date();
		}
		String pattern = "yyyy-MM-dd HH:mm";
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		try {
			dt = f.parse(date);
		} catch (ParseException e) {

			e.printStackTrace();
			dt = new Date();
		}
		return dt;
	}

	public static Date getDateByString(String date, String format) {
		Date dt;
		if (!StringUtil.isString(date)) {
			return new Date();
		}
		// Callers such as compareDate and compareDateNum pass "yyyy-MM-dd" here, so only the day
		// part is read and the time falls to midnight.
		if (null == format) {
			format = "yyyy-MM-dd HH:mm";
		}
		SimpleDateFormat f = new SimpleDateFormat(format);
		try {
			dt = f.parse(date);
		} catch (ParseException e) {

			e.printStackTrace();
			dt = new Date();
		}
		return dt;
	}

	public static String getDateString(String date, String format) {
		String dateString = "";
		if (!StringUtil.isString(date)) {
			return dateString;
		}
		if (null == format) {
			format = "yyyy-MM-dd HH:mm";
		}
		// The input must match the full seconds pattern, and only the output uses format.
		// "2024-05-01 10:30:45" with "MM-dd" gives "05-01", while "2024-05-01 10:30" fails to
		// parse and gives an empty string.
		String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		try {
			Date dt = f.parse(date);
			SimpleDateFormat f1 = new SimpleDateFormat(format);
			dateString = f1.format(dt);
		} catch (ParseException e) {

			e.printStackTrace();
			dateString = "";
		}
		return dateString;
	}

	public static String getDateString(String date) {
		String dateString = "";
		if (!StringUtil.isString(date)) {
			return dateString;
		}
		// Parsing and reformatting with the same pattern normalises the text: "2024-5-1 9:3:4"
		// returns "2024-05-01 09:03:04", and anything after the seconds is dropped.
		String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		try {
			Date dt = f.parse(date);
			dateString = f.format(dt);
		} catch (ParseException e) {

			e.printStackTrace();
			dateString = "";
		}
		return dateString;
	}

	/**
	 * 返回星期
	 * 
	 * @param dt
	 * @return
	 */
	public static String getWeekOfDate(Date dt) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
		// directly.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return weekDays[w];
	}

	/**
	 * 比较时间大小
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static boolean compareDate(Date d1, Date d2) {
		boolean rtn = false;
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(d1);
		c2.setTime(d2);
		// True only when d1 is strictly later; equal instants give false.
		int result = c1.compareTo(c2);
		if (result > 0)
			rtn = true;
		return rtn;
	}

	/**
	 * 比较时间
	 * 
	 * @param dateStr1
	 * @param dateStr2
	 * @return dateStr1 晚于 dateStr2 时返回 true
	 */
	public static boolean compareDate(String dateStr1, String dateStr2) {
		boolean rtn = false;
		if (!StringUtil.isString(dateStr1) || !StringUtil.isString(dateStr2)) {
			return false;
		}

		// Only the date part counts, so "2024-05-01 23:00" against "2024-05-01 08:00" gives false,
		// and an unparseable string counts as the current time.
		Date d1 = getDateByString(dateStr1, "yyyy-MM-dd");
		Date d2 = getDateByString(dateStr2, "yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(d1);
		c2.setTime(d2);
		int result = c1.compareTo(c2);
		if (result > 0)
			rtn = true;
		return rtn;
	}

	public static String getDateToString(long time) {
		String timeString = "";
		// Zero is treated as no time and yields an empty string rather than the epoch date.
		if (time == 0) {
			return timeString;
		}
		Date datetime = new Date(time);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		try {
			timeString = f.format(datetime);
		} catch (Exception e) {

			e.printStackTrace();
			timeString = "";
		}
		return timeString;
	}

	public static String getDateToString(long time, String format) {
		String timeString = "";
		if (time == 0) {
			return timeString;
		}
		Date datetime = new Date(time);
		if (format == null || "".equals(format)) {
			format = "yyyy-MM-dd";
		}
		SimpleDateFormat f = new SimpleDateFormat(format);
		try {
			timeString = f.format(datetime);
		} catch (Exception e) {

			e.printStackTrace();
			timeString = "";
		}
		return timeString;
	}

	public static int compareDateNum(String dateStr1, String dateStr2) {
		int num = 0;
		if (!StringUtil.isString(dateStr1) || !StringUtil.isString(dateStr2)) {
			return 0;
		}

		// Blank input returns 0, the same as two equal dates; otherwise the result is positive
		// when dateStr1 is later. Rounding absorbs a 23- or 25-hour day across a daylight-saving
		// change.
		Date d1 = getDateByString(dateStr1, "yyyy-MM-dd");
		Date d2 = getDateByString(dateStr2, "yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(d1);
		c2.setTime(d2);
		// The difference is taken on the full instants and rounded to whole days, so dates in
		// different years work: 2024-01-01 less 2023-12-31 gives 1.
		num = (int) Math.round((c1.getTimeInMillis() - c2.getTimeInMillis())
				/ (double) (ONE_DAY * TIME_MILLISECONDS));
		return num;
	}

	// 标准详细时间变示例-> "22小时11分钟", "3天5小时"
	// 现在-> 1天5小时11分钟
	public static String fromToday(Context context, long mTime) {
		String minute1 = context.getResources().getString(
				R.string.train_info_minute1);
		String minute2 = context.getResources().getString(
				R.string.train_info_minute2);
		String hour1 = context.getResources().getString(
				R.string.train_info_hour1);
		String hour2 = context.getResources().getString(
				R.string.train_info_hour2);
		String day1 = context
				.getResources().getString(R.string.train_info_day1);
		String day2 = context
				.getResources().getString(R.string.train_info_day2);
		String day3 = context
				.getResources().getString(R.string.train_info_day3);
		String day4 = context
				.getResources().getString(R.string.train_info_day4);
		String month1 = context.getResources().getString(
				R.string.train_info_month1);
		String month2 = context.getResources().getString(
				R.string.train_info_month2);
		String year1 = context
				.getResources().getString(R.string.train_info_year1);

		Date datetime = new Date(mTime);
		String till = "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(datetime);

		// Both times are cut to whole seconds; ago is positive for past times, and a future mTime
		// gives a negative ago that falls into the first branch.
		long time = (long) (datetime.getTime() / 1000); // 给定时间
		long now = (long) (new Date().getTime() / 1000); // 現在時間
		long ago = now - time;
		// Up to an hour only minutes show: 3,000 s gives 50 followed by minute2.
		if (ago <= ONE_HOUR) {
			till = ago / (60) + minute2;
		} else if (ago <= ONE_DAY) {
			// Up to a day shows hours and leftover minutes: 5,000 s gives 1 hour and 23 minutes.
			till = ago / (3600) + hour2 + ((ago % 3600) / 60) + minute1;
		} else if (ago <= (2 * ONE_DAY)) {
			// Between one and three days, a day word replaces the elapsed amount and is followed
			// by mTime's own hour and minute.
			till = day1 + calendar.get(Calendar.HOUR_OF_DAY) + hour1
					+ calendar.get(Calendar.MINUTE) + minute1;
		} else if (ago <= (3 * ONE_DAY)) {
			till = day2 + calendar.get(Calendar.HOUR_OF_DAY) + hour1
					+ calendar.get(Calendar.MINUTE) + minute1;
		} else if (ago <= ONE_MONTH) {
			// From three to 30 days shows whole elapsed days, then mTime's clock time: 300,000 s
			// gives 3 days.
			long day = (long) (ago / ONE_DAY);
			till = day + day3 + calendar.get(Calendar.HOUR_OF_DAY) + hour1
					+ calendar.get(Calendar.MINUTE) + minute1;

		} else if (ago <= 12 * ONE_MONTH) {
			// Up to 360 days splits into 30-day months and leftover days: 5,000,000 s gives 1
			// month and 27 days.
			long month = (long) (ago / ONE_MONTH);
			long day = (long) ((ago % ONE_MONTH) / ONE_DAY);
			till = month + month1 + day + day3
					+ calendar.get(Calendar.HOUR_OF_DAY) + hour1
					+ calendar.get(Calendar.MINUTE) + minute1;
		} else {
			// Beyond 360 days, whole years are followed by mTime's calendar month (Calendar.MONTH
			// is 0-based, hence +1) and day of month, not elapsed months.
			long year = (long) (ago / ONE_YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			till = year + year1 + month + month2
					+ calendar.get(Calendar.DAY_OF_MONTH) + day4;
		}
		return till;
	}

	public static String compareToday(Context context, long mTime, long nowTime) {
		StringBuilder builder = new StringBuilder();
		// Seconds left until mTime, truncated toward zero, so a gap under one second in the past
		// gives 0 and skips the zero reply below.
		long remain_time = (mTime - nowTime) / TIME_MILLISECONDS;
		if (remain_time < 0) {
			builder.append(0).append(
					" " + context.getResources().getString(R.string.second));
			return builder.toString();
		}
		// Under an hour prints minutes and seconds: 125 s gives " 2", the minutes word, " 5", then
		// the second word.
		if (remain_time / 60 < TIME_NUMBERS) {
			long seconds = remain_time % TIME_NUMBERS;
			long minute = remain_time / 60;
			builder.append(" " + minute).append(
					" "
							+ context.getResources()
									.getString(R.string.minutes)).append(
					" " + seconds).append(
					" " + context.getResources().getString(R.string.second));
			return builder.toString();
		}
		long seconds = remain_time % 60;
		// Seconds are stripped before splitting: 90,061 s gives 1 second, 1 minute and 25 hours,
		// and 25 hours then becomes 1 day and 1 hour.
		long minute = (remain_time - seconds) % 3600 / TIME_NUMBERS;
		long hour = (remain_time - seconds) / 3600;
		if (hour < TIME_HOURSES) {
			builder.append(" " + hour).append(
					" " + context.getResources().getString(R.string.hour));
		} else {
			long remainDay = hour % TIME_HOURSES;
			long day = hour / TIME_HOURSES;
			builder.append(" " + day)
					.append(" "
							+ context.getResources().getString(R.string.day))
					.append(" " + remainDay)
					.append(" "
							+ context.getResources().getString(R.string.hour));
		}
		builder.append(" " + minute).append(
				" " + context.getResources().getString(R.string.minutes)).append(
				" " + seconds).append(
				" " + context.getResources().getString(R.string.second));
		return builder.toString();
	}


	/**
	 * 将GMT的UNIX时间戳转化为 格式为yyyy-MM-dd HH:mm:ss的日期，自动转换为当前时区的Date类型
	 * 
	 * @param gmtUnixTime
	 * @return
	 */
	public static String formatGMTUnixTime(final long gmtUnixTime) {
		return formatGMTUnixTime(gmtUnixTime, FORMAT);
	}
	
	/**
	 * 将GMT的UNIX时间戳转化为 指定格式的日期
	 * 
	 * @param gmtUnixTime
	 * @param format
	 * @return String
	 */
	public static String formatGMTUnixTime(final long gmtUnixTime, final String format) 
	{
		// DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is
		// formatted in the device's default zone with no offset applied.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(gmtUnixTime);
	}

	/**
	 * 将UNIX时间戳转化为Date对象
	 */
	public static Date getDate(long unixTime) {
		return new Date(unixTime);
	}

	/**
	 * 将GMT的UNIX时间戳转化为当前时区的Date对象
	 * 
	 * @param gmtUnixTime
	 * @return
	 */
	public static Date getGMTDate(long gmtUnixTime) {
		// Only the raw offset is added: in a UTC+8 zone the instant moves forward 28,800,000 ms,
		// whatever daylight saving is in effect.
		int rawOffset = TimeZone.getDefault().getRawOffset();
		return new Date(rawOffset + gmtUnixTime);
	}
	
	/**
	 * 将当前时间戳转化为GMT的UNIX时间戳
	 * 
	 * @param unixTime
	 * @return
	 */
	public static long getGMTUnixTime(long unixTime) {
		// Inverse of getCurrentTimeZoneUnixTime: subtracting and then adding the same raw offset
		// returns the original value.
		int rawOffset = TimeZone.getDefault().getRawOffset();
		return unixTime - rawOffset;
	}

	/**
	 * 将GMT的UNIX时间戳转化为当前时区的UNIX时间戳
	 * 
	 * @param gmtUnixTime
	 * @return
	 */
	public static long getCurrentTimeZoneUnixTime(long gmtUnixTime) {
		int rawOffset = TimeZone.getDefault().getRawOffset();
		return gmtUnixTime + rawOffset;
	}

	/**
	 * 获取当前时区的系统时间到1970-01-01 00:00:00的总毫秒
	 */
	public static long getUnixTimeByCalendar() {
		Calendar calendar = Calendar.getInstance();
		long unixTime = calendar.getTimeInMillis();
		return unixTime;
	}

	public static long getGMTUnixTimeByCalendar() {
		Calendar calendar = Calendar.getInstance();
		long unixTime = calendar.getTimeInMillis();
		// Same as getGMTUnixTime applied to the current time.
		long unixTimeGMT = unixTime - TimeZone.getDefault().getRawOffset();
		return unixTimeGMT;
	}

	/**
	 * 时区之间的时间转化
	 * 
	 * @param date
	 *            被转化的时间
	 * @param oldZone
	 *            日期date所表示的时区
	 * @param newZone
	 *            要转化到的时区
	 * @return Date 返回被转化到新时区的Date对象
	 */
	public static Date changeTimeZone(Date date, TimeZone oldZone,
			TimeZone newZone) {
		Date dateTmp = null;
		if (date != null) {
			// The instant moves by the difference of raw offsets. From UTC+8 to UTC the difference
			// is 28,800,000 ms, so the result is eight hours earlier; a null date gives null.
			int timeOffset = oldZone.getRawOffset() - newZone.getRawOffset();
			dateTmp = new Date(date.getTime() - timeOffset);
		}
		return dateTmp;
	}

	/**
	 * 格式化时间
	 * 
	 * @param seconds
	 *            秒钟长度
	 * @return 几小时几分钟几秒
	 */
	public static String formatTime(long seconds) {
		// Splits seconds into hours, minutes and seconds, padding each to two digits and leaving
		// out zero parts. 3,725 gives "01小时02分05秒", 60 gives "01分", and 0 gives an empty string.
		long hh = seconds / 60 / 60;
		long mm = (seconds - hh * 60 * 60) > 0 ? (seconds - hh * 60 * 60) / 60: 0;
		long ss = seconds < 60 ? seconds : seconds % 60;
		return (hh == 0 ? "" : (hh < 10 ? ("0" + hh) : hh) + "小时")
				+ (mm == 0 ? "" : (mm < 10 ? ("0" + mm) : mm) + "分")
				+ (ss == 0 ? "" : (ss < 10 ? ("0" + ss) : ss) + "秒");
	}

	/**
	 * 获取给定时间与当前时间相差时间
	 * 
	 * @return String
	 */
	public static String getDiffTime(long date, Context context) {
		String strTime = "";
		getTimeStamp(formatGMTUnixTime(date), FORMAT);
		getTimeStamp(formatGMTUnixTime(new Date().getTime()), FORMAT);
		// The absolute gap is used, so past and future times are treated alike.
		long time = Math.abs(new Date().getTime() - date);
		Log.e("@@@", "date:" + date);
		// 如果不到十分钟
		if (time <= 10 * 60 * 1000) {
			strTime = context.getResources().getString(R.string.right_now);
		} else {
			// Beyond 10 minutes come whole minutes under 60, then whole hours under 24, then whole
			// days up to 5, and the full date from 6 days on. 130 minutes gives 2 followed by
			// hours_ago.
			int min = (int) (time / 1000L / 60L);
			if (min < 60) {
				strTime = min
						+ context.getResources().getString(
								R.string.minutes_ago);
			} else {
				int hh = min / 60;
				if (hh < 24) {
					strTime = hh
							+ context.getResources().getString(
									R.string.hours_ago);
				} else {
					// 在五天内
					int days = hh / 24;
					if (days <= 5) {
						strTime = days
								+ context.getResources().getString(
										R.string.days_ago);
					} else {// 5天以上
						strTime = formatGMTUnixTime(date);
					}
				}
			}
		}
		return strTime;
	}

	/**
	 * 获取给定时间与当前时间相差时间
	 * currentTime - date
	 */
	public static String getDiffTime(long date, long currentTime, Context context) {
		String strTime = "";
		// Same thresholds as the one-time overload, but measured from the given currentTime and
		// with a space between the number and the resource word.
		long time = Math.abs(currentTime - date);
		if (time <= 10 * 60 * 1000) {
			strTime = context.getResources().getString(R.string.right_now);
		} else {
			int min = (int) (time / 1000L / 60L);
			if (min < 60) {
				strTime = min
						+ " "
						+ context.getResources().getString(
								R.string.minutes_ago);
			} else {
				int hh = min / 60;
				if (hh < 24) {
					strTime = hh
							+ " "
							+ context.getResources().getString(
									R.string.hours_ago);
				} else {
					int days = hh / 24;
					if (days <= 5) {
						strTime = days
								+ " "
								+ context.getResources().getString(
										R.string.days_ago);
					} else {
						strTime = formatGMTUnixTime(date);
					}
				}
			}
		}
		return strTime;
	}

	public static long getTimeStamp(String timeStr, String format) {
		long time = 0;  
		SimpleDateFormat format1 = new SimpleDateFormat(format);
		try {
			// Returns epoch milliseconds for timeStr read in the default zone, or 0 when it fails
			// to parse.
			time = format1.parse(timeStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}  
		return time;
	}
	
	public static final String MINUTE = "分钟";
	public static final String SECONDS = "秒";
	public static final String HOUR = "小时";

	
}
