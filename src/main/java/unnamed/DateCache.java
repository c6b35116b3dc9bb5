/*
 * Keeps one instance per thread holding the local day of week and seconds since local midnight.
 * forTime recomputes these only when the whole second changes, so the next call on the same thread
 * overwrites a returned instance.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public final class DateCache {
  private static final ThreadLocal cache = new ThreadLocal() {
      @Override
      protected Object initialValue() {
         return new DateCache();
      }
  };
  // Day of week with Monday = 0 through Sunday = 6
  public int dayOfWeek;
  public long secondsOfDay;
  private final Calendar calendar = Calendar.getInstance();
  /**
   * Long.MIN_VALUE can never equal millis / 1000, so the first call on a thread always computes.
   */
  private long cachedSecond = -9223372036854775808L;

  DateCache() {}

  public static DateCache forTime(long millis) {
     DateCache entry = (DateCache)cache.get();
     // Floor division so negative times map to the preceding second
     long second = millis / 1000L;
     if(millis < 0L && millis % 1000L != 0L) {
        --second;
     }

     if(entry.cachedSecond != second) {
        entry.calendar.setTimeZone(TimeZone.getDefault());
        entry.calendar.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so Monday gives (2+5)%7=0 and Sunday gives
        // (1+5)%7=6.
        entry.dayOfWeek = (entry.calendar.get(7) + 5) % 7;
        entry.calendar.set(11, 0);
        entry.calendar.set(12, 0);
        entry.calendar.set(13, 0);
        entry.secondsOfDay = (millis - entry.calendar.getTimeInMillis()) / 1000L;
        entry.cachedSecond = second;
     }

     return entry;
  }

}
