/* Stand-in for TV-Browser's devplugin.Date: a day, the month counted from 1. */
package devplugin;

import java.util.Calendar;

public class Date {

  private int mYear;
  private int mMonth;
  private int mDay;

  public Date(int year, int month, int day) {
    mYear = year;
    mMonth = month;
    mDay = day;
  }

  /** A new Calendar at the start of this day, each call. */
  public Calendar getCalendar() {
    Calendar cal = Calendar.getInstance();
    cal.clear();
    cal.set(mYear, mMonth - 1, mDay);
    return cal;
  }

  public boolean equals(Object obj) {
    return obj instanceof Date && ((Date) obj).mYear == mYear && ((Date) obj).mMonth == mMonth
        && ((Date) obj).mDay == mDay;
  }

  public int hashCode() {
    return (mYear * 13 + mMonth) * 32 + mDay;
  }
}
