/*
 * Date helpers built on Calendar, SimpleDateFormat and Android's DateFormat: they format
 * millisecond times, shift a date by days, parse text in GMT, and build or format a date from
 * year, month and day. Subclassing DateUtils makes its static members reachable through this
 * class.
 */
package com.jaldevex.me.commons.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间实用方法
 */
public class DateTimeUtil extends DateUtils
{
	public static final String FORMAT_BIRTHDAY = "yyyy/MM/dd";
	public static final String YYYYMMDD = "yyyyMMdd";
	public static final String FORMAT_SUBTITLE_TIME_CODE = "HH:mm:ss,SSS";

	private DateTimeUtil()
	{

	}

	/**
	 * 格式化时间
	 */
	public static String formatMills(long time, String format)
	{
		return DateFormat.format(format, time).toString();
	}

	/**
	 * 获取指定日期的前（或后）N天的时间点
	 */
	public static long getDaysSpanTime(Date baseData, int days, boolean isFallback)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(baseData);
		if (isFallback)
		{
			// DAY_OF_YEAR arithmetic rolls over month and year boundaries; days 3 with isFallback
			// true gives a time three days before baseData.
			calendar.add(Calendar.DAY_OF_YEAR, -days);
		}
		else
		{
			calendar.add(Calendar.DAY_OF_YEAR, days);
		}
		return calendar.getTimeInMillis();
	}

	/**
	 * 从字符串转换到毫秒
	 * 
	 * @param time 转换的时间字符串
	 * @param timeFormat 时间字符串的格式
	 * @return 转换后的毫秒
	 */
	public static long stringToMills(String time, String timeFormat)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat);
		// Parsing in GMT makes the result independent of the device time zone; an unparsable
		// string is logged and 0 is returned.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		long mills = 0;
		try
		{
			Date date = dateFormat.parse(time);
			mills = date.getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return mills;
	}

	/**
	 * 将日期按指定格式格式化
	 *
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 */
	public static String formatToLocaleDate(String format, int year, int month, int day)
	{
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based (0 is January), and set() keeps the current hour, minute
		// and second, as in getMills below.
		calendar.set(year, month, day);
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(calendar.getTime());
	}

	/**
	 * 获取选中的时间
	 */
	public static long getMills(int year, int month, int day)
	{
		Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		return c.getTimeInMillis();
	}

	/***
	 * 将时间转换成当前系统的格式
	 */
	public static String formatToLocaleDate(Context context, long mills)
	{
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(mills);
		java.text.DateFormat df = DateFormat.getMediumDateFormat(context);
		return df.format(c.getTime());
	}
}
