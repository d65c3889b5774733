/* Stand-in for TV-Browser's devplugin.Program: one program of the listing. */
package devplugin;

import java.util.Calendar;
import java.util.Vector;

public class Program {

  private Channel mChannel;
  private Date mDate;
  private int mHours;
  private int mMinutes;
  private int mLength;
  private String mTitle;
  private Vector mMarkedBy = new Vector();

  public Program(Channel channel, Date date, int hours, int minutes, int length, String title) {
    mChannel = channel;
    mDate = date;
    mHours = hours;
    mMinutes = minutes;
    mLength = length;
    mTitle = title;
  }

  public Channel getChannel() {
    return mChannel;
  }

  public Date getDate() {
    return mDate;
  }

  /** Unique on its day: channel id and start time, such as "ZDF_19:00". */
  public String getID() {
    return mChannel.getId() + "_" + getTimeString();
  }

  public String getTitle() {
    return mTitle;
  }

  public int getHours() {
    return mHours;
  }

  public int getMinutes() {
    return mMinutes;
  }

  /** The start time as "HH:mm". */
  public String getTimeString() {
    return String.format("%02d:%02d", mHours, mMinutes);
  }

  /** The length in minutes. */
  public int getLength() {
    return mLength;
  }

  /** True when the program's end is past. */
  public boolean isExpired() {
    Calendar end = mDate.getCalendar();
    end.add(Calendar.MINUTE, mHours * 60 + mMinutes + mLength);
    return end.before(Calendar.getInstance());
  }

  public void mark(Plugin plugin) {
    if (!mMarkedBy.contains(plugin))
      mMarkedBy.addElement(plugin);
  }

  public void unmark(Plugin plugin) {
    mMarkedBy.removeElement(plugin);
  }

  /** Used by the host to show the mark icon. */
  public boolean isMarked() {
    return !mMarkedBy.isEmpty();
  }
}
