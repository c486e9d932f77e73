/*
 * Turns date strings into Date objects. getDate reads the "/Date(milliseconds[±hhmm])/" form, and
 * formatDate reads "month/day/year" with an optional " hour:minute:second" part. Both return null
 * on an empty string.
 */
package com.nordenia.safetypay.leaplibrary.commons.utils;

import java.util.Calendar;
import java.util.Date;

public class JsonDateDecoder {
	public static Date getDate(String date) {
		if (date.equals(""))
			return null;

		Date formatedDate;

		// Takes the text between "/Date(" and ")/", for example "1000+0130" from
		// "/Date(1000+0130)/".
		String dateContent = date.substring(date.indexOf("/Date(") + 6, date.indexOf(")/"));

		int minus = dateContent.lastIndexOf('-');
		int plus = dateContent.lastIndexOf('+');
		int indexOf = (minus < plus) ? plus : minus;

		// No sign, or a sign only at position 0 (a negative millisecond count), means there is no
		// offset, and the whole content is parsed as the epoch value.
		if ((indexOf == -1) || (indexOf == 0))
			formatedDate = new Date(Long.parseLong(dateContent));
		else {
			String unixTime = dateContent.substring(0, indexOf);
			String offsetDate = dateContent.substring(indexOf, dateContent.length());
			long unixTimeLong = Long.parseLong(unixTime);
			// Only a five-character offset is applied; an offset of any other length leaves the
			// millisecond value unchanged.
			if (offsetDate.length() == 5) {
				String horasInc = offsetDate.substring(0, 3);
				String horasIncInteger = offsetDate.substring(1, 3);
				// A leading '+' is dropped before parsing, while a '-' is kept so that the hour
				// count is negative.
				String horas = (horasInc.indexOf("+") == 0) ? horasIncInteger : horasInc;
				String minutos = offsetDate.substring(3, 5);
				long offsetHoras = Long.parseLong(horas);
				int offsetMinutos = Integer.parseInt(minutos);
				long horasEnMinutos = offsetHoras * 60;
				// minutes carry the sign of the hour part
				long segundos = (horasEnMinutos > 0) ? horasEnMinutos + offsetMinutos : horasEnMinutos - offsetMinutos;
				// Tracing "1000+0130": the hours are 1, so 60 + 30 gives 90 minutes, and 1000 + 90
				// * 60 * 1000 gives 5401000 milliseconds.
				unixTimeLong = unixTimeLong + segundos * 60 * 1000;
			}
			formatedDate = new Date(unixTimeLong);
		}

		return formatedDate;

	}

	public static Date formatDate(String value) {
		if (value.equals(""))
			return null;

		Calendar cal = Calendar.getInstance();

		value = value.trim();

		// Without a space the whole trimmed value is the date part, as in "3/15/2020"; a value
		// such as "3/15/2020 14:05:09" also sets the time.
		int separatorDateTime = value.indexOf(' ');
		if (separatorDateTime == -1) {
			separatorDateTime = value.length();
		}
		int separatorDatePartStart = value.indexOf('/', 0);
		int separatorDatePartEnd = value.indexOf('/', separatorDatePartStart + 1);

		String monthPart = value.substring(0, separatorDatePartStart);
		String dayPart = value.substring(separatorDatePartStart + 1, separatorDatePartEnd);
		String yearPart = value.substring(separatorDatePartEnd + 1, separatorDateTime);

		// creates date
		cal.set(Calendar.MONTH, Integer.parseInt(monthPart) - 1);
		cal.set(Calendar.DATE, Integer.parseInt(dayPart));
		cal.set(Calendar.YEAR, Integer.parseInt(yearPart));

		if (separatorDateTime < value.length()) {
			String timePart = value.substring(separatorDateTime + 1, value.length());
			int separatorTimePartStart = timePart.indexOf(':', 0);
			int separatorTimePartEnd = timePart.indexOf(':', separatorTimePartStart + 1);

			String hourPart = timePart.substring(0, separatorTimePartStart);
			String minutePart = timePart.substring(separatorTimePartStart + 1, separatorTimePartEnd);
			String secondPart = timePart.substring(separatorTimePartEnd + 1, timePart.length());

			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourPart));
			cal.set(Calendar.MINUTE, Integer.parseInt(minutePart));
			cal.set(Calendar.SECOND, Integer.parseInt(secondPart));
		}
		else {
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
		}

		return cal.getTime();
	}
}
