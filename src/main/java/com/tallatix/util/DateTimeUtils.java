/*
 * Formats timestamps and dates for display, mostly by reading the user's pattern strings from the
 * pref_time_format and pref_date_format preferences and passing them to Android's DateFormat or to
 * SimpleDateFormat. Each timestamp is first placed in a Calendar built by Calendar.getInstance, so
 * the results follow the device's default time zone and locale.
 */
package com.tallatix.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.tallatix.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtils {
	public static String getAmPm(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return DateFormat.format("a", cal).toString();
	}

	public static String getCurrentDate(Context context) {
		return getFormattedDate(context, (new Date()).getTime());
	}

	/**
	 * Returns only the hour part of the preferred time format. The first token found, checked in
	 * the order hh, kk, h, k, is used, so a preference of "hh:mm a" gives a two-digit 12-hour hour
	 * such as "09". When none is present, the empty pattern gives an empty string.
	 */
	public static String getFormattedTime(Context context, long time) {
		String timeFormat;
		Calendar localCalendar;
		Calendar localCalendar1;

		String formatedTime;
		timeFormat = "";
		Calendar cal = Calendar.getInstance();
		localCalendar = cal;
		cal.setTimeInMillis(time);

		formatedTime = PreferenceUtils.getString(context, "pref_time_format");
		if (formatedTime.contains("hh")) {
			localCalendar1 = localCalendar;
			timeFormat = "hh";
		} else if (formatedTime.contains("kk")) {
			localCalendar1 = localCalendar;
			timeFormat = "kk";
		} else if (formatedTime.contains("h")) {
			localCalendar1 = localCalendar;
			timeFormat = "h";
		} else if (formatedTime.contains("k")) {
			localCalendar1 = localCalendar;
			timeFormat = "k";
		} else {
			localCalendar1 = localCalendar;
		}
		formatedTime = DateFormat.format(timeFormat, localCalendar1).toString();
		return formatedTime;
	}

	/**
	 * Parses a 24-hour "H:m" string such as "21:5" into "9:05 PM" style output in an English
	 * locale. A string that fails to parse yields null.
	 */
	public static String to12HourTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat("H:m");
		try {
			return DateFormat.format("h:mm a", format.parse(time)).toString();
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getMinutes(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return DateFormat.format("mm", cal).toString();
	}

	public static String getDisplayDate(Context context) {
		// Outside the US and plain English locales, the system medium date format is used.
		// Otherwise a fixed pattern gives output like "Mon, Jan 5".
		if (!Locale.getDefault().equals(Locale.US)
				&& !Locale.getDefault().equals(Locale.ENGLISH))
			return DateFormat.getMediumDateFormat(context).format(
					Long.valueOf((new Date()).getTime()));
		else
			return (new SimpleDateFormat("EEE, MMM d")).format(Long
					.valueOf((new Date()).getTime()));
	}

	/**
	 * Applies the whole preferred time pattern to the timestamp, unlike getFormattedTime, which
	 * keeps only the hour.
	 */
	public static String getTimeWithPattern(Context context, long time) {
		String timeFormat;
		String formattedDate;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		timeFormat = PreferenceUtils.getString(context, "pref_time_format");
		formattedDate = DateFormat.format(timeFormat, cal).toString();
		return formattedDate;
	}

	private static String getFormattedDate(Context context, long time) {
		String dateformat;
		String formattedDate;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		dateformat = PreferenceUtils.getString(context, "pref_date_format");
		// The "default" preference maps to the fixed "EEE, MMM d" pattern. A pattern that
		// SimpleDateFormat rejects falls back to the system short date format instead of throwing.
		if (dateformat.equals("default")) {
			formattedDate = (new SimpleDateFormat("EEE, MMM d"))
					.format(cal.getTime());
		} else {
			try {
				formattedDate = new SimpleDateFormat(dateformat).format(cal.getTime());
			} catch (Exception e) {
				formattedDate = DateFormat.getDateFormat(context).format(
						cal.getTime());
			}
		}
		return formattedDate;
	}

	/**
	 * True when the preferred time pattern contains the "a" marker, meaning it shows an AM/PM
	 * field.
	 */
	public static boolean usesAmPm(Context context) {
		return PreferenceUtils.getString(context, "pref_time_format").contains(
				"a");
	}
}
