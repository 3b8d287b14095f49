/*
 * Formats a duration in milliseconds as a clock string, adding hours to the pattern only once the
 * duration reaches one hour.
 */
package app.display;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormat {

  public static String patternFor(long ms) {
    long seconds = Math.abs(ms) / 1000;
    if (seconds >= 3600) { // 超过一小时显示小时
      return "HH:mm:ss";
    } else {
      return "mm:ss";
    }
  }

  public static String formatTime(long ms, String pattern) {
    ms = Math.abs(ms);
    // SimpleDateFormat's HH wraps at 24, so from 24 hours on the fields are computed directly;
    // 90,000,000 ms gives 25:00:00.
    if ("HH:mm:ss".equals(pattern) && ms >= 86400000L) {
      long s = ms / 1000;
      return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }

    // Shorter durations are formatted as an instant after the epoch in GMT, so the fields equal
    // the elapsed time; 65,000 ms with mm:ss gives 01:05.
    Date date = new Date(ms);
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

    return simpleDateFormat.format(date);
  }
}
