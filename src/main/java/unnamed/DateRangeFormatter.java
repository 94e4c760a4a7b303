/*
 * Turns optional start and end timestamps into a pair of display strings and drops the year
 * wherever it can be implied. formatDateRange chooses each side's format by comparing the two
 * dates' years with each other and with the current year. formatSmartDate does the same for a lone
 * date. Both formatters use a skeleton pattern on API 24 and later, and on older releases adapt
 * the locale's medium date format.
 */
package unnamed;

import android.os.Build;

import androidx.core.util.Pair;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class to format {@link Pair} of start and end dates into {@link Pair} of textual
 * representation.
 */
public abstract class DateRangeFormatter {

	public static Pair formatDateRange(Long startMs, Long endMs) {
		// A missing side stays null, and a single present side is formatted alone by
		// formatSmartDate.
		if (startMs == null && endMs == null) {
			return Pair.create(null, null);
		} else if (startMs == null) {
			return Pair.create(null, formatSmartDate(endMs));
		} else if (endMs == null) {
			return Pair.create(formatSmartDate(startMs), null);
		} else {
			Calendar today = CalendarDates.todayCalendar();
			Calendar startCalendar = CalendarDates.calendarOf(null);
			startCalendar.setTimeInMillis(startMs);
			Calendar endCalendar = CalendarDates.calendarOf(null);
			endCalendar.setTimeInMillis(endMs);
			// Example: 3 Mar to 9 Apr of the current year give two month-day strings; the same
			// dates a year earlier keep the year only on the end; dates in different years show
			// the year on both.
			if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
				if (startCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
					return Pair.create(
							formatMonthDay(startMs, Locale.getDefault()),
							formatMonthDay(endMs, Locale.getDefault()));
				} else {
					return Pair.create(
							formatMonthDay(startMs, Locale.getDefault()),
							formatYearMonthDay(endMs, Locale.getDefault()));
				}
			} else {
				return Pair.create(
						formatYearMonthDay(startMs, Locale.getDefault()),
						formatYearMonthDay(endMs, Locale.getDefault()));
			}
		}
	}

	public static String formatSmartDate(long timeInMillis) {
		Calendar today = CalendarDates.todayCalendar();
		Calendar dateCalendar = CalendarDates.calendarOf(null);
		dateCalendar.setTimeInMillis(timeInMillis);
		if (today.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)) {
			return formatMonthDay(timeInMillis, Locale.getDefault());
		}
		return formatYearMonthDay(timeInMillis, Locale.getDefault());
	}

	public static String formatMonthDay(long timeInMillis, Locale current) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return CalendarDates.androidFormat("MMMd", current).format(new Date(timeInMillis));
		} else {
			SimpleDateFormat dateFormat = (SimpleDateFormat) CalendarDates.dateFormat(DateFormat.MEDIUM, current);
			String bestPattern = dateFormat.toPattern();
			// On older releases the year field is cut out of the medium pattern, and the cut
			// happens only when the year search returns an index below the pattern length.
			int index = CalendarDates.findCharacters(+1, bestPattern, "yY", 0);
			if (index < bestPattern.length()) {
				int monthDayIndex = CalendarDates.findCharacters(+1, bestPattern, "EMd", index);
				// The span around the year, bounded by neighbouring weekday, month or day fields,
				// is replaced by one space and the result trimmed.
				String remove = bestPattern.substring(
						CalendarDates.findCharacters(-1, bestPattern, monthDayIndex < bestPattern.length() ? "EMd," : "EMd", index) + 1,
						monthDayIndex);
				bestPattern = bestPattern.replace(remove, " ").trim();
			}
			dateFormat.applyPattern(bestPattern);
			return dateFormat.format(new Date(timeInMillis));
		}
	}

	public static String formatYearMonthDay(long timeInMillis, Locale current) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return CalendarDates.androidFormat("yMMMd", current).format(new Date(timeInMillis));
		} else {
			return CalendarDates.dateFormat(DateFormat.MEDIUM, current).format(new Date(timeInMillis));
		}
	}
}
