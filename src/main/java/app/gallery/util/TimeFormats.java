/*
 * Turns epoch millisecond times into year, long-date and weekday-with-time strings using
 * default-locale SimpleDateFormat instances, and turns a millisecond duration into
 * minutes:seconds. The three time formatters share one Date object and lock on it.
 */
package app.gallery.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormats {
    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("LLLL dd, yyyy", Locale.getDefault());
    public static SimpleDateFormat weekTimeFormat = new SimpleDateFormat("EEEE, h:mm a", Locale.getDefault());
    public static Date sharedDate = new Date();

    public static String formatYear(long timeInMillis) {
        // Holding the lock across setTime and format stops another thread from changing sharedDate
        // between the two calls.
        synchronized (sharedDate) {
            sharedDate.setTime(timeInMillis);
            return yearFormat.format(sharedDate);
        }
    }

    public static String formatDate(long timeInMillis) {
        synchronized (sharedDate) {
            sharedDate.setTime(timeInMillis);
            return dateFormat.format(sharedDate);
        }
    }

    public static long daysAgoMillis(int days) {
        // The 24L makes the product a long, so large day counts don't overflow int. For example,
        // 30 days subtracts 2,592,000,000 ms, which is more than int can hold.
        return System.currentTimeMillis() - days * 24L * 60 * 60 * 1000L;
    }

    public static String formatWeekTime(long timeInMills) {
        synchronized (sharedDate) {
            sharedDate.setTime(timeInMills);
            return weekTimeFormat.format(sharedDate);
        }
    }

    public static String formatDuration(long duration) {
        StringBuilder sb = new StringBuilder();
        if (duration != -1) {
            // Example: 125500 ms gives time 125, so minute is 2 and seconds are 5, and the result
            // is 02:05. Minutes are never capped, so 6000000 ms prints 100:00. Only -1 takes the
            // 00:00 branch.
            int time = (int) (duration / 1000);
            int minute = time / 60;
            time = time % 60;
            if (minute >= 0 && minute < 10) {
                sb.append('0');
            }
            sb.append(minute).append(':');
            if (time >= 0 && time < 10) {
                sb.append('0');
            }
            sb.append(time);
        } else {
            sb.append("00:00");
        }
        return sb.toString();
    }
}
