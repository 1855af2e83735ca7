/*
 * Static date and time helpers built on Android DateUtils. They format millis and calendar dates,
 * parse strings to millis, shift dates by days or time zone, and turn durations and ages into
 * short text. Weekday handling maps Calendar days to a Monday-first index from 0 to 6, and
 * getDateFromWeekId maps that index back to a date in the current week. Parse failures are printed
 * and yield 0 rather than throwing.
 */
package com.valvorix.video.uimodule.hybrid.taglist.vo;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils extends DateUtils {

  // format of yyyy-MM-dd
  public static final String FORMAT_DATE = "yyyy-MM-dd";

  // format of yyyy/MM/dd
  public static final String FORMAT_BIRTHDAY = "yyyy/MM/dd";

  // format of yyyy/MM/dd HH:mm:ss:SSS
  public static final String FORMAT_DATE_TIME = "yyyy/MM/dd HH:mm:ss:SSS";

  // format of yyyyMMdd
  public static final String YYYYMMDD = "yyyyMMdd";

  // format of kk:mm
  public static final String FORMAT_TIME_SHORT = "kk:mm";

  // format of HH:mm:ss,SSS
  public static final String FORMAT_SUBTITLE_TIME_CODE = "HH:mm:ss,SSS";

  // format of yyyyMMdd_kkmmss
  public static final String FORMAT_UPLOAD_VIDEO_NAME = "yyyyMMdd_kkmmss";

  private DateTimeUtils() {
  }

  public static String formatMills(long millsTime, String format) {
    return DateFormat.format(format, millsTime).toString();
  }

  public static String formatNow() {
    SimpleDateFormat simpleFormater = new SimpleDateFormat(FORMAT_DATE_TIME, Locale.getDefault());
    return simpleFormater.format(new Date());
  }

  /**
   * Adds or subtracts days through DAY_OF_YEAR, which Calendar carries across month and year
   * boundaries. With isSubtract true, a negative days value moves the date forward.
   */
  public static long getDaysSpanTime(Date date, int days, boolean isSubtract) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    if (isSubtract) {
      calendar.add(Calendar.DAY_OF_YEAR, -days);
    } else {
      calendar.add(Calendar.DAY_OF_YEAR, days);
    }

    return calendar.getTimeInMillis();
  }

  public static long stringToMills(String time, String timeFormat) {
    SimpleDateFormat formatter = new SimpleDateFormat(timeFormat, Locale.getDefault());
    // Parsing in GMT gives epoch millis as if the text were UTC. An unparseable string returns 0,
    // the same value as the epoch itself.
    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    long millSeconds = 0;
    try {
      Date d = formatter.parse(time);//装换为时间
      millSeconds = d.getTime();//装换为毫秒
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return millSeconds;
  }

  public static String formatToLocaleDate(String formatStr, int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    // The month is zero-based as in Calendar, so January is 0. Hour, minute and second keep the
    // current time of day.
    calendar.set(year, month, day);

    SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.getDefault());
    return sdf.format(calendar.getTime());
  }

  public static long getMills(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month, day);
    return calendar.getTimeInMillis();
  }

  public static String formatToLocaleDate(Context context, long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    java.text.DateFormat sdf = DateFormat.getMediumDateFormat(context);
    return sdf.format(calendar.getTime());
  }

  public static String getDurationString(int durationsInSeconds) {
    // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05". 125
    // seconds has no hours and gives "02:05".
    int hours = durationsInSeconds / 3600;
    int minutes = (durationsInSeconds % 3600) / 60;
    int seconds = durationsInSeconds % 60;

    if (hours == 0) {
      return twoDigitString(minutes) + ":" + twoDigitString(seconds);
    } else {
      return twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(seconds);
    }
  }

  private static String twoDigitString(int number) {
    if (number == 0) {
      return "00";
    }

    // Values from 1 to 9 divide to 0 and get a leading zero; 10 and above are returned as they
    // are.
    if (number / 10 == 0) {
      return "0" + number;
    }

    return String.valueOf(number);
  }

  /**
   * 时间转换
   */
  public static String parseStuffTime(long oldTime) {
    String timStr = "";
    String justNow = "just now";
    String minAgo = "m";
    String hourAgo = "h";
    String dayAgo = "d";
    String weekAgo = "w";

    // oldTime is compared with the current time in seconds, so it must be a seconds timestamp.
    // Example: a difference of 200000 s is 55 hours, which gives "2d". A future oldTime makes the
    // difference negative and falls into "just now".
    long currentTime = System.currentTimeMillis() / 1000;
    //时间戳做差
    long lTime = currentTime - oldTime;
    long minTime = lTime / 60;
    long hourTime = minTime / 60;
    long dayTime = hourTime / 24;
    long monTime = dayTime / 30;
    long yearTime = monTime / 12;

    if (lTime < 60) {
      timStr = justNow;
    } else if (minTime < 60) {
      timStr = minTime + minAgo;
    } else if (hourTime < 24) {
      timStr = hourTime + hourAgo;
    } else if (dayTime < 7) {
      timStr = dayTime + dayAgo;
    } else if (dayTime >= 7) {
      timStr = (dayTime / 7) + weekAgo;
    }

    return timStr;

  }

  public static int getWeekendIndex(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Maps Calendar's Sunday-first DAY_OF_WEEK to a Monday-first index, with Monday as 0 and
    // Sunday as 6.
    int w = calendar.get(Calendar.DAY_OF_WEEK);

    switch (w) {
      case Calendar.MONDAY:
        return 0;
      case Calendar.TUESDAY:
        return 1;
      case Calendar.WEDNESDAY:
        return 2;
      case Calendar.THURSDAY:
        return 3;
      case Calendar.FRIDAY:
        return 4;
      case Calendar.SATURDAY:
        return 5;
      case Calendar.SUNDAY:
        return 6;
    }
    return 0;
  }

  /**
   * Get weekday index of date at timezone
   * @param date weekday of date in default timezone
   * @param timezone set to null or empty string to use default timezone
   */
  public static int getWeekIndexTimeZone(Date date, String timezone) {
    // Otherwise the date is shifted by changeTimeZone and its weekday is read in the default zone,
    // which yields the weekday as seen in the named zone.
    if (TextUtils.isEmpty(timezone)) {
      return getWeekendIndex(date);
    }
    Date newDate = changeTimeZone(date, TimeZone.getDefault(), TimeZone.getTimeZone(timezone));
    return getWeekendIndex(newDate);
  }

  public static Date changeTimeZone(Date dateTime, TimeZone oldZone, TimeZone newZone) {
    Date dateTmp = null;
    if (dateTime != null) {
      // Only raw offsets are compared, without daylight saving. Example: going from UTC+8 to UTC,
      // the offset is 8 hours and the result is 8 hours earlier. A null date returns null.
      int timeOffset = oldZone.getRawOffset() - newZone.getRawOffset();
      dateTmp = new Date(dateTime.getTime() - timeOffset);
    }
    return dateTmp;
  }

  /**
   * Difference eTime - sTime in milliseconds, both given as kk:mm; 0 if either can't be parsed.
   */
  public static long getTimeDifference(String eTime, String sTime) {
    // Both times parse onto the same base day, so the result is negative when eTime is earlier.
    // For example, "09:15" minus "10:30" gives -4500000.
    SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_TIME_SHORT, Locale.getDefault());
    long result = 0;
    try {
      Date eDateTime = sdf.parse(eTime);
      Date sDateTime = sdf.parse(sTime);
      result = eDateTime.getTime() - sDateTime.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return result;
  }

  public static String getDateFromWeekId(int weekId, int todayIndex) {
    Calendar cal = Calendar.getInstance();
    cal.setFirstDayOfWeek(Calendar.MONDAY);
    // Inverts getWeekendIndex: index 6 becomes Calendar.SUNDAY (1), and 0 to 5 become MONDAY (2)
    // to SATURDAY (7). With Monday as the first day, the returned yyyy-MM-dd date falls in the
    // current Monday-to-Sunday week.
    if (weekId == 6) {
      weekId = 1;
    }
    else {
      weekId = weekId + 2;
    }
    cal.set(Calendar.DAY_OF_WEEK, weekId);
    return DateFormat.format(DateTimeUtils.FORMAT_DATE, cal.getTimeInMillis()).toString();
  }

}
