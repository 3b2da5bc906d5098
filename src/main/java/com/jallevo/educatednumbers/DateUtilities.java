/*
 * Static helpers that parse, format, shift and check date and time strings with SimpleDateFormat,
 * building a new formatter on each call. Parsing helpers catch ParseException and fall back to the
 * input string, an empty string, zero or null rather than throwing, and most of them log the
 * exception through AppUtils.logDebug. Only currentDateString sets a time zone (GMT); the other
 * helpers use the default zone and locale.
 */
package com.jallevo.educatednumbers;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtilities {
    /**
     * Expects "yyyy-MM-dd HH:mm:ss" and lets Calendar carry overflow into the hour and day, so
     * 23:50:00 plus 15 minutes becomes 00:05:00 of the next day; a negative count moves back.
     * Unparseable input is returned unchanged.
     */
    static String addMinutes(String dateTime, int minutes) {
        String baseFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(baseFormat);

        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateFormat.parse(dateTime));
            cal.add(Calendar.MINUTE, minutes);
            dateTime = dateFormat.format(cal.getTime());
        } catch (ParseException e) {
            AppUtils.logDebug("UtilsDate ParseException", e.toString());
        }
        return dateTime;
    }

    /**
     * Treats timestamp as milliseconds since the epoch and formats it as dd-MMM-yy, with "
     * HH:mm:ss" appended when showTime is true.
     */
    public static String formatTimestamp(long timestamp, boolean showTime) {
        Date df = null;
        String showDate = "";
        String dateDisplay = "dd-MMM-yy";
        try {
            df = new Date(timestamp);
        } catch (Exception e) {
            AppUtils.logDebug("UtilsDate ParseException", e.toString());
        }
        if (df != null) {
            if (showTime) {
                dateDisplay = dateDisplay + " HH:mm:ss";
            }
            SimpleDateFormat date = new SimpleDateFormat(dateDisplay);
            showDate = date.format(df.getTime());
        }
        return showDate;
    }

    /**
     * Converts "yyyy-MM-dd" to "dd-MMM-yy" with the default locale's short month name. Input that
     * fails to parse is returned as it was.
     */
    public static String reformatDate(String oldDate) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(oldDate);
        } catch (ParseException e) {
            AppUtils.logDebug("UtilsDate ParseException", e.toString());
        }
        if (date != null) {
            return new SimpleDateFormat("dd-MMM-yy").format(date.getTime());
        }
        return oldDate;
    }

    static String formatDate(Date date, String formatString) {
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        return format.format(date);
    }

    /**
     * Accepts only dd-MM-yyyy; the regex guarantees three all-digit parts, so parseInt cannot fail
     * here.
     */
    static boolean isValidDate(String date) {
        if (!date.matches("\\d{2}\\-\\d{2}\\-\\d{4}")) {
            return false;
        }
        String[] parts = date.split("-");
        int d = Integer.parseInt(parts[0]);
        int m = Integer.parseInt(parts[1]);
        int y = Integer.parseInt(parts[2]);
        if (d < 1 || d > 31 || m < 1 || m > 12) {
            return false;
        }
        // A 31st day is rejected for April, June, September and November.
        if (d > 30) {
            if (m == 4 || m == 6 || m == 9 || m == 11) {
                return false;
            }
        }
        if (m == 2) {
            // A leap year is divisible by 4 but not by 100, or divisible by 400: year 1900 allows
            // 28 February days and year 2000 allows 29.
            if ((y % 4 == 0 && y % 100 != 0) || y % 400 == 0) {
                if (d > 29) {
                    return false;
                }
            } else if (d > 28) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the first two colon-separated parts, so "12:34:56" gives "12:34". A string with no
     * colon comes back unchanged, and null gives "".
     */
    public static String trimSeconds(String time) {
        if (time == null) {
            return "";
        }
        String[] parts = time.split(":");
        return parts.length > 1 ? parts[0] + ":" + parts[1] : time;
    }

    /**
     * Reduces HH:mm:ss to HH:mm. On a parse failure the stack trace is printed and the input is
     * returned.
     */
    static String toShortTime(String dt) {
        DateFormat inputFormat = new SimpleDateFormat("HH:mm:ss");
        DateFormat outputFormat = new SimpleDateFormat("HH:mm");
        try {
            return outputFormat.format(inputFormat.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
            return dt;
        }
    }

    /**
     * Formats the current moment in GMT as yyyy-MM-dd, or yyyy-MMM-dd with a month name, adding "
     * HH:mm:ss" when includeTime is true.
     */
    static String currentDateString(boolean includeTime, boolean useMonthName) {
        String dateFormat;
        if (useMonthName) {
            dateFormat = "yyyy-MMM-dd";
        } else {
            dateFormat = "yyyy-MM-dd";
        }
        if (includeTime) {
            dateFormat = dateFormat + " HH:mm:ss";
        }
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
        dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormatter.format(new Date());
    }

    /**
     * Returns newDate minus oldDate in whole minutes. Integer division truncates toward zero, so
     * 10:00:00 to 10:01:59 gives 1, and an earlier newDate gives a negative count. Returns 0 if
     * either string fails to parse.
     */
    static int minutesBetween(String oldDate, String newDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int minutesDifference = 0;
        try {
            Date oldD = format.parse(oldDate);
            minutesDifference = (int) ((format.parse(newDate).getTime() - oldD.getTime()) / 60000);
        } catch (ParseException e) {
            AppUtils.logDebug("UtilsDate ParseException", e.toString());
        }
        return minutesDifference;
    }

    /**
     * Splits on delim as a regular expression, in year, month, day order, and returns "" unless
     * there are at least three parts. The month number picks from getShortMonths, so "3" gives the
     * third short name. The year loses its first two characters only when it is longer than two,
     * so "1999" becomes "99".
     */
    static String reformatWithMonthName(String dateStr, String delim) {
        String newDate = "";
        if (!(dateStr == null || dateStr.length() <= 0 || dateStr.split(delim).length <= 2)) {
            String[] dateParts = dateStr.split(delim);
            String idayColumn = dateParts[2];
            String iyearColumn = dateParts[0];
            return idayColumn + "-" + new DateFormatSymbols().getShortMonths()[Integer.valueOf(dateParts[1]).intValue() - 1] + "-" + (iyearColumn.length() > 2 ? iyearColumn.substring(2) : iyearColumn);
        }
        return newDate;
    }

    /**
     * Returns null when the string does not match formatString, so callers must check the result.
     */
    static Date parseDate(String dateStr, String formatString) {
        Date date = null;
        try {
            date = new SimpleDateFormat(formatString).parse(dateStr);
        } catch (ParseException e) {
            AppUtils.logDebug("UtilsDate ParseException", e.toString());
        }
        return date;
    }
}
